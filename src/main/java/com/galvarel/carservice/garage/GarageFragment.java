/*
 * Lists the signed-in user's cars in a pull-to-refresh list with paging turned off. onResume
 * triggers refresh, which sends a signed request built from the stored user id and hands the reply
 * to handleBean; handleBean wraps the car list into one page for onLoadSuccess. A failed request
 * ends loading and shows the empty view. CarAdapter draws each row and uses the car's verify flag
 * to pick the screen a tap opens. Adding a car can be reached from both the empty view and the
 * list footer, so an empty garage still offers it.
 */
package com.galvarel.carservice.garage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.authentication.AddAuthenticationFragment;
import com.galvarel.carservice.authentication.PassAuthThenticationFragment;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.garage.bean.CarLists;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * My garage: every car of the user. A verified car opens its details (with delete), one not
 * verified yet opens its authentication; the footer adds a car, the title bar opens the verified
 * cars.
 */
public class GarageFragment extends PullToRefreshListFragment<MyCarInfo> {

    /**
     * Opens this fragment inside a title-bar activity titled 我的车库, with no arguments.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "我的车库", null, GarageFragment.class);
        context.startActivity(intent);
    }

    private UserParamsInterceptor userParamsInterceptor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadMore has no body, so everything shown comes from the single refresh reply.
        setShouldShowLoadMore(false);
        // Built once here and reused by every refresh to make the request body.
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        setEmptyImageResource(R.drawable.empty_img);
        setEmptyText("暂无车辆");
        getEmptyView().setEmptyAdd(v -> AddCarModelsFragment.launch(getActivity(), ""));
        // The footer sits under the last car and opens the same add screen as the empty view, with
        // an empty second argument.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.garage_add_car_layout, null);
        getListView().addFooterView(footView);
        footView.setOnClickListener(v -> AddCarModelsFragment.launch(getActivity(), ""));
        // The right title-bar button, labelled 认证车辆, leads to PassGarageFragment.
        getTitleBar().setRightBar("认证车辆", v -> PassGarageFragment.launch(getActivity()));
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new CarAdapter(getActivity());
    }

    @Override
    protected void refresh(int pageSize) {
        // Without a stored user id no request is sent, and the list stays as it was.
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
            // "0": all cars, verified or not.
            RequestBody body = userParamsInterceptor.getMyCardList(AppPreference.getUserId(getActivity()), "0");
            // DataUtils.pretreatment signs the body before it is sent; success goes to handleBean
            // and any error goes to onLoadFailed.
            sendRequest(ServiceFactory.getInstance().carService().getMyCarLists(body, DataUtils.pretreatment(body, getActivity())), this::handleBean, this::onLoadFailed);
        }
    }

    /**
     * Has no body: this list only ever has the page that refresh loads.
     */
    @Override
    protected void loadMore(String pageKey, int pageSize, int requestSizeId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows cars added, verified or deleted in the screens opened from here.
        triggerRefresh(false);
    }

    /**
     * A null reply is ignored, so onLoadSuccess is not called. A non-null reply becomes one page
     * whose dataList is the car list, and the pageKey is filled only when that list is non-null.
     */
    private void handleBean(CarLists data) {
        if (data != null) {
            PageListDto<MyCarInfo> dto = new PageListDto<>();
            dto.dataList = data.getCarlist();
            if (dto.dataList != null) {
                dto.pageKey = "aaaa";
            }
            onLoadSuccess(dto);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // onLoadFinished(true) ends the loading state first; then the error is printed and the
        // empty view replaces the list.
        onLoadFinished(true);
        e.printStackTrace();
        showEmpty();
    }

    /**
     * Rows reuse convertView, but each call rebinds every field and the click listener, so a
     * reused row never keeps the previous car's text, colour or target screen.
     */
    private final class CarAdapter extends BaseListAdapter<MyCarInfo> {
        private LayoutInflater mInflater;

        CarAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyCarInfo info = getData().get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.garage_item_layout, null);
            }
            TextView stateText = (TextView) convertView.findViewById(R.id.car_state_text);
            // Only an isVerify of "1" counts as verified; null or any other value shows the red
            // 未认证 state. Calling equals on the literal keeps a null flag from throwing.
            final boolean verified = "1".equals(info.getIsVerify());
            stateText.setBackgroundResource(verified ? R.color.record_green : R.color.record_red);
            stateText.setText(verified ? "已认证" : "未认证");
            ((TextView) convertView.findViewById(R.id.car_name_text)).setText(info.getCarName());
            ((TextView) convertView.findViewById(R.id.car_type_text)).setText(info.getCarLicense());
            // The logo is cropped to a circle, and the default car icon is shown while it loads.
            Glide.with(getActivity()).load(info.getLogoUrl()).bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.drawable.moren_car_icon).into((ImageView) convertView.findViewById(R.id.car_logo_img));
            // The verified flag is captured per row: verified cars open
            // PassAuthThenticationFragment and the others open AddAuthenticationFragment, both
            // with this row's car info.
            convertView.setOnClickListener(v -> {
                if (verified) {
                    PassAuthThenticationFragment.launch(getActivity(), info, 1);
                } else {
                    AddAuthenticationFragment.launch(getActivity(), info, 1);
                }
            });
            return convertView;
        }
    }
}
