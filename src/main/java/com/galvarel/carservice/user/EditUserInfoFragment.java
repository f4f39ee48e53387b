/*
 * Lets the user edit their avatar, nickname and industry, and opens other screens for the phone
 * number and the industry choice. An avatar tap starts the image chooser; onImageChosen previews
 * the image and calls getQiniuToken, whose reply reaches handlegetCodeResult(UpLoadBean), which
 * stores token, key and URL and runs getPictureToken in the background to upload the file. A
 * successful upload sets isChangeImg and calls editInfo, which posts the profile, and
 * handlegetCodeResult(UrlBean) saves the result to AppPreference. Nickname edits reach editInfo
 * through a two-second debounce, and the chosen industry arrives as RxBus event 313.
 */
package com.galvarel.carservice.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.UpLoadBean;
import com.galvarel.carservice.garage.bean.UrlBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.rx.ObservableHelper;
import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.imagechooser.api.BChooser;
import com.dorsario.component.imagechooser.api.ChosenImage;
import com.dorsario.component.imagechooser.api.ImageChooserListener;
import com.dorsario.component.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

import rx.Observable;

public class EditUserInfoFragment extends BaseActivity implements View.OnClickListener, ImageChooserListener {

    private ImageView userImg;
    private TextView textPhone;
    private TextView textIndustry;
    private UserParamsInterceptor userParamsInterceptor;
    private EditText textNickName;
    private boolean isclick = false;
    /**
     * Avatar URL already saved in preferences, loaded in onResume; editInfo resends it while no
     * new image has been uploaded.
     */
    private String img_url;
    private static final String IMAGE_CHOSEN_DIR = "user_tmp_images";
    private ImageChooserManager mImageChooseManager;
    private String mMediaPath;
    /**
     * Images picked during this visit that getPictureToken uploads; onStop empties it.
     */
    private List<PicItem> mPicList = new ArrayList<>();
    /**
     * Final image URL returned with the upload token; sent as the avatar once an upload succeeds.
     */
    private String qiniuUrl;
    private UploadManager uploadManager;
    private boolean isSucces = false;
    private Handler handler = new Handler();
    private String token;
    private String url;
    private String urlKey;
    /**
     * Turns true after the first successful upload and stays true, so every later editInfo sends
     * qiniuUrl instead of img_url.
     */
    private boolean isChangeImg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_fargment);
        initView();
    }

    private void initView() {
        findViewById(R.id.edit_phone_layout).setOnClickListener(this);
        findViewById(R.id.edit_user_img).setOnClickListener(this);
        findViewById(R.id.edit_industry_layout).setOnClickListener(this);
        userImg = (ImageView) findViewById(R.id.edit_user_img);
        textPhone = (TextView) findViewById(R.id.edit_user_phone);
        textIndustry = (TextView) findViewById(R.id.edit_user_industry);
        // 313 comes from SelectIndustryActivity with the chosen industry, empty when none was tapped.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(MessageEvent.class, e -> {
            if (e.getCode() == 313 && !TextUtils.isEmpty(e.getMsg())) {
                AppPreference.setUserIndustry(this, e.getMsg());
                textIndustry.setText(e.getMsg());
            }
        }));
        textNickName = (EditText) findViewById(R.id.edit_user_name);
        // Uploads are split into 512 KB chunks once a file exceeds 1 MB, with a 10 s connect
        // timeout and a 60 s response timeout.
        Configuration config = ServiceFactory.uploadConfig()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        File imageCacheDir = FileHelper.getDiskCacheDir(this, IMAGE_CHOSEN_DIR);
        // The chooser stores picked images under the app's disk cache folder "user_tmp_images".
        BChooser.setFolderName(imageCacheDir.getAbsolutePath());
        uploadManager = new UploadManager(config);
        textNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke cancels the pending save, so only the text left after a 2-second
                // pause is sent.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }

                // Save the new nickname only after typing has paused
                if (editable.toString().length() > 0 && !editable.toString().equals(AppPreference.getUserNickName(EditUserInfoFragment.this)) && !editable.toString().equals(AppPreference.getUserName(EditUserInfoFragment.this))) {
                    // Empty text and text equal to the saved nickname or username schedule
                    // nothing, which also keeps the setText calls in onResume from triggering a
                    // save.
                    handler.postDelayed(delayRun, 2000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field shows the nickname, falls back to the username, and puts the cursor at the
        // end; the username also fills the phone row.
        String name = AppPreference.getUserNickName(this);
        if (!TextUtils.isEmpty(name)) {
            textNickName.setText(AppPreference.getUserNickName(this));
            textNickName.setSelection(name.length());
        } else if (!TextUtils.isEmpty(AppPreference.getUserName(this))) {
            textNickName.setText(AppPreference.getUserName(this));
            textNickName.setSelection(AppPreference.getUserName(this).length());
        }
        textPhone.setText(AppPreference.getUserName(this));
        String industry = AppPreference.getUserIndustry(this);
        // A stored industry of "0" is shown as blank.
        textIndustry.setText("0".equals(industry) ? "" : industry);
        if (!TextUtils.isEmpty(AppPreference.getUserImg(this))) {
            img_url = AppPreference.getUserImg(this);
            Glide.with(this)
                    .load(AppPreference.getUserImg(this))
                    .override(160, 160)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .placeholder(R.drawable.default_avatar_l)
                    .into(userImg);

        } else {
            userImg.setImageResource(R.drawable.default_avatar_l);
        }
    }

    /**
     * Reply to the token request: keeps the token, key and final URL in fields that
     * getPictureToken and editInfo read, then uploads off the main thread. The Boolean result is
     * ignored because success is handled in the upload callback; an exception thrown while
     * starting the upload hides the progress and shows an error toast.
     */
    private void handlegetCodeResult(UpLoadBean bean) {
        token = bean.getUpToken();
        urlKey = bean.getUrlKey();
        qiniuUrl = bean.getImageUrl();
        Observable<Boolean> observable = ObservableHelper.create(this::getPictureToken);
        executeBkgTask(observable, aBoolean -> {
        }, throwable -> {
            dismissProgress();
            ActivityUIHelper.toast("图片上传失败请重试", this);
        });
    }

    /**
     * Asks for one upload slot (key, token, final URL) for the chosen avatar.
     */
    private void getQiniuToken() {
        showWaitingProgress();
        RequestBody requestBody = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).getQiniuToken("2", "1");
        // Only the first entry of the returned file list is used, one slot for the one image
        // chosen.
        sendRequest(ServiceFactory.getInstance().userService().getQiniuToken(requestBody),
                list -> handlegetCodeResult(list.getFileList().get(0)),
                this::handleLoginFailed);
    }

    public void leftOnclik(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_phone_layout:
                UpdatePhoneFragment.launch(this);
                break;
            case R.id.edit_user_img:
                // 291 is the request code; onActivityResult closes this screen when this request
                // comes back cancelled.
                takePicture(291);
                break;
            case R.id.edit_industry_layout:
                SelectIndustryActivity.start(this, AppPreference.getUserIndustry(this));
                break;
            default:
                break;
        }
    }


    /**
     * Starts one asynchronous upload per picked image, all to the same urlKey with the current
     * token, and returns before they finish. Each completion hides the progress; on success it
     * sets isChangeImg and calls editInfo so the profile points at qiniuUrl, otherwise it shows a
     * toast. The returned flag reflects each item's uploadSuccess, which the caller ignores.
     */
    private boolean getPictureToken() throws Exception {
        for (int i = 0; i < mPicList.size(); i++) {
            PicItem picItem = mPicList.get(i);
            File file = new File(new URI(picItem.localUrl));
            LogHelper.d("jiajia", "上传数据" + urlKey + "---" + picItem.localUrl);
            uploadManager.put(file, urlKey, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            dismissProgress();
                            if (info.isOK()) {
                                isSucces = true;
                                isChangeImg = true;
                                editInfo();
                            } else {
                                ActivityUIHelper.toast("上传失败", EditUserInfoFragment.this);
                            }
                        }
                    }, null);
        }
        boolean allUploadSuccess = true;
        for (int i = 0; i < mPicList.size(); i++) {
            PicItem picItem = mPicList.get(i);
            if (!picItem.uploadSuccess) {
                allUploadSuccess = false;
            }
        }
        return allUploadSuccess;
    }

    private void takePicture(int type) {
        mImageChooseManager = new ImageChooserManager(this, type);
        mImageChooseManager.setImageChooserListener(this);
        try {
            // The path is kept so onActivityResult can rebuild the chooser if this manager no
            // longer exists when the result arrives.
            mMediaPath = mImageChooseManager.choose(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One picked image; equality and hash use only localUrl, so two items with the same thumbnail
     * path are equal.
     */
    private static final class PicItem {
        String localUrl;
        String mImgSize;
        String key;
        boolean uploadSuccess;
        ChosenImage image;


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PicItem picItem = (PicItem) o;

            return localUrl != null ? localUrl.equals(picItem.localUrl) : picItem.localUrl == null;

        }

        @Override
        public int hashCode() {
            return localUrl != null ? localUrl.hashCode() : 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPicList != null) {
            // Forgets picked images whenever the screen stops; new ones are added only from
            // onImageChosen.
            mPicList.clear();
        }
    }

    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            editInfo();
        }
    };

    /**
     * Builds the profile request from the user id, an avatar URL and the nickname field: qiniuUrl
     * after an upload, else img_url, else an empty string. With no saved user id nothing is sent
     * and an error toast appears. Both the upload callback and the nickname timer call it, so each
     * request carries both fields.
     */
    private void editInfo() {
        String sendUrl = "";
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        if (isChangeImg) {
            if (!TextUtils.isEmpty(qiniuUrl)) {
                sendUrl = qiniuUrl;
            }
        } else {
            if (!TextUtils.isEmpty(img_url)) {
                sendUrl = img_url;
            }
        }
        if (!TextUtils.isEmpty(AppPreference.getUserId(this))) {
            RequestBody requestBody = userParamsInterceptor.editUserInfo(AppPreference.getUserId(this), sendUrl, textNickName.getText().toString());
            showWaitingProgress();
            sendRequest(
                    ServiceFactory.getInstance()
                            .userService()
                            .editUserInfo(requestBody, DataUtils.pretreatment(requestBody, this)),
                    bean -> handlegetCodeResult(bean),
                    throwable -> handleLoginFailed(throwable));
        } else {
            ActivityUIHelper.toast("操作错误", this);
        }
    }

    /**
     * Saves the returned head image URL and the nickname as it reads now, which may include typing
     * done after the request was sent; the success toast shows even when bean is null.
     */
    private void handlegetCodeResult(UrlBean bean) {
        dismissProgress();
        if (bean != null) {
            AppPreference.setUserImg(this, bean.getHeadImageUrl());
            AppPreference.setUserNickName(this, textNickName.getText().toString());
        }
        ActivityUIHelper.toast("修改成功", this);
    }

    /**
     * Shared failure path for the token and profile requests; the toast text is the exception
     * message.
     */
    private void handleLoginFailed(Throwable e) {
        e.printStackTrace();
        dismissProgress();
        ActivityUIHelper.toast(e.getMessage(), this);
    }

    /**
     * Does its work on the UI thread because it touches views; isFinal is not checked, so every
     * call with an original path adds an item and starts a token request.
     */
    @Override
    public void onImageChosen(ChosenImage image, boolean isFinal) {
        image.getFilePathOriginal();
        runOnUiThread(() -> {
            String path = image.getFilePathOriginal();
            if (!TextUtils.isEmpty(path)) {
                PicItem item = new PicItem();
                item.image = image;
                // The thumbnail file, not the original, is previewed and later uploaded.
                item.localUrl = "file://" + item.image.getFileThumbnail();
                item.mImgSize = item.image.getMediaWidth() + "_" + item.image.getMediaHeight();
                mPicList.add(item);
                try {
                    LogHelper.d("jiajia", "look---url--" + item.localUrl);
                    Glide.with(this)
                            .load(item.localUrl)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .placeholder(R.drawable.default_avatar_l)
                            .into(userImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getQiniuToken();
            }


        });
    }

    @Override
    public void onError(String reason) {

    }

    /**
     * Request code 100 is ignored. Any other code goes to the chooser; if the manager is gone, for
     * example after the activity was recreated, a new one is built for that code and restored from
     * mMediaPath before submit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    break;
                default:
                    if (mImageChooseManager == null) {
                        mImageChooseManager = new ImageChooserManager(this,
                                requestCode, false);
                        mImageChooseManager.setImageChooserListener(this);
                        mImageChooseManager.reinitialize(mMediaPath);
                    }
                    mImageChooseManager.submit(requestCode, data);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the avatar picker (291) closes the whole screen, not just the picker.
            if (requestCode == 291) {
                finish();
            }
        }
    }
}
