/*
 * Lets the user pick a car brand from a list grouped by the first letter of each brand's initial;
 * this is the first of three screens that go on to model and then model year. refresh sends one
 * request, and handleBean groups the response into SectionBean sections, sorts them and passes
 * them to onLoadSuccess. The inner adapter draws each section as a pinned header with brand rows
 * under it. Tapping a row opens ChbCardBrandTypeFragment with that brand's id and name. While
 * resumed, the fragment finishes its activity on a SelectCarBandEvent, which the year screen posts
 * once a choice is made.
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

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.adapter.SectionExpandableListAdapter;
import com.galvarel.carservice.bean.SectionBean;
import com.galvarel.carservice.fragments.PullToRefreshExpandListFragment;
import com.galvarel.carservice.garage.bean.CarBrandBean;
import com.galvarel.carservice.garage.bean.ChbCarBrandList;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChbCardBrandFragment extends PullToRefreshExpandListFragment<SectionBean<CarBrandBean>> {

    /**
     * Opens this fragment inside a TitleBarFragmentActivity with a fixed title and no arguments,
     * since the brand list needs no input.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "选择品牌", null, ChbCardBrandFragment.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        // The cast assumes the base class's list view is a PinnedHeaderExpandableListView, which
        // the section adapter's constructor requires.
        return new CarBrandAdapter((PinnedHeaderExpandableListView) getListView(), context);
    }

    @Override
    protected boolean shouldUseSectionIndex(){
        return true;
    }

    @Override
    protected void refresh(int pageSize) {
        UserParamsInterceptor service = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        // The request body is built from the current time in milliseconds, as a string, plus a
        // fixed key; pageSize is not used because the whole brand list arrives in one response.
        RequestBody requestBody = service.verifyRequestBody(System.currentTimeMillis()+"","VERIFY_KEY_PLACEHOLDER");
        // On success the parsed list goes to handleBean; on failure it goes to the base class's
        // onLoadFailed.
        sendRequest(ServiceFactory.getInstance().carService()
                .getCarBrand(requestBody), this::handleBean, this::onLoadFailed);
    }

    /**
     * Left empty because refresh loads every brand at once, so no further page is ever requested.
     */
    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // When any SelectCarBandEvent arrives, the hosting activity is finished, so this screen
        // closes after a year is chosen further down the chain.
        subscribeEvent(SelectCarBandEvent.class, x-> {
            getActivity().finish();
        });
    }

    /**
     * Builds one section per uppercase first letter. For example, brands with initials "a", "B"
     * and "A" give section A holding the first and third and section B holding the second. Items
     * keep response order inside a section, and brands with a null or empty initial are dropped.
     */
    private void handleBean(ChbCarBrandList beanList) {
        ArrayList<SectionBean<CarBrandBean>> sections = new ArrayList<>();
        SimpleArrayMap<String, SectionBean<CarBrandBean>> map = new SimpleArrayMap<>();
        for (CarBrandBean project : beanList.getChbCarBrandList()) {
            String l = project.getInitial();
            if (!TextUtils.isEmpty(l)){
                l = l.substring(0,1).toUpperCase();
            // The map finds an existing section for the letter, so a repeated letter reuses it;
            // the list keeps the sections for output.
            SectionBean<CarBrandBean> s = map.get(l);
            if (s == null) {
                s = new SectionBean<>();
                s.items = new ArrayList<>();
                LogHelper.d("dev_tag","one--l" + l);
                s.name = l;

                sections.add(s);
                map.put(l, s);
            }
            s.items.add(project);
            }
        }
        PageListDto<SectionBean<CarBrandBean>> listDto = new PageListDto<>();
        // Collections.sort needs SectionBean to be Comparable, so section order comes from its
        // compareTo rather than from insertion order.
        Collections.sort(sections);
        listDto.dataList = sections;
        // Only dataList is set on the PageListDto, because this list has no paging.
        onLoadSuccess(listDto);
    }

    /**
     * Groups are the sections in mDatas and children are their brands.
     */
    private class CarBrandAdapter extends SectionExpandableListAdapter<CarBrandBean> {

        public CarBrandAdapter(PinnedHeaderExpandableListView listView, Context context) {
            super(listView, context);
        }

        @Override
        protected View newHeader() {
            // The header is inflated without a parent, so its layout params are set by hand: full
            // width, with the height taken from section_group_height.
            View header = mInflater.inflate(R.layout.section_group_header, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    mInflater.getContext().getResources().getDimensionPixelSize(
                            R.dimen.section_group_height));
            header.setLayoutParams(layoutParams);
            return header;
        }

        @Override
        protected void bindHeader(View header, int groupPosition) {
            // The cast assumes the root of section_group_header is a TextView.
            TextView textView = (TextView) header;
            textView.setText(mDatas.get(groupPosition).getName());
            LogHelper.d("dev_tag", "99what" + mDatas.get(groupPosition).getName());
        }

        @Override
        protected View newView(ViewGroup parent) {
            return new CommonListItemView(getContext());
        }

        @Override
        protected void bindView(View convertView, int groupPosition, int childPosition, boolean isLastChild) {
            CommonListItemView item = (CommonListItemView) convertView;
            item.setRightIconVisibility(View.GONE);
            // The brand is looked up by group and then child position in the sections that
            // onLoadSuccess supplied.
            final CarBrandBean bean = mDatas.get(groupPosition).getItems().get(childPosition);
            item.setText(bean.getBrandName());

            item.getLeftImageView().setVisibility(View.VISIBLE);
            // Glide loads the logo cropped to a circle and shows the default car icon until it
            // loads. Binding the request to the activity ties it to that lifecycle.
            Glide.with(getActivity()).load(bean.getLogoUrl()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.moren_car_icon).into(item.getLeftImageView());

            // The listener is set again on each bind because item views are reused. It captures
            // this row's bean, so a reused view never opens the previous brand.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChbCardBrandTypeFragment.launch(getActivity(),bean.getId(),bean.getBrandName());
                }
            });
        }
    }
}
