/*
 * Collects an annual-inspection request and sends it once the form passes its checks. Taps reach
 * onClick. The type field opens a bottom popup, and the choice comes back through selectItem into
 * serviceType. The time field opens a day picker, which sets mStartDate and timeText. The button
 * runs addInfo, which builds a request body from the fields, passes it through
 * DataUtils.pretreatment and sends it with a waiting progress shown. On success a dialog ends the
 * screen. On failure the base fragment's default error handling runs.
 */
package com.galvarel.carservice.carservice;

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
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.views.BottomPopupview;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.pickerview.TimePickerDialog;
import com.dorsario.component.pickerview.data.Type;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 爱车年审 form: plate, vehicle type, phone and the day wanted, sent through carCheckInfo. The
 * checks and the answer are those of the new-car form ({@link AddServiceInfoFragment}).
 */
public class AddServiceInfoTypeFragment extends BaseFragment implements BottomPopupview.OnselectItemClickListener,
        View.OnClickListener {

    /** Sent as the index of the choice: "0", "1" or "2". */
    private final List<String> typeList = Arrays.asList("小型汽车", "中型汽车", "大型汽车");

    /**
     * Anchor view for the vehicle-type popup.
     */
    private View allView;
    private EditText plateEdit;
    private EditText phoneEdit;
    private TextView typeText;
    private TextView timeText;

    /**
     * -1 means no type picked yet, and addInfo refuses to send while it stays -1. Otherwise it is
     * the position in typeList; for example "中型汽车" gives 1, which is sent as "1".
     */
    private int serviceType = -1;
    /**
     * Null until a day is picked. It is used for the submit check and to reopen the picker on that
     * day; the request itself sends timeText's text.
     */
    private Date mStartDate;

    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "填写资料", null, AddServiceInfoTypeFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_service_type_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allView = view.findViewById(R.id.all_view);
        plateEdit = (EditText) view.findViewById(R.id.plate_edit);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        typeText = (TextView) view.findViewById(R.id.form_type_text);
        timeText = (TextView) view.findViewById(R.id.service_time_text);
        typeText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        view.findViewById(R.id.add_info_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.form_type_text:
                // A new popup is built on each tap, anchored to allView, with this fragment as its
                // listener.
                BottomPopupview popupview = new BottomPopupview(getActivity(), allView, typeList);
                popupview.setListener(this);
                popupview.show();
                break;
            case R.id.service_time_text:
                showTimeDialogDate();
                break;
            case R.id.add_info_btn:
                addInfo();
                break;
        }
    }

    @Override
    public void selectItem(String content) {
        typeText.setText(content);
        // indexOf gives -1 for text not in typeList, which keeps the submit blocked.
        serviceType = typeList.indexOf(content);
    }

    /** From today on; reopens on the day picked before. */
    private void showTimeDialogDate() {
        // Now is both the earliest selectable time and the default, so a past day cannot be
        // chosen.
        long startMillSeconds = System.currentTimeMillis();
        new TimePickerDialog.Builder(getActivity())
                .setCallBack((timePickerView, millSeconds) -> {
                    mStartDate = new Date(millSeconds);
                    // The formatted text shown here is also the service time that addInfo sends.
                    timeText.setText(DateTimeUtils.formatDate(millSeconds));
                })
                .setCyclic(false)
                .setMinMillseconds(startMillSeconds)
                .setCurrentMillseconds(mStartDate != null ? mStartDate.getTime() : startMillSeconds)
                .setType(Type.YEAR_MONTH_DAY)
                .build()
                .show();
    }

    private void addInfo() {
        // Only the plate is trimmed, so spaces typed in the phone count toward its length of 11.
        String plateStr = plateEdit.getText().toString().trim();
        String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(plateStr)) {
            ActivityUIHelper.toast("请输入车牌号码", getActivity());
        } else if (serviceType == -1) {
            ActivityUIHelper.toast("请输入车辆类型", getActivity());
        } else if (TextUtils.isEmpty(phoneStr)) {
            ActivityUIHelper.toast("请输入联系电话", getActivity());
        } else if (mStartDate == null) {
            ActivityUIHelper.toast("请选择服务时间", getActivity());
        } else if (phoneStr.length() != 11) {
            ActivityUIHelper.toast("请输入正确电话号码", getActivity());
        } else {
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // The type index is sent as a string, and the time as the text shown in timeText.
            RequestBody requestBody = userParamsInterceptor.carCheckInfo(plateStr, "" + serviceType, phoneStr,
                    timeText.getText().toString(), AppPreference.getUserId(getActivity()));
            // The same body is both the request and the input to DataUtils.pretreatment for the
            // call's second argument.
            sendRequest(ServiceFactory.getInstance().carService().carCheckInfo(requestBody,
                    DataUtils.pretreatment(requestBody, getActivity())), this::handleSuccResult, this::handleFailed);
            // Both result handlers dismiss this progress.
            showWaitingProgress();
        }
    }

    private void handleFailed(Throwable throwable) {
        dismissProgress();
        defaultRetrofitErrorHandle(throwable);
    }

    private void handleSuccResult(Object object) {
        dismissProgress();
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("");
        dialog.setMessage("您的资料已提交,请等待业务人员联系您");
        // OK closes the hosting activity. With the cancel button hidden, this is the dialog's only
        // button.
        dialog.setOkBtn(R.string.konw, v -> getActivity().finish());
        dialog.setCancelBtnVisible(false);
        dialog.show();
    }
}
