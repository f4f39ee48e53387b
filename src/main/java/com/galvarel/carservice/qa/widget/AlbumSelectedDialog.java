/*
 * Bottom sheet for an image that is already chosen. It reuses the album picker layout, but
 * gentleView relabels the cancel view so it deletes. Album and camera taps call the callback first
 * and then dismiss. The relabelled view dismisses first and then calls delete. When no callback is
 * set, every action only dismisses.
 */
package com.galvarel.carservice.qa.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvarel.carservice.R;
import com.common.view.dialog.BaseDialog;

public class AlbumSelectedDialog extends BaseDialog {

    public static AlbumSelectedDialog newInstance() {
        Bundle args = new Bundle();
        AlbumSelectedDialog fragment = new AlbumSelectedDialog();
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
        // This needs negativeTextView already bound, so the base dialog's view binding must run
        // before gentleView.
        negativeTextView.setText("删除");
    }

    @BindView(R.id.view_negative)
    TextView negativeTextView;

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
                if(callback != null){
                    callback.delete();
                }
                break;
        }
    }

    private OnEventCallback callback;

    public void setOnEventCallback(OnEventCallback callback){
        this.callback = callback;
    }

    /**
     * delete is the extra action compared with the plain album dialog. The relabelled negative
     * view triggers it.
     */
    public interface OnEventCallback{
        void startCamera();
        void startAlbum();
        void delete();
    }
}
