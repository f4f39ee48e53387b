/*
 * Verifies a car against a photo of its vehicle license. The car comes from the launch arguments
 * or from the garage picker. The user chooses a photo by camera or gallery; onImageChosen previews
 * it and asks for an upload token. handleBean then uploads the photo on a background task with the
 * Qiniu UploadManager. A successful upload triggers plate recognition, and handleBeanFriver stores
 * the result in mDriverlicense. sendInfo compares the recognized plate with the chosen car, then
 * either submits the verification or shows a dialog and closes the screen. Both sendInfo and the
 * photo button depend on intentCarInfo, mUpLoadBean and mDriverlicense having been set in this
 * order.
 */
package com.galvarel.carservice.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.FileList;
import com.galvarel.carservice.bean.UpLoadBean;
import com.galvarel.carservice.garage.GarageFragment;
import com.galvarel.carservice.garage.NopassGarageFragment;
import com.galvarel.carservice.garage.PassGarageFragment;
import com.galvarel.carservice.garage.bean.Driverlicense;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.garage.event.CloseActivityEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.views.BottomPopupview;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.rx.ObservableHelper;
import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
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

public class AddAuthenticationFragment extends BaseFragment implements BottomPopupview.OnselectItemClickListener, ImageChooserListener {
    /**
     * Subfolder of the disk cache that the image chooser writes into; it is set in onViewCreated.
     */
    private static final String IMAGE_CHOSEN_DIR = "user_tmp_images";
    private static final int MAX_PIC_COUNT = 1;
    /**
     * Popup labels for camera, gallery and cancel. selectItem matches items by index 0 and 1, so
     * their order must stay fixed.
     */
    private List<String> datas = new ArrayList<>();

    @BindView(R.id.select_car_authan)
    TextView contentText;
    @BindView(R.id.license_img)
    ImageView licenseImg;
    @BindView(R.id.car_type_text)
    TextView typeText;
    @BindView(R.id.car_name_text)
    TextView nameText;

    @BindView(R.id.car_logo_img)
    ImageView logoImg;
    @BindView(R.id.select_car_layout)
    LinearLayout carLayout;
    @BindView(R.id.add_car_text)
    TextView carTextAdd;
    @BindView(R.id.falir_data_text)
    TextView falirText;
    @BindView(R.id.all_view)
    LinearLayout allView;
    @BindView(R.id.succ_layout)
    LinearLayout layoutSucc;
    @BindView(R.id.a_engine_text)
    TextView engineStr;
    @BindView(R.id.a_vin_text)
    TextView vinStr;
    @BindView(R.id.a_licens_text)
    TextView licenseText;
    /**
     * Chosen images waiting to be uploaded. Appended in onImageChosen, walked by getPictureToken,
     * and cleared once an upload completes OK.
     */
    private List<PicItem> mPicList = new ArrayList<>();

    private UserParamsInterceptor userParamsInterceptor;
    private static final String CARINFO = "car_info";
    private BottomPopupview popupview;
    protected String filePathOriginal;
    /**
     * The car being verified, taken from the arguments or from the request-100 result. Both the
     * photo button and sendInfo require it.
     */
    private MyCarInfo intentCarInfo;
    private UploadManager uploadManager;
    /**
     * First entry of the token response. It supplies the key and token for the upload and the
     * image URL used for recognition and verification.
     */
    private UpLoadBean mUpLoadBean;
    /**
     * Set only when recognition returns a non-empty plate, engine number and VIN; sendInfo needs
     * it before it submits.
     */
    private Driverlicense mDriverlicense;
    private static final String WHAT = "what";
    /**
     * Launch mode, default 1. With 1, the finish paths only post CloseActivityEvent; other values
     * also open a garage screen.
     */
    private int what = 1;
    private boolean isSucces = false;

    /**
     * 启动器
     *
     * @param context 上下文
     */
    public static void launch(Context context, MyCarInfo carInfo, int what) {
        // Packs the mode and the car into the fragment arguments that onViewCreated reads back.
        Bundle mBundle = new Bundle();
        mBundle.putInt(WHAT, what);
        mBundle.putParcelable(CARINFO, carInfo);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "车辆认证", mBundle, AddAuthenticationFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_authentication_fragment, null);

        return view;
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of them is touched below; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        what = getArguments().getInt(WHAT, 1);
        intentCarInfo = getArguments().getParcelable(CARINFO);
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        datas.add("拍照");
        datas.add("从相册选择");
        datas.add("取消");


