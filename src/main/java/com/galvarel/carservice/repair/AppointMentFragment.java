/*
 * Shows the user's maintenance and repair orders in a pull-to-refresh list. One request fetches
 * the whole list, and each order's app status code becomes a three-step progress display, two time
 * rows, an amount or closed label, and a set of action buttons. launch puts the caller's own
 * coordinates in the arguments bundle; onViewCreated reads them back and startNavi uses them as
 * the route start. Row clicks go through a per-row holder that opens payment, evaluation or order
 * detail, starts navigation, or cancels the order after confirmation. A cancel and a
 * payment-success event both end in a forced refresh, and onResume refreshes on every resume
 * except the first.
 */
package com.galvarel.carservice.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.evaluate.SendEvaluateFragment;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.order.bean.OrderBeanList;
import com.galvarel.carservice.pay.PayFragment;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.views.PaySuccEvent;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 维保预约订单列表
 */
public class AppointMentFragment extends PullToRefreshListFragment<OrderBean> {

    /**
     * Created in onViewCreated. refresh, deleteOrder and the payment-success check all build their
     * request bodies with it, so none of them may run before the view exists.
     */
    private UserParamsInterceptor userParamsInterceptor;
    private OrderBean selectOrder;
    /**
     * Stays false until the first onResume, so that first resume does not start an extra refresh.
     * After that, every resume forces a reload; the pay button also sets it.
     */
    private boolean isResrsh = false;

