/*
 * Bottom sheet dialog offering album, camera or cancel. The base dialog calls gentleLayout and
 * gentleView to get the layout, theme and bottom gravity. Album and camera taps forward to the
 * registered callback and then dismiss. Without a callback they only dismiss.
 */
package com.galvarel.carservice.qa.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.galvarel.carservice.R;
import com.common.view.dialog.BaseDialog;

public class AlbumDialog extends BaseDialog {

    /**
     * Creates the dialog with an empty argument bundle. Callers attach a callback with
     * setOnEventCallback before showing it.
     */
    public static AlbumDialog newInstance() {
        Bundle args = new Bundle();
        AlbumDialog fragment = new AlbumDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int gentleLayout() {
        return R.layout.layout_select_album;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        setDialogTheme(R.style.BaseDialogStyle);
        setLayoutGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.view_select_album, R.id.view_camera, R.id.view_negative})
    void onClick(View view){
        switch (view.getId()){
            case R.id.view_select_album:
                if(callback != null){
                    callback.startAlbum();
                }
                dismiss();
                break;
            case R.id.view_camera:
                if(callback != null){
                    callback.startCamera();
                }
                dismiss();
                break;
            case R.id.view_negative:
                dismiss();
                break;
        }
    }

    private OnEventCallback callback;

    public void setOnEventCallback(OnEventCallback callback){
        this.callback = callback;
    }

    public interface OnEventCallback{
        void startCamera();
        void startAlbum();
    }
}
