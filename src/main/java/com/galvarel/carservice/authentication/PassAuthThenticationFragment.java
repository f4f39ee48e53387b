/*
 * Shows the details of one car and lets the user delete it. launch packs the car and a mode flag
 * into a Bundle and opens this fragment inside TitleBarFragmentActivity. onViewCreated reads them
 * back, binds the views and, when a car was passed, requests its details from the car service.
 * handleBean fills the text views from the response and keeps it in selectInfo, which the delete
 * dialog later sends to deleteCarInfo; on success the host activity finishes. Failures of either
 * request are only printed.
 */
package com.galvarel.carservice.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;

public class PassAuthThenticationFragment extends BaseFragment {
    /**
     * Bundle keys shared by launch and onViewCreated; both sides must use the same keys.
     */
    private static final String CARINFO = "car_info";
    private static final String WHAT = "what";
    @BindView(R.id.car_logo_img)
    ImageView imageViewLogo;

    @BindView(R.id.car_type_text)
    TextView carTypeText;

    @BindView(R.id.car_name_text)
    TextView nameText;

    @BindView(R.id.license_text_p)
    TextView licenseText;

    @BindView(R.id.vin_text_p)
    TextView vinText;

    @BindView(R.id.engine_text_p)
    TextView engineText;

    @BindView(R.id.license_img)
    ImageView licenseImg;

    @BindView(R.id.del_car_btn)
    ImageView delImg;

    /**
     * Car passed in through launch; its ids drive the details request and supply the id used for
     * deletion.
     */
    private MyCarInfo carInfo;
    private Unbinder unbinder;
    /**
     * Details returned by the server; stays null until handleBean receives a non-null result.
     */
    private MyCarInfo selectInfo;
    private UserParamsInterceptor userParamsInterceptor;
    /**
     * Mode flag from launch: 1 shows the delete button, and any other value hides it.
     */
    private int what = 1;

    public static void launch(Context context, MyCarInfo item,int  whatid) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CARINFO,item);
        bundle.putInt(WHAT,whatid);

        // The title shown in the host activity's title bar is passed along with the bundle.
        Intent intent = TitleBarFragmentActivity.createIntent(context, "车辆详情", bundle, PassAuthThenticationFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passauthentication_fargment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments that launch supplies; if WHAT is absent, getInt returns 0 and
        // the delete button is hidden.
        carInfo = getArguments().getParcelable(CARINFO);
        what = getArguments().getInt(WHAT);

        // The interceptor has to exist before getCarDeatil builds its request body below.
        userParamsInterceptor = ParamsUtils.
                createParamsInterceptor(UserParamsInterceptor.class);
        // Binding happens before Glide and getCarDeatil run, so imageViewLogo and the text views
        // are already set.
        unbinder = ButterKnife.bind(this, view);
        if (carInfo != null) {
            Glide.with(getActivity()).load(carInfo.getLogoUrl()).into(imageViewLogo);
            getCarDeatil();
        }

        if (what == 1) {
            delImg.setVisibility(View.VISIBLE);
        } else {
            delImg.setVisibility(View.GONE);
        }
    }

    private void getCarDeatil() {
       // The body carries the user id, car id and model id; DataUtils.pretreatment derives the
       // call's second argument from that same body.
       RequestBody requestBody = userParamsInterceptor.carInformation(AppPreference.getUserId(getActivity()),carInfo.getId(),carInfo.getCarModelId());
        // A successful result goes to handleBean and an error goes to onLoadFailed.
        sendRequest(
                ServiceFactory
                        .getInstance()
                        .carService()
                        .carInformation(requestBody, DataUtils.pretreatment(requestBody, getActivity())
                        ), this::handleBean, this::onLoadFailed
        );
    }


    @OnClick(R.id.del_car_btn)
    void onClick(View view) {
        // Only del_car_btn is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.del_car_btn:
                // 删除
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setTitle("");
                dialog.setMessage("是否删除车辆?");
                dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the details have not arrived, selectInfo is null and delete returns
                        // without sending; otherwise the id is copied from carInfo so the
                        // passed-in car is the one deleted.
                        if (selectInfo != null) {
                            selectInfo.setId(carInfo.getId());
                        }
                        delete(selectInfo);
                    }
                });
                dialog.setCancelBtn(R.string.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void delete(MyCarInfo item) {
        // Nothing is sent when there is no car or the stored user id is empty.
        if (item == null || TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            return;
        }

        RequestBody requestBody = userParamsInterceptor.deleteCarInfo(item.getId(),AppPreference.getUserId(getActivity()));
        sendRequest(
                ServiceFactory
                        .getInstance()
                        .carService()
                        .deleteCarInfo(requestBody, DataUtils.pretreatment(requestBody, getActivity())
                        ), this::handleDel, this::onLoadFailed
        );
    }

    /**
     * Any successful response, whatever its content, shows a toast and finishes the host activity.
     */
    private void handleDel(Object o) {
        ActivityUIHelper.toast("操作成功",getActivity());
        getActivity().finish();
    }


    /**
     * A null response leaves the views and selectInfo unchanged.
     */
    private void handleBean(MyCarInfo item) {
        if (item != null) {
            selectInfo = item;
            selectInfo.setId(item.getId());
            carTypeText.setText(item.getCarLicense());
            nameText.setText(item.getCarName());
            licenseText.setText(item.getCarLicense());
            engineText.setText(item.getEngineNumber());
            vinText.setText(item.getVin());
            Glide.with(getActivity()).load(item.getDriverLicenseUrl()).into(licenseImg);
        }
    }

    private void onLoadFailed(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound views are released when the view is
        // destroyed.
        unbinder.unbind();
    }
}