        // Points the chooser at the cache subfolder before any picture is taken or chosen.
        File directory = FileHelper.getDiskCacheDir(getActivity(), IMAGE_CHOSEN_DIR);
        BChooser.setFolderName(directory.getAbsolutePath());
        // Files over 1 MiB (1024*1024) are uploaded in 512 KiB chunks. For example, a 3 MiB photo
        // goes up as six chunks. Timeouts are in seconds.
        Configuration config = ServiceFactory.uploadConfig()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
        // The car row is filled in only when launched in mode 1 with a car. Otherwise the prompt
        // label is shown and add_car_text stays visible, so a car can be picked first.
        if (what == 1 && intentCarInfo != null) {
            contentText.setText("车型");
            carTextAdd.setVisibility(View.GONE);
            carLayout.setVisibility(View.VISIBLE);
            nameText.setText(intentCarInfo.getCarName());
            typeText.setText(intentCarInfo.getCarLicense());
            Glide.with(getActivity()).load(intentCarInfo.getLogoUrl()).bitmapTransform(new CropCircleTransformation(getActivity
                    ())).placeholder(R.drawable.moren_car_icon).into(logoImg);
        } else {
            contentText.setText("选择待认证车辆");
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image, boolean isFinal) {
        image.getFilePathOriginal();

        // Views and mPicList are touched only on the UI thread, since this listener may be called
        // from elsewhere.
        getActivity().runOnUiThread(() -> {
            String path = image.getFilePathOriginal();
            // A chosen image with an empty path is dropped, with no preview and no upload.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            PicItem picItem = new PicItem();
            picItem.image = image;
            picItem.localUrl = "file://" + picItem.image.getFilePathOriginal();
            // Width and height joined with an underscore, for example 1080_1920.
            picItem.mImgSize = picItem.image.getMediaWidth() + "_" + picItem.image.getMediaHeight();
            mPicList.add(picItem);
            try {
                licenseImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity()).load(picItem.localUrl).into(licenseImg);
                // Each chosen image starts a new token request; the upload follows in handleBean.
                getQiniuToken();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    @Override
    public void onError(String s) {

    }




    //获得七牛的token
    private void getQiniuToken() {
        // Builds the token request body. The reply goes to handleBean, and failures go to
        // onLoadFailed, which shows a toast.
        RequestBody requestBody = userParamsInterceptor.getQiniuToken("2", "1");
        sendRequest(ServiceFactory.getInstance().userService().getQiniuToken(requestBody), this::handleBean, this::onLoadFailed);//获得请求Token
    }

    private void handleBean(FileList listData) {
        if (listData != null && listData.getFileList() != null) {
            if (mUpLoadBean != null) {
                mUpLoadBean = null;
            }
            // Only the first file entry is used, and it replaces any bean from an earlier pick.
            mUpLoadBean = listData.getFileList().get(0);
            if(mUpLoadBean!=null){
                // Runs getPictureToken off the UI thread. Its Boolean result is ignored, and an
                // error only dismisses progress and shows a retry toast.
                Observable<Boolean> observable = ObservableHelper.create(this::getPictureToken);
                executeBkgTask(observable, aBoolean -> {
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissProgress();
                    ActivityUIHelper.toast("图片上传失败请重试", getActivity());
                });
            }
        }
    }

    //上传图片的地址
    private boolean getPictureToken() throws Exception {
        // Starts one asynchronous put per pending picture, all with the same key and token from
        // mUpLoadBean. The method returns before those uploads finish.
        boolean allUploadSuccess = true;
        int i = 0;
        for (i = 0; i < mPicList.size(); i++) {
            PicItem picItem = mPicList.get(i);
            final File file = new File(new URI(picItem.localUrl));
            LogHelper.d("jiajia", "上传的url" + picItem.localUrl);
            uploadManager.put(file, mUpLoadBean.getUrlKey(), mUpLoadBean.getUpToken(), new UpCompletionHandler() {
                public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                    // Only an OK upload moves the flow on to recognition. A failed one shows a
                    // toast and leaves mPicList as it was.
                    if (rinfo.isOK()) {

                        isSucces = true;
                        dismissProgress();
                        driverLicense();//识别行驶证
                        if (mPicList != null && mPicList.size() > 0) {
                            // Clearing here keeps a later pick from uploading the same image
                            // again.
                            mPicList.clear();
                        }
                    } else {
                        ActivityUIHelper.toast("图片上传失败请重试", getActivity());
                    }

                }
            }, null);

        }

        for (i = 0; i < mPicList.size(); i++) {
            PicItem picItem = mPicList.get(i);
            if (!picItem.uploadSuccess) {
                allUploadSuccess = false;
            }
        }
        return allUploadSuccess;

    }

    private void onLoadFailed(Throwable e) {
        e.printStackTrace();
        ActivityUIHelper.toast(e.getMessage(), getActivity());
    }

    @OnClick({R.id.select_img, R.id.add_car_text, R.id.call_service})
    void onClick(View view) {
        // Dispatches the three bound buttons: photo picking, adding a car and submitting.
        switch (view.getId()) {
            case R.id.select_img://选择护照
                // A photo can only be picked after a car is set, since sendInfo compares the
                // recognized plate with that car.
                if (intentCarInfo == null) {
                    ActivityUIHelper.toast("请选择要认证车辆", getActivity());
                    return;
                }
                popupview = new BottomPopupview(getActivity(), allView, datas);
                popupview.setListener(this);
                popupview.show();
                break;
            case R.id.add_car_text://添加车辆
                // Request code 100; the chosen car comes back through the last branch of
                // onActivityResult.
                NopassGarageFragment.launch(this, 100);
                break;
            case R.id.call_service:
                sendInfo();//发送认证信息
                break;
            default:
                break;
        }
    }


    /**
     * 驾驶证认证
     */
    private void driverLicense() {
        LogHelper.d("jiajia", "识别的图片" + mUpLoadBean.getImageUrl());

        // Sends the uploaded image's URL for recognition. The pretreatment value is derived from
        // the same body, and results go to handleBeanFriver or onLoadFailedAtan.
        RequestBody requestBody1 = userParamsInterceptor.driverLicense1(mUpLoadBean.getImageUrl());

        sendRequest(ServiceFactory.getInstance().carService().driverLicense(requestBody1, DataUtils.pretreatment(requestBody1,
                getActivity())), this::handleBeanFriver, this::onLoadFailedAtan);
    }

    private void sendInfo() {
        if (intentCarInfo != null && mDriverlicense != null) {
            // Plates must match exactly. A match submits carVerify with the user id, the car's ids
            // and plate, the recognized VIN and engine number, and the image URL. A mismatch shows
            // a dialog and closes.
            if (intentCarInfo.getCarLicense().equals(mDriverlicense.getCarLicense())) {
                String ext = mUpLoadBean.getImageUrl();

                RequestBody requestBody1 = userParamsInterceptor.carVerify(AppPreference.getUserId(getActivity()), intentCarInfo
                        .getId(), intentCarInfo.getCarModelId(), intentCarInfo
                        .getCarLicense(), mDriverlicense.getVin(), mDriverlicense.getEngineNumber(), ext);
                sendRequest(ServiceFactory.getInstance().userService().carVerify(requestBody1, DataUtils.pretreatment
                        (requestBody1, getActivity())), this::handleBeanSend, this::onLoadFailedSend);
            } else {
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setTitle("认证失败");
                dialog.setMessage("车辆已添加到车库,认证审核会通知你");
                dialog.setOkBtn(R.string.konw, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 closes through CloseActivityEvent; any other mode opens the
                        // garage list. Both paths finish this activity.
                        if (what == 1) {
                            EventBus.getDefault().post(new CloseActivityEvent());
                        } else {
                            GarageFragment.launch(getActivity());
                        }
                        getActivity().finish();

                    }
                });
                dialog.setCancelBtnVisible(false);
                dialog.show();
            }
        } else if (mDriverlicense == null && intentCarInfo != null) {
            // The remaining branches cover a missing license, a missing car, or both missing (the
            // final toast).
            ActivityUIHelper.toast("请先上传正确的行驶证信息！", getActivity());
        } else if (mDriverlicense != null && intentCarInfo == null) {
            ActivityUIHelper.toast("请先选择车辆！", getActivity());
        } else {
            ActivityUIHelper.toast("车辆认证失败", getActivity());
        }
    }

