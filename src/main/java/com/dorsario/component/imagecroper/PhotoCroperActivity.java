/*
 * Crops one image and returns the saved file's path to whoever launched it for a result. A launch
 * method puts the source path and the output path in the intent, and onCreate reads them back and
 * adds an OK button to the title bar. When the window gains focus the source image is loaded into
 * the crop view. Pressing OK crops on an IO thread, writes a JPEG to the output path, and back on
 * the main thread sets RESULT_OK and finishes. Pressing back just finishes and clears Glide caches
 * in the background.
 */
package com.dorsario.component.imagecroper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.baselib.utils.LibConfigs;
import com.dorsario.component.R;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.views.AppTitleBar;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoCroperActivity extends BaseActivity implements OnBackStackListener, View.OnClickListener{
    /**
     * Extra key for the source image path; the output path travels under the literal key "output",
     * which onCreate reads with the same string.
     */
    private static final String IMAGE_PATH = "image_path";
    /**
     * Result extra key whose value is the saved cropped file's path.
     */
    public static final String KEY_CROPER = "croper";
    private CropView mCropView;
    private String mImagePath;
    private String filePathOriginal;
    /**
     * Collects the subscription created by each OK click.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Both launch overloads build the same intent and differ only in whether the activity or the
     * fragment receives onActivityResult.
     */
    public static void launch(String imagePath, String filePathOriginal, int requstCode, Activity activity) {
        Intent intent = new Intent(activity, PhotoCroperActivity.class);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra("output", filePathOriginal);
        activity.startActivityForResult(intent, requstCode);
    }

    public static void launch(String imagePath, String filePathOriginal, int requstCode, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), PhotoCroperActivity.class);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra("output", filePathOriginal);
        fragment.startActivityForResult(intent, requstCode);
    }

    private static Button createOkButton(AppTitleBar titleBar, Context context) {
        // Inflated with a null parent, so its layout params are built below: wrap-content width
        // and the normal button height, centered vertically.
        Button button = (Button) LayoutInflater.from(context).inflate(R.layout.photo_green_button, null);
        // onClick recognises the OK button by this id.
        button.setId(R.id.right_nav_bar_item);
        button.setText(R.string.ok);
        button.setEnabled(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelSize(R.dimen.btn_height_normal));
        params.gravity = Gravity.CENTER_VERTICAL;
        titleBar.setTitleExtendView(button, params);
        return button;
    }

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_croper);
        // Without an intent both paths stay null.
        if(getIntent() != null){
            mImagePath = getIntent().getStringExtra(IMAGE_PATH);
            filePathOriginal = getIntent().getStringExtra("output");
        }
        mCropView = (CropView) findViewById(R.id.crop_view);
        AppTitleBar appTitleBar = (AppTitleBar)findViewById(R.id.titlebar);
        appTitleBar.setTitle(getString(R.string.photo_coper_title));
        appTitleBar.setBackListener(this);
        Button btnOk = createOkButton(appTitleBar, this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            mCropView.extensions().load("file://" + mImagePath);
        }
    }

    @Override
    public boolean onBackStack() {
        // The screen finishes without setting a result, so the caller sees a cancelled result.
        finish();
        ThreadManager.getInstance().addBkgTask(new Runnable() {
            @Override
            public void run() {
                Glide.get(LibConfigs.getAppContext()).clearMemory();
                // Glide requires clearing the disk cache off the main thread, hence the background
                // task.
                Glide.get(LibConfigs.getAppContext()).clearDiskCache();
            }
        });
        // Returning true tells the title bar the back action was handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.right_nav_bar_item){
            final File croppedFile= new File(filePathOriginal);
            // The crop call yields an asynchronous result that Observable.from wraps; the work
            // runs on the IO scheduler and the callback on the main thread, where setResult and
            // finish must run. Quality 100 is JPEG's maximum.
            Observable<Void> onSave = Observable.from(mCropView.extensions()
                    .crop()
                    .quality(100)
                    .format(Bitmap.CompressFormat.JPEG)
                    .into(croppedFile))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // The error action does nothing, so a failed save neither sets a result nor finishes the
            // screen.
            subscriptions.add(onSave.subscribe(new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    Intent intent = new Intent();
                    // The caller reads the cropped file's path under KEY_CROPER.
                    intent.putExtra(KEY_CROPER, croppedFile.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            }));
        }
    }
}
