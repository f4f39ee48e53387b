/*
 * Lists the model years of one model, grouped by year type; this is the last of the brand, model
 * and year screens. launch stores the model id and the composed brand-and-model name as arguments,
 * which onViewCreated copies into fields. refresh requests the years for type_id, and handleBean
 * groups them by year type. Tapping a row posts a SelectCarBandEvent with the year's id and the
 * full name. That event makes the brand and model screens finish while this one finishes itself.
 */
package com.galvarel.carservice.garage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.galvarel.carservice.garage.bean.CarBrandYear;
import com.galvarel.carservice.garage.bean.ChbCarSeriesList;
import com.galvarel.carservice.garage.event.SelectCarBandEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.CommonListItemView;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;

public class ChbCardBrandYearFragment extends PullToRefreshExpandListFragment<SectionBean<CarBrandYear>> {

    /**
     * These argument keys are shared by launch and onViewCreated.
     */
    private static final String TYPE_KEY = "type_id";
    private static final String TYPE_NAME = "type_name";
    private String type_id;
    /**
     * Holds the name built on the model screen, used here as the prefix of the final selection
     * text.
     */
    private String type_name;

    public static void launch(Context context, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, id);
        bundle.putString(TYPE_NAME, name);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "选择年款", bundle, ChbCardBrandYearFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type_id = bundle.getString(TYPE_KEY);
            type_name = bundle.getString(TYPE_NAME);
        }

        setVisible(View.INVISIBLE);
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new CarBrandAdapter((PinnedHeaderExpandableListView) getListView(), context);
    }

    @Override
    protected boolean shouldUseSectionIndex() {
        return true;
    }

    @Override
    protected void refresh(int pageSize) {
        UserParamsInterceptor service = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // The year request is keyed by type_id, which is null if no arguments were passed.
        RequestBody requestBody = service.getCardBrandYear(type_id);
        sendRequest(ServiceFactory.getInstance().carService()
                .getCarBrandTypeYear(requestBody), this::handleBean, this::onLoadFailed);
    }

    /**
     * Empty because all years of the model come back from refresh in one response.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    /**
     * Groups by the whole year-type string, with no change of case. For example, year types
     * "2019", "2020" and "2019" give section 2019 holding the first and third and section 2020
     * holding the second. Entries whose year type is null or empty are dropped.
     */
    private void handleBean(ChbCarSeriesList beanList) {
        ArrayList<SectionBean<CarBrandYear>> sections = new ArrayList<>();
        SimpleArrayMap<String, SectionBean<CarBrandYear>> map = new SimpleArrayMap<>();
        for (CarBrandYear project : beanList.getChbCarSeriesList()) {
            String l = project.getYearType();
            if (!TextUtils.isEmpty(l)){
                SectionBean<CarBrandYear> s = map.get(l);
                if (s == null) {
                    s = new SectionBean<>();
                    s.items = new ArrayList<>();
                    s.name = l;

                    sections.add(s);
                    map.put(l, s);
                }

                s.items.add(project);
            }
        }
        PageListDto<SectionBean<CarBrandYear>> listDto = new PageListDto<>();
        Collections.sort(sections);
        listDto.dataList = sections;
        onLoadSuccess(listDto);
    }

    private class CarBrandAdapter extends SectionExpandableListAdapter<CarBrandYear> {

        public CarBrandAdapter(PinnedHeaderExpandableListView listView, Context context) {
            super(listView, context);
        }

        @Override
        protected View newHeader() {
            View header = mInflater.inflate(R.layout.section_group_header, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    mInflater.getContext().getResources().getDimensionPixelSize(
                            R.dimen.section_group_height));
            header.setLayoutParams(layoutParams);
            return header;
        }

        @Override
        protected void bindHeader(View header, int groupPosition) {
            TextView textView = (TextView) header;
            // A fixed suffix is appended to the section key for display.
            textView.setText(mDatas.get(groupPosition).getName()+"年款");
        }

        @Override
        protected View newView(ViewGroup parent) {
            return new CommonListItemView(getContext());
        }

        @Override
        protected void bindView(View convertView, int groupPosition, int childPosition, boolean isLastChild) {
            CommonListItemView item = (CommonListItemView) convertView;
            item.setRightIconVisibility(View.GONE);
            final CarBrandYear bean = mDatas.get(groupPosition).getItems().get(childPosition);

            item.setText(bean.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries the year entry's id and type_name joined to the year name
                    // with no separator. The brand and model screens subscribe to this event and
                    // finish their activities when they receive it.
                    EventBus.getDefault().post(new SelectCarBandEvent(bean.getId(), type_name + bean.getName()));
                    // This screen does not subscribe to the event, so it finishes its own activity
                    // here.
                    getActivity().finish();
                }
            });
        }
    }
}
