/*
 * Confirmation screen for a just-taken photo. It shows the image at the "image.path" argument with
 * Glide and rotates its cancel and done buttons by the "orien" argument. Cancel finishes the host
 * activity with no result. Done finishes it with RESULT_OK and the path as intent data.
 * onDestroyView drops the view references.
 */
package com.dorsario.component.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.view.ViewHelper;
import com.dorsario.component.R;
import com.dorsario.component.base.BaseFragment;

public class ImageEditBaseFragment extends BaseFragment {

    private ImageView mSaveImageView;
    private ImageView mCancelView;
    private ImageView mDoneView;

    private int mCurrentOrien = 0;

    private String mPicPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.camera_edit_image_base_fragment, container, false);

        final Bundle bundle = getArguments();
        if (null != bundle) {
            // Orientation must be read before initView, because initView applies the rotation.
            mCurrentOrien = bundle.getInt("orien", 0);
        }
        initView(rootView);

        if (null != getArguments()) {
            // getArguments returns the same Bundle, so bundle is non-null inside this check.
            mPicPath = bundle.getString("image.path");
            if (null != mPicPath)
                Glide.with(this).load(mPicPath).fitCenter().into(mSaveImageView);
        }

        return rootView;
    }

    private void initView(View rootView) {
        mSaveImageView = (ImageView) rootView.findViewById(R.id.camera_save_image);

        mCancelView = (ImageView) rootView.findViewById(R.id.camera_edit_btn_cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });

        mDoneView = (ImageView) rootView.findViewById(R.id.camera_edit_btn_done);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    Intent intent = new Intent();
                    // With no path, done acts like cancel: no result is set, so the caller gets
                    // RESULT_CANCELED and re-enables its capture controls.
                    if (null == mPicPath) {
                        getActivity().finish();
                        return;
                    }
                    intent.setData(Uri.parse(mPicPath));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        // Rotation is in degrees, so the buttons follow the device orientation while the image
        // keeps Glide's fitCenter layout.
        ViewHelper.setRotation(mCancelView, mCurrentOrien);
        ViewHelper.setRotation(mDoneView, mCurrentOrien);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding the destroyed view hierarchy until it is
        // itself destroyed.
        mSaveImageView = null;
        mDoneView = null;
        mCancelView = null;
    }
}
