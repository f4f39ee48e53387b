/*
 * Collects a question, an optional supplement and up to two photos, then posts them. Photos arrive
 * by one path: the add button or a tap on a listed photo opens a dialog, which launches the picker
 * or the camera, and onActivityResult appends the results to mSelected or replaces the tapped
 * entry, depending on replacePosition. Submitting runs in a fixed order: ask checks the question,
 * the presenter fetches upload data, onUploadSuccess uploads the selected files, and only then
 * does request send the question with the image URLs.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.upload.UploadPresenter;
import com.galvarel.carservice.qa.adapter.ViewImageAdapter;
import com.galvarel.carservice.qa.bean.AskData;
import com.galvarel.carservice.qa.bean.QniuData;
import com.galvarel.carservice.qa.widget.AlbumDialog;
import com.galvarel.carservice.qa.widget.AlbumSelectedDialog;
import com.galvarel.carservice.utils.su.CameraUtils;
import com.galvarel.carservice.utils.su.MediumPool;
import com.galvarel.carservice.utils.su.UploadUtil;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.common.view.NoScrollListView;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提问：问题、补充说明和至多 MAX_LENGTH 张图片（相册或相机）。图片先按 qiniu_params 的位置上传，
 * 再带着图片地址提问；成功后打开新问题的详情（type 1）。
 */
public class AskActivity extends BaseNewActivity implements AdapterView.OnItemClickListener, CommonContract.UploadView {

    private static final int MAX_LENGTH = 2;
    /**
     * The two request codes let onActivityResult tell a picker result from a camera result; any
     * other code is ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE = 660;
    private static final int REQUEST_CODE_CAMERA = 341;
    private static final String KEY_CAMERA_URI = "cameraUri";

    @BindView(R.id.view_question)
    EditText mQuestionEditText;
    @BindView(R.id.view_supplement)
    EditText mSupplementEditText;
    @BindView(R.id.view_list)
    NoScrollListView mListView;

    /**
     * Its size sets how many upload slots are requested and how many image URLs are sent with the
     * question.
     */
    private final List<Uri> mSelected = new ArrayList<>();
    private ViewImageAdapter<Uri> adapter;
    private CommonContract.UploadPresenter mUploadPresenter;
    private UploadUtil uploadUtil;
    /**
     * The camera is told to write the photo here, and onActivityResult takes the camera photo from
     * this field, not from the returned Intent.
     */
    private Uri contentUri;
    /**
     * 替换项，-1 为添加
     */
    private int replacePosition = -1;

