/*
 * Lets the user submit a rescue request and manage the list of their earlier ones. onViewCreated
 * wires the form and loads the list through getData. Submitting checks the form in addResuce, then
 * sends saveautoRescue; on success the description is cleared and the list is reloaded. Deleting a
 * row first asks for confirmation in a dialog, then sends delrescuebyid and reloads. Every request
 * is sent together with the sign that DataUtils.pretreatment computes from that same body. The
 * gender field is shared between the two label taps and the submit.
 */
package com.galvarel.carservice.resuce;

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
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseAdapter;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.resuce.bean.CarResuceInfo;
import com.galvarel.carservice.resuce.bean.CarResuceList;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;

/**
 * 车辆救援: a rescue request (plate, surname, 先生/女士, phone, what happened) above the user's own
 * requests, each of which can be deleted.
 */
public class CarResuceFragment extends BaseFragment implements View.OnClickListener {

    private EditText plateEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText descEdit;
    private TextView manText;
    private TextView womanText;
    private ResuceAdapter adapter;
    /** "1" 先生, "2" 女士. */
    private String gender = "1";

    /**
     * Starts the title-bar host activity that shows this fragment under the title 车辆救援.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "车辆救援", null, CarResuceFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the layout's root are not resolved
        // against the container.
        return inflater.inflate(R.layout.car_resuce_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        plateEdit = (EditText) view.findViewById(R.id.resuce_plate_edit);
        nameEdit = (EditText) view.findViewById(R.id.resuce_name_edit);
        phoneEdit = (EditText) view.findViewById(R.id.resuce_phone_edit);
        descEdit = (EditText) view.findViewById(R.id.resuce_desc_edit);
        manText = (TextView) view.findViewById(R.id.resuce_man_text);
        womanText = (TextView) view.findViewById(R.id.resuce_woman_text);
        manText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        view.findViewById(R.id.resuce_btn).setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.resuce_list);
        // The empty text shows while the adapter has no rows, including before the first response
        // arrives.
        listView.setEmptyView(view.findViewById(R.id.resuce_empty_text));
        adapter = new ResuceAdapter(getActivity());
        listView.setAdapter(adapter);
        // The list is fetched here and again only after a successful save or delete.
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the two gender labels and the submit button have this listener, so no other id
        // reaches this switch.
        switch (view.getId()) {
            case R.id.resuce_man_text:
                // Set before redrawing the labels, so the next submit sends the newly picked
                // value.
                gender = "1";
                setLeftDrawable(manText);
                break;
            case R.id.resuce_woman_text:
                gender = "2";
                setLeftDrawable(womanText);
                break;
            case R.id.resuce_btn:
                addResuce();
                break;
        }
    }

    private void setLeftDrawable(TextView textView) {
        // Resets both labels to the unchecked icon, then gives the tapped label the checked icon,
        // so only that label shows as checked afterwards.
        Drawable drawable = getResources().getDrawable(R.drawable.uncheck_sex);
        // setCompoundDrawables draws with the drawable's bounds as set, so without setBounds the
        // icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        manText.setCompoundDrawables(drawable, null, null, null);
        womanText.setCompoundDrawables(drawable, null, null, null);
        Drawable checked = getResources().getDrawable(R.drawable.check_sex);
        // The checked icon takes the unchecked icon's minimum size, so both states fill the same
        // space.
        checked.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(checked, null, null, null);
    }

    private void getData() {
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // The body carries only the user id; the same RequestBody is passed to pretreatment for
        // the sign, so the sign matches what is sent.
        RequestBody requestBody = params.qrymyresucelist(AppPreference.getUserId(getActivity()));
        sendRequest(ServiceFactory.getInstance().userService().qrymyresucelist(requestBody,
                DataUtils.pretreatment(requestBody, getActivity())), this::handleList, null);
    }

    private void handleList(CarResuceList data) {
        // A null response passes null to setData instead of calling getRescueList on null.
        adapter.setData(data != null ? data.getRescueList() : null);
    }

    private void addResuce() {
        String plateStr = plateEdit.getText().toString().trim();
        String nameStr = nameEdit.getText().toString().trim();
        // Not trimmed, unlike the other fields, so leading and trailing spaces count toward the
        // 11-character check.
        String phoneStr = phoneEdit.getText().toString();
        String descStr = descEdit.getText().toString().trim();
        // Checks run in order and only the first failure is toasted; the length check is reached
        // only when all four fields are non-empty.
        if (TextUtils.isEmpty(plateStr)) {
            ActivityUIHelper.toast("请输入车牌号码", getActivity());
        } else if (TextUtils.isEmpty(nameStr)) {
            ActivityUIHelper.toast("请输入您的姓氏", getActivity());
        } else if (TextUtils.isEmpty(phoneStr)) {
            ActivityUIHelper.toast("请输入联系电话", getActivity());
        } else if (TextUtils.isEmpty(descStr)) {
            ActivityUIHelper.toast("请描述车辆情况", getActivity());
        } else if (phoneStr.length() != 11) {
            ActivityUIHelper.toast("请输入正确电话号码", getActivity());
        } else {
            UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // gender is the value from the last label tapped, or "1" if neither was tapped.
            RequestBody requestBody = params.saveautoRescue(AppPreference.getUserId(getActivity()), plateStr, nameStr,
                    gender, phoneStr, descStr);
            sendRequest(ServiceFactory.getInstance().userService().saveautorescue(requestBody,
                    DataUtils.pretreatment(requestBody, getActivity())), this::handleSaved, this::handleFailed);
            // Both handleSaved and handleFailed dismiss this dialog.
            showWaitingProgress();
        }
    }

    private void handleSaved(Object object) {
        dismissProgress();
        ActivityUIHelper.toast("救援请求已提交,请保持电话畅通", getActivity());
        // Only the description is cleared; plate, name, phone and gender stay filled in for the
        // next request.
        descEdit.setText("");
        // Reloads the list so the new request appears in it.
        getData();
    }

    private void handleFailed(Throwable throwable) {
        dismissProgress();
        // The form is left as typed, so the user can submit again.
        defaultRetrofitErrorHandle(throwable);
    }

    private void delete(CarResuceInfo info) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("");
        dialog.setMessage("确定删除该救援记录吗?");
        // The dialog closes before the request is sent; on success the list reloads, and no
        // progress dialog or error handler is used.
        dialog.setOkBtn(R.string.ok, v -> {
            dialog.dismiss();
            UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            // The request names both the record's id and the current user.
            RequestBody requestBody = params.delrescuebyid(info.getId(), AppPreference.getUserId(getActivity()));
            sendRequest(ServiceFactory.getInstance().userService().delrescuebyid(requestBody,
                    DataUtils.pretreatment(requestBody, getActivity())), o -> getData(), null);
        });
        // Cancelling only closes the dialog; nothing is sent.
        dialog.setCancelBtn(R.string.cancle, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * A non-static inner class, so each row can call the fragment's delete.
     */
    private class ResuceAdapter extends BaseAdapter<CarResuceInfo> {

        ResuceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; no holder is kept, so the child views are looked up again
            // on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.car_resuce_item, parent, false);
            }
            CarResuceInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.resuce_plate_text)).setText(info.getCarLicense());
            ((TextView) convertView.findViewById(R.id.resuce_desc_text)).setText(info.getRescueDesc());
            ((TextView) convertView.findViewById(R.id.resuce_time_text)).setText(info.getCreateDate());
            // The listener is replaced on each bind, so a recycled row deletes the record it shows
            // now, not the one it showed before.
            convertView.findViewById(R.id.resuce_del_text).setOnClickListener(v -> delete(info));
            return convertView;
        }
    }
}
