/*
 * Screen for booking a repair. The user picks a date in a time-picker dialog and an hour in a
 * wheel, then taps the car field. That tap loads the user's cars from the server and opens a car
 * wheel. After typing a description, the user submits. The picks are kept in mStartDate,
 * mstartTime and selectCarInfo, and submitOrder combines them into one timestamp and a request
 * body. Each network call shows a waiting progress first, and both its success handler and
 * onLoadFailed dismiss it. An empty car list sends the user to the add-car screen instead.
 */
package com.galvarel.carservice.repair;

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
import com.galvarel.carservice.bean.RePairBean;
import com.galvarel.carservice.garage.AddCarModelsFragment;
import com.galvarel.carservice.garage.bean.CarLists;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.views.ChooseAddressWheel;
import com.galvarel.carservice.views.ChooseCarsWheel;
import com.galvarel.carservice.views.OnAddressChangeListener;
import com.galvarel.carservice.views.OnCarChangeListener;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.pickerview.TimePickerDialog;
import com.dorsario.component.pickerview.data.Type;

import java.util.Date;
import java.util.List;

/**
 * 预约维修 AddRepairFragment
 */
public class AddRepairFragment extends BaseFragment implements View.OnClickListener, OnAddressChangeListener {
    /**
     * Bundle key under which launch stores the RePairBean and onViewCreated reads it back.
     */
    private static final String REPAIR_BEAN = "repair_bean";
    private TextView textTime;
    private TextView textData;
    /**
     * Date picked in the date dialog. It stays null until the user picks one, and then submitOrder
     * uses today's date.
     */
    private Date mStartDate;


    /**
     * Appointment time built in submitOrder. Its millisecond value is what gets sent with the
     * order.
     */
    private Date calendar;
    private RePairBean mRePairBean;
    private ChooseAddressWheel chooseAddressWheel = null;
    private TextView selectCarType;
    private ChooseCarsWheel chooseCarsWheel = null;

    private EditText editText;

    /**
     * Car chosen in the car wheel. submitOrder refuses to submit while this is null, even if the
     * text field shows a car name.
     */
    private MyCarInfo selectCarInfo;

    /**
     * Builds the request bodies for the car-list and order calls. It is created in onViewCreated,
     * so those calls need the view to exist first.
     */
    private UserParamsInterceptor userParamsInterceptor;


