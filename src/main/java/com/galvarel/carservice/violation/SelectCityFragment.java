/*
 * Lets the user pick one city from a list grouped by first letter and returns it to the caller.
 * launch starts this screen for a result, and refresh asks the car service for the city list.
 * handleBean flattens the city lists of every CarCityInfo into one list, groups the cities under
 * the upper-cased first letter of getFirstChar, sorts the groups and hands them to onLoadSuccess.
 * Tapping a row checks it, unchecks all others and stores it in cityInfo. The title bar's confirm
 * button returns that city with result code 100, or shows a toast when none is stored.
 */
package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.adapter.SectionExpandableListAdapter;
import com.galvarel.carservice.bean.SectionBean;
import com.galvarel.carservice.fragments.PullToRefreshExpandListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.violation.bean.CarCityInfo;
import com.galvarel.carservice.violation.bean.CarCityList;
import com.galvarel.carservice.violation.bean.CityInfo;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.CommonListItemView;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择城市
 */

public class SelectCityFragment extends PullToRefreshExpandListFragment<SectionBean<CityInfo>> {
    /**
     * City most recently checked in the adapter; the confirm button reads it.
     */
    private CityInfo cityInfo;
    /**
     * Flat list of every city from the latest response; handleBean clears it before each refill.
     */
    private ArrayList<CityInfo> alldatas = new ArrayList<CityInfo>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTitleBar().setRightBar("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cityInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", cityInfo);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The caller has to check result code 100 together with its request code in
                    // onActivityResult, and reads the city from extra "data".
                    getActivity().setResult(100, intent);
                    getActivity().finish();
                } else {
                    ActivityUIHelper.toast("请选择城市", getActivity());
                }

            }
        });
        setSectionIndexFontColor(getResources().getColor(R.color.text_black));
        setVisible(0);
    }

    public static void launch(Fragment fragment, int reqCode) {
        // A null bundle is passed because this screen needs no arguments.
        Intent intent = TitleBarFragmentActivity.createIntent(fragment.getActivity(), "选择城市", null, SelectCityFragment.class);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new CarBrandAdapter((PinnedHeaderExpandableListView) getListView(), context);
    }

    @Override
    protected void refresh(int pageSize) {
        // The page size is ignored, because the whole list comes in one request; loadMore does
        // nothing.
        selectCity();
    }

    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }


    private void selectCity() {
        LogHelper.d("jiajia","执行");
        UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // The request body is built from the current time in milliseconds, turned into a string.
        RequestBody requestBody = userParamsInterceptor.getCity(System.currentTimeMillis()+"");
        // On success the parsed CarCityList goes to handleBean; on failure onLoadFailed handles
        // it.
        sendRequest(ServiceFactory.getInstance().carService().getCitys(requestBody),
                list -> handleBean(list),
                this::onLoadFailed
        );
    }

    /**
     * 处理城市列表
     */
    private void handleBean(CarCityList data) {
        // sections keeps the groups for sorting, and map finds an existing group by its letter
        // while cities are added.
        ArrayList<SectionBean<CityInfo>> sections = new ArrayList<>();
        SimpleArrayMap<String, SectionBean<CityInfo>> map = new SimpleArrayMap<>();
        alldatas.clear();
        // A null response or a null list leaves alldatas empty, so an empty list is shown.
        if(data!=null&& data.getQgcwzCitysList() !=null){
            ArrayList<CarCityInfo> infos = data.getQgcwzCitysList();
            if (infos != null && infos.size() > 0) {
                // Cities are appended in response order, entry by entry.
                for (int i = 0; i < infos.size(); i++) {
                    for (int j = 0; j < infos.get(i).getCitys().size(); j++) {
                        alldatas.add(infos.get(i).getCitys().get(j));
                    }
                }
            }
        }

        for (CityInfo project : alldatas) {
            String letter = project.getFirstChar();
            LogHelper.d("jiajia","zimu--"+letter);
            // A city whose first-char value is empty is skipped and never appears in the list.
            if(!TextUtils.isEmpty(letter)){

            // Only the first character, upper-cased, keys the group; for example "bj" and "B" both
            // land in group "B".
            letter = letter.substring(0, 1).toUpperCase();

            SectionBean<CityInfo> s = map.get(letter);
            if (s == null) {
                s = new SectionBean<>();
                s.items = new ArrayList<>();
                    LogHelper.d("jiajia","two--l"+letter);
                s.name = letter;
                sections.add(s);
                map.put(letter, s);
            }
            s.items.add(project);}
        }

        PageListDto<SectionBean<CityInfo>> listDto = new PageListDto<>();
        // Sorting uses SectionBean's own ordering and only reorders the groups; cities inside a
        // group keep their response order.
        Collections.sort(sections);
        listDto.dataList = sections;
        onLoadSuccess(listDto);
    }

    /**
     * Adapter over the sections: each group gets a letter header and one row per city.
     */
    private class CarBrandAdapter extends SectionExpandableListAdapter<CityInfo> {
        public CarBrandAdapter(PinnedHeaderExpandableListView listView, Context context) {
            super(listView, context);
        }

        @Override
        protected View newHeader() {
            View header = mInflater.inflate(R.layout.section_group_header, null);
            // The height is set in code because inflating with a null parent drops the root layout
            // params from the XML.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mInflater.getContext().getResources().getDimensionPixelSize(R.dimen.section_group_height));
            header.setLayoutParams(layoutParams);
            return header;
        }

        @Override
        protected void bindHeader(View header, int groupPosition) {
            // The cast requires the root of section_group_header to be a TextView.
            LogHelper.d("jiajia","name--00"+mDatas.get(groupPosition).getName());
            ((TextView) header).setText(mDatas.get(groupPosition).getName());
        }

        @Override
        protected View newView(ViewGroup parent) {
            return new CommonListItemView(getContext());
        }

        @Override
        protected void bindView(View convertView, final int groupPosition, final int childPosition, boolean isLastChild) {
            CommonListItemView item = (CommonListItemView) convertView;
            final CityInfo bean = mDatas.get(groupPosition).getItems().get(childPosition);
            // A check value of 0 means unselected; any other value shows the check icon.
            if (bean.getCheck() == 0) {
                item.setRightIconVisibility(View.GONE);
            } else {
                item.setRightIconVisibility(View.VISIBLE);
                item.setRightIconResource(R.drawable.check_city);
            }
            item.setText(bean.getCityName());
            item.getLeftImageView().setVisibility(View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing an unchecked city first clears every check in every group, so at
                    // most one city is checked; checking B after A leaves only B checked and
                    // cityInfo set to B.
                    if (mDatas.get(groupPosition).getItems().get(childPosition).getCheck() == 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < mDatas.get(i).getItems().size(); j++) {
                                mDatas.get(i).getItems().get(j).setCheck(0);
                            }
                        }
                        mDatas.get(groupPosition).getItems().get(childPosition).setCheck(1);
                        cityInfo = mDatas.get(groupPosition).getItems().get(childPosition);
                        // notifyDataSetChanged redraws the rows so the icons follow the new check
                        // values.
                        notifyDataSetChanged();
                    } else {
                        // Tapping the checked row again unchecks it.
                        mDatas.get(groupPosition).getItems().get(childPosition).setCheck(0);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
