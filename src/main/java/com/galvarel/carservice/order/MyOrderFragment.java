/*
 * Shows the signed-in user's car service orders as a pull-to-refresh list and lets the user delete
 * orders whose row shows the delete button. A refresh builds a request body through the user
 * params interceptor and sends it through the user service. The returned orders are wrapped in a
 * single PageListDto and handed to the base list; paging is switched off, so each refresh replaces
 * the whole list. The adapter maps each order's app status and creation source to a badge label
 * and background, two time lines and the visibility of a delete button. Confirming a delete sends
 * a delete request and, on success, starts a new refresh.
 */
package com.galvarel.carservice.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.order.bean.OrderBeanList;
import com.galvarel.carservice.repair.AppointMentFragment;
import com.galvarel.carservice.utils.DataUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;

import java.lang.reflect.Type;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的订单
 */
public class MyOrderFragment extends PullToRefreshListFragment<OrderBean> {

    /**
     * Built in onViewCreated and used by refresh and deleteOrder to build request bodies, so those
     * requests rely on the view having been created first; any request sent before that would find
     * this field null.
     */
    private UserParamsInterceptor userParamsInterceptor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more is switched off because loadMore is empty and each refresh asks for the user's
        // whole order list at once.
        setShouldShowLoadMore(false);
        setEmptyText("暂无订单");
        setEmptyImageResource(R.drawable.no_order_icon);

        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);

    }

    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "我的订单", null, MyOrderFragment.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseListAdapter<OrderBean> onCreateAdapter(Context context) {
        return new TextAdapter(getActivity());
    }

    /**
     * Ignores pageSize and requests every order for the stored user id. If no user id is stored,
     * nothing is sent and neither onLoadSuccess nor onLoadFailed is called from here. The body is
     * sent together with DataUtils.pretreatment of that same body; the response goes to handleBean
     * and failures go to onLoadFailed.
     */
    @Override
    protected void refresh(int pageSize) {

        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            RequestBody requestBody = userParamsInterceptor.getOrderList(AppPreference.getUserId(getActivity()));
            sendRequest(ServiceFactory.getInstance().userService().getOrderList(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                    list -> handleBean(list), this::onLoadFailed);
        }

    }

    /**
     * Left empty; load-more is switched off in onViewCreated.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    /**
     * Wraps the server's order list into one page for onLoadSuccess. A null response still reaches
     * onLoadSuccess, with a null dataList, so the base list and the empty text and image decide
     * what is shown. The fixed pageKey is never read back, since loadMore does nothing.
     */
    private void handleBean(OrderBeanList datas){

        PageListDto<OrderBean> listDto = new PageListDto<>();
        if (datas != null) {
            listDto.dataList = datas.getChbOrderList();
            listDto.pageKey = "aaaa";
        } else {
            listDto.dataList = null;
        }

        onLoadSuccess(listDto);

    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so cached pages deserialize
     * to a PageListDto of OrderBean rather than a list of plain maps.
     */
    @Override
    protected Type cacheDeserializeType() {
        return new TypeToken<PageListDto<OrderBean>>(){}.getType();
    }

    /**
     * Binds each OrderBean to order_item_layout, keeping a TestViewHolder in the row's tag so
     * recycled rows skip the findViewById lookups.
     */
    private final class TextAdapter extends BaseListAdapter<OrderBean> {
        private LayoutInflater mInflater;

        TextAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final OrderBean orderBean = getItem(position);
            final TestViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters on the item's root view are
                // not resolved against the list.
                convertView = mInflater.inflate(R.layout.order_item_layout, null);
                viewHolder = new TestViewHolder();
                viewHolder.mTextAddres = (TextView) convertView.findViewById(R.id.order_addres);
                viewHolder.mTextCarName = (TextView) convertView.findViewById(R.id.order_carname);
                viewHolder.mTextYuyue = (TextView) convertView.findViewById(R.id.yuyue_time_order);
                viewHolder.mTextSucc = (TextView) convertView.findViewById(R.id.succ_time_order);
                viewHolder.factoryImg = (ImageView) convertView.findViewById(R.id.factory_img);
                viewHolder.mTextState = (TextView) convertView.findViewById(R.id.order_type);
                viewHolder.delOrder = (LinearLayout) convertView.findViewById(R.id.del_order);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TestViewHolder) convertView.getTag();
            }
            viewHolder.mTextCarName.setText(orderBean.getCarModel());
            String stateOrder = orderBean.getCreateFrom();
            // Both time lines are made visible again on every bind because a recycled row may have
            // had one hidden by an earlier order whose createFrom was 2 or 3.
            viewHolder.mTextYuyue.setVisibility(View.VISIBLE);
            viewHolder.mTextSucc.setVisibility(View.VISIBLE);
            // Each status branch sets the badge text and background, shows or hides the delete
            // button and fills the two time lines; for createFrom 2 or 3 the appointment line is
            // hidden. Example: status 1 with createFrom 2 gives 已发起, no delete button, mTextYuyue
            // showing 发起时间 with the insert time, and mTextSucc gone.
            if ("8".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("已关闭");
                viewHolder.mTextState.setBackgroundResource(R.drawable.colsed_bg);
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    // Timestamps arrive as strings holding a long. A null or non-numeric value
                    // makes Long.parseLong throw, and the catch below blanks both lines while
                    // leaving them visible.
                    viewHolder.mTextSucc.setText("关闭时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                    viewHolder.mTextYuyue.setText("");
                }
            }else
            if ("1".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("已发起");
                viewHolder.mTextState.setBackgroundResource(R.drawable.faqi_bg);
                viewHolder.delOrder.setVisibility(View.GONE);
                try {
                    viewHolder.mTextYuyue.setText("发起时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getInsertTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextSucc.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextSucc.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                    viewHolder.mTextYuyue.setText("");
                }
            }else if ("6".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("已关闭");
                viewHolder.mTextState.setBackgroundResource(R.drawable.faqi_bg);
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    viewHolder.mTextSucc.setText("关闭时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextYuyue.setText("");
                    viewHolder.mTextSucc.setText("");
                }
            }else if ("7".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("已关闭");
                viewHolder.mTextState.setBackgroundResource(R.drawable.faqi_bg);
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    viewHolder.mTextSucc.setText("关闭时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextYuyue.setText("");
                    viewHolder.mTextSucc.setText("");
                }
            }else if ("2".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("待支付");
                viewHolder.mTextState.setBackgroundResource(R.drawable.wait_pay_bg);
                viewHolder.delOrder.setVisibility(View.GONE);
                try {
                    viewHolder.mTextSucc.setText("接收时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                }
            }else if ("3".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setText("待评价");
                viewHolder.mTextState.setBackgroundResource(R.drawable.no_comment_bg);
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    viewHolder.mTextSucc.setText("完成时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                    viewHolder.mTextYuyue.setText("");
                }
            }else if ("4".equals(orderBean.getStatusForApp())){
                viewHolder.mTextState.setBackgroundResource(R.drawable.commentd_bg);
                viewHolder.mTextState.setText("已评价");
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    viewHolder.mTextSucc.setText("完成时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                    viewHolder.mTextYuyue.setText("");
                }
            }else {
                viewHolder.mTextState.setText("已关闭");
                viewHolder.mTextState.setBackgroundResource(R.drawable.colsed_bg);
                viewHolder.delOrder.setVisibility(View.VISIBLE);
                try {
                    viewHolder.mTextSucc.setText("关闭时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder)||"3".equals(stateOrder)) {
                        viewHolder.mTextYuyue.setVisibility(View.GONE);
                    }else {
                        viewHolder.mTextYuyue.setText("预约时间: "+DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(orderBean.getAppointTime())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.mTextSucc.setText("");
                    viewHolder.mTextYuyue.setText("");
                }
            }
            // The holder handles the delete click and reads holder.bean only when clicked. The
            // bean must therefore be reassigned on each bind, as below, or a recycled row would
            // act on the order it showed before.
            viewHolder.delOrder.setOnClickListener(viewHolder);
            viewHolder.mTextAddres.setText(orderBean.getFactoryName());
            // Loads the factory image cropped to a circle, showing default_avatar_l until the
            // image arrives.
            Glide.with(getActivity())
                    .load(orderBean.getFacatoryImageUrl())
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.drawable.default_avatar_l)
                    .into(viewHolder.factoryImg);
            viewHolder.bean = orderBean;
            // A new listener is set on every bind. Tapping a row opens AppointMentFragment at the
            // stored latitude and longitude, not at anything from this order. A missing or
            // non-numeric coordinate makes parseDouble throw; the exception is printed and the tap
            // does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppointMentFragment.launch(getActivity(), Double.parseDouble(AppPreference.getLatNum(getActivity())), Double.parseDouble(AppPreference.getLonNum(getActivity())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Non-static inner class so its click handler can call getActivity and deleteOrder on the
     * enclosing fragment. It holds the row's views and the order currently bound to that row.
     */
    private class TestViewHolder implements View.OnClickListener {

        TextView mTextAddres, mTextCarName,mTextYuyue,mTextSucc,mTextState;
        ImageView factoryImg;
        OrderBean bean;
        LinearLayout delOrder;

        @Override
        public void onClick(View v) {
            // Only the delete button is handled; any other view id passes through without action.
            switch (v.getId()){
                case R.id.del_order:
                    final CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setTitle("删除提示");
                    dialog.setMessage("确定要删除该订单吗？");
                    // Confirming dismisses the dialog, then sends the delete for the bean bound at
                    // click time; cancelling only dismisses it.
                    dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteOrder(bean.getOrderId());
                        }
                    });
                    dialog.setCancelBtn(R.string.cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * Sends a delete for one order id together with the stored user id, using the same
     * body-plus-pretreatment pattern as refresh. Which handleBean overload receives the response
     * is chosen by the response type that deleteOrderList declares; failures go to onLoadFailed.
     */
    private void deleteOrder(String id){

        RequestBody requestBody = userParamsInterceptor.deleteOrder(id, AppPreference.getUserId(getActivity()));
        sendRequest(ServiceFactory.getInstance().userService().deleteOrderList(requestBody, DataUtils.pretreatment(requestBody, getActivity())),
                o -> handleBean(o), this::onLoadFailed);


    }

    /**
     * Ignores the response object and calls triggerRefresh(true) on the base list to start a new
     * load of the order list after a delete.
     */
    private void handleBean(Object object){

        triggerRefresh(true);

    }

}
