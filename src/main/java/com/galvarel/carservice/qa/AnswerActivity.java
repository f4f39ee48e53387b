/*
 * Screen for answering a question: the user types text, can attach up to two images from the album
 * picker or the system camera, and submits. Picks come back through onActivityResult, keyed by
 * request code, and land in mSelected, which the list adapter shows; tapping a shown image opens a
 * dialog to replace or delete it. On submit, answer validates the text, then posts straight away,
 * reuses cached image URLs, or starts an upload whose onUploadSuccess callback uploads the files
 * and then posts. A successful post finishes the screen and sends event 920 on RxBus.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseAdapter;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.upload.UploadPresenter;
import com.galvarel.carservice.qa.bean.QniuData;
import com.galvarel.carservice.qa.widget.AlbumDialog;
import com.galvarel.carservice.qa.widget.AlbumSelectedDialog;
import com.galvarel.carservice.utils.su.CameraUtils;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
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
import java.util.Collections;
import java.util.List;

public class AnswerActivity extends BaseNewActivity implements
        AdapterView.OnItemClickListener, CommonContract.UploadView {

    private static final String TAG = "AnswerActivity";

    /**
     * Intent extra keys; KEY_CAMERA_URI also keys the saved-instance bundle so the pending camera
     * Uri survives activity recreation.
     */
    private static final String KEY_ID = "qaId";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_CAMERA_URI = "cameraUri";

    /**
     * Cap on attached images; the add-photo path works out the remaining picker slots from it.
     */
    private static final int MAX_LENGTH = 2;

    @BindView(R.id.view_answer)
    EditText mAnswerEditText;
    @BindView(R.id.view_question)
    TextView mQuestion;
    @BindView(R.id.view_list)
    NoScrollListView mListView;

    /**
     * Uris of the attached images in display order; a fresh album pick or a first camera shot
     * replaces the whole list.
     */
    private List<Uri> mSelected = new ArrayList<>();

    private ImageAdapter adapter;
    private CommonContract.UploadPresenter mUploadPresenter;
    private String mContent;
    private int qaId;

    private UploadUtil uploadUtil;
    /**
     * Remote image URLs from the last successful upload, reused by answer so a retry after a
     * failed post skips uploading again; reset to null on every accepted pick result and on
     * delete, so a changed selection starts a fresh upload.
     */
    private String[] uploadImageSuccess;

    /**
     * 打开相册 返回码
     */
    private static final int REQUEST_CODE_CHOOSE = 660;
    /**
     * Album request codes: REQUEST_CODE_CHOOSE replaces the whole selection, the ADD code appends,
     * and the REPLACE code swaps the tapped item; onActivityResult branches on whichever one
     * returns.
     */
    private static final int REQUEST_CODE_CHOOSE_ADD = 64;
    private static final int REQUEST_CODE_CHOOSE_REPLACE = 962;


    /**
     * 跳转相机
     */
    private Uri contentUri = null;
    /**
     * Camera request codes: the first adds the shot, and the replace variant swaps the tapped item
     * for it.
     */
    private static final int REQUEST_CODE_CAMERA = 341;
    private static final int REQUEST_CODE_CAMERA_REPLACE = 187;

    /**
     * 替换项
     */
    private int replacePosition;


    /**
     * Launches only when checkLogin passes for the given context; otherwise nothing is started.
     */
    public static void start(Context context, int qaId, String question) {
        if (checkLogin(context)) {
            Intent starter = new Intent(context, AnswerActivity.class);
            starter.putExtra(KEY_ID, qaId);
            starter.putExtra(KEY_QUESTION, question);
            context.startActivity(starter);
        }
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_answer_question;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.anim_drop_in, 0);

        // contentUri is restored from saved state because the camera result can arrive after the
        // activity was recreated, and the Uri set in openCamera would otherwise be gone.
        qaId = getIntent().getIntExtra(KEY_ID, 0);
        if (savedInstanceState != null) {
            contentUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        String question = getIntent().getStringExtra(KEY_QUESTION);

        mUploadPresenter = new UploadPresenter(getActivity(), this);
        uploadUtil = new UploadUtil(getActivity());

        mQuestion.setText(question);
        adapter = new ImageAdapter(getActivity());
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
    }

    @OnClick({R.id.view_negative, R.id.view_positive, R.id.view_addphoto})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_negative:
                finish();
                hideSoftInputMethod(view);
                break;
            case R.id.view_positive:
                answer();
                hideSoftInputMethod(view);
                break;
            case R.id.view_addphoto:
                // With images attached, the dialog limits the picker to the free slots: one
                // attached image gives 2 - 1 = 1 slot, and two give a toast instead. With none
                // attached, both slots are offered.
                if (hasSelected(mSelected)) {

                    if (mSelected.size() == MAX_LENGTH) {
                        ActivityUIHelper.toast("最多上传两张", getActivity());
                    } else {
                        // 添加
                        int size = MAX_LENGTH - mSelected.size();
                        startDialog(REQUEST_CODE_CHOOSE_ADD, REQUEST_CODE_CAMERA, size);
                    }
                } else {
                    startDialog(REQUEST_CODE_CHOOSE, REQUEST_CODE_CAMERA, 2);
                }
                hideSoftInputMethod(view);
                break;
        }
    }

    private boolean hasSelected(List<Uri> val) {
        return val != null && val.size() > 0;
    }


    /**
     * 弹出相机/相册选择框
     */
    private void startDialog(final int codePic, final int codeCamera, final int max) {
        // The two request codes decide how onActivityResult treats the result; max only reaches
        // the album picker, since the camera returns one shot.
        AlbumDialog dialog = AlbumDialog.newInstance();
        dialog.show(getSupportFragmentManager(), AlbumDialog.class.getSimpleName());
        dialog.setOnEventCallback(new AlbumDialog.OnEventCallback() {
            @Override
            public void startCamera() {
                openCamera(codeCamera);
            }

            @Override
            public void startAlbum() {
                openPic(codePic, max);
            }
        });
    }


    /**
     * Opens the Matisse picker for all MIME types with at most max items; the result comes to
     * onActivityResult under code and is read with Matisse.obtainResult.
     */
    private void openPic(int code, int max) {
        Matisse.from(getActivity())
                .choose(MimeType.allOf()) // 选择类型
                .countable(true) // 是否显示顺序数字要不要文件被选中顺序标号
                .maxSelectable(max) // 最多选择
                .theme(R.style.Matisse_Dracula) // style 自己再values中增加自己设定布局样式
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f) // 缩略图缩放比例
                .imageEngine(new GlideEngine()) // 图片加载引擎
                .forResult(code);
    }

    private void openCamera(int code) {

        // Creates a target file in the public Pictures directory, named by the current time in
        // milliseconds, and keeps its content Uri in contentUri; the result handlers read the shot
        // from contentUri, not from the result intent.
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File newFile = new File(storageDirectory, TimeUtils.getNowMills() + ".JPEG");
        contentUri = CameraUtils.getImageContentUri(getActivity(), newFile.getAbsolutePath());

        CameraUtils.from(getActivity()).startSystemCamera(code, contentUri);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing; any accepted result clears the cached upload URLs
        // because the selection is about to change.
        if (resultCode == RESULT_OK) {
            uploadImageSuccess = null;
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // 选择照片
                List<Uri> uris = Matisse.obtainResult(data);
                // A fresh album pick replaces the whole selection.
                mSelected = uris;
                adapter.setData(mSelected);
            } else if (requestCode == REQUEST_CODE_CHOOSE_ADD) {
                // 选择照片  添加
                List<Uri> uris = Matisse.obtainResult(data);

                if (mSelected == null) {
                    mSelected = new ArrayList<>();
                }
                adapter.addData(uris);
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (mSelected == null) {
                    mSelected = new ArrayList<>();
                }
                // The first camera shot starts a new list shown through setData; later shots are
                // appended through the adapter.
                if (mSelected.size() == 0) {
                    List<Uri> uris = new ArrayList<>();
                    uris.add(contentUri);
                    mSelected = uris;
                    adapter.setData(uris);
                } else {
                    adapter.addData(contentUri);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA_REPLACE) {
                // 替换
                if (mSelected != null && mSelected.size() > replacePosition) {
                    // Collections.replaceAll swaps every element equal to the tapped Uri, so a Uri
                    // attached twice is replaced at both positions; an out-of-range position skips
                    // the swap, but the list is still refreshed.
                    Collections.replaceAll(mSelected, mSelected.get(replacePosition), contentUri);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_CHOOSE_REPLACE) {
                // 替换
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first picked Uri is used, since the replace picker is opened with a
                // limit of one.
                if (uris != null && uris.size() > 0 && mSelected != null && mSelected.size() > replacePosition) {
                    // 替换
                    Collections.replaceAll(mSelected, mSelected.get(replacePosition), uris.get(0));
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择
        replacePosition = position;
        // The tapped position is stored before the dialog opens because the replace results come
        // back later through onActivityResult and need it to find the item.
        final AlbumSelectedDialog dialog = AlbumSelectedDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "AlbumSelectedDialog");
        dialog.setOnEventCallback(new AlbumSelectedDialog.OnEventCallback() {
            @Override
            public void startCamera() {
                openCamera(REQUEST_CODE_CAMERA_REPLACE);
            }

            @Override
            public void startAlbum() {
                openPic(REQUEST_CODE_CHOOSE_REPLACE, 1);
            }

            @Override
            public void delete() {
                // Deleting also clears the cached URLs, so the next submit uploads the smaller
                // set.
                uploadImageSuccess = null;
                if (adapter != null)
                    adapter.remove(position);
            }
        });

    }

    /**
     * Empty text shows one toast, and text shorter than seven characters by StringUtils.length
     * shows another. Valid text posts with no images when none are attached, reuses
     * uploadImageSuccess after an earlier successful upload, and otherwise asks the presenter to
     * load for mSelected.size() files; the post then happens in onUploadSuccess.
     */
    private void answer() {
        mContent = mAnswerEditText.getText().toString();
        if (TextUtils.isEmpty(mContent)) {
            ActivityUIHelper.toast("请输入回答内容", getActivity());
        } else if (StringUtils.length(mContent) < 7) {
            ActivityUIHelper.toast("请输入六个字以上", getActivity());
        } else {
            if (mSelected.size() == 0) {
                request(null, mContent);
            } else {
                if (uploadImageSuccess != null) {
                    request(uploadImageSuccess, mContent);
                } else {
                    mUploadPresenter.load(mSelected.size());
                }
            }
        }
    }

    /**
     * Posts the answer for the current user and qaId through Macropus. A successful response
     * finishes the screen and posts MessageEvent 920 on RxBus from a new thread, which
     * AnswerDetailsActivity listens for to reload. A failed response or an error only shows a
     * toast and keeps the screen open.
     */
    private void request(String images[], String content) {
        addSubscription(
                Macropus.getInstance()
                        .answerQuestionNew(getUserId(), qaId, content, images)
                        .subscribe(new CommonSubscriber<>(getActivity(), true, new Callback<TResponse<Object>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ActivityUIHelper.toast(MacropusException.parserError(e), getActivity());
                            }

                            @Override
                            public void onNext(TResponse<Object> response) {
                                if (response.isSuccess()) {
                                    finish();
                                    new Thread(() -> RxBus.getDefault().post(new MessageEvent(920, "success"))).start();
                                } else {
                                    ActivityUIHelper.toast(response.message, getActivity());
                                }
                            }
                        })));
    }

    @Override
    public void setPresenter(CommonContract.UploadPresenter presenter) {
        mUploadPresenter = presenter;
    }

    /**
     * Called by the upload presenter with the upload data; uploads every selected Uri through
     * UploadUtil, then builds the URL array from the data's file list, caches it and posts. On
     * failure the cache is cleared and the error is shown as a toast.
     */
    @Override
    public void onUploadSuccess(final QniuData data) {

        uploadUtil.uploadMutliFiles(mSelected, data, new UploadUtil.UploadMultiListener() {
            @Override
            public void onUploadMultiSuccess() {
                List<QniuData.FileListBean> fileList = data.getFileList();
                List<String> images = new ArrayList<>();
                // URLs come from the QniuData file list in its order, not from mSelected.
                for (int i = 0; i < fileList.size(); i++) {
                    images.add(fileList.get(i).getImageUrl());
                }
                uploadImageSuccess = images.toArray(new String[images.size()]);
                request(uploadImageSuccess, mContent);
            }

            @Override
            public void onUploadMultiFail(String error) {
                uploadImageSuccess = null;
                ActivityUIHelper.toast(error, getActivity());
            }
        });
    }

    @Override
    public void onUploadFail(String msg) {
        ActivityUIHelper.toast(msg, getActivity());
    }

    /**
     * A back key down with no repeat finishes the screen, and every back event is reported as
     * handled so the superclass does not also handle it; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if (event.getRepeatCount() == 0)
                        finish();
                default:
                    break;
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Finishing plays the drop-out animation, matching the drop-in set in gentleView.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_drop_out);
    }

    /**
     * Saves the pending camera Uri so a result delivered after recreation can still find the shot.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, contentUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadPresenter != null)
            mUploadPresenter.release();
    }

    /**
     * Shows each selected Uri as a 100dp-high, center-cropped image loaded with Glide; a new view
     * is built on each getView call instead of reusing convertView.
     */
    public class ImageAdapter extends BaseAdapter<Uri> {

        public ImageAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(100f));

            imageView.setLayoutParams(params);

            Glide.with(getContext())
                    .load((Uri) getItem(position))
                    .into(imageView);
            return imageView;
        }
    }
}
