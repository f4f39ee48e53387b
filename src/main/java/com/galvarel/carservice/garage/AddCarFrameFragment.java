/*
 * Lets the user pick one driving-licence photo, uploads it to Qiniu storage, then asks the car
 * service to recognise the licence. A chosen image reaches onImageChosen, which previews it and
 * requests an upload token. handlegetCodeResult stores the token, object key and image URL, then
 * runs getPictureToken in the background to put each picked file. The upload button sends the
 * stored image URL and user id for recognition. A non-null result opens CarInfoConfirmFragment and
 * closes this screen.
 */
package com.galvarel.carservice.garage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.FileList;
import com.galvarel.carservice.bean.UpLoadBean;
import com.galvarel.carservice.garage.bean.Driverlicense;
import com.galvarel.carservice.keepcar.KeepCarWebViewFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.rx.ObservableHelper;
import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.imagechooser.api.BChooser;
import com.dorsario.component.imagechooser.api.ChosenImage;
import com.dorsario.component.imagechooser.api.ImageChooserListener;
import com.dorsario.component.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

public class AddCarFrameFragment extends BaseFragment implements View.OnClickListener, ImageChooserListener {
    private static final String IMAGE_CHOSEN_DIR = "user_tmp_images";


    /**
     * takePicture asks the chooser for MAX_PIC_COUNT minus the photos already held: 1 at first, 0
     * once a photo is picked.
     */
    private static final int MAX_PIC_COUNT = 1;
    private ImageView licenseImg;

    private String mMediaPath;
    private TextView licenseText;
    private List<PicItem> mPicList = new ArrayList<PicItem>();
    private ImageChooserManager mImageChooseManager;

    private String token;
    private UploadManager uploadManager;
    private String urlKey;
    private UserParamsInterceptor userParamsInterceptor;
    private String imgUrl;
    private Button getImgBtn;
    private String url;
    /**
     * Set to true by the Qiniu completion callback when a put succeeds.
     */
    private boolean isSucces = false;

    /**
     * The url travels in the arguments; it is later passed to CarInfoConfirmFragment or reopened
     * on back.
     */
    public static void launch(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "上传行驶证", args, AddCarFrameFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout attributes on the XML root are not applied.
        return inflater.inflate(R.layout.upload_license_fragment, null);
    }

    private void handlegetCodeResult(FileList fileList) {
        if (fileList != null && fileList.getFileList() != null) {
            // Only the first upload entry is read. Its token, key and image URL are kept in fields
            // for getPictureToken and the upload button.
            UpLoadBean upload = fileList.getFileList().get(0);
            token = upload.getUpToken();
            urlKey = upload.getUrlKey();
            imgUrl = upload.getImageUrl();
            showWaitingProgress();
            Observable<Boolean> observable = ObservableHelper.create(this::getPictureToken);
            // The success callback is empty because the Qiniu completion callback inside
            // getPictureToken closes the progress dialog; here only a thrown exception dismisses
            // it.
            executeBkgTask(observable, aBoolean -> {
            }, throwable -> {
                throwable.printStackTrace();
                dismissProgress();
                ActivityUIHelper.toast("图片上传失败请重试",getActivity());
            });

        }
    }

    private void handleLoginFailed(Throwable e) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null when the screen is opened through launch, which always puts
        // the url.
        url = getArguments().getString("url");
        view.findViewById(R.id.get_img_btn).setOnClickListener(this);
        view.findViewById(R.id.upload_img_btn).setOnClickListener(this);
        licenseImg = (ImageView) view.findViewById(R.id.license_img);
        licenseText = (TextView) view.findViewById(R.id.license_text);

        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // With these settings a 3 MiB photo is above the 1 MiB threshold and goes up in six 512
        // KiB chunks; files below the threshold go up without chunking.
        Configuration config = ServiceFactory.uploadConfig()


                .chunkSize(512 * 1024)         		// 分块上传时，每块的大小
                .putThreshhold(1024 * 1024)  		// 启用分块上传阀值
                .connectTimeout(10)         	// 链接超时，单位秒
                .responseTimeout(60)        	// 服务器响应超时，单位秒
                .build();
        File cacheDir = FileHelper.getDiskCacheDir(getActivity(), IMAGE_CHOSEN_DIR);
        // Points the image chooser at the user_tmp_images disk-cache folder.
        BChooser.setFolderName(cacheDir.getAbsolutePath());
// 重用uploadManager
        uploadManager = new UploadManager(config);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_img_btn:
                // 291 is the request code; cancelling a pick made with it closes the screen in
                // onActivityResult.
                takePicture(291);

