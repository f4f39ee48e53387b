/*
 * Runs a single screen that switches between three modes held in mMode. showMode changes which
 * inputs are visible and the titles, and login reads mMode to choose what to check and which
 * endpoint to call. All three endpoints reply with a LoginBean, which handleLogin stores before
 * asking a waiting web page to reload and closing. Code requests and input checks reuse
 * ForgetPwdFragment's static helpers, and the countdown subscription is kept in mTimer so
 * onDestroy can stop it.
 */
package com.galvarel.carservice.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.event.ReseshUrlEvent;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.su.PreferenceHelper;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

/**
 * 登录注册：手机号+密码登录，手机号+验证码登录（新号码即注册），或手机号+验证码+密码注册。
 * 成功后保存登录信息并关闭；带 "url" 启动时（互助养车网页）通知网页重新加载该地址。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Password mode shows only the password, code mode only the code row, and register mode both;
     * the mode link is hidden in register mode.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_CODE = 1;
    private static final int MODE_REGISTER = 2;

    private int mMode = MODE_PASSWORD;
    private EditText phoneEdit, pwdEdit, codeEdit;
    private View codeLayout;
    private Button codeBtn, loginBtn;
    private TextView titleText, modeText, registerText;
    private Subscription mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        titleText = (TextView) findViewById(R.id.login_title);
        phoneEdit = (EditText) findViewById(R.id.login_phone_edit);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_edit);
        codeEdit = (EditText) findViewById(R.id.login_code_edit);
        codeLayout = findViewById(R.id.login_code_layout);
        codeBtn = (Button) findViewById(R.id.login_code_btn);
        loginBtn = (Button) findViewById(R.id.login_btn);
        modeText = (TextView) findViewById(R.id.login_mode_text);
        registerText = (TextView) findViewById(R.id.login_register_text);
        // All six clickable views go to onClick, which dispatches on the view id.
        for (View v : new View[]{findViewById(R.id.login_back), codeBtn, loginBtn, modeText, registerText,
                findViewById(R.id.login_forget_text)}) {
            v.setOnClickListener(this);
        }
        showMode(MODE_PASSWORD);
    }

    /**
     * Must run once at creation, done here with MODE_PASSWORD, so the visible fields match mMode
     * before any tap.
     */
    private void showMode(int mode) {
        mMode = mode;
        pwdEdit.setVisibility(mode != MODE_CODE ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(mode != MODE_PASSWORD ? View.VISIBLE : View.GONE);
        modeText.setVisibility(mode != MODE_REGISTER ? View.VISIBLE : View.GONE);
        // The link offers whichever of password and code mode is not active.
        modeText.setText(mode == MODE_PASSWORD ? R.string.login_by_code : R.string.login_by_password);
        registerText.setText(mode == MODE_REGISTER ? R.string.login_to_login : R.string.login_to_register);
        titleText.setText(mode == MODE_REGISTER ? R.string.login_register : R.string.login_login);
        loginBtn.setText(mode == MODE_REGISTER ? R.string.login_register : R.string.login_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_mode_text:
                // Switches between code and password mode; the link is hidden in register mode, so
                // this is not reached from there.
                showMode(mMode == MODE_PASSWORD ? MODE_CODE : MODE_PASSWORD);
                break;
            case R.id.login_register_text:
                // Leaving register mode always goes to password mode, even if code mode was shown
                // before.
                showMode(mMode == MODE_REGISTER ? MODE_PASSWORD : MODE_REGISTER);
                break;
            case R.id.login_forget_text:
                ForgetPwdFragment.launch(this, getString(R.string.login_forget_password));
                break;
            case R.id.login_code_btn:
                getCode();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    private void getCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActivityUIHelper.toast("手机号码不能为空", this);
            return;
        }
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        sendRequest(ServiceFactory.getInstance().userService().getCode(params.getLoginCode(phone, "0")),
                code -> ForgetPwdFragment.showCode(codeEdit, code), null);
        // The button stays disabled during the countdown, which blocks repeated requests.
        mTimer = ForgetPwdFragment.countDown(codeBtn);
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // What is checked depends on the mode: the password is required outside code mode and the
        // code outside password mode. Register therefore needs a phone, a password and a
        // six-character code.
        String refusal = ForgetPwdFragment.checkPhone(phone);
        if (refusal == null && mMode != MODE_CODE && TextUtils.isEmpty(password)) {
            refusal = "请输入密码";
        }
        if (refusal == null && mMode != MODE_PASSWORD) {
            refusal = ForgetPwdFragment.checkCode(code);
        }
        if (refusal != null) {
            ActivityUIHelper.toast(refusal, this);
            return;
        }
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // No push service here, so no registration id is sent.
        if (mMode == MODE_PASSWORD) {
            // Each mode posts to its own endpoint, but every reply goes through handleLogin.
            sendRequest(ServiceFactory.getInstance().userService().newLogin(params.newLogin(phone, password, null)),
                    this::handleLogin, null);
        } else if (mMode == MODE_CODE) {
            sendRequest(ServiceFactory.getInstance().userService().login(params.login(phone, code, null)),
                    this::handleLogin, null);
        } else {
            sendRequest(ServiceFactory.getInstance().userService().userRegister(params.userRegister(phone, code, null, password)),
                    this::handleLogin, null);
        }
    }

    private void handleLogin(LoginBean bean) {
        // The garage list and the mutual-care page read the user id from AppPreference to decide
        // whether someone is logged in.
        AppPreference.setLoginToken(this, bean.getLoginToken());
        AppPreference.setUserId(this, bean.getUserId());
        AppPreference.setUserName(this, bean.getPhoneNumber());
        // Screens show the phone where no nickname is set yet.
        AppPreference.setUserNickName(this, TextUtils.isEmpty(bean.getNickName()) ? bean.getPhoneNumber() : bean.getNickName());
        AppPreference.setUserImg(this, bean.getHeadImageUrl());
        // The whole bean is also saved as one object under local_user_info_of_login, besides the
        // separate fields.
        PreferenceHelper.getInstance(this).putObject("local_user_info_of_login", bean);
        // The toast text follows the mode, so a registration and a login are told apart.
        ActivityUIHelper.toast(getString(mMode == MODE_REGISTER ? R.string.login_register_done : R.string.login_done), this);
        // Only a launch with a "url" extra posts ReseshUrlEvent, which asks the page listening for
        // it to load that url again.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new ReseshUrlEvent(url));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null unless a code was requested.
        if (mTimer != null) {
            mTimer.unsubscribe();
        }
        super.onDestroy();
    }
}