    public static void start(Context context) {
        if (checkLogin(context)) {
            context.startActivity(new Intent(context, AskActivity.class));
        }
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_ask_question;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        // Restores the camera Uri saved in onSaveInstanceState, so a photo taken while the
        // activity was recreated can still be added.
        if (savedInstanceState != null) {
            contentUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        mUploadPresenter = new UploadPresenter(getActivity(), this);
        uploadUtil = new UploadUtil(getActivity());
        adapter = new ViewImageAdapter<>(getActivity());
        // The adapter is given mSelected itself, which onActivityResult later changes in place
        // before calling notifyDataSetChanged.
        adapter.setData(mSelected);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @OnClick({R.id.view_negative, R.id.view_positive, R.id.view_addphoto})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_negative:
                finish();
                break;
            case R.id.view_positive:
                ask();
                break;
            case R.id.view_addphoto:
                // Adding is blocked at MAX_LENGTH; otherwise the picker is limited to the free
                // slots, e.g. one photo already chosen leaves MAX_LENGTH - 1 = 1 more.
                if (mSelected.size() == MAX_LENGTH) {
                    ActivityUIHelper.toast("最多上传两张", getActivity());
                } else {
                    // Reset to -1 so the coming result is appended rather than written over a
                    // photo that was tapped earlier.
                    replacePosition = -1;
                    AlbumDialog dialog = AlbumDialog.newInstance();
                    dialog.show(getSupportFragmentManager(), AlbumDialog.class.getSimpleName());
                    dialog.setOnEventCallback(new AlbumDialog.OnEventCallback() {
                        @Override
                        public void startCamera() {
                            openCamera();
                        }

                        @Override
                        public void startAlbum() {
                            openPic(MAX_LENGTH - mSelected.size());
                        }
                    });
                }
                break;
        }
        // Runs after every branch, closing the keyboard even when the screen is finishing.
        hideSoftInputMethod(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumSelectedDialog dialog = AlbumSelectedDialog.newInstance();
        dialog.show(getSupportFragmentManager(), AlbumSelectedDialog.class.getSimpleName());
        dialog.setOnEventCallback(new AlbumSelectedDialog.OnEventCallback() {
            @Override
            public void startCamera() {
                // The tapped position is stored before launching, so onActivityResult overwrites
                // that entry.
                replacePosition = position;
                openCamera();
            }

            @Override
            public void startAlbum() {
                replacePosition = position;
                // A replacement takes a single picture, so the picker allows only one.
                openPic(1);
            }

            @Override
            public void delete() {
                adapter.remove(position);
            }
        });
    }

    private void openPic(int max) {
        Matisse.from(getActivity())
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(max)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void openCamera() {
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file is named after the current time in milliseconds inside the public pictures
        // directory; its content Uri is made before the camera starts so the camera has somewhere
        // to write.
        File newFile = new File(storageDirectory, TimeUtils.getNowMills() + ".JPEG");
        contentUri = CameraUtils.getImageContentUri(getActivity(), newFile.getAbsolutePath());
        CameraUtils.from(getActivity()).startSystemCamera(REQUEST_CODE_CAMERA, contentUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results for other request codes, leave the selection unchanged.
        if (resultCode != RESULT_OK || (requestCode != REQUEST_CODE_CHOOSE && requestCode != REQUEST_CODE_CAMERA)) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CODE_CHOOSE) {
            uris.addAll(Matisse.obtainResult(data));
        } else {
            uris.add(contentUri);
        }
        // With a replace position set, only the first returned Uri is used, written into mSelected
        // at that index; otherwise every returned Uri is appended. An empty result falls through
        // to addData with the empty list.
        if (replacePosition >= 0 && uris.size() > 0) {
            mSelected.set(replacePosition, uris.get(0));
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(uris);
        }
    }

    private void ask() {
        String question = mQuestionEditText.getText().toString().trim();
        // The question is required; the supplement may be empty and is sent trimmed.
        if (TextUtils.isEmpty(question)) {
            ActivityUIHelper.toast("请输入您的问题", getActivity());
        } else if (mSelected.isEmpty()) {
            // Without photos the upload step is skipped, and images is sent as null.
            request(null);
        } else {
            // 先取上传凭证，onUploadSuccess 里上传图片
            mUploadPresenter.load(mSelected.size());
        }
    }

    private void request(String[] images) {
        addSubscription(Macropus.getInstance()
                .askQuestionNew(getUserId(), mQuestionEditText.getText().toString().trim(),
                        mSupplementEditText.getText().toString().trim(), images)
                .subscribe(new CommonSubscriber<>(getActivity(), true, new Callback<TResponse<AskData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityUIHelper.toast(MacropusException.parserError(e), getActivity());
                    }

                    @Override
                    public void onNext(TResponse<AskData> response) {
                        if (response.isSuccess()) {
                            // On success the new question's id opens its details and this screen
                            // closes; a failed response only shows the server message, keeping the
                            // input for a retry.
                            MediumPool.launchDetails(getActivity(), response.data.getQaId(), 1);
                            finish();
                        } else {
                            ActivityUIHelper.toast(response.message, getActivity());
                        }
                    }
                })));
    }

    @Override
    public void setPresenter(CommonContract.UploadPresenter presenter) {
        // Replaces the presenter made in gentleView; onDestroy releases whichever one is current.
        mUploadPresenter = presenter;
    }

    @Override
    public void onUploadSuccess(QniuData data) {
        uploadUtil.uploadMutliFiles(mSelected, data, new UploadUtil.UploadMultiListener() {
            @Override
            public void onUploadMultiSuccess() {
                // URLs are read from the upload data by index, one per selected photo, so its file
                // list must hold at least mSelected.size() entries; e.g. two photos send the first
                // two URLs.
                String[] images = new String[mSelected.size()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = data.getFileList().get(i).getImageUrl();
                }
                request(images);
            }

            @Override
            public void onUploadMultiFail(String error) {
                ActivityUIHelper.toast(error, getActivity());
            }
        });
    }

    @Override
    public void onUploadFail(String msg) {
        // Failing to get the upload data only shows a message; the question is not sent.
        ActivityUIHelper.toast(msg, getActivity());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so gentleView can restore it after recreation; see contentUri.
        outState.putParcelable(KEY_CAMERA_URI, contentUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUploadPresenter.release();
    }
}