                break;
            case R.id.upload_img_btn:
                // imgUrl is filled from the token response in handlegetCodeResult, so this button
                // does nothing until that response has arrived.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // 行驶证识别请求
                    RequestBody requestBody = userParamsInterceptor.testLicense(imgUrl, AppPreference.getUserId(getActivity()));
                    // The body also goes through DataUtils.pretreatment for the second argument.
                    // Results go to handlegetResult and failures to error.
                    sendRequest(ServiceFactory.getInstance().carService().testLicense(requestBody, DataUtils.pretreatment(requestBody, getActivity())), this::  handlegetResult, this::error);
                }
                break;
        }
    }

    /**
     * Puts each picked file to Qiniu under the shared key and token. put is asynchronous, so each
     * file's outcome arrives later in the completion handler, which sets isSucces or shows a toast
     * and closes the progress dialog.
     */
    private boolean getPictureToken() throws Exception {

        boolean isSuccess = true;

        for (int i = 0; i < mPicList.size(); i++) {
            final PicItem picitme = mPicList.get(i);
            LogHelper.d("picupload", "last---" + picitme.localUrl);
            final File file = new File(new URI(picitme.localUrl));
            uploadManager.put(file, urlKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        isSucces = true;
                        dismissProgress();
                    } else {
                        dismissProgress();
                        ActivityUIHelper.toast("图片上传失败请重试", getActivity());
                    }
                }
            }, null);

        }


        for (int i = 0; i < mPicList.size(); i++) {
            final PicItem picitme = mPicList.get(i);
            if (!picitme.uploadSuccess) {
                isSuccess = false;
            }
        }

        return isSuccess;
    }


    private void error(Throwable throwable) {

        throwable.printStackTrace();
        ActivityUIHelper.toast("请求失败,请重试！", getActivity());
    }

    /**
     * A null recognition result leaves the screen open without a message.
     */
    private void handlegetResult(Driverlicense driverlicense) {

        if (driverlicense != null){
            CarInfoConfirmFragment.launch(getActivity(), driverlicense, url);
            getActivity().finish();
        }

    }


    /**
     * A new chooser manager is built for each pick, so its listener and request code match this
     * call. mMediaPath is kept so the manager can be rebuilt in onActivityResult.
     */
    private void takePicture(int requestType) {
        mImageChooseManager = new ImageChooserManager(this, requestType);
        mImageChooseManager.setImageChooserListener(this);

        try {
            mMediaPath = mImageChooseManager.choose(MAX_PIC_COUNT - mPicList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onImageChosen(final ChosenImage chosenImage, boolean async) {
        chosenImage.getFilePathOriginal();
        // The chooser can report off the main thread, so the list and the views are updated on the
        // UI thread.
        getActivity().runOnUiThread(() -> {
            final String imgUrl = chosenImage.getFilePathOriginal();
            if (!TextUtils.isEmpty(imgUrl)) {
                PicItem newPic = new PicItem();
                newPic.image = chosenImage;
                // The original is previewed and uploaded: the licence is read from the file itself.
                newPic.localUrl = "file://" + newPic.image.getFilePathOriginal();
                // Stored as width_height, for example 1080_1920.
                newPic.mImgSize = newPic.image.getMediaWidth() + "_" + newPic.image.getMediaHeight();
                mPicList.add(newPic);
                // The placeholder text is swapped for the image view only when the first photo
                // arrives.
                if (mPicList.size() == 1) {
                    licenseText.setVisibility(View.GONE);
                    licenseImg.setVisibility(View.VISIBLE);
                }
                try {
                    Glide.with(getActivity()).load(newPic.localUrl).into(licenseImg);
                    // A token is requested for each picked image, and the response continues in
                    // handlegetCodeResult.
                    RequestBody body = userParamsInterceptor.getQiniuToken("2", "1");
                    // Qiniu
                    sendRequest(ServiceFactory.getInstance().userService().getQiniuToken(body), this::handlegetCodeResult, this::handleLoginFailed);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is ignored; any other OK result is passed to the chooser.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    break;
                default:
                    // If the manager is gone, for example after the fragment was recreated, a
                    // fresh one is built and reinitialised with mMediaPath before the result is
                    // submitted.
                    if (mImageChooseManager == null) {
                        mImageChooseManager = new ImageChooserManager(this, requestCode, false);
                        mImageChooseManager.setImageChooserListener(this);
                        mImageChooseManager.reinitialize(mMediaPath);
                    }
                    mImageChooseManager.submit(requestCode, data);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Cancelling a pick made with request code 291 closes the screen.
                case 291:
                    getActivity().finish();
                    break;
            }
        }
    }

    private String getData() {
        Random random = new Random();
        Set<Integer> set = new HashSet<Integer>();
        while (set.size() < 4) {
            int randomNum = random.nextInt(10);
            set.add(randomNum);
        }
        StringBuffer sb = new StringBuffer();
        for (Integer i : set) {
            sb.append("" + i);
        }
        return sb.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reopens the web page at url when one was given, then finishes the activity; the
        // super result is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(url)) {
                KeepCarWebViewFragment.launch(url, getActivity());
            }
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One picked image. Equality and hash use only localUrl, so two items for the same file count
     * as equal.
     */
    private static final class PicItem {
        ChosenImage image;
        String localUrl;
        boolean uploadSuccess;
        String key;
        String mImgSize;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PicItem picItem = (PicItem) o;

            return !(localUrl != null ? !localUrl.equals(picItem.localUrl) : picItem.localUrl != null);

        }

        @Override
        public int hashCode() {
            return localUrl != null ? localUrl.hashCode() : 0;
        }
    }
}
