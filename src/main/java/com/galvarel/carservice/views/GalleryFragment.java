/*
 * Shows one zoomable image, loaded by URL, as a single Gallery page. Glide first loads a 10%
 * thumbnail and caches on disk. A progress bar stays visible from the start of the load until it
 * either succeeds or fails. Tapping the photo posts MessageEvent 374 on RxBus from a new thread,
 * and the hosting Gallery dismisses itself when it receives it. The view binding made in
 * onViewCreated is released in onDestroy.
 */
package com.galvarel.carservice.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvarel.carservice.R;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.github.chrisbanes.photoview.PhotoView;

public class GalleryFragment extends Fragment {
    private static final String KEY_URL = "URL";
    private Unbinder bind;
    @BindView(R.id.view_PhotoView)
    PhotoView mPhotoView;
    @BindView(R.id.view_progressbar)
    ProgressBar mpProgressBar;
    private String imageUrl;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static GalleryFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to an empty string when the arguments lack the URL key.
            imageUrl = this.getArguments().getString(KEY_URL, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroy can clear the bound view fields and the click
        // listener.
        bind = ButterKnife.bind(this, view);
        // Using a SimpleTarget means Glide does not set the view itself; the callbacks below
        // update PhotoView and the spinner. DiskCacheStrategy.ALL caches both the source data and
        // the transformed result.
        Glide.with(this)
                .load(imageUrl)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        mpProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Hides the spinner even when no drawable arrives. In that case PhotoView
                        // keeps whatever it showed before.
                        if (resource != null) {
                            mPhotoView.setImageDrawable(resource);
                        }
                        mpProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure only the spinner is hidden. No error image is placed in
                        // PhotoView.
                        mpProgressBar.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * The post runs on a freshly started thread, not on the thread that handles the click.
     */
    @OnClick(R.id.view_PhotoView)
    void onClick(View v) {
        // 374 asks the hosting Gallery dialog to dismiss
        new Thread(() -> RxBus.getDefault().post(new MessageEvent(374, ""))).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is still null if the view was never created. Skipping unbind then avoids calling
        // into a binding that does not exist.
        if (bind != null)
            bind.unbind();
    }

    /**
     * Close listener stored by setCallback.
     */
    public interface Callback {
        void onClose();
    }
}
