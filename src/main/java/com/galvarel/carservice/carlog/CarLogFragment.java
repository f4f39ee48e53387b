/*
 * Shows the signed-in user's car service log as a pull-to-refresh list. launch opens the fragment
 * inside a titled host activity. Each refresh sends a single request keyed by the stored user id;
 * handleBean wraps the returned order logs in a PageListDto and passes it to onLoadSuccess, and
 * failures go to onLoadFailed. Load-more is switched off, so every refresh replaces the whole
 * list. TextAdapter binds each CarLogBean to a car_log_item row: it chooses repair or maintenance
 * labels by order type, shows zero to two service photos and draws a star rating.
 */
package com.galvarel.carservice.carlog;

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
import com.galvarel.carservice.carlog.bean.CarLogBean;
import com.galvarel.carservice.carlog.bean.CarLogList;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 汽车日志
 */
public class CarLogFragment extends PullToRefreshListFragment<CarLogBean> {

    /**
     * Builds the host activity intent with the title "汽车日志" (car log) and no arguments, then
     * starts it from the given context.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "汽车日志", null, CarLogFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole log arrives in one response and loadMore does nothing, so the load-more footer
        // is turned off.
        setShouldShowLoadMore(false);
        setEmptyText("暂无日志");
        setEmptyImageResource(R.drawable.no_msg_icon);
    }

    @Override
    protected BaseListAdapter<CarLogBean> onCreateAdapter(Context context) {
        // The adapter inflates rows with the activity rather than with the context passed in.
        return new TextAdapter(getActivity());
    }

    @Override
    protected void refresh(int pageSize) {
        // Builds the request body from the user id in AppPreference. DataUtils.pretreatment
        // derives the second argument from that same body, so both must come from one RequestBody
        // instance. pageSize is not used because the server returns the full list.
        UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        RequestBody requestBody = userParamsInterceptor.getCarLogList(AppPreference.getUserId(getActivity()));
        // Method references route a successful response to handleBean and an error to
        // onLoadFailed.
        sendRequest(ServiceFactory.getInstance().RepairService().getCarLogList(requestBody,DataUtils.pretreatment(requestBody,getActivity())), this::handleBean, this::onLoadFailed);
    }

    /**
     * A null response still reaches onLoadSuccess, with a null dataList, so the base list always
     * receives a result and leaves its loading state.
     */
    private void handleBean(CarLogList datas) {
        PageListDto<CarLogBean> listDto = new PageListDto<>();
        if (datas != null) {
            listDto.dataList = datas.getOrderLogs();
        } else {
            listDto.dataList = null;
        }
        onLoadSuccess(listDto);
    }

    /**
     * Left empty because load-more is disabled in onViewCreated.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById. mPosition is rewritten
     * on every bind, and onClick does nothing.
     */
    private class TestViewHolder implements View.OnClickListener{
        TextView mTextType;//保养单  维修单
        TextView mTextAddres;//地点
        TextView mTextDeatil;//诊断  保养项目
        TextView mTextResult;//结果  保养建议
        TextView mTextMan;//人名
        ImageView logImg1;//图片1
        ImageView logImg2;//图片2
        TextView mTextTime;//时间
        TextView mTextJuli;//里程
        TextView mTypePlace;//维修地点
        TextView mTypeZhenDuan;//诊断详情
        TextView mTypeDeatil;//维修详情
        TextView mTypeImg;//维修照片
        TextView mTypeMan;//维修师傅
        LinearLayout photoLayout;//全部 图片条目
        LinearLayout layout;
        ImageView manImg;//头像
        ImageView starImg1;//星级图标
        ImageView starImg2;
        ImageView starImg3;
        ImageView starImg4;
        ImageView starImg5;

        int mPosition;

