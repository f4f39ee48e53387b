/*
 * Collects the name, ID number, bank card number, phone number and SMS code needed to open an
 * account, and submits them to a registration endpoint. Tapping the code text requests an SMS code
 * and starts a 60-second countdown; the isclick flag blocks further requests while it runs. On
 * success, if the screen was opened with a url argument, a ReseshUrlEvent carrying that url is
 * posted and the activity closes. Otherwise a dialog offers to open the returned wallet URL in a
 * WebViewFragment. The back arrow, the back key and the success path share isResresh, so the
 * refresh event is posted at most once.
 */
package com.galvarel.carservice.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.CodeBean;
import com.galvarel.carservice.garage.event.ReseshUrlEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.wallet.bean.UrlBeanQzt;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class ApplyAcountInfoFragment extends BaseFragment implements View.OnClickListener{
    private EditText nameEdit;
    private EditText caridEdit;
    private EditText bankidEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private String name,carid,bankid,phoneNumber,codeNumber;
    private TextView textView;
    private String url;
    protected Subscription mSubscription;
    /**
     * True while the countdown runs. onClick then skips getCode, and timeCode will not start a
     * second timer.
     */
    private boolean isclick=false;
    /**
     * Countdown length in seconds, compared against the interval tick index. Ticks 0 to 59 update
     * the label, and tick 60 ends the countdown.
     */
    public static final int VERIFY_MAX_INTERVAL_TIME = 60;
    /**
     * Cleared after the first ReseshUrlEvent is posted, so back, back key and success together
     * post it at most once.
     */
    private boolean isResresh=true;

    /**
     * The url is stored under the "url" key that onViewCreated reads back.
     * TitleBarFragmentActivity hosts this fragment under the given title.
     */
    public static void launch(Context context,String mUrl){
        Bundle bundle=new Bundle();
        bundle.putString("url",mUrl);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "申请开户", bundle, ApplyAcountInfoFragment.class);
        context.startActivity(intent);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apply_count_info_fragment,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // url stays null without arguments. Success then shows the dialog instead of finishing,
        // and back posts no event.
        if (getArguments()!=null) {
            url = getArguments().getString("url");
        }
        view.findViewById(R.id.count_confirm_btn_info).setOnClickListener(this);
        nameEdit= (EditText) view.findViewById(R.id.count_name_edit);
        caridEdit= (EditText) view.findViewById(R.id.count_carid_edit);
        bankidEdit= (EditText) view.findViewById(R.id.count_bankid_edit);
        phoneEdit= (EditText) view.findViewById(R.id.count_phoneid_edit);
        codeEdit= (EditText) view.findViewById(R.id.count_code_edit);
        textView= (TextView) view.findViewById(R.id.get_code_text);
        view.findViewById(R.id.text_xieyi).setOnClickListener(this);
        textView.setOnClickListener(this);
        getTitleBar().setLeftImageBar(R.drawable.all_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent only when a url was passed in and it has not been sent yet;
                // the activity finishes either way.
                if (!TextUtils.isEmpty(url)&&isResresh) {
                    EventBus.getDefault().post(new ReseshUrlEvent(url));
                    isResresh=false;
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_code_text:
                // Taps during the countdown are ignored.
                if (!isclick){
                    getCode();
                }
                break;
            case R.id.count_confirm_btn_info:
                registerQzt();
                break;
            case R.id.text_xieyi:
                WebViewFragment.launch_at("file:///android_asset/serviceAgreement.html","企账通服务协议",getActivity(),"");
                break;
        }
    }
    /**
     * Checks run in a fixed order and only the first failure is toasted. The phone must be 11
     * characters and pass DataUtils.checkMobileNumber, and the code must be exactly 6 characters.
     * The name, ID number and bank card number need only be non-empty.
     */
    private void registerQzt() {
        phoneNumber=phoneEdit.getText().toString().trim();
        codeNumber=codeEdit.getText().toString().trim();
        name=nameEdit.getText().toString().trim();
        carid=caridEdit.getText().toString().trim();
        bankid=bankidEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ActivityUIHelper.toast("请输入手机号",getActivity());
        }else if (TextUtils.isEmpty(codeNumber)){
            ActivityUIHelper.toast("请输入验证码",getActivity());
        }else if (phoneNumber.length() != 11 || !DataUtils.checkMobileNumber(phoneNumber)) {
            ActivityUIHelper.toast("请输入正确的手机号",getActivity());
        }
        else if (codeNumber.length()!=6){
            ActivityUIHelper.toast("请输入正确的验证码",getActivity());
        }else if (TextUtils.isEmpty(name)){
            ActivityUIHelper.toast("请输入姓名",getActivity());
        }else if (TextUtils.isEmpty(carid)){
            ActivityUIHelper.toast("请输入身份证号",getActivity());
        }else if (TextUtils.isEmpty(bankid)){
            ActivityUIHelper.toast("请输入银行卡号",getActivity());
        }
        else {
            //请求开户接口
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // The body carries the stored user id plus every trimmed field. The same body is
            // passed to DataUtils.pretreatment to build the second argument of the call.
            RequestBody requestBody = userParamsInterceptor.registerQzt(AppPreference.getUserId(getActivity()),codeNumber, phoneNumber,name,carid,bankid);
            // The progress shown here is dismissed by both the result handler and the failure
            // handler.
            showWaitingProgress();
            sendRequest(ServiceFactory.getInstance().userService().registerQzt(requestBody, DataUtils.pretreatment(requestBody,getActivity())),
                    qzt -> handlegetCodeResult(qzt),
                    this::handlegetCodeFailed);
        }

    }
    /**
     * A null result shows a failure dialog whose button only dismisses it. A non-null result
     * either finishes (url given) or shows the success dialog.
     */
    private void handlegetCodeResult(final UrlBeanQzt bean) {
        dismissProgress();
        if (bean!=null){
            if (!TextUtils.isEmpty(url)){
                if(isResresh) {
                    EventBus.getDefault().post(new ReseshUrlEvent(url));
                    isResresh = false;
                }
                {
                    // The finish runs whenever url is non-empty, even if the event was already
                    // posted earlier.
                    getActivity().finish();
                }
            }
            else {
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setTitle("开户提示");
                dialog.setMessage("开户成功");
                dialog.setOkBtn(R.string.send_tocunt, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty returned URL the button does nothing and the dialog stays
                        // open.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            // A fixed host name in the returned URL is swapped for a fixed address
                            // before Chinese characters are encoded and the page is opened.
                            String url=bean.getUrl().replaceAll("pay.host.example","203.0.113.10");
                            String exceptUrl= DataUtils.encodeChinese(url);
                            WebViewFragment.launch_at(exceptUrl,"我的钱包",getActivity(),"");
                            getActivity().finish();
                        }
                    }
                });
                dialog.show();
            }
        }else {
            final CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setTitle("开户提示");
            dialog.setMessage("开户失败");
            dialog.setOkBtn(R.string.restar_send, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }
    private void handlegetCodeFailed(Throwable e) {
        dismissProgress();
        // The failure handler hides the progress and toasts the exception message as-is.
        ActivityUIHelper.toast(e.getMessage(),getActivity());
    }

    private void handleSendtoQzt(final Object bean) {
        LogHelper.d("jiajia","返回数据"+bean.toString());
    }

    /**
     * Uses the same phone checks as registration, then sends the code request and starts the
     * countdown.
     */
    private void getCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ActivityUIHelper.toast("手机号码不能为空",getActivity());
        }else if (phoneNumber==null){
            ActivityUIHelper.toast("手机号码不正确",getActivity());
        } else if (phoneNumber.length() != 11 || !DataUtils.checkMobileNumber(phoneNumber)) {
            ActivityUIHelper.toast("请输入正确的手机号",getActivity());
        } else {
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            RequestBody requestBody = userParamsInterceptor.getQztCode(phoneNumber);
            sendRequest(ServiceFactory.getInstance().userService().getCodeQzt(requestBody),
                    (bean) -> handlegetCodeResult(bean),
                    this::handlegetCodeFailedCode);
            // The countdown starts as soon as the request is sent, without waiting for its
            // response.
            timeCode();
        }
    }
    private void handlegetCodeResult(CodeBean bean) {

    }
    private void handlegetCodeFailedCode(Throwable e) {

    }

    /**
     * Observable.interval(0, 1, SECONDS) emits 0 at once, then 1, 2, and so on, each delivered
     * through executeUITask.
     */
    protected void timeCode() {
        if (!isclick) {
            Observable<Long> second = Observable.interval(0, 1, TimeUnit.SECONDS);
            mSubscription = executeUITask(second,
                    (s) -> {
                        if (s == VERIFY_MAX_INTERVAL_TIME) {

                        }
                    },
                    null);

            // This subscription drives the label and is the one kept in mSubscription for
            // cancelTimer to unsubscribe.
            mSubscription = executeUITask(second,
                    (s) -> {
                        if (s == VERIFY_MAX_INTERVAL_TIME) {
                            isclick = false;
                            cancelTimer();
                        } else {
                            isclick = true;
                            // Example: tick 0 shows 60, tick 1 shows 59, tick 59 shows 1, and tick
                            // 60 resets the state instead.
                            textView.setText(String.format(getString(R.string.left_time), (int) (VERIFY_MAX_INTERVAL_TIME - s)));
                        }
                    },
                    (e) -> {
                        LogHelper.d("", e.getMessage());
                    });
        }
    }
    /**
     * Also dismisses any waiting progress and restores the original label text, so the code can be
     * requested again.
     */
    private void cancelTimer() {
        dismissProgress();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        textView.setText("获取验证码");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow: posts the one-time event, finishes, and still returns the base
        // class result.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (!TextUtils.isEmpty(url)&&isResresh) {
                EventBus.getDefault().post(new ReseshUrlEvent(url));
                isResresh=false;
            }
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
