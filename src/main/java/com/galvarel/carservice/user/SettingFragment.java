/*
 * Settings screen hosted in a title-bar activity: shows the installed version and opens password
 * change, feedback and the user agreement page, runs a server version check and logs out.
 * onViewCreated wires the click listeners and hides login-only rows, onResume shows the logout
 * button once a user id is stored, and onClick dispatches each row. The version check stores the
 * server's state in AppPreference so setRightDrawable can show a red tip next to the version row,
 * and a successful logout clears the stored user data before returning to LoginActivity.
 */
package com.galvarel.carservice.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.login.ForgetPwdFragment;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.login.bean.CheckVersionBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.views.CheckCommonDialog;
import com.galvarel.carservice.views.UpdateMsgCount;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.su.PreferenceHelper;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import java.text.MessageFormat;

public class SettingFragment extends BaseFragment implements View.OnClickListener {


    private Button loginOutBtn;
    private boolean isLogin = false;
    /**
     * Built once in onViewCreated and reused to build the request bodies for both the version
     * check and logout.
     */
    private UserParamsInterceptor userParamsInterceptor = null;
    private TextView textView, checkText, texttitle, textContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so no layout params from the container are applied to the
        // root view.
        return inflater.inflate(R.layout.set_fargment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginOutBtn = (Button) view.findViewById(R.id.login_out);
        loginOutBtn.setOnClickListener(this);
        view.findViewById(R.id.feed_back_text).setOnClickListener(this);
        view.findViewById(R.id.check_layout).setOnClickListener(this);
        view.findViewById(R.id.xieyi_chb_text).setOnClickListener(this);
        view.findViewById(R.id.set_pwd_text).setOnClickListener(this);
        checkText = (TextView) view.findViewById(R.id.check_text);
        textView = (TextView) view.findViewById(R.id.textView);
        // Both labels show the installed version name, one after the fixed title text and one
        // after the current-version text.
        textView.setText(MessageFormat.format("车护宝{0}", DataUtils.getVersionName(getActivity())));
        checkText.setText(MessageFormat.format("当前版本{0}", DataUtils.getVersionName(getActivity())));
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        //未登录时隐藏修改密码
        if (TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            getActivity().findViewById(R.id.pwd_line).setVisibility(View.GONE);
            view.findViewById(R.id.set_pwd_text).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.pwd_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.set_pwd_text).setVisibility(View.VISIBLE);
        }
        setRightDrawable();
    }

    private void setRightDrawable() {
        Drawable drawable = getResources().getDrawable(R.drawable.tips_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A stored state of "1" puts the red tip to the right of the version text; any other
        // value, including null, shows the plain arrow icon.
        if (TextUtils.equals(AppPreference.getIsNeedCheck(getActivity()), "1")) {
            checkText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            checkText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.next_icon), null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // isLogin is only ever set to true here, so the logout button appears on any resume where
        // a user id is stored.
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            isLogin = true;
        }
        if (isLogin) {
            loginOutBtn.setVisibility(View.VISIBLE);
        } else {
            loginOutBtn.setVisibility(View.GONE);
        }

    }

    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity
                .createIntent(context, "设置", null, SettingFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_layout:
                checkVersion();
                break;
            case R.id.set_pwd_text:
                ForgetPwdFragment.launch(getActivity(), "修改密码");
                break;
            case R.id.feed_back_text:
                // Feedback needs a signed-in user; without a stored user id the tap opens the
                // login screen instead.
                if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
                    FeedbackFragment.launch(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.xieyi_chb_text:
                // Opens the user agreement page bundled in the app assets in the in-app web view.
                WebViewFragment.launch_at("file:///android_asset/userAgreement.html", "车护宝协议", getActivity(), "");
                break;
            case R.id.login_out:
                loginOut();
                break;
        }
    }

    //检测本地版本
    private void checkVersion() {
        // Sends the fixed value "2" with the installed version name; the reply goes to
        // handleCheckVersion and any error is shown as a toast by handLoginOutFail.
        RequestBody requestBody = userParamsInterceptor.checkVersion("2", DataUtils.getVersionName(getActivity()));
        sendRequest(ServiceFactory.getInstance().userService()
                        .cheeckVersion(requestBody),
                this::handleCheckVersion,
                this::handLoginOutFail);
    }

    private void handleCheckVersion(CheckVersionBean bean) {
        if (bean != null) {
            // Storing the state first lets setRightDrawable at the end of this method, and on
            // later visits, reflect the latest result.
            AppPreference.setIsNeedCheck(getContext(), bean.getState());
            //0不用更新
            if (!TextUtils.equals(bean.getState(), "0")) {
                final CheckCommonDialog checkCommonDialog = new CheckCommonDialog(getActivity());
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout,
                        null);
                checkCommonDialog.setContentView(dialogView);
                texttitle = (TextView) dialogView.findViewById(R.id.text_title);
                textContent = (TextView) dialogView.findViewById(R.id.text_content);
                texttitle.setText(bean.getVersionTitle());
                textContent.setText(bean.getVersionContent());
                // Update way "1" hides the cancel text so the dialog offers only the update
                // button; INVISIBLE keeps its space so the layout does not shift.
                if (TextUtils.equals(bean.getUpdateWay(), "1")) {
                    dialogView.findViewById(R.id.cancle_text).setVisibility(View.INVISIBLE);
                } else {
                    dialogView.findViewById(R.id.cancle_text).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.cancle_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkCommonDialog.dismiss();
                        }
                    });
                }
                dialogView.findViewById(R.id.check_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The update button opens the version URL in whatever app handles
                        // ACTION_VIEW for it and leaves the dialog showing; an empty URL makes the
                        // tap do nothing.
                        if (!TextUtils.isEmpty(bean.getVersionUrl())) {
                            Uri uri = Uri.parse(bean.getVersionUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                checkCommonDialog.show();
            }
            setRightDrawable();
        }
    }

    private void loginOut() {
        // Without a stored user id no request is sent and the tap does nothing.
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            RequestBody requestBody = userParamsInterceptor.loginOut(AppPreference.getUserId(getActivity()));
            sendRequest(ServiceFactory.getInstance().userService()
                            .loginOut(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                    this::handLoginOutSucc,
                    this::handLoginOutFail);
        }

    }

    private void handLoginOutSucc(Object o) {
        // Clears the cached login object and each stored user field, resets the stored counters to
        // "0", then posts UpdateMsgCount so listeners can refresh their counts.
        PreferenceHelper.getInstance(getContext()).putObject("local_user_info_of_login", null);
        AppPreference.setLoginToken(getActivity(), null);
        AppPreference.setCardId(getActivity(), null);
        AppPreference.setUserId(getActivity(), null);
        AppPreference.setUserName(getActivity(), null);
        AppPreference.setUserNickName(getActivity(), null);
        AppPreference.setUserImg(getActivity(), null);
        AppPreference.setIMPassword(getActivity(), "0");
        AppPreference.setSystemMsgCount(getActivity(), "0");
        AppPreference.setCommentMsgCount(getActivity(), "0");
        AppPreference.setGsNumber(getActivity(), "0");
        AppPreference.setShenheNumber(getActivity(), "0");
        AppPreference.setOrderMsgCount(getActivity(), "0");
        EventBus.getDefault().post(new UpdateMsgCount());

        // The host activity is finished before LoginActivity starts, so going back from the login
        // screen does not return to this settings screen.
        getActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void handLoginOutFail(Throwable e) {
        // Shared by the failed logout and the failed version check.
        ActivityUIHelper.toast(e.getMessage(), getActivity());
    }
}
