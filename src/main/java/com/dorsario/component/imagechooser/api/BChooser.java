package com.dorsario.component.imagechooser.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorsario.baselib.threadpool.ThreadManager;

import java.io.File;

/**
 * Base of the choosers: starts the picking screen for a result, with the chooser type as the
 * request code (through the fragment when built with one), and keeps the chosen files in one
 * folder.
 */
public abstract class BChooser {

    /**
     * The value is shared by all choosers, and each constructor copies it. A change affects only
     * choosers built afterwards.
     */
    private static String sFolderName = "bchooser";

    private Activity activity;
    private Fragment fragment;

    protected int type;
    protected String filePathOriginal;
    protected String foldername;
    protected boolean shouldCreateThumbnails;

    /**
     * activity must not be null, because startActivity and getActivity use it when no fragment is
     * given.
     */
    public BChooser(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
        this.foldername = sFolderName;
    }

    public BChooser(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.fragment = fragment;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
        this.foldername = sFolderName;
    }

    /**
     * The folder of the choosers made from now on: an absolute path, or a name under external
     * storage.
     */
    public static void setFolderName(String folderName) {
        sFolderName = folderName;
    }

    /**
     * Starts choosing; returns the path the result will be written to where it is known ahead.
     */
    public abstract String choose(int count) throws Exception;

    /**
     * Hands on the result of the request that {@link #choose(int)} started.
     */
    public abstract void submit(int requestCode, Intent data);

    /**
     * Gives back the path {@link #choose(int)} returned, to a chooser rebuilt after its screen was
     * recreated.
     */
    public void reinitialize(String path) {
        // filePathOriginal is not kept across recreation here, so the caller must save the path
        // and give it back.
        filePathOriginal = path;
    }

    protected void checkDirectory() throws Exception {
        File directory = new File(FileUtils.getDirectory(foldername));
        // Fails unless the path is a directory after FileUtils.getDirectory.
        if (!directory.isDirectory()) {
            throw new Exception("Cannot create the folder " + directory);
        }
    }

    protected void startActivity(Intent intent) {
        if (fragment != null) {
            // Going through the fragment sends the result to the fragment's onActivityResult. The
            // support library accepts only request codes in the lower 16 bits, so type must fit
            // there.
            fragment.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(intent, type);
        }
    }

    protected Activity getActivity() {
        // Null while the fragment is not attached.
        return fragment != null ? fragment.getActivity() : activity;
    }

    protected Context getContext() {
        return getActivity();
    }

    /**
     * A "file://" uri as a plain path; anything else unchanged.
     */
    protected String sanitizeURI(String uri) {
        return uri != null && uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
    }

    /**
     * Stops the processing of results still under way.
     */
    public void cancel() {
        ThreadManager.getInstance().cancelTask(this, true);
    }
}
