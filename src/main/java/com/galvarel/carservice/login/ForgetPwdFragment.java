/*
 * Resets a password from a phone number, an SMS code and a new password. It also holds the static
 * helpers the login screen calls: filling the code box from the server reply, checking the phone
 * and the code, and the button countdown. Tapping the code button sends the code request and
 * starts the countdown, whose subscription is kept so onDestroy can stop it. Tapping submit checks
 * phone, code and password, stops at the first failure with a toast, and on success toasts and
 * finishes the hosting activity.
 */
package com.galvarel.carservice.login;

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

import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.CodeBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 忘记/修改密码：手机号、短信验证码和新密码。
 */
public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Countdown length in seconds; it is also the number of ticks countDown takes.
     */
    public static final int VERIFY_MAX_INTERVAL_TIME = 60;

    private EditText phoneEdit, codeEdit, pwdEdit;
    private TextView codeBtn;
    private Subscription mTimer;

    public static void launch(Context context, String title) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, title, null, ForgetPwdFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forget_pwd_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (EditText) view.findViewById(R.id.forget_phone_edit);
        codeEdit = (EditText) view.findViewById(R.id.forget_code_edit);
        pwdEdit = (EditText) view.findViewById(R.id.forget_pwd_edit);
        codeBtn = (TextView) view.findViewById(R.id.forget_code_btn);
        codeBtn.setOnClickListener(this);
        view.findViewById(R.id.forget_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the phone is read and the request builder is made
        // before the button is identified.
        String phone = phoneEdit.getText().toString().trim();
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        if (v.getId() == R.id.forget_code_btn) {
            if (TextUtils.isEmpty(phone)) {
                ActivityUIHelper.toast("手机号码不能为空", getActivity());
                return;
            }
            // No failure handler is passed, and the countdown starts at once without waiting for
            // the reply.
            sendRequest(ServiceFactory.getInstance().userService().getCode(params.getLoginCode(phone, "0")),
                    code -> showCode(codeEdit, code), null);
            // countDown disables the button until the countdown completes, so another code request
            // cannot start while one is counting.
            mTimer = countDown(codeBtn);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        // Checks run in the order phone, code, password, and each later check runs only while
        // refusal is still null, so only the first problem is shown.
        String refusal = checkPhone(phone);
        if (refusal == null) {
            refusal = checkCode(code);
        }
        if (refusal == null && TextUtils.isEmpty(password)) {
            refusal = "请输入新密码";
        }
        if (refusal != null) {
            ActivityUIHelper.toast(refusal, getActivity());
            return;
        }
        sendRequest(ServiceFactory.getInstance().userService().forgetPwd(params.forgetPwd(phone, code, password)),
                x -> {
                    ActivityUIHelper.toast("修改成功！", getActivity());
                    // Closes the hosting activity and returns to the screen that opened it.
                    getActivity().finish();
                }, null);
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever requested.
        if (mTimer != null) {
            mTimer.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 服务器发回的验证码填入验证码框
     */
    static void showCode(EditText codeEdit, CodeBean code) {
        // A null reply, or a reply without params, leaves the box untouched.
        if (code != null && code.getParams() != null) {
            codeEdit.setText(code.getParams().getVeryfycode());
        }
    }

    /**
     * 手机号的提示，合格时为 null
     */
    static String checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "请输入手机号";
        }
        // For example, "1381234567" has 10 digits and is refused before
        // DataUtils.checkMobileNumber runs; an 11-digit number must also pass that check.
        return phone.length() == 11 && DataUtils.checkMobileNumber(phone) ? null : "请输入正确的手机号";
    }

    /**
     * 验证码的提示，合格时为 null
     */
    static String checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        // Only the length is checked: "12345" is refused and any six characters pass.
        return code.length() == 6 ? null : "请输入正确的验证码";
    }

    /**
     * 验证码按钮倒计时 60 秒，期间不可点击
     */
    static Subscription countDown(TextView button) {
        button.setEnabled(false);
        // interval(0, 1s) emits 0 at once and then one tick per second, and take(60) keeps ticks 0
        // to 59, so the label shows 60 down to 1. observeOn moves each tick to the main thread
        // before views are touched. Completing after tick 59 re-enables the button and restores
        // its text.
        return Observable.interval(0, 1, TimeUnit.SECONDS).take(VERIFY_MAX_INTERVAL_TIME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> button.setText(button.getContext().getString(R.string.left_time,
                        (int) (VERIFY_MAX_INTERVAL_TIME - s))), Throwable::printStackTrace, () -> {
                    button.setEnabled(true);
                    button.setText(R.string.login_get_code);
                });
    }
}
