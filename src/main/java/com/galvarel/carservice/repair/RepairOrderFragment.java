/*
 * Shows a saved order evaluation read-only, reusing the send-evaluation layout with its send
 * button hidden and its text field disabled. launch passes the order id under "order_id".
 * onViewCreated reads the id, binds the views and then calls selecttype, which posts the order id
 * and the stored user id. handleBean fills the comment text and the two rating bars from the
 * response.
 */
package com.galvarel.carservice.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.repair.bean.OrderComment;
import com.galvarel.carservice.utils.DataUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

/**
 * function:只读显示订单评价内容及评分
 */

public class RepairOrderFragment extends BaseFragment {
    private String id;
    private EditText editText;
    /**
     * Rating bar filled from the factory rating; manBar takes the employee rating.
     */
    private XLHRatingBar factory;
    private XLHRatingBar manBar;


    public static void launch(Context context, String id) {
        Bundle args = new Bundle();
        args.putString("order_id", id);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "订单评价", args, RepairOrderFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as the evaluation form; the parts for sending are switched off in
        // onViewCreated.
        return inflater.inflate(R.layout.send_evaluate_fragment, null);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Bundle ar = getArguments();
        id = ar.getString("order_id");
        View send = v.findViewById(R.id.send_evaluate);
        // The send button is hidden and the field is disabled, so the screen can only display.
        send.setVisibility(View.GONE);
        editText = (EditText) v.findViewById(R.id.evaluate_edit);
        editText.clearFocus();
        editText.setEnabled(false);
        factory = (XLHRatingBar) v.findViewById(R.id.ratingBar_factory);
        manBar = (XLHRatingBar) v.findViewById(R.id.ratingBar_man);
        // Called last, because handleBean writes to the views bound just above.
        selecttype();
    }

    private void selecttype() {
        UserParamsInterceptor userPrams = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // The body carries both the order id and the user id from AppPreference.
        RequestBody requestBody = userPrams.getOrderComent(id, AppPreference.getUserId(getActivity()));
        // The body is passed to getOrderComent together with the result of DataUtils.pretreatment
        // on that body.
        sendRequest(ServiceFactory.getInstance().RepairService().getOrderComent(requestBody, DataUtils.pretreatment(requestBody, getActivity())), this::handleBean, this::onLoadFailed);
    }

    private void handleBean(OrderComment bean) {
        // A null response leaves the text and both bars unchanged.
        if (bean != null) {
            editText.setText(bean.getComment());
            try {
                // Ratings round to whole stars, so "4.5" gives 5 and "3.2" gives 3. Both bars
                // share one try, so if the factory rating fails to parse, the employee bar is not
                // set either.
                int state = Math.round(Float.parseFloat(bean.getFactoryRating()));
                factory.setCountSelected(state);
                int man = Math.round(Float.parseFloat(bean.getEmployeeRating()));
                manBar.setCountSelected(man);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onLoadFailed(Throwable e) {
        // Only prints the stack trace; the views keep their initial state.
        e.printStackTrace();
    }
}
