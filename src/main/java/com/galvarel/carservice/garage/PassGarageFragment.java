/*
 * Lists the signed-in user's cars with their verification state and opens per-car authentication
 * screens. onResume reloads the list and subscribes to CloseActivityEvent, which finishes the
 * hosting activity. refresh fetches the list, and handleBean or onLoadFailed passes the outcome to
 * the base list. A footer row starts adding a new authentication, and each row opens that car's
 * authentication details.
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
import com.galvarel.carservice.garage.event.CloseActivityEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;

public class PassGarageFragment extends PullToRefreshListFragment<MyCarInfo> {

    /**
     * Opens with a plain startActivity, so no result comes back to the caller.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "认证车辆", null, PassGarageFragment.class);
        context.startActivity(intent);
    }

    private UserParamsInterceptor userParamsInterceptor;
    private View footView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShouldShowLoadMore(false);
        userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        setEmptyImageResource(R.drawable.empty_img);
        setEmptyText("暂无车辆");
        // The footer belongs to the list view, so it scrolls with the rows. Tapping it opens the
        // add-authentication screen with a null car and 2.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.add_nopass_car_layout, null);
        getListView().addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAuthenticationFragment.launch(getActivity(), null, 2);
            }
        });
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new TextAdapter(getActivity());
    }

    @Override
    protected void refresh(int pageSize) {
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))){
            // Same endpoint as the picker screen, but this screen sends "1" as the second argument
            // where the picker sends "2".
            RequestBody body = userParamsInterceptor.getMyCardList(AppPreference.getUserId(getActivity()), "1");
            sendRequest(ServiceFactory.getInstance().carService().getMyCarLists(body, DataUtils.pretreatment(body, getActivity())), this::handleBean, this::onLoadFailed);
        }
    }

    @Override
    protected void loadMore(String pageKey, int pageSize, int requestSizeId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        triggerRefresh(false);
        // While subscribed, any CloseActivityEvent finishes the activity that hosts this list.
        subscribeEvent(CloseActivityEvent.class, closeActivityEvent -> {
            getActivity().finish();
        });
    }

    /**
     * A null reply is ignored. A null car list is passed on as a null dataList so the base list
     * can show its empty state.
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
        // Ends the loading state, logs the error and shows the empty view.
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
                convertView = mInflater.inflate(R.layout.garage_item_layout, null);
                holder = new TestViewHolder();
                holder.textName = (TextView) convertView.findViewById(R.id.car_name_text);
                holder.textState = (TextView) convertView.findViewById(R.id.car_state_text);
                holder.textType = (TextView) convertView.findViewById(R.id.car_type_text);
                holder.carImg = (ImageView) convertView.findViewById(R.id.car_logo_img);
                convertView.setTag(holder);
            } else {
                holder = (TestViewHolder) convertView.getTag();
            }
            // Only the exact string "1" counts as verified and gets the green label; any other
            // value, including null, gets the red one.
            if ("1".equals(info.getIsVerify())) {
                holder.textState.setBackgroundResource(R.color.record_green);
                holder.textState.setText("已认证");
            } else {
                holder.textState.setBackgroundResource(R.color.record_red);
                holder.textState.setText("未认证");
            }
            holder.textName.setText(info.getCarName());
            holder.textType.setText(info.getCarLicense());
            // Unlike the picker screen, the logo loads with no placeholder and no circle crop.
            Glide.with(getActivity()).load(info.getLogoUrl()).into(holder.carImg);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the authentication details for the car bound to this row, captured as
                    // the final info, with 2 as the extra argument.
                    PassAuthThenticationFragment.launch(getActivity(), info, 2);
                }
            });
            return convertView;
        }
    }
    private class TestViewHolder{
        TextView textName, textState, textType;
        ImageView carImg;
    }
}