        @Override
        public void onClick(View v) {

        }

    }
    /**
     * Binds CarLogBean rows. Each branch below sets every view it controls on every call, so a
     * recycled row never keeps text, visibility or images from the bean it showed before.
     */
    private final class TextAdapter extends BaseListAdapter<CarLogBean> {
        private LayoutInflater mInflater;
         TextAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView,  final ViewGroup parent) {
            CarLogBean bean = getItem(position);

            TestViewHolder viewHolder; // 实例化viewHolder对象
            // A new row is inflated only when no recycled view is offered. Its holder is stored as
            // the view tag, and later binds of that view read the tag back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.car_log_item, null);
                viewHolder = new TestViewHolder();
                viewHolder.mTextType = (TextView) convertView.findViewById(R.id.log_type_text);
                viewHolder.mTextAddres = (TextView) convertView.findViewById(R.id.log_addres_text);
                viewHolder.mTextDeatil = (TextView) convertView.findViewById(R.id.log_zd_deatil);
                viewHolder.mTextResult = (TextView) convertView.findViewById(R.id.log_zd_result);
                viewHolder.mTextMan = (TextView) convertView.findViewById(R.id.log_man_text);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.log_layout_juli);
                viewHolder.mTextTime = (TextView)convertView.findViewById(R.id.log_time_text);
                viewHolder.logImg1 = (ImageView) convertView.findViewById(R.id.log_zd_img1);
                viewHolder.logImg2 = (ImageView) convertView.findViewById(R.id.log_zd_img2);
                viewHolder.manImg = (ImageView) convertView.findViewById(R.id.log_man_img);
                viewHolder.mTypePlace = (TextView) convertView.findViewById(R.id.type_place);
                viewHolder.mTypeDeatil = (TextView) convertView.findViewById(R.id.type_detail);
                viewHolder.mTypeImg = (TextView) convertView.findViewById(R.id.type_img);
                viewHolder.mTypeMan = (TextView) convertView.findViewById(R.id.type_man);
                viewHolder.mTextJuli = (TextView) convertView.findViewById(R.id.log_text_juli);
                viewHolder.photoLayout = (LinearLayout) convertView.findViewById(R.id.car_log_photo_layout);
                viewHolder.starImg1 = (ImageView) convertView.findViewById(R.id.car_log_1_star);
                viewHolder.starImg2 = (ImageView) convertView.findViewById(R.id.car_log_2_star);
                viewHolder.starImg3 = (ImageView) convertView.findViewById(R.id.car_log_3_star);
                viewHolder.starImg4 = (ImageView) convertView.findViewById(R.id.car_log_4_star);
                viewHolder.starImg5 = (ImageView) convertView.findViewById(R.id.car_log_5_star);
                viewHolder.mTypeZhenDuan = (TextView) convertView.findViewById(R.id.zhenduan_text);