    /**
     * Opens this screen inside a title-bar host activity titled 预约修车, passing the bean in the
     * argument bundle.
     */
    public static void launch(Context context, RePairBean rePairBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(REPAIR_BEAN, rePairBean);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "预约修车", bundle, AddRepairFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_repair_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an argument bundle, which launch always supplies. The bean inside may still be
        // null, and submitOrder then sends an empty id.
        mRePairBean = getArguments().getParcelable(REPAIR_BEAN);
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        textTime = view.findViewById(R.id.select_time_text);
        textTime.setOnClickListener(this);
        textData = view.findViewById(R.id.select_date_text);
        textData.setOnClickListener(this);
        selectCarType = view.findViewById(R.id.select_car_type_text);
        selectCarType.setOnClickListener(this);
        view.findViewById(R.id.submit_order_btn).setOnClickListener(this);
        editText = view.findViewById(R.id.question_edit);


        // This wheel is what picks the hour. Its change callback is onAddressChange below.
        chooseAddressWheel = new ChooseAddressWheel(getActivity());
        chooseAddressWheel.setOnAddressChangeListener(this);


    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_car_type_text:
                selecttype();
                break;
            case R.id.select_date_text://选择日期
                showTimeDialogDate(1);
                break;
            case R.id.select_time_text://选择时间
                showTimeDialogTime(2);
                break;
            case R.id.submit_order_btn://提交订单
                submitOrder();
                break;

        }
    }


    /**
     * Checks run in this order: a time is picked, the time is far enough ahead, a car is chosen, a
     * description is filled. The first failure shows a toast and returns without sending anything.
     */
    private void submitOrder() {
        if (mstartTime == null && mStartDate == null) {
            ActivityUIHelper.toast("请选择预约时间", getActivity());
            return;
        } else {
            calendar = new Date();
            // Day 1 first, so that setMonth on the 29th to 31st does not roll into the next month.
            calendar.setDate(1);

            // Supplies today's date or the current hour for whichever part the user did not pick.
            Date dateNow = new Date(System.currentTimeMillis());

            if (mStartDate != null && mstartTime != null) {
               calendar.setYear(mStartDate.getYear());
               calendar.setMonth(mStartDate.getMonth());
               calendar.setDate(mStartDate.getDate());
               calendar.setHours(mstartTime.getHours());
               calendar.setMinutes(0);
               calendar.setSeconds(0);
            } else if (mstartTime != null && mStartDate == null) {


                // Only an hour was picked, so the booking is for that hour today.
                calendar.setYear(dateNow.getYear());
                calendar.setMonth(dateNow.getMonth());
                calendar.setDate(dateNow.getDate());
                calendar.setHours(mstartTime.getHours());
                calendar.setMinutes(0);
                calendar.setSeconds(0);


            } else if (mstartTime == null && mStartDate != null) {

                // Only a date was picked, so the current hour is used on that date.
                calendar.setYear(mStartDate.getYear());
                calendar.setMonth(mStartDate.getMonth());
                calendar.setDate(mStartDate.getDate());
                calendar.setHours(dateNow.getHours());
                calendar.setMinutes(0);
                calendar.setSeconds(0);


            } else {

                calendar.setYear(dateNow.getYear());
                calendar.setMonth(dateNow.getMonth());
                calendar.setDate(dateNow.getDate());
                calendar.setHours(dateNow.getHours());
                calendar.setMinutes(0);
                calendar.setSeconds(0);

            }

            long now = System.currentTimeMillis();
            long time1 = calendar.getTime();
            Date now1 = new Date(time1);
            Date date = new Date(now);

            // date becomes the current time cut back to the start of the hour.
            date.setMinutes(0);
            date.setMonth(date.getMonth());
            date.setSeconds(0);

            // Passes only when the booking is more than 3500 seconds after the start of the
            // current hour. Example at 14:20, where date is 14:00: booking 15:00 minus 3500 s
            // gives 14:01:40, which is later than 14:00, so it passes. Booking 14:00 today fails
            // and shows the toast.
            if (time1 > date.getTime() && (time1 - 3500 * 1000) > date.getTime()) {


                String s = selectCarType.getText().toString().trim();
                String s1 = editText.getText().toString().trim();
                // The text alone is not enough, because selectCarInfo is set only by the wheel
                // callback in showPick.
                if (TextUtils.isEmpty(s) || selectCarInfo == null) {
                    ActivityUIHelper.toast("请选择预约车型", getActivity());
                    return;
                }

                if (TextUtils.isEmpty(s1)) {
                    ActivityUIHelper.toast("请填写描述", getActivity());
                    return;
                }

                // Arguments in order: the strings "1" and "0", the user id, the car id, the repair
                // id or an empty string, the description, the licence plate, the model id, and the
                // appointment time as epoch milliseconds in a string.
                RequestBody requestBody = userParamsInterceptor.submitOrder("1", "0", AppPreference.getUserId(getActivity()), selectCarInfo.getId(),
                        mRePairBean == null ? "" : mRePairBean.getId(), s1, selectCarInfo.getCarLicense(), selectCarInfo.getCarModelId(), time1 + "");
                showWaitingProgress();
                // The second argument is derived from the same body by DataUtils.pretreatment.
                sendRequest(ServiceFactory.getInstance().RepairService().submitOrder(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                        this::handleSubmitOrder, this::onLoadFailed);


            } else {
                ActivityUIHelper.toast("不能小于当前时间", getActivity());
                return;

            }

        }


    }

    /**
     * Success handler that shows a single-button dialog. OK opens the appointments screen with the
     * stored latitude and longitude and then finishes the host activity.
     */
    private void handleSubmitOrder(Object bean) {
        dismissProgress();
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("预约成功");
        dialog.setMessage("预约进度请查看我的预约\n服务完成后请打开我的预约付款");
        dialog.setOkBtn(R.string.konw, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                try {
                    // Latitude and longitude are stored as strings. If parsing or launching
                    // throws, the error is only printed and the activity still finishes.
                    AppointMentFragment.launch(getActivity(), Double.parseDouble(AppPreference.getLatNum(getActivity())), Double.parseDouble(AppPreference.getLonNum(getActivity())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        });
        dialog.setCancelBtnVisible(false);
        dialog.show();

    }


    /**
     * Fetches the user's car list from the server each time the car field is tapped. The result
     * goes to handleBean.
     */
    private void selecttype() {
        RequestBody requestBody = userParamsInterceptor.getMyCardList(AppPreference.getUserId(getActivity()), "0");
        showWaitingProgress();
        sendRequest(ServiceFactory.getInstance().carService().getMyCarLists(requestBody, DataUtils.pretreatment(requestBody, getActivity())), this::handleBean, this::onLoadFailed);
    }

    /**
     * A null response only dismisses the progress. A null or empty list opens the add-car screen.
     * Otherwise the first car's name is shown and the picker wheel opens.
     */
    private void handleBean(CarLists bean) {
        dismissProgress();
        if (bean != null) {

            LogHelper.d("AddRepair", "数据" + (bean.getCarlist() == null ? 0 : bean.getCarlist().size()));
            if (bean.getCarlist() != null && bean.getCarlist().size() > 0) {


                if (bean.getCarlist().size() > 0) {
                    selectCarType.setText(bean.getCarlist().get(0).getCarName());
                }

                showPick(bean.getCarlist());
            } else {
                AddCarModelsFragment.launch(getActivity(), "");
            }

        }

    }

    private void showPick(List<MyCarInfo> car) {
        LogHelper.d("AddRepair", "传进来的数据" + car.size());

        if (car != null && car.size() > 0) {
            chooseCarsWheel = new ChooseCarsWheel(getActivity(), car);
            // This callback is the only place selectCarInfo is set, and submitOrder depends on it.
            chooseCarsWheel.setOnCarsChangeListener(new OnCarChangeListener() {
                @Override
                public void onCarChange(String car, MyCarInfo info) {
                    selectCarType.setText(car);
                    selectCarInfo = info;
                }
            });
            chooseCarsWheel.show(selectCarType);
        } else {
            AddCarModelsFragment.launch(getActivity(), "");
        }

    }

    /**
     * Shared failure handler for both requests. It clears the progress, prints the stack trace and
     * toasts the exception message.
     */
    private void onLoadFailed(Throwable throwable) {
        dismissProgress();
        throwable.printStackTrace();
        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
    }


    /**
     * 选择日期
     *
     * @param type
     */
    private void showTimeDialogDate(int type) {
        // The picker cannot go earlier than now. It opens on the previously picked date if there
        // is one, otherwise on now.
        long startMillSeconds = System.currentTimeMillis();
        long endMillSecond = startMillSeconds;

        if (mStartDate != null) {
            endMillSecond = mStartDate.getTime();
        }

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder(getActivity())
                .setCallBack((timePickerView, millSeconds) -> {
                    // Stores the picked moment as is. submitOrder reads only its year, month and
                    // day.
                    mStartDate = new Date(millSeconds);
                    textData.setText(DateTimeUtils.formatDate(millSeconds));
                })
                .setCyclic(false)
                .setMinMillseconds(startMillSeconds)
                .setCurrentMillseconds(endMillSecond)
                .setType(Type.YEAR_MONTH_DAY)
                .build();

        mDialogAll.setVisible(type);
        mDialogAll.show();

    }

    /**
     * 选择时间
     */
    private void showTimeDialogTime(int type) {

        // Opens the hour wheel created in onViewCreated. The user's pick arrives in
        // onAddressChange.
        chooseAddressWheel.show(textTime);


    }


    /**
     * Hour picked in the wheel. It is created from the current moment, so submitOrder uses only
     * its hours field.
     */
    private Date mstartTime;

    @Override
    public void onAddressChange(String province) {

        mstartTime = new Date();
        // The last character of the wheel value is dropped and the rest is parsed as the hour. For
        // a value whose first two characters are 10, the hour becomes 10 and the label reads 10 :
        // 00. A remainder that is not an integer makes parseInt throw.
        mstartTime.setHours(Integer.parseInt(province.substring(0, province.length() - 1)));
        textTime.setText(province.substring(0, province.length() - 1) + " : 00");


    }
}
