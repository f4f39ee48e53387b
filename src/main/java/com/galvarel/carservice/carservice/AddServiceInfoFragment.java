/*
 * Shows a form where the user picks a yes or no option, chooses a user type and a car type from
 * bottom popups, enters a phone number and picks a service date, then submits the form to the car
 * service. Popup choices come back through selectItem, which reads the clickWhat field to decide
 * which of the two fields to fill. clickWhat is set just before the popup opens. addInfo checks
 * the fields in a fixed order, builds a request body and sends it. On success, the handler shows a
 * dialog whose button closes the hosting activity.
 */
package com.galvarel.carservice.carservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as each popup's listener, so both popups call the same selectItem.
 */
public class AddServiceInfoFragment extends BaseFragment implements BottomPopupview.OnselectItemClickListener{

    @BindView(R.id.have_text)
    TextView haveText;

    @BindView(R.id.no_have_text)
    TextView noHaveText;

    @BindView(R.id.user_type_text)
    TextView userTypeText;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.service_time_text)
    TextView timeText;

    @BindView(R.id.form_type_text)
    TextView typeText;

    @BindView(R.id.all_view)
    LinearLayout allLyout;

    private Unbinder unbinder;

    /**
     * The options shown in each popup, in display order; the list is filled in onViewCreated.
     */
    private List<String> typeList=new ArrayList<>();
    private List<String> userList=new ArrayList<>();
    /**
     * Set to 1 before the type popup opens and to 2 before the user popup opens; selectItem treats
     * any value other than 1 as the user popup.
     */
    private int clickWhat=1;
    /**
     * Starts at 1, so the request sends "1" unless the no option is tapped.
     */
    private int isHaveInfo=1;
    private String phoneStr;

    private String timeStr;
    /**
     * Both types start at -1, meaning not chosen; addInfo refuses to submit while either one is
     * still -1.
     */
    private int carType=-1;
    private int userType=-1;

    /**
     * Opens the fragment inside a TitleBarFragmentActivity that uses the given title.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "填写资料", null, AddServiceInfoFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_service_fragment,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before they are used; the returned Unbinder is released in
        // onDestroyView.
        unbinder= ButterKnife.bind(this,view);
        // These labels must match the strings that selectItem compares; a label that differs falls
        // through to index 2.
        typeList.add("国产");
        typeList.add("进口");
        typeList.add("不清楚");

        userList.add("主城区");
        userList.add("区县");
        userList.add("外地");
    }

    @OnClick({R.id.have_text, R.id.no_have_text, R.id.user_type_text,
            R.id.form_type_text,R.id.service_time_text, R.id.add_info_btn})
    void onClick(View view){

        switch (view.getId()){
            case R.id.have_text:
                isHaveInfo=1;
                setLeftDrawable(haveText);
                break;
            case R.id.no_have_text:
                isHaveInfo=0;
                setLeftDrawable(noHaveText);
                break;
            case R.id.user_type_text:
                // clickWhat must be set before the popup is shown, because selectItem uses it to
                // decide which field receives the picked label.
                clickWhat=2;
                BottomPopupview popupview=new BottomPopupview(getActivity(),allLyout,userList);
                popupview.setListener(AddServiceInfoFragment.this);
                popupview.show();
                break;
            case R.id.form_type_text:
                clickWhat=1;
                 BottomPopupview popupview1=new BottomPopupview(getActivity(),allLyout,typeList);
                popupview1.setListener(AddServiceInfoFragment.this);
                popupview1.show();
                break;
            case R.id.service_time_text:
                showTimeDialogDate();
                break;
            case R.id.add_info_btn:
                addInfo();
                break;
            default:
                break;
        }

    }


    /**
     * Resets both options to the unchecked icon and then gives only the passed view the checked
     * icon. One unchecked Drawable instance is shared by both views. The checked icon is sized
     * from the unchecked icon's minimum dimensions, so both icons occupy the same box.
     */
    private void setLeftDrawable(TextView textView){
        Drawable drawable= getResources().getDrawable(R.drawable.uncheck_sex);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        haveText.setCompoundDrawables(drawable,null,null,null);
        noHaveText.setCompoundDrawables(drawable,null,null,null);

        Drawable drawable1= getResources().getDrawable(R.drawable.check_sex);
        drawable1.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable1,null,null,null);
    }

    private Date mStartDate;

    /**
     * The minimum date is the current time, so past days cannot be picked. The picker opens on the
     * last chosen date, or on today if nothing has been chosen yet.
     */
    private void showTimeDialogDate() {
        long startMillSeconds=System.currentTimeMillis();
        long endMillSecond=startMillSeconds;
        if (mStartDate!=null){
            endMillSecond=mStartDate.getTime();
        }

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder(getActivity())
                .setCallBack((timePickerView, millSeconds) -> {
                    // mStartDate is used only to allow submission and to reopen the picker; the
                    // request sends the formatted text that is shown in timeText.
                    mStartDate = new Date(millSeconds);
                    timeText.setText(DateTimeUtils.formatDate(millSeconds));

                })
                .setCyclic(false)
                .setMinMillseconds(startMillSeconds)
                .setCurrentMillseconds(endMillSecond)
                .setType(Type.YEAR_MONTH_DAY)

                .build();
        mDialogAll.show();
    }

    private void addInfo(){
        // The values are read at the moment of submission, so edits made up to the tap are
        // included.
        phoneStr=phoneEdit.getText().toString();
        timeStr=timeText.getText().toString();

        // Only the first failing check shows a toast. For example, with both types and the date
        // chosen, the phone "1380013800" (10 digits) passes the emptiness check and then fails the
        // length check, which requires exactly 11 characters.
        if (userType==-1){
            ActivityUIHelper.toast("请输入车主户籍",getActivity());
        }else if (carType==-1){
            ActivityUIHelper.toast("请输入车辆类型",getActivity());
        }else if (TextUtils.isEmpty(phoneStr)){
            ActivityUIHelper.toast("请输入联系电话",getActivity());
        }else if (mStartDate==null){
            ActivityUIHelper.toast("请选择服务时间",getActivity());
        }else if (phoneStr.length()!=11){
            ActivityUIHelper.toast("请输入正确电话号码",getActivity());
        }else {
            UserParamsInterceptor userParamsInterceptor=ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // The int fields become strings by concatenation; for example, carType 1 is sent as
            // "1". The user id comes from AppPreference.
            RequestBody requestBody=userParamsInterceptor.newCarInfo(""+isHaveInfo,""+userType,""+carType,phoneStr,timeStr,
                    AppPreference.getUserId(getActivity()));

            // The result is routed to handleSuccResult or handleFailed; each of them dismisses the
            // progress indicator shown just after.
            sendRequest(ServiceFactory.getInstance().carService().newCarInfo(requestBody,
                    DataUtils.pretreatment(requestBody,getActivity())), this::handleSuccResult,this::handleFailed);
            showWaitingProgress();

        }
    }

    /**
     * On failure, the handler only logs the error and hides the progress; the form keeps its
     * values, so the user can tap submit again.
     */
    private void handleFailed(Throwable throwable){
        throwable.printStackTrace();
        dismissProgress();
    }

    /**
     * The cancel button is hidden, so OK, which finishes the hosting activity, is the dialog's
     * only button.
     */
    private void handleSuccResult(Object object){
        dismissProgress();
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("");
        dialog.setMessage("您的资料已提交,请等待业务人员联系您");
        dialog.setOkBtn(R.string.konw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        dialog.setCancelBtnVisible(false);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Maps the picked label to an index. For example, the third type option sets carType to 2, and
     * any label other than the first two also becomes 2.
     */
    @Override
    public void selectItem(String content) {
        if (clickWhat==1){
            typeText.setText(content);
            if ("国产".equals(content)){
                carType=0;
            }else if ("进口".equals(content)){
                carType=1;
            }else {
                carType=2;
            }
        }else {
            userTypeText.setText(content);
            if ("主城区".equals(content)){
                userType=0;
            }else if ("区县".equals(content)){
                userType=1;
            }else {
                userType=2;
            }
        }
    }
}
