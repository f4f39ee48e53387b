/*
 * A single-choice picker that lists the signed-in user's cars and hands the chosen car back to the
 * screen that opened it. launch opens the hosting activity for a result, and onResume triggers
 * refresh on every resume. refresh sends the car-list request, and the reply goes to handleBean
 * (wrapped as a PageListDto for the base list) or to onLoadFailed. Row clicks in TextAdapter write
 * the shared selectInfo field. The title-bar confirm button reads selectInfo and either returns it
 * as the activity result or asks the user to pick a car.
 */
package com.galvarel.carservice.garage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.garage.bean.CarLists;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NopassGarageFragment extends PullToRefreshListFragment<MyCarInfo> {
    /**
     * Uses startActivityForResult on the calling fragment, so that fragment's onActivityResult
     * gets the chosen car; requestCode is passed through unchanged.
     */
    public static void launch(Fragment fragment, int requestCode) {
        Intent intent = TitleBarFragmentActivity.createIntent(fragment.getActivity(), "选择车辆", null, NopassGarageFragment.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    private UserParamsInterceptor userParamsInterceptor;
    /**
     * Null until a row is tapped; the confirm button refuses to finish while it is still null.
     */
    private MyCarInfo selectInfo;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole list comes back in one request, so the load-more footer is turned off.
        setShouldShowLoadMore(false);
        // refresh uses this interceptor, so it has to exist before the first refresh; onResume
        // runs after this method, which gives that order.
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        setEmptyImageResource(R.drawable.empty_img);
        setEmptyText("暂无车辆");
        // The empty view's add button opens the add-car screen with an empty string argument.
        getEmptyView().setEmptyAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCarModelsFragment.launch(getActivity(), "");
            }
        });
        getTitleBar().setRightBar("确认选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("car_info", selectInfo);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The result carries the car as a Parcelable under "car_info", so the caller
                    // must read that exact key and check for result code 100.
                    getActivity().setResult(100, intent);
                    getActivity().finish();
                } else {
                    ActivityUIHelper.toast("请选择车辆", getActivity());
                }
            }
        });
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new TextAdapter(getActivity());
    }

    @Override
    protected void refresh(int pageSize) {
        // With no stored user id, no request is sent, so neither handleBean nor onLoadFailed runs.
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))){
            RequestBody body = userParamsInterceptor.getMyCardList(AppPreference.getUserId(getActivity()), "2");
            // The same body is also passed through DataUtils.pretreatment as the second argument.
            // A success goes to handleBean and an error goes to onLoadFailed.
            sendRequest(ServiceFactory.getInstance().carService().getMyCarLists(body, DataUtils.pretreatment(body, getActivity())), this::handleBean, this::onLoadFailed);
        }
    }

    @Override
    protected void loadMore(String pageKey, int pageSize, int requestSizeId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means a car added on the add-car screen shows up when the user
        // comes back.
        triggerRefresh(false);
    }

    /**
     * A null reply is dropped without calling onLoadSuccess. A null car list still reaches
     * onLoadSuccess with a null dataList, so the base list can show its empty state, and pageKey
     * is set only when cars are present.
     */
    private void handleBean(CarLists data) {
        if (data != null) {
            PageListDto<MyCarInfo> dto = new PageListDto<>();
            if(data.getCarlist() != null) {
                dto.dataList = data.getCarlist();
                dto.pageKey = "aaaa";
            } else {
                dto.dataList = null;
            }
            onLoadSuccess(dto);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // Loading is marked finished first and the empty view is then shown, whatever rows were on
        // screen before.
        onLoadFinished(true);
        e.printStackTrace();
        showEmpty();
    }

    private final class TextAdapter extends BaseListAdapter<MyCarInfo> {
        private LayoutInflater mInflater;

        TextAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyCarInfo info = getData().get(position);
            TestViewHolder holder;
            if (convertView == null) {
                // The holder is stored as the view's tag, so a recycled row reuses its looked-up
                // views instead of calling findViewById again.
                convertView = mInflater.inflate(R.layout.garage_item_layout, null);
                holder = new TestViewHolder();
                holder.textName = (TextView) convertView.findViewById(R.id.car_name_text);
                holder.textState = (TextView) convertView.findViewById(R.id.car_state_text);
                holder.textType = (TextView) convertView.findViewById(R.id.car_type_text);
                holder.carImg = (ImageView) convertView.findViewById(R.id.car_logo_img);
                holder.checkImg = (ImageView) convertView.findViewById(R.id.check_car);
                convertView.setTag(holder);
            } else {
                holder = (TestViewHolder) convertView.getTag();
            }
            if ("1".equals(info.getIsVerify())) {
                holder.textState.setBackgroundResource(R.color.record_green);
                holder.textState.setText("已认证");
            } else {
                holder.textState.setBackgroundResource(R.color.record_red);
                holder.textState.setText("未认证");
            }
            // Both branches set visibility because a recycled view may still show the mark from
            // another car.
            if (info.getCheck() == 1) {
                holder.checkImg.setVisibility(View.VISIBLE);
            } else {
                holder.checkImg.setVisibility(View.GONE);
            }
            holder.textName.setText(info.getCarName());
            holder.textType.setText(info.getCarLicense());
            // The logo is cropped to a circle, and the default car icon shows until the image
            // loads.
            Glide.with(getActivity()).load(info.getLogoUrl()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.moren_car_icon).into(holder.carImg);
            holder.info = info;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every check flag before setting the tapped one keeps a single
                    // selection. Example: tap row 0, then row 2, and only row 2 has check 1,
                    // selectInfo points at row 2, and the redraw hides row 0's mark.
                    for (int i=0; i<getData().size(); i++) {
                        getData().get(i).setCheck(0);
                    }
                    selectInfo = getData().get(position);
                    getData().get(position).setCheck(1);
                    TextAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * Caches the views found once per inflated row.
     */
    private class TestViewHolder{
        TextView textName, textState, textType;
        ImageView carImg, checkImg;
        MyCarInfo info;
    }
}