    private void handleBeanFriver(Driverlicense data) {
        // All three fields must be non-empty. Otherwise the result is dropped with no UI change,
        // and any earlier mDriverlicense stays in place.
        if (!TextUtils.isEmpty(data.getCarLicense()) && !TextUtils.isEmpty(data.getEngineNumber()) && !TextUtils.isEmpty(data
                .getVin())) {
            ActivityUIHelper.toast("识别成功", getActivity());
            mDriverlicense = data;
            falirText.setVisibility(View.GONE);
            layoutSucc.setVisibility(View.VISIBLE);
            engineStr.setText(data.getEngineNumber());
            vinStr.setText(data.getVin());
            licenseText.setText(data.getCarLicense());
        }
    }

    private void handleBeanSend(Object data) {
        ActivityUIHelper.toast("认证成功", getActivity());
        // Both branches post CloseActivityEvent; modes other than 1 also open PassGarageFragment
        // before finishing.
        if (what == 1) {
            EventBus.getDefault().post(new CloseActivityEvent());
        } else {
            EventBus.getDefault().post(new CloseActivityEvent());
            PassGarageFragment.launch(getActivity());
        }
        getActivity().finish();
    }

    private void onLoadFailedAtan(Throwable e) {
        e.printStackTrace();
        ActivityUIHelper.toast(e.getMessage(), getActivity());
        // A failed recognition shows the failure text and hides the recognized fields;
        // mDriverlicense keeps any earlier value.
        falirText.setVisibility(View.VISIBLE);
        layoutSucc.setVisibility(View.GONE);

    }

