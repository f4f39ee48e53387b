/*
 * Lets a signed-in user change the account's phone number using an SMS code. The code button
 * requests a code for the entered number and starts a 60-second countdown that blocks further
 * requests, and the update button validates the number and code before sending the change. On
 * success the stored user name, and also the nickname when it matched the old name, are set to the
 * new number before the screen closes.
 */
package com.galvarel.carservice.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.CodeBean;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public class UpdatePhoneFragment extends BaseFragment implements View.OnClickListener {


    private EditText phoneEdit, codeEdit;
    private Button codeBtn;
    /**
     * Countdown length in seconds for the code button, and the tick at which timeCode stops.
     */
    public static final int VERIFY_MAX_INTERVAL_TIME = 60;
    /**
     * True while the countdown runs; onClick ignores code-button taps while it is set.
     */
    private boolean isclick = false;
    private String phoneNumber, codeNumber;
    protected Subscription mSubscription;
    /**
     * Set once in onViewCreated when the stored nickname equals the stored user name, so that
     * handleLoginResult makes the nickname follow the phone change.
     */
    private boolean isEquels = false;

    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity
                .createIntent(context, "修改手机号", null, UpdatePhoneFragment.class);

        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_phone_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeBtn = (Button) view.findViewById(R.id.update_code_btn);
        view.findViewById(R.id.update_btn).setOnClickListener(this);
        phoneEdit = (EditText) view.findViewById(R.id.upd_phone_edit);
        codeEdit = (EditText) view.findViewById(R.id.upd_code_edit);
        codeBtn.setOnClickListener(this);
        // Calls equals on the stored nickname directly, so this assumes one is stored.
        if (AppPreference.getUserNickName(getActivity()).equals(AppPreference.getUserName(getActivity()))) {
            isEquels = true;
        }
    }

    protected void timeCode() {
        codeBtn.setBackgroundResource(R.drawable.solid_circle_hui_btn);
        // interval emits 0, 1, 2 and so on, once per second and starting at once; ticks 0 to 59
        // show 60 down to 1 remaining seconds, and tick 60 clears isclick and stops the timer,
        // restoring the button.
        mSubscription = executeUITask(Observable.interval(0, 1, TimeUnit.SECONDS), s -> {
            if (s == VERIFY_MAX_INTERVAL_TIME) {
                isclick = false;
                cancelTimer();
                return;
            } else {
                isclick = true;
                codeBtn.setText(String.format(getString(R.string.left_time),
                        (int) (VERIFY_MAX_INTERVAL_TIME - s)));
            }
        }, null);
    }

    private void getCode() throws JSONException {
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ActivityUIHelper.toast("手机号码不能为空", getActivity());
        } else if (phoneNumber == null) {
            ActivityUIHelper.toast("手机号码不正确", getActivity());
        } else {
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // The number goes out with the fixed value "1"; the reply goes to handlegetCodeResult.
            RequestBody requestBody = userParamsInterceptor.getLoginCode(phoneNumber, "1");
            sendRequest(ServiceFactory.getInstance().userService()
                            .getCode(requestBody),
                    this::handlegetCodeResult,
                    this::handleLoginFailed);
            // The countdown starts right after sending, without waiting for the reply, so a failed
            // request still locks the button for the full 60 seconds.
            timeCode();
        }
    }

    private void login() throws JSONException {
        phoneNumber = phoneEdit.getText().toString().trim();
        codeNumber = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ActivityUIHelper.toast("请输入手机号", getActivity());
        } else if (TextUtils.isEmpty(codeNumber)) {
            ActivityUIHelper.toast("请输入验证码", getActivity());
        } else if (phoneNumber.length() == 11 && DataUtils.checkMobileNumber(phoneNumber)) {
            if (codeNumber.length() != 6) {
                ActivityUIHelper.toast("请输入正确的验证码", getActivity());
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", AppPreference.getUserId(getActivity()));
                jsonObject.put("phoneNumber", phoneNumber);
                jsonObject.put("codeContent", codeNumber);
                UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
                // The request carries the stored user id, the new number and the code.
                RequestBody requestBody = userParamsInterceptor.updatePhone(AppPreference.getUserId(getActivity()),
                        phoneNumber, codeNumber);
                sendRequest(ServiceFactory.getInstance().userService()
                                .updatePhone(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                        this::handleLoginResult,
                        this::handleLoginFailed);
            }
        } else {
            ActivityUIHelper.toast("请输入正确的手机号", getActivity());
        }
    }

    private void handleLoginResult(LoginBean response) {
        if (response != null) {
            LogHelper.d("保存的值", "2---" + response.getUserId() + "3--" + phoneNumber);
            // phoneNumber is the field captured in login, so editing the text box while the
            // request runs does not change what is saved.
            AppPreference.setUserName(getActivity(), phoneNumber);
            if (isEquels) {
                AppPreference.setUserNickName(getActivity(), phoneNumber);
            }
        }
        // The toast and finish run even when the response is null; only the stored names depend on
        // it.
        ActivityUIHelper.toast("修改成功！", getActivity());
        getActivity().finish();
    }

    private void handlegetCodeResult(CodeBean code) {
        if (code != null && code.getParams() != null) {
            // When the reply carries params, its code is written straight into the code field.
            codeEdit.setText(code.getParams().getVeryfycode());
        }
    }

    private void handleLoginFailed(Throwable t) {
        ActivityUIHelper.toast(t.getMessage(), getActivity());
        LogHelper.d("tester", "失败" + t.getMessage());
    }

    private void cancelTimer() {
        // Also dismisses any progress indicator and restores the blue button and its label; the
        // check skips unsubscribing a subscription that is already unsubscribed.
        dismissProgress();
        codeBtn.setBackgroundResource(R.drawable.solid_circle_blue_btn2);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        codeBtn.setText("获取验证码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_code_btn:
                // While the countdown runs the tap returns early and sends no request.
                if (!isclick) {
                    try {
                        getCode();
                    } catch (JSONException e) {
                        // JSON errors from building the request are only printed.
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case R.id.update_btn:
                try {
                    login();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