                convertView.setTag(viewHolder); // viewHolder和 view绑定
            } else {
                viewHolder = (TestViewHolder) convertView.getTag();
            }

            // Records which list position this holder now shows, because the holder outlives any
            // single item.
            viewHolder.mPosition = position;
            /*
            item 布局
             */
            if("1".equals(bean.getOrderType())){
                // An order type of "1" selects repair labels. Any other value, null included,
                // selects maintenance labels; calling equals on the literal "1" means a null type
                // raises no exception.
                viewHolder.mTextType.setText("维修单");
                viewHolder.mTypePlace.setText("维修地点");
                viewHolder.mTypeZhenDuan.setText("诊断详情");
                viewHolder.mTypeDeatil.setText("维修详情");
                viewHolder.mTypeImg.setText("维修照片");
                viewHolder.mTypeMan.setText("维修师傅");

                // Repair orders hide the mileage row. The maintenance branch shows it and appends
                // "KM", so a mileage of "12000" reads "12000KM".
                viewHolder.layout.setVisibility(View.GONE);//隐藏

                // For repair rows the detail and result slots hold the diagnosis and the repair
                // result. For maintenance rows the same slots hold the service items and the
                // advice.
                viewHolder.mTextDeatil.setText(bean.getServiceDiagnosis());
                viewHolder.mTextResult.setText(bean.getServiceResult());
            }else{
                viewHolder.mTextType.setText("保养单");
                viewHolder.mTypePlace.setText("保养地点");
                viewHolder.mTypeZhenDuan.setText("保养项目");
                viewHolder.mTypeDeatil.setText("保养建议");
                viewHolder.mTypeImg.setText("保养照片");
                viewHolder.mTypeMan.setText("保养师傅");

                viewHolder.layout.setVisibility(View.VISIBLE);//显示
                viewHolder.mTextJuli.setText(bean.getCarMileage()+"KM");
                viewHolder.mTextDeatil.setText(bean.getServiceItem());
                viewHolder.mTextResult.setText(bean.getServiceAdvice());
            }
           // Shop name and technician name are shown the same way for both order types.
           viewHolder.mTextAddres.setText(bean.getFactoryName());
           viewHolder.mTextMan.setText(bean.getEmployeeName());
            try {
                // insertTimestamp is a numeric string that is parsed as a long and formatted by
                // DateTimeUtils.formatDefault. A null or non-numeric value throws, and the
                // exception is caught and printed, so one bad row does not stop the list from
                // drawing.
                viewHolder.mTextTime.setText(DateTimeUtils.formatDefault(Long.parseLong(bean.getInsertTimestamp())));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Loads the technician avatar cropped to a circle, with the default avatar as
            // placeholder until the image arrives or when it cannot load.
            Glide.with(getActivity())
                    .load(bean.getHeadImageUrl())
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.drawable.default_avatar_l)
                    .into(viewHolder.manImg);

            // Photo cases: with both URLs empty the whole photo row is hidden. With one URL the
            // second slot is hidden. With both URLs both slots are shown.
            if(TextUtils.isEmpty(bean.getServiceImage1Url()) && TextUtils.isEmpty(bean.getServiceImage2Url())){
                viewHolder.photoLayout.setVisibility(View.GONE);//隐藏
            }else{
                viewHolder.photoLayout.setVisibility(View.VISIBLE);//显示
                if(!TextUtils.isEmpty(bean.getServiceImage1Url()) && TextUtils.isEmpty(bean.getServiceImage2Url())){
                    viewHolder.logImg1.setVisibility(View.VISIBLE);//显示
                    viewHolder.logImg2.setVisibility(View.GONE);//隐藏
                    Glide.with(getActivity())
                            .load(bean.getServiceImage1Url())
                            .placeholder(R.drawable.defalut_icon)
                            .into(viewHolder.logImg1);
                }else if(!TextUtils.isEmpty(bean.getServiceImage2Url()) && TextUtils.isEmpty(bean.getServiceImage1Url())){
                    // When only the second URL exists it is still loaded into the first slot, so a
                    // single photo always sits in the left position.
                    viewHolder.logImg1.setVisibility(View.VISIBLE);//显示
                    viewHolder.logImg2.setVisibility(View.GONE);//隐藏
                    Glide.with(getActivity())
                            .load(bean.getServiceImage2Url())
                            .placeholder(R.drawable.defalut_icon)
                            .into(viewHolder.logImg1);
                }else{
                    viewHolder.logImg1.setVisibility(View.VISIBLE);//显示
                    viewHolder.logImg2.setVisibility(View.VISIBLE);//显示
                    Glide.with(getActivity())
                            .load(bean.getServiceImage1Url())
                            .placeholder(R.drawable.defalut_icon)
                            .into(viewHolder.logImg1);
                    Glide.with(getActivity())
                            .load(bean.getServiceImage2Url())
                            .placeholder(R.drawable.defalut_icon)
                            .into(viewHolder.logImg2);
                }

            }

            int level  = 0;
            try {
                // The rating string is parsed as a double and truncated: "4.7" becomes 4 and shows
                // four stars, while "0.5" becomes 0. A null or non-numeric rating throws, and
                // level keeps its starting value of 0.
                level  = (int)Double.parseDouble(bean.getServiceRating());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Levels 1 to 5 show that many leading stars and hide the rest. Any other value, such
            // as 0, a negative number or 6, falls to the default branch, which hides all five.
            switch (level){
                case 1:
                    viewHolder.starImg1.setVisibility(View.VISIBLE);
                    viewHolder.starImg2.setVisibility(View.GONE);
                    viewHolder.starImg3.setVisibility(View.GONE);
                    viewHolder.starImg4.setVisibility(View.GONE);
                    viewHolder.starImg5.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.starImg1.setVisibility(View.VISIBLE);
                    viewHolder.starImg2.setVisibility(View.VISIBLE);
                    viewHolder.starImg3.setVisibility(View.GONE);
                    viewHolder.starImg4.setVisibility(View.GONE);
                    viewHolder.starImg5.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.starImg1.setVisibility(View.VISIBLE);
                    viewHolder.starImg2.setVisibility(View.VISIBLE);
                    viewHolder.starImg3.setVisibility(View.VISIBLE);
                    viewHolder.starImg4.setVisibility(View.GONE);
                    viewHolder.starImg5.setVisibility(View.GONE);
                    break;
                case 4:
                    viewHolder.starImg1.setVisibility(View.VISIBLE);
                    viewHolder.starImg2.setVisibility(View.VISIBLE);
                    viewHolder.starImg3.setVisibility(View.VISIBLE);
                    viewHolder.starImg4.setVisibility(View.VISIBLE);
                    viewHolder.starImg5.setVisibility(View.GONE);
                    break;
                case 5:
                    viewHolder.starImg1.setVisibility(View.VISIBLE);
                    viewHolder.starImg2.setVisibility(View.VISIBLE);
                    viewHolder.starImg3.setVisibility(View.VISIBLE);
                    viewHolder.starImg4.setVisibility(View.VISIBLE);
                    viewHolder.starImg5.setVisibility(View.VISIBLE);
                    break;
                default:
                    // 无评分时隐藏复用条目残留的星级
                    viewHolder.starImg1.setVisibility(View.GONE);
                    viewHolder.starImg2.setVisibility(View.GONE);
                    viewHolder.starImg3.setVisibility(View.GONE);
                    viewHolder.starImg4.setVisibility(View.GONE);
                    viewHolder.starImg5.setVisibility(View.GONE);
                    break;
            }
            // Returns the recycled or newly inflated row, now bound to this position's bean.
            return convertView;
        }
    }
}
