/*
 * Lets the user pay an order passed in under the "order" bundle key. launch starts the fragment
 * inside a titled host activity, and onViewCreated reads the order and wires up the amount field,
 * the three choice images and the pay button. The isOne, isTwo and isThree flags record the chosen
 * option, and the pay button dispatches on them to payZhb, underPay or payWechat. Each of these
 * checks the typed amount, builds a request body from the order id and user id, and sends it.
 * Responses reach handleBeanpay, which opens WebViewFragment for a ZfbDataBean or launches WeChat
 * for a WXBackBean, or reach handleBean; any failure reaches onLoadFailed.
 */
package com.galvarel.carservice.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.message.bean.ZfbDataBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.pay.bean.WXBackBean;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.squareup.okhttp.RequestBody;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imageView1, imageView2, imageView3;
    /**
     * Exactly one of these three flags is true: isTwo at the start, and afterwards whichever
     * option selecType last set.
     */
    private boolean isOne = false;
    private boolean isTwo = true;
    private boolean isThree = false;
    private EditText editText;
    private OrderBean mOrderBean;
    private IWXAPI msgApi;
    /**
     * Assigned in handleBeanpay and read again inside the Runnable it posts, so both use the same
     * parsed response.
     */
    private JSONObject jsonObject;
    /**
     * Holds what sendReq returned; handleBeanpay reads it to decide whether to show the
     * install-WeChat toast.
     */
    private boolean flag;
    private UserParamsInterceptor userParamsInterceptor;
    private TextView pay_factory;

    /**
     * The "order" key must match the one onViewCreated reads; because OrderBean is Parcelable, the
     * order travels in the bundle as parcelled data.
     */
    public static void launch(final Context context, final OrderBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", orderBean);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "支付页面", bundle, PayFragment.class);
        context.startActivity(intent);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes are not applied.
        return inflater.inflate(R.layout.pay_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, mOrderBean stays null and the factory name is left unset.
        if (getArguments() != null) {
            mOrderBean = getArguments().getParcelable("order");
        }
        // Builds the helper whose methods turn the order id, user id and amount into request
        // bodies for the payment calls.
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        editText = view.findViewById(R.id.pay_edit);
        pay_factory = view.findViewById(R.id.pay_factory);
        if (mOrderBean != null) {
            pay_factory.setText(mOrderBean.getFactoryName());
        }
        view.findViewById(R.id.add_pay_btn).setOnClickListener(this);
        imageView1 = view.findViewById(R.id.select_img_1);
        imageView2 = view.findViewById(R.id.select_img_2);
        imageView3 = view.findViewById(R.id.select_img_3);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_img_1:
                selecType(1);
                break;
            case R.id.select_img_2:
                selecType(2);
                break;
            case R.id.select_img_3:
                selecType(3);
                break;

            case R.id.add_pay_btn:
                // The checks run in this order, so isTwo wins, then isThree, and payWechat runs
                // only when neither is set, which given the flag rule means isOne.
                if (isTwo) {
                    try {
                        // Exceptions thrown while building or sending this request are printed as
                        // a stack trace and otherwise ignored.
                        payZhb();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isThree) {
                    underPay(mOrderBean.getOrderId());
                } else {
                    payWechat();
                }

                break;

        }

    }

    /**
     * Shows the check image on the chosen option and the empty circle on the other two, then sets
     * the matching flag and clears the rest; any value other than 1, 2 or 3 changes nothing.
     */
    private void selecType(int pay) {
        if (pay == 1) {
            imageView1.setImageResource(R.drawable.check);
            imageView2.setImageResource(R.drawable.solid_circle_white_1);
            imageView3.setImageResource(R.drawable.solid_circle_white_1);
            isOne = true;
            isTwo = false;
            isThree = false;
        } else if (pay == 2) {
            imageView2.setImageResource(R.drawable.check);
            imageView1.setImageResource(R.drawable.solid_circle_white_1);
            imageView3.setImageResource(R.drawable.solid_circle_white_1);
            isOne = false;
            isTwo = true;
            isThree = false;
        } else if (pay == 3) {
            imageView3.setImageResource(R.drawable.check);
            imageView1.setImageResource(R.drawable.solid_circle_white_1);
            imageView2.setImageResource(R.drawable.solid_circle_white_1);
            isOne = false;
            isTwo = false;
            isThree = true;
        }
    }

    //支付宝支付
    private void payZhb() {
        String money = editText.getText().toString();
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ActivityUIHelper.toast("请输入金额", getActivity());
            return;
        } else {
            // A parse failure leaves number at 0.0, so "abc" is rejected by the check below just
            // like "0.05"; "12" passes and is sent as "12.0" because number + "" formats the
            // double.
            double number = 0.0;
            try {
                number = Double.parseDouble(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (number < 0.1) {
                ActivityUIHelper.toast("请输入正确的金额", getActivity());
                return;
            }
            // Sends the device's local IP address and a fixed platform tag along with the order
            // id, amount and user id.
            RequestBody body = userParamsInterceptor.payZfb(mOrderBean.getOrderId(), DataUtils.getLocalIpAddress(), "ANDROID", number
                    + "", AppPreference.getUserId(getActivity()));
            // Java picks the handleBeanpay overload that matches the response type of the call
            // passed to sendRequest.
            sendRequest(ServiceFactory.getInstance().userService().payZfu(body, DataUtils.pretreatment(body, getActivity())), this::handleBeanpay,
                    this::onLoadFailed);
            // Shown after the request is queued; the ZfbDataBean handler and onLoadFailed are the
            // handlers that dismiss it.
            showWaitingProgress();
        }
    }

    //微信支付
    private void payWechat() {
        // Checks the amount the same way payZhb does, so the same inputs are rejected.
        String money = editText.getText().toString();
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ActivityUIHelper.toast("请输入金额", getActivity());
            return;
        } else {
            double number = 0.0;
            try {
                number = Double.parseDouble(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (number < 0.1) {
                ActivityUIHelper.toast("请输入正确的金额", getActivity());
                return;
            }
            // Builds the same body as payZhb, through userParamsInterceptor.payZfb, but sends it
            // to wechatAppPay; this path shows no waiting progress.
            RequestBody body = userParamsInterceptor.payZfb(mOrderBean.getOrderId(), DataUtils.getLocalIpAddress(), "ANDROID", number
                    + "", AppPreference.getUserId(getActivity()));
            sendRequest(ServiceFactory.getInstance().userService().wechatAppPay(body, DataUtils.pretreatment(body, getActivity())), this::handleBeanpay,
                    this::onLoadFailed);
        }
    }

    //处理微信支付数据并调起微信
    private void handleBeanpay(WXBackBean bean) {
        LogHelper.d("jiajia", "转出来的数据" + bean.getPayInfoJson());
        // A null or empty payInfoJson ends the method without any message to the user.
        if (!TextUtils.isEmpty(bean.getPayInfoJson())) {
            try {
                // A missing key anywhere in this block throws JSONException, which is printed and
                // ends the method.
                jsonObject = new JSONObject(bean.getPayInfoJson());
                // The SDK instance is created and registered with the appId taken from the
                // response JSON.
                msgApi = WXAPIFactory.createWXAPI(getActivity(), jsonObject.getString("appId"));

                boolean isHave = msgApi.registerApp(jsonObject.getString("appId"));
                LogHelper.d("jiajia", "是否注册成功" + isHave);
                if (msgApi != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every PayReq field comes from the response JSON; a missing key
                            // throws inside the Runnable before sendReq, so no request reaches
                            // WeChat.
                            PayReq req = new PayReq();
                            try {
                                req.appId = jsonObject.getString("appId");
                                AppPreference.setGestureDrawLine(getActivity(), jsonObject.getString("appId"));
                                req.partnerId = jsonObject.getString("partnerId");//商户号
                                req.prepayId = jsonObject.getString("appPrepayid");//预支付交易会话ID
                                req.nonceStr = jsonObject.getString("appNonceStr");// 随机字符串
                                req.timeStamp = jsonObject.getString("appTimeStamp");// 时间戳

                                req.packageValue = jsonObject.getString("appPackage");
                                req.sign = jsonObject.getString("sign");

                                flag = msgApi.sendReq(req);
                                LogHelper.d("jiajia", "flag==" + flag);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // flag is read as soon as runOnUiThread returns; runOnUiThread runs the
                    // Runnable at once only when it is called on the UI thread, and otherwise
                    // queues it and leaves flag as it was.
                    if (!flag) {
                        ActivityUIHelper.toast("请先安装微信", getActivity());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //处理支付宝支付数据
    private void handleBeanpay(ZfbDataBean bean) {
        // Hands the payment page data and the order id to WebViewFragment, then finishes the host
        // activity so that back navigation does not return to this screen.
        dismissProgress();
        if (bean != null) {
            WebViewFragment.launch(bean.getPayInfoJson(), getActivity(),mOrderBean.getOrderId());
            getActivity().finish();

        }
    }

    //获取数据失败
    private void onLoadFailed(Throwable e) {
        // Dismisses the waiting progress first so the screen is usable again, then shows the
        // throwable's message as a toast.
        dismissProgress();
        ActivityUIHelper.toast(e.getMessage(), getActivity());
    }

    /**
     * 线下支付
     */
    private void underPay(String orderId) {
        String money = editText.getText().toString();
        // An order without an id is refused before the amount is looked at.
        if (TextUtils.isEmpty(orderId)) {
            ActivityUIHelper.toast("该订单异常,暂不支持支付", getActivity());
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ActivityUIHelper.toast("请输入金额", getActivity());
            return;
        }

        // Same parsing rule as payZhb: unparsable input becomes 0.0 and fails the 0.1 minimum, so
        // "0.09" is refused and "5" is sent as "5.0".
        double number = 0.0;
        try {
            number = Double.parseDouble(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(money)) {
            ActivityUIHelper.toast("请输入金额", getActivity());
            return;
        } else if (number < 0.1) {
            ActivityUIHelper.toast("请输入正确的金额", getActivity());
            return;
        }
        // Offline payment sends only the order id, user id and amount, without the IP address or
        // platform tag.
        RequestBody body = userParamsInterceptor.underPayOrder(orderId, AppPreference.getUserId(getActivity()), number + "");
        sendRequest(ServiceFactory.getInstance().userService().underPayOrder(body, DataUtils.pretreatment(body, getActivity()))
                , this::handleBean, this::onLoadFailed);
        showWaitingProgress();
    }

    /**
     * Ignores the response body; any success just hides the progress and closes the screen.
     */
    private void handleBean(Object bean) {
        dismissProgress();
        getActivity().finish();
    }

}
