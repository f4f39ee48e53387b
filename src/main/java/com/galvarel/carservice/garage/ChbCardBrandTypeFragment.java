/*
 * Lists the models of one brand, the second of the brand, model and year screens. launch puts the
 * brand id and name into the fragment arguments, and onViewCreated copies them into fields.
 * refresh then requests models for brand_id. handleBean puts every model into a single section,
 * and the adapter labels its header with the brand name. Tapping a model builds a display name
 * from brand and model and opens ChbCardBrandYearFragment. While resumed, a SelectCarBandEvent
 * finishes the hosting activity, so this screen also closes once a year is chosen.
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
import com.galvarel.carservice.garage.bean.CarBrandTypeBean;
import com.galvarel.carservice.garage.bean.ChbCarTypeList;
import com.galvarel.carservice.garage.event.SelectCarBandEvent;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.LogHelper;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.CommonListItemView;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;

public class ChbCardBrandTypeFragment extends PullToRefreshExpandListFragment<SectionBean<CarBrandTypeBean>> {

    /**
     * These argument keys link launch, which writes them, to onViewCreated, which reads them.
     */
    private static final String BRAND_KEY = "brand_id";
    private static final String BRAND_NAME = "brand_name";
    /**
     * Both fields stay null when the fragment has no arguments.
     */
    private String brand_id;
    private String brand_name;

    public static void launch(Context context, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(BRAND_KEY, id);
        bundle.putString(BRAND_NAME, name);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "选择车型", bundle, ChbCardBrandTypeFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            brand_id = bundle.getString(BRAND_KEY);
            brand_name = bundle.getString(BRAND_NAME);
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
        // The model request is keyed by brand_id, so it depends on onViewCreated having read the
        // arguments first.
        RequestBody requestBody = service.getCardBrandType(brand_id);
        sendRequest(ServiceFactory.getInstance().carService()
                .getCarBrandType(requestBody), this::handleBean, this::onLoadFailed);
    }

    /**
     * Empty because refresh returns every model of the brand in one response.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Finishes the hosting activity when the year screen reports a choice, closing this step
        // together with the brand step.
        subscribeEvent(SelectCarBandEvent.class, x-> {
            getActivity().finish();
        });
    }

    /**
     * The section key is the fixed "A", so the empty check and the uppercase step leave it as it
     * is. All models land in one section in response order, and sorting a single section changes
     * nothing. An empty response gives an empty section list.
     */
    private void handleBean(ChbCarTypeList beanList) {
        ArrayList<SectionBean<CarBrandTypeBean>> sections = new ArrayList<>();
        SimpleArrayMap<String, SectionBean<CarBrandTypeBean>> map = new SimpleArrayMap<>();
        for (CarBrandTypeBean project : beanList.getChbCarTypeList()) {
            // every type goes into a single section
            String l = "A";
            if (!TextUtils.isEmpty(l)){
                l = l.substring(0,1).toUpperCase();

                SectionBean<CarBrandTypeBean> s = map.get(l);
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
        PageListDto<SectionBean<CarBrandTypeBean>> listDto = new PageListDto<>();
        Collections.sort(sections);
        listDto.dataList = sections;
        onLoadSuccess(listDto);
    }

    private class CarBrandAdapter extends SectionExpandableListAdapter<CarBrandTypeBean> {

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
            // The header shows the brand name, not the section key, so the fixed key "A" never
            // appears on screen.
            textView.setText(brand_name);
        }

        @Override
        protected View newView(ViewGroup parent) {
            return new CommonListItemView(getContext());
        }

        @Override
        protected void bindView(View convertView, int groupPosition, int childPosition, boolean isLastChild) {
            CommonListItemView item = (CommonListItemView) convertView;
            item.setRightIconVisibility(View.GONE);
            final CarBrandTypeBean bean = mDatas.get(groupPosition).getItems().get(childPosition);

            // The row shows the model's full name as returned.
            item.setText(bean.getFullName());

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // prefix the brand name unless the type name already carries it
                    String full_name;
                    // Builds the name passed on. If the brand name is empty, the model name is
                    // used alone. If the model name already contains the brand name, it is also
                    // used alone. If the brand name has a "·", the model name is kept when it
                    // starts with the part before the dot. Otherwise the brand is prefixed with no
                    // separator. Example: brand "Foo·Bar" and model "Foo 3" gives "Foo 3", while
                    // model "Z1" gives "Foo·BarZ1".
                    if (!TextUtils.isEmpty(brand_name)){
                        LogHelper.d("dev_tag","what---"+brand_name.indexOf("·"));
                        if (bean.getFullName().contains(brand_name)){
                            full_name = bean.getFullName();
                        }else {
                            if (brand_name.indexOf("·")!=-1){
                                String s = brand_name.substring(0,brand_name.indexOf("·"));
                                if (bean.getFullName().startsWith(s)){
                                    full_name = bean.getFullName();
                                }else {
                                    full_name = brand_name + bean.getFullName();
                                }
                            }else {
                                full_name = brand_name + bean.getFullName();
                            }
                        }
                    }else {
                        full_name = bean.getFullName();
                    }
                    // The model id and the composed name go to the year screen, where the name
                    // becomes the start of the final selection text.
                    ChbCardBrandYearFragment.launch(getActivity(),bean.getId(),full_name);
                }
            });
        }
    }
}
