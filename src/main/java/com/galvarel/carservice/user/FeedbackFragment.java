/*
 * Screen for sending a free-text feedback message, shown inside a generic title-bar activity
 * started by launch. A counter under the text field tracks its length against 500; tapping confirm
 * rejects empty text locally, otherwise posts the text with the user id. Success closes the host
 * activity, and failure leaves the text in place with a toast.
 */
package com.galvarel.carservice.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EditText editText;
    private TextView textNum;

    /**
     * Needs no arguments; the intent names only the screen title and this fragment class.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "意见反馈", null, FeedbackFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_back_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.feedback_confirm_btn).setOnClickListener(this);
        editText = (EditText) view.findViewById(R.id.feedback_edit);
        textNum = (TextView) view.findViewById(R.id.text_num);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates on every change, e.g. 12 characters shows "12/500"; the number only
                // displays the length.
                textNum.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_confirm_btn:
                sendFeddBack();
                break;
            default:
                break;
        }
    }


    private void sendFeddBack() {
        String content = editText.getText().toString();
        // Whitespace-only text is not empty, so it is sent.
        if (TextUtils.isEmpty(content)) {
            ActivityUIHelper.toast("请输入您的反馈", getActivity());
        } else {
            showWaitingProgress();
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            RequestBody paramsBody = userParamsInterceptor.sendFeedBack(AppPreference.getUserId(getActivity()), content, "2");
            // The same body goes both as the request and through DataUtils.pretreatment, the
            // pattern editInfo in EditUserInfoFragment also follows.
            sendRequest(
                    ServiceFactory.getInstance().userService()
                            .sendFeedBack(paramsBody, DataUtils.pretreatment(paramsBody, getActivity())),
                    this::handleLoginResult,
                    this::handleLoginFailed);
        }
    }

    /**
     * The response content is ignored; any success finishes the host activity, closing the screen.
     */
    private void handleLoginResult(Object o) {
        dismissProgress();
        ActivityUIHelper.toast("反馈成功", getActivity());
        getActivity().finish();

    }

    /**
     * The error detail is dropped and the typed text is kept, so the user can tap confirm again.
     */
    private void handleLoginFailed(Throwable throwable) {
        dismissProgress();
        ActivityUIHelper.toast("反馈失败", getActivity());
    }
}
