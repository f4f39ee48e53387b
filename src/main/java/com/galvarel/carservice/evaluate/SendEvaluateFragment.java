/*
 * Lets a user rate an order and post a written evaluation of it. launch packs the OrderBean under
 * "bean" and opens this fragment inside a title-bar activity. onViewCreated reads the bean back,
 * wires two rating bars whose listeners keep their latest star counts in num1 and num2, and binds
 * the send button. On click, sendEvalute checks the text, builds a request body from the order
 * number, both ratings, the text and the stored user id, and hands it to sendRequest, which routes
 * the outcome to the success or failure handler.
 */
package com.galvarel.carservice.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.utils.DataUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

public class SendEvaluateFragment extends BaseFragment implements View.OnClickListener {

    private XLHRatingBar bar1, bar2;
    private EditText editText;
    private String sendStr;
    private OrderBean bean;
    /**
     * Both start at 0, so a bar the user never touches is sent as 0.
     */
    private int num1, num2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // launch always supplies arguments; opening the fragment another way without them makes
        // getArguments return null and this line fail.
        bean = bundle.getParcelable("bean");
        bar1 = (XLHRatingBar) view.findViewById(R.id.ratingBar_factory);
        bar2 = (XLHRatingBar) view.findViewById(R.id.ratingBar_man);
        bar1.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                num1 =  countSelected;

            }
        });
        bar2.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                num2 =  countSelected;
            }
        });
        view.findViewById(R.id.send_evaluate).setOnClickListener(this);
        editText = (EditText) view.findViewById(R.id.evaluate_edit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_evaluate_fragment, null);
    }

    public static void launch(Context context, OrderBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "发表评价", bundle, SendEvaluateFragment.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_evaluate:
                sendEvalute();
                break;
        }
    }

    private void sendEvalute() {
        sendStr = editText.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty, so it only shows a toast and
        // sends no request.
        if (TextUtils.isEmpty(sendStr)) {
            ActivityUIHelper.toast("请输入评价内容", getActivity());
        } else {
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // num2, from the ratingBar_man bar, is passed before num1, from ratingBar_factory, and
            // both go as decimal strings, so a rating of 4 becomes "4".
            RequestBody requestBody = userParamsInterceptor.sendComment(bean.getOrderNo(), num2 + "", num1 + "", sendStr, AppPreference.getUserId(getActivity()));
            sendRequest(ServiceFactory.getInstance().userService().sendComment(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                    this::handlegetCodeResult, this::handlegetCodeFailed);
        }
    }

    private void handlegetCodeResult(Object o) {
        ActivityUIHelper.toast("评价成功", getActivity());
        // Closing the host activity ends the screen once the comment is accepted.
        getActivity().finish();
    }

    private void handlegetCodeFailed(Throwable e) {
        dismissProgress();
        ActivityUIHelper.toast(e.getMessage(), getActivity());
    }
}