    /**
     * A failed verification shows the server's message in a dialog. Pressing OK closes the screen
     * and, in modes other than 1, opens the garage list.
     */
    private void onLoadFailedSend(Throwable e) {
        e.printStackTrace();
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("认证失败");
        dialog.setMessage(e.getMessage());
        dialog.setOkBtn(R.string.konw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (what == 1) {
                    EventBus.getDefault().post(new CloseActivityEvent());
                } else {
                    EventBus.getDefault().post(new CloseActivityEvent());
                    GarageFragment.launch(getActivity());
                }
                getActivity().finish();

            }
        });
        dialog.setCancelBtnVisible(false);
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private ImageChooserManager mImageChooseManager;

    private String mMediaPath;

    @Override
    public void selectItem(String item) {

        // The camera uses request code 294 and the gallery uses 291. onActivityResult routes
        // results by these codes, and mMediaPath is kept so a fresh manager can be reinitialized.
        if (item.equals(datas.get(0))) {
            try {
                mImageChooseManager = new ImageChooserManager(this, 294);
                mImageChooseManager.setImageChooserListener(this);
                mMediaPath = mImageChooseManager.takePicture(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.equals(datas.get(1))) {
            try {
                mImageChooseManager = new ImageChooserManager(this, 291);
                mImageChooseManager.setImageChooserListener(this);
                mMediaPath = mImageChooseManager.choose(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //取消
            popupview.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {  //操作正常
            switch (requestCode) {
                case 291: //选择图片后返回
                    // When the manager field is null, a new one is built for this request code and
                    // reinitialized with mMediaPath before the result is submitted.
                    if (mImageChooseManager == null) {
                        mImageChooseManager = new ImageChooserManager(this, requestCode, false);
                        mImageChooseManager.setImageChooserListener(this);
                        mImageChooseManager.reinitialize(mMediaPath);
                    }
                    mImageChooseManager.submit(requestCode, data);
                    break;
                case 294: //拍照后返回
                    if (mImageChooseManager == null) {
                        mImageChooseManager = new ImageChooserManager(this, requestCode, false);
                        mImageChooseManager.setImageChooserListener(this);
                        mImageChooseManager.reinitialize(mMediaPath);
                    }
                    mImageChooseManager.submit(requestCode, data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {  //操作取消，包括用户主动取消和失败
            // Cancelling the gallery finishes the whole activity; cancelling the camera leaves the
            // screen open.
            if (requestCode == 291) {  //选择图片页面返回
                getActivity().finish();
            }

        } else if (requestCode == 100 && data != null) {
            carTextAdd.setVisibility(View.GONE);
            carLayout.setVisibility(View.VISIBLE);
            intentCarInfo = data.getExtras().getParcelable("car_info");
            nameText.setText(intentCarInfo.getCarName());
            typeText.setText(intentCarInfo.getCarLicense());
            Glide.with(getActivity()).load(intentCarInfo.getLogoUrl()).bitmapTransform(new CropCircleTransformation(getActivity
                    ())).placeholder(R.drawable.moren_car_icon).into(logoImg);
        }
    }

    /**
     * One chosen image waiting for upload; localUrl feeds both the preview and the upload.
     */
    private static final class PicItem {
        ChosenImage image; // 选择上传的object
        String key; // 上传成功之后返回的图片key
        String localUrl; //本地图片路径
        boolean uploadSuccess;
        String mImgSize;

        /**
         * Equality and hash depend only on localUrl, so two picks of the same image count as
         * equal.
         */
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
}
