/*
 * Taps reach onClick. The model row opens the brand picker; the licence link hands over to the
 * photo flow and closes this screen; the button runs addCar. The picked model arrives later as a
 * SelectCarBandEvent, which sets carModelId and the model label. addCar needs both a model and a
 * trimmed plate, then sends addCarInfoNo with the body passed through DataUtils.pretreatment. On
 * success it toasts, posts a ReseshUrlEvent only when a url was given, and finishes. On failure it
 * shows the exception's message.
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
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.bean.LicenseBean;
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
 * Adds a car to the garage: the model comes from the brand, type and year screens
 * (SelectCarBandEvent), the plate is typed in; or from a driving-licence photo (AddCarFrameFragment). When a web page asked for the car, its url is
 * loaded again once the car is saved.
 */
public class AddCarModelsFragment extends BaseFragment implements View.OnClickListener {

    private TextView modelText;
    private EditText licenseEdit;
    private String url;
    /**
     * Null until a SelectCarBandEvent arrives; the event is its only source.
     */
    private String carModelId;
    /**
     * Created once in onViewCreated and reused for each add.
     */
    private UserParamsInterceptor userParamsInterceptor;

    public static void launch(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "添加车辆", args, AddCarModelsFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_car_models_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments set by launch. The url may be null or empty, in which case handleAdded
        // posts nothing.
        url = getArguments().getString("url");
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        modelText = (TextView) view.findViewById(R.id.car_model_text);
        licenseEdit = (EditText) view.findViewById(R.id.car_license_edit);
        view.findViewById(R.id.select_model_layout).setOnClickListener(this);
        view.findViewById(R.id.add_car_btn).setOnClickListener(this);
        view.findViewById(R.id.add_license_text).setOnClickListener(this);
        // The year screen posts the model while this screen waits behind the picker.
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
            case R.id.add_car_btn:
                addCar();
                break;
            case R.id.add_license_text:
                // A car added from its licence photo is verified at once; the url goes along.
                AddCarFrameFragment.launch(getActivity(), url);
                // Finishing here means Back from the photo flow does not come back to this screen.
                getActivity().finish();
                break;
        }
    }

    private void addCar() {
        String carLicense = licenseEdit.getText().toString().trim();
        // The model is checked before the plate, so with both missing only "请选择车型" shows.
        if (TextUtils.isEmpty(carModelId)) {
            ActivityUIHelper.toast("请选择车型", getActivity());
            return;
        }
        if (TextUtils.isEmpty(carLicense)) {
            ActivityUIHelper.toast("请输入车牌号", getActivity());
            return;
        }
        // Both handleAdded and error dismiss this progress.
        showWaitingProgress();
        RequestBody body = userParamsInterceptor.addCarInfoNo(AppPreference.getUserId(getActivity()), carModelId, carLicense);
        // The body goes both as the request and through DataUtils.pretreatment for the second
        // argument.
        sendRequest(ServiceFactory.getInstance().carService().addCarInfoNo(body, DataUtils.pretreatment(body, getActivity())),
                this::handleAdded, this::error);
    }

    private void handleAdded(LicenseBean bean) {
        dismissProgress();
        ActivityUIHelper.toast("添加成功", getActivity());
        // isEmpty covers both null and "", so a launch without a url only finishes.
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new ReseshUrlEvent(url));
        }
        // The event is posted before finishing, so whatever holds the url can reload it.
        getActivity().finish();
    }

    private void error(Throwable throwable) {
        dismissProgress();
        throwable.printStackTrace();
        // The toast shows the exception's own message text.
        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
    }
}
