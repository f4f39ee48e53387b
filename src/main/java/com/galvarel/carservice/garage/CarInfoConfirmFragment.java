/*
 * launch packs the Driverlicense and a url into arguments, and onViewCreated unpacks them. It
 * fills the plate, VIN and engine-number fields, and Glide loads the licence photo. The model row
 * opens the brand picker, and a SelectCarBandEvent sets carModelId. Confirm needs only the model,
 * then sends addCarInfoYes with the licence fields as read, plus the user id. Success and failure
 * are handled as on AddCarModelsFragment: toast, an optional ReseshUrlEvent, then finish.
 */
package com.galvarel.carservice.garage;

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

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.bean.Driverlicense;
import com.galvarel.carservice.garage.event.ReseshUrlEvent;
import com.galvarel.carservice.garage.event.SelectCarBandEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

/**
 * Shows what was read from a driving-licence photo; once the model is picked, the car is added
 * to the garage as verified. As on the add-car screen, a caller's url is loaded again after.
 */
public class CarInfoConfirmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One key, used to put and to get the parcelable licence.
     */
    private static final String LICENSE = "driver_license";

    private Driverlicense driverlicense;
    private String url;
    private String carModelId;
    private TextView modelText;

    /**
     * The licence travels as a Parcelable inside the arguments Bundle.
     */
    public static void launch(Context context, Driverlicense driverlicense, String url) {
        Bundle args = new Bundle();
        args.putParcelable(LICENSE, driverlicense);
        args.putString("url", url);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "确认车辆信息", args, CarInfoConfirmFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_info_confirm_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the licence stored by launch; the lines below dereference it.
        driverlicense = getArguments().getParcelable(LICENSE);
        url = getArguments().getString("url");
        modelText = (TextView) view.findViewById(R.id.car_model_text);
        ((TextView) view.findViewById(R.id.license_text)).setText(driverlicense.getCarLicense());
        ((TextView) view.findViewById(R.id.vin_text)).setText(driverlicense.getVin());
        ((TextView) view.findViewById(R.id.engine_text)).setText(driverlicense.getEngineNumber());
        // Shows the photo stored at the licence's URL in the image view.
        Glide.with(getActivity()).load(driverlicense.getDriverLicenseUrl()).into((ImageView) view.findViewById(R.id.license_img));
        view.findViewById(R.id.select_model_layout).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        subscribeEvent(SelectCarBandEvent.class, event -> {
            carModelId = event.id;
            modelText.setText(event.name);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_model_layout:
                ChbCardBrandFragment.launch(getActivity());
                break;
            case R.id.confirm_btn:
                // The model is the only input checked; plate, VIN and engine number are sent as
                // read from the licence.
                if (TextUtils.isEmpty(carModelId)) {
                    ActivityUIHelper.toast("请选择车型", getActivity());
                    return;
                }
                // Both handleAdded and error dismiss this progress.
                showWaitingProgress();
                // A new car: no car id yet.
                RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).addCarInfoYes(
                        AppPreference.getUserId(getActivity()), carModelId, driverlicense.getCarLicense(), driverlicense.getVin(),
                        "", driverlicense.getEngineNumber(), driverlicense.getDriverLicenseUrl());
                // The body goes both as the request and through DataUtils.pretreatment for the
                // second argument.
                sendRequest(ServiceFactory.getInstance().carService().addCarInfoYes(body, DataUtils.pretreatment(body, getActivity())),
                        this::handleAdded, this::error);
                break;
        }
    }

    private void handleAdded(Object o) {
        dismissProgress();
        ActivityUIHelper.toast("添加成功", getActivity());
        // isEmpty covers both null and "", so without a url the screen just closes.
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new ReseshUrlEvent(url));
        }
        // The event is posted before finishing, so whatever holds the url can reload it.
        getActivity().finish();
    }

    private void error(Throwable throwable) {
        dismissProgress();
        // The toast shows the exception's own message text.
        throwable.printStackTrace();
        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
    }
}