    /**
     * Both coordinates come from the "lat" and "lon" arguments written by launch. Bundle.getDouble
     * returns 0.0 for a missing key, so the navigation start would then be 0,0.
     */
    private double lat_my ; //我的位置
    private double lon_my; //我的位置
    /**
     * Turns off load-more, because refresh returns the full list, and sets the empty-list text and
     * icon. getArguments() must be non-null here, which holds when the screen is opened through
     * launch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        setShouldShowLoadMore(false);
        setEmptyText("暂无订单");
        setEmptyImageResource(R.drawable.no_order_icon);

        lat_my = getArguments().getDouble("lat");
        lon_my = getArguments().getDouble("lon");
    }
    /**
     * Stores the position under the same "lat" and "lon" keys that onViewCreated reads. It then
     * starts a title-bar host activity that shows this fragment under the given title with that
     * bundle as its arguments.
     */
    public static void launch(Context context,double lat_my,double lon_my){
        Bundle bundle = new Bundle();
        bundle.putDouble("lat",lat_my);
        bundle.putDouble("lon",lon_my);
        Intent intent = TitleBarFragmentActivity.createIntent(context , "维修保养订单"
                , bundle,AppointMentFragment.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseListAdapter<OrderBean> onCreateAdapter(Context context) {
        return new TextAdapter(getActivity());
    }

    /**
     * pageSize is ignored; the whole order list for the user id stored in AppPreference is
     * requested. The second service argument is derived by DataUtils from the same request body. A
     * typed OrderBeanList response goes to handleBean(OrderBeanList), and an error goes to
     * onLoadFailed.
     */
    @Override
    protected void refresh(int pageSize) {
        RequestBody requestBody = userParamsInterceptor.getOrderList(AppPreference.getUserId(getActivity()));
        sendRequest(ServiceFactory.getInstance().userService().getOrderList
                (requestBody, DataUtils.pretreatment(requestBody,getActivity())), (OrderBeanList list) -> handleBean(list)
                , this::onLoadFailed);

    }

    /**
     * Left empty because setShouldShowLoadMore(false) in onViewCreated means the list only ever
     * comes from refresh.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {
    }

    /**
     * Wraps the server's order list in the PageListDto that the base list expects. A null response
     * still reaches onLoadSuccess, with a null dataList.
     */
    private void handleBean(OrderBeanList datas){
        PageListDto<OrderBean> listDto = new PageListDto<>();
        if (datas != null){
            listDto.dataList = datas.getChbOrderList();
            listDto.pageKey = "aaaa";
        }else {
            listDto.dataList = null;
        }
        onLoadSuccess(listDto);
    }

    /**
     * Gives the base class the full generic type PageListDto<OrderBean> for its cache. The
     * anonymous TypeToken subclass keeps the type argument that erasure would otherwise drop.
     */
    @Override
    protected Type cacheDeserializeType() {
        return new TypeToken<PageListDto<OrderBean>>(){}.getType();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes to payment-success events on each resume. An event with a true flag and a
        // non-empty order id sends a checkOrder request for that id and the stored user id.
        // handleCheck then refreshes the list whatever the response contains.
        subscribeEvent(PaySuccEvent.class, (event) -> {
            if (event.flag == true){
                if (event.flag == true) {
                    if (!TextUtils.isEmpty(event.id)) {
                        RequestBody requestBody = userParamsInterceptor.checkOrder(event.id, AppPreference.getUserId(getActivity()));
                        sendRequest(ServiceFactory.getInstance().carService().checkOrder(requestBody,DataUtils.pretreatment(requestBody,getActivity())), (Object o) -> handleCheck(o)
                                , this::onLoadFailed);
                    }
                }
            }

        });

        // The first resume only sets the flag. Each later resume, for example on return from the
        // payment, evaluation or detail screens opened from a row, forces a reload of the list.
        if (isResrsh){
            triggerRefresh(true);
        }else {
            isResrsh = true;
        }

    }

    /**
     * Ignores the response content: any successful check triggers a forced refresh so that the
     * order's new status is rendered.
     */
    private void handleCheck(Object object){
        triggerRefresh(true);
    }
    /**
     * Sends the cancel request for this order and user. Because the lambda parameter is typed
     * Object, the call resolves to handleBean(Object) and not the list overload, so a success only
     * dismisses progress and reloads.
     */
    private void deleteOrder(String orderId){
        RequestBody requestBody = userParamsInterceptor.deleteOrder(orderId,AppPreference.getUserId(getActivity()));
        sendRequest(ServiceFactory.getInstance().userService().CancleOrderList
                (requestBody, DataUtils.pretreatment(requestBody,getActivity())), (Object o) -> handleBean(o)
                , this::onLoadFailed);
    }
    /**
     * Chosen by overload resolution only when the argument's static type is Object. It is the
     * cancel callback and never fills the list itself.
     */
    private void handleBean(Object object){
        dismissProgress();
        triggerRefresh(true);
    }

    /**
     * Shared failure callback for the list, cancel and check requests. It only prints the stack
     * trace and does not call the superclass method.
     */
    @Override
    public void onLoadFailed(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Builds one row per order using the view-holder pattern. The row's look is chosen entirely
     * from the order's status code and creation source.
     */
    private final class TextAdapter extends BaseListAdapter<OrderBean> {

        private LayoutInflater mInflater;

        TextAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Binds one order to a row. Every branch below sets the visibility of the buttons, all
         * three step images and all three step text colours, because recycled rows carry over
         * whatever the previous order set.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OrderBean bean = getItem(position);
            TestViewHolder viewHolder;
            // A new row is inflated and its views are looked up once and cached in the tag. A
            // recycled row reuses the cached holder through getTag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.appointment_item_layout, null);
                viewHolder = new TestViewHolder();
                viewHolder.yuyueAddres = (TextView)convertView.findViewById(R.id.yuyue_addres);
                viewHolder.yuyueImg = (ImageView)convertView.findViewById(R.id.yuyue_img);
                viewHolder.yuyueTime = (TextView)convertView.findViewById(R.id.yuyue_time);
                viewHolder.cancleBtn = (Button)convertView.findViewById(R.id.cancle_pay_btn);
                viewHolder.payBtn = (Button)convertView.findViewById(R.id.pay_btn);
                viewHolder.clickComment = (TextView)convertView.findViewById(R.id.click_to_comment);
                viewHolder.stateImg1 = (ImageView)convertView.findViewById(R.id.ment_img_1);
                viewHolder.stateImg2 = (ImageView)convertView.findViewById(R.id.ment_img_2);
                viewHolder.stateImg3 = (ImageView)convertView.findViewById(R.id.ment_img_3);

                viewHolder.OrderClose = (TextView)convertView.findViewById(R.id.close_order);
                viewHolder.stateText1 = (TextView)convertView.findViewById(R.id.ment_text_1);
                viewHolder.stateText2 = (TextView)convertView.findViewById(R.id.ment_text_2);
                viewHolder.stateText3 = (TextView)convertView.findViewById(R.id.ment_text_3);
                viewHolder.newTime = (TextView)convertView.findViewById(R.id.new_time);

                viewHolder.daohangText = (TextView)convertView.findViewById(R.id.yuyue_daohang);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TestViewHolder) convertView.getTag();
            }

            // The status code picks the branch: "1", "2", "3", "4", "6", "7" and "8" are handled
            // explicitly. Any other value, including null, falls through to the final else.
            String btnStates = bean.getStatusForApp();
            // When the creation source is "2" or "3", the appointment or start time row is hidden;
            // both time rows are made visible first, so a recycled row does not keep it hidden.
            String stateOrder = bean.getCreateFrom();
            viewHolder.yuyueTime.setVisibility(View.VISIBLE);
            viewHolder.newTime.setVisibility(View.VISIBLE);
            // 金额以分为单位
            double money;
            // An empty amount shows as 0, and a non-numeric string is caught and also gives 0. For
            // example, "12350" parses to 12350.0 and divides by 100 to give 123.5.
            try {
                money = !TextUtils.isEmpty(bean.getChargeAmount()) ? Double.parseDouble(bean.getChargeAmount()) / 100 : 0.00;
            } catch (Exception e) {
                e.printStackTrace();
                money = 0.00;
            }
            // The amount goes through its string form, then trailing zeros are stripped. For
            // example, 10.0 becomes 1E+1, which toPlainString at display prints as "10", and 123.5
            // stays "123.5".
            BigDecimal dataNum = new BigDecimal("" + money);
            BigDecimal price = dataNum.stripTrailingZeros();

            // Status "2" shows only the pay button and marks the first two steps. The new-time row
            // shows the receive time taken from the update timestamp.
            if ("2".equals(btnStates)) {
                viewHolder.cancleBtn.setVisibility(View.GONE);
                viewHolder.payBtn.setVisibility(View.VISIBLE);
                viewHolder.clickComment.setVisibility(View.GONE);
                viewHolder.OrderClose.setVisibility(View.GONE);
                viewHolder.stateImg1.setImageResource(R.drawable.select);
                viewHolder.stateImg2.setImageResource(R.drawable.select);
                viewHolder.stateImg3.setImageResource(R.drawable.no_select);
                viewHolder.stateText1.setTextColor(getResources().getColor(
                        R.color.text_black));
                viewHolder.stateText2.setTextColor(getResources().getColor(R.color.text_black));
                viewHolder.stateText3.
                        setTextColor(getResources().getColor(R.color.no_select_text_color));
               // A timestamp that is null or not numeric makes Long.parseLong throw. The catch
               // then blanks only the new-time row.
               try {
                   viewHolder.newTime.setText("接收时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())) );
                   if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                       viewHolder.yuyueTime.setVisibility(View.GONE);
                   } else {
                       viewHolder.yuyueTime.setText("预约时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getAppointTime())));
                   }
               }catch (Exception e){
                   e.printStackTrace();
                   viewHolder.newTime.setText("");
                   }
                    }else if ("1".equals(btnStates)){
                        viewHolder.cancleBtn.setVisibility(View.VISIBLE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.GONE);
                        viewHolder.stateImg1.setImageResource(R.drawable.select);
                        viewHolder.stateImg2.setImageResource(R.drawable.no_select);
                        viewHolder.stateImg3.setImageResource(R.drawable.no_select);
                        viewHolder.OrderClose.setVisibility(View.GONE);
                 viewHolder.stateText1.
                        setTextColor(getResources().getColor(R.color.text_black));
                 viewHolder.stateText2.
                         setTextColor(getResources().getColor(R.color.no_select_text_color));
                 viewHolder.stateText3.
                         setTextColor(getResources().getColor(R.color.no_select_text_color));
               // Both rows are blanked on any parse failure, including one in the appointment time
               // after the initiation time has already been set.
               try {
                   viewHolder.yuyueTime.setText("发起时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getInsertTimestamp()))  );
                   if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                       viewHolder.newTime.setVisibility(View.GONE);
                   } else {
                       viewHolder.newTime.setText("预约时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getAppointTime())) );
                   }
               } catch (Exception e){
                   e.printStackTrace();
                   viewHolder.yuyueTime.setText("");
                   viewHolder.newTime.setText("");
               }
                    }else if ("4".equals(btnStates)){
                        viewHolder.cancleBtn.setVisibility(View.GONE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.VISIBLE);
                        viewHolder.clickComment.setText("查看评价");
                        viewHolder.OrderClose.setVisibility(View.VISIBLE);
                        viewHolder.OrderClose.setText("￥"+price.toPlainString());
                        viewHolder.OrderClose.setTextColor(getResources().getColor(R.color.red));
                        viewHolder.stateImg1.setImageResource(R.drawable.select);
                        viewHolder.stateImg2.setImageResource(R.drawable.select);
                        viewHolder.stateImg3.setImageResource(R.drawable.select);

                 viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                 viewHolder.stateText2.setTextColor(getResources().getColor(R.color.text_black));
                 viewHolder.stateText3.setTextColor(getResources().getColor(R.color.text_black));

                try {
                    viewHolder.newTime.setText("完成时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                        viewHolder.yuyueTime.setVisibility(View.GONE);
                    } else {
                        viewHolder.yuyueTime.setText("预约时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getAppointTime())));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    viewHolder.newTime.setText("");
                    viewHolder.yuyueTime.setText("");
                }

                    }else if ("3".equals(btnStates)){
                        viewHolder.cancleBtn.setVisibility(View.GONE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.VISIBLE);
                        viewHolder.clickComment.setText("前去评价");
                        viewHolder.OrderClose.setVisibility(View.VISIBLE);
                        viewHolder.OrderClose.setText("￥"+price.toPlainString());

                         viewHolder.stateImg1.setImageResource(R.drawable.select);
                         viewHolder.stateImg2.setImageResource(R.drawable.select);
                         viewHolder.stateImg3.setImageResource(R.drawable.select);

                        viewHolder.OrderClose.setTextColor(getResources().getColor(R.color.red));
                        viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                        viewHolder.stateText2.setTextColor(getResources().getColor(R.color.text_black));
                        viewHolder.stateText3.setTextColor(getResources().getColor(R.color.text_black));

                        try{
                            viewHolder.newTime.setText("完成时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())) );
                            if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                                viewHolder.yuyueTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.yuyueTime.setText("预约时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getAppointTime())));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            viewHolder.newTime.setText("");
                            viewHolder.yuyueTime.setText("");
                        }



                    }else if ("6".equals(btnStates)){
                        viewHolder.cancleBtn.setVisibility(View.GONE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.GONE);
                        viewHolder.OrderClose.setVisibility(View.VISIBLE);

                       viewHolder.OrderClose.setText("订单已关闭");
                       viewHolder.OrderClose.setTextColor(getResources().getColor(R.color.text_black));
                       viewHolder.stateImg1.setImageResource(R.drawable.select);
                       viewHolder.stateImg2.setImageResource(R.drawable.no_select);
                       viewHolder.stateImg3.setImageResource(R.drawable.no_select);
                       viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                       viewHolder.stateText2.setTextColor(getResources().getColor(R.color.no_select_text_color));
                       viewHolder.stateText3.setTextColor(getResources().getColor(R.color.no_select_text_color));
                        try{
                            viewHolder.newTime.setText("关闭时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())) );
                            if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                                viewHolder.yuyueTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.yuyueTime.setText("发起时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getInsertTimestamp())) );
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            viewHolder.newTime.setText("");
                            viewHolder.yuyueTime.setText("");
                        }

                    }else if ("7".equals(btnStates)){
                        viewHolder.cancleBtn.setVisibility(View.GONE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.GONE);
                        viewHolder.OrderClose.setVisibility(View.VISIBLE);

                        viewHolder.OrderClose.setText("订单已关闭");
                        viewHolder.OrderClose.setTextColor(getResources().getColor(R.color.text_black));
                        viewHolder.stateImg1.setImageResource(R.drawable.select);
                        viewHolder.stateImg2.setImageResource(R.drawable.no_select);
                        viewHolder.stateImg3.setImageResource(R.drawable.no_select);

                        viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                        viewHolder.stateText2.setTextColor(getResources().getColor(R.color.no_select_text_color));
                        viewHolder.stateText3.setTextColor(getResources().getColor(R.color.no_select_text_color));

                        try {
                            viewHolder.newTime.setText("关闭时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())));
                            if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                                viewHolder.yuyueTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.yuyueTime.setText("发起时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getInsertTimestamp())));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            viewHolder.newTime.setText("");
                            viewHolder.yuyueTime.setText("");
                        }

                    }else if ("8".equals(btnStates)){
                            viewHolder.cancleBtn.setVisibility(View.GONE);
                            viewHolder.payBtn.setVisibility(View.GONE);
                            viewHolder.clickComment.setVisibility(View.GONE);
                            viewHolder.OrderClose.setVisibility(View.VISIBLE);

                            viewHolder.OrderClose.setText("订单已关闭");
                            viewHolder.OrderClose.setTextColor(getResources().getColor(R.color.text_black));
                            viewHolder.stateImg1.setImageResource(R.drawable.select);
                            viewHolder.stateImg2.setImageResource(R.drawable.no_select);
                            viewHolder.stateImg3.setImageResource(R.drawable.no_select);
                            viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                            viewHolder.stateText2.setTextColor(getResources().getColor(R.color.no_select_text_color));
                            viewHolder.stateText3.setTextColor(getResources().getColor(R.color.no_select_text_color));
                        try {
                            viewHolder.newTime.setText("关闭时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())));
                            if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                                viewHolder.yuyueTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.yuyueTime.setText("发起时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getInsertTimestamp())));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            viewHolder.newTime.setText("");
                            viewHolder.yuyueTime.setText("");
                        }


                    }else {
                        viewHolder.cancleBtn.setVisibility(View.GONE);
                        viewHolder.payBtn.setVisibility(View.GONE);
                        viewHolder.clickComment.setVisibility(View.VISIBLE);
                        viewHolder.OrderClose.setVisibility(View.GONE);

                viewHolder.stateImg1.setImageResource(R.drawable.select);
                viewHolder.stateImg2.setImageResource(R.drawable.select);
                viewHolder.stateImg3.setImageResource(R.drawable.select);
                viewHolder.stateText1.setTextColor(getResources().getColor(R.color.text_black));
                viewHolder.stateText2.setTextColor(getResources().getColor(R.color.text_black));
                viewHolder.stateText3.setTextColor(getResources().getColor(R.color.text_black));

                try {
                    viewHolder.newTime.setText("完成时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getUpdateTimestamp())));
                    if ("2".equals(stateOrder) || "3".equals(stateOrder)) {
                        viewHolder.yuyueTime.setVisibility(View.GONE);
                    } else {
                        viewHolder.yuyueTime.setText("预约时间: " + DateTimeUtils.formatDateTimeNoSecond(Long.parseLong(bean.getAppointTime())));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    viewHolder.newTime.setText("");
                    viewHolder.yuyueTime.setText("");
                }
                    }
            // Loads the factory image with a circular crop and shows the default avatar until the
            // load finishes.
            Glide.with(getActivity()).load(bean.getFacatoryImageUrl()).bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.drawable.default_avatar_l).into(viewHolder.yuyueImg);
            viewHolder.yuyueAddres.setText(bean.getFactoryName());
            // Listeners are set on every bind and the holder itself is the listener. Assigning
            // bean below therefore makes clicks act on the order now in the row, not on one
            // previously bound to a recycled view.
            viewHolder.cancleBtn.setOnClickListener(viewHolder);
            viewHolder.daohangText.setText("" + bean.getFactoryAddress());
            viewHolder.payBtn.setOnClickListener(viewHolder);
            viewHolder.clickComment.setOnClickListener(viewHolder);
            viewHolder.daohangText.setOnClickListener(viewHolder);
            viewHolder.bean = bean;
            return convertView;
        }
    }
    /**
     * Caches a row's views and also serves as their click listener. Because it is an inner class,
     * it calls the fragment's deleteOrder, startNavi and isResrsh directly.
     */
    private class TestViewHolder implements View.OnClickListener {

        ImageView  yuyueImg, stateImg1,stateImg2,stateImg3; // 预约车厂的图片
        TextView yuyueAddres // 预约车厂的名称
                ,yuyueTime //预约时间
                ,OrderClose
                ,daohangText
                ,clickComment
                ,stateText1,stateText2,stateText3
                ,newTime;

        Button cancleBtn, // 取消订单按钮
        payBtn;//付款按钮

        /**
         * The order currently bound to this row; getView replaces it on each bind.
         */
        OrderBean bean;
        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. The cancel, pay and link cases read bean, so
            // each acts on the order set by the latest getView.
            switch (view.getId()) {
                case R.id.yuyue_daohang: {
                    // Navigation runs only if DataUtils reports the package "com.baidu.BaiduMap"
                    // as installed. Otherwise a one-button notice dialog is shown.
                    boolean isHave = DataUtils.isAvilible(getActivity(), "com.baidu.BaiduMap");
                    if (isHave) {
                        // A null or malformed latitude or longitude string makes parseDouble
                        // throw. The exception is caught and printed, and no navigation starts.
                        try {
                            startNavi(Double.parseDouble(bean.getLatitude()),
                                    Double.parseDouble(bean.getLongitude()), bean.getFactoryAddress());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        CommonDialog dialog_show = new CommonDialog(getActivity());
                        dialog_show.setTitle("温馨提示");
                        dialog_show.setMessage("检测到你本机未安装百度地图 请安装后再使用");
                        dialog_show.setOkBtn(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_show.dismiss();
                            }
                        });
                        dialog_show.setCancelBtnVisible(false);
                        dialog_show.show();
                    }
                }
                    break;
                // Cancelling needs confirmation. The OK handler dismisses the dialog before
                // calling deleteOrder, and the cancel handler only dismisses it.
                case R.id.cancle_pay_btn:
                    // 取消订单
                    final CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setTitle("取消提示");
                    dialog.setMessage("确定要取消该订单吗？");
                    dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            deleteOrder( bean.getOrderId());
                        }
                    });
                    dialog.setCancelBtn(R.string.cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                // Sets the refresh flag so the list reloads when this screen resumes after
                // payment. A PaySuccEvent can also trigger a check-and-refresh.
                case R.id.pay_btn:
                    // 去付款
                        PayFragment.launch(getActivity(), bean);
                    isResrsh = true;
                    break;

                // Status "3" opens the evaluation screen with the whole order, and "4" opens the
                // repair-order screen with only the order number. Every other status, "6"
                // included, does nothing.
                case R.id.click_to_comment:
                    if ("6".equals(bean.getStatusForApp())) {
                    }
                    else if ("3".equals(bean.getStatusForApp())){
                        SendEvaluateFragment.launch(getActivity(),bean);
                    }
                    else if("4".equals(bean.getStatusForApp())){
                        RepairOrderFragment.launch(getActivity(),bean.getOrderNo());
                    }
                    break;

            }
        }
    }
    /**
     * Builds a route from the stored own position, labelled "我的位置", to the given point, labelled
     * with the factory address, and hands it to the Baidu Map app. An unsupported-navigation
     * exception is caught and printed here, and other exceptions propagate to the caller's catch
     * in onClick.
     */
    public void startNavi(double lat, double lon,String addres) {
        LatLng pt1 = new LatLng(lat_my, lon_my);
        LatLng pt2 = new LatLng(lat, lon);

        // 构建 导航参数
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
                startName("我的位置").endName(addres);

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());

        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();

        }
    }

}
