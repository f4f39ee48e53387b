/*
 * Lets the user pick one province from a list grouped under letter headers with pinned headers,
 * and returns the choice to the calling screen. A refresh sends one network request for provinces,
 * and handleBean flattens the reply into alldatas. It then buckets the entries into sections by
 * first letter and hands them to the list through onLoadSuccess. Tapping a row toggles the check
 * flags on the ProvsInfo objects and records the pick in provsInfo. The title bar's right button
 * reads provsInfo and finishes the activity with result code 200, or shows a toast if nothing was
 * picked.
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
import com.galvarel.carservice.adapter.SectionProxy;
import com.galvarel.carservice.bean.SectionBean;
import com.galvarel.carservice.fragments.PullToRefreshExpandListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.violation.bean.CarProvsInfo;
import com.galvarel.carservice.violation.bean.CarProvsList;
import com.galvarel.carservice.violation.bean.ProvsInfo;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.CommonListItemView;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;

public class SelectProvsFragment extends PullToRefreshExpandListFragment<SectionBean<ProvsInfo>> {

    /**
     * Flat list of every province from the latest reply; it is cleared at the start of each
     * handleBean so repeated refreshes don't duplicate entries.
     */
    private ArrayList<ProvsInfo> alldatas = new ArrayList<ProvsInfo>();
    /**
     * Set only when a row becomes checked in the adapter's click handler; unchecking a row resets
     * its flag but leaves this field as it was, and the confirm button tests only this field.
     */
    private ProvsInfo provsInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The confirm button puts the chosen province under the extra key "data" and finishes with
        // result code 200; with no choice it shows a toast and the screen stays open.
        getTitleBar().setRightBar("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provsInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", provsInfo);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    getActivity().setResult(200, intent);
                    getActivity().finish();
                } else {
                    ActivityUIHelper.toast("请选择省份", getActivity());
                }
            }
        });
    }

    /**
     * Hosts this fragment in a TitleBarFragmentActivity with no arguments, started from the given
     * fragment so that fragment's onActivityResult receives reqCode with the result set by the
     * confirm button.
     */
    public static void launch(Fragment fragment, int reqCode) {
        Intent starter = TitleBarFragmentActivity.createIntent(fragment.getActivity(), "选择", null, SelectProvsFragment
                .class);
        fragment.startActivityForResult(starter, reqCode);
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        // The cast requires the base class's list view to be a PinnedHeaderExpandableListView; any
        // other type throws ClassCastException here.
        return new CarBrandAdapter((PinnedHeaderExpandableListView) getListView(), context);
    }


    @Override
    protected void refresh(int pageSize) {
        selectCity();
    }

    @Override
    protected void loadMore(String pageKey, int pageIndex, int pageSize) {

    }

    /**
     * The request body comes from the UserParamsInterceptor built by ParamsUtils, with the current
     * time in milliseconds as a decimal string; a reply goes to handleBean and a failure to
     * onLoadFailed.
     */
    private void selectCity() {
        LogHelper.d("SelectProvs", "执行");
        UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor
                (UserParamsInterceptor.class);
        String timestamp = "" + System.currentTimeMillis();
        RequestBody body = userParamsInterceptor.getProvs(timestamp);
        sendRequest(ServiceFactory.getInstance().carService().getProvs(body), this::handleBean, this::onLoadFailed);

    }

    /**
     * Builds one section per upper-cased first character of getFirstChar, in order of first
     * appearance, then sorts them. For example, entries with first chars "g", "b", "G" give
     * section "G" with two items and section "B" with one, and after the sort "B" comes first if
     * SectionBean orders by name. A null reply or result still reaches onLoadSuccess with an empty
     * list.
     */
    private void handleBean(CarProvsList data) {
        ArrayList<SectionBean<ProvsInfo>> sections = new ArrayList<>();
        SimpleArrayMap<String, SectionBean<ProvsInfo>> map = new SimpleArrayMap<>();
        alldatas.clear();
        if (data != null && data.getChbProvsResult() != null) {
            ArrayList<CarProvsInfo> infos = data.getChbProvsResult();

            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    // Each CarProvsInfo must return a non-null getProvs list; a null one throws
                    // NullPointerException here.
                    for (int j = 0; j < infos.get(i).getProvs().size(); j++) {
                        alldatas.add(infos.get(i).getProvs().get(j));
                    }
                }
            }

        }

        for (ProvsInfo project : alldatas) {
            String letter = project.getFirstChar();
            // Entries with a null or empty first char are left out of every section, although they
            // stay in alldatas.
            if (!TextUtils.isEmpty(letter)) {
                letter = letter.substring(0, 1).toUpperCase();
                // The map gives one shared section per letter, so later entries with the same
                // letter join the section that already exists.
                SectionBean<ProvsInfo> s = map.get(letter);
                if (s == null) {
                    s = new SectionBean<>();
                    s.items = new ArrayList<>();
                    s.name = letter;
                    sections.add(s);
                    map.put(letter, s);
                }
                s.items.add(project);
            }
        }

        PageListDto<SectionBean<ProvsInfo>> listDto = new PageListDto<>();
        // Sorting uses SectionBean's own compareTo; without it, sections would follow the order of
        // the server reply.
        Collections.sort(sections);
        listDto.dataList = sections;
        onLoadSuccess(listDto);
    }

    /**
     * Shows each section's name as a header and each province as a row with a check icon when it
     * is selected.
     */
    private class CarBrandAdapter extends SectionExpandableListAdapter<ProvsInfo> {

        public CarBrandAdapter(PinnedHeaderExpandableListView expandableListView, Context context) {
            super(expandableListView, context);
        }

        @Override
        protected View newHeader() {
            View header = mInflater.inflate(R.layout.section_group_header, null);
            // The header is given a fixed height from the section_group_height dimension, and uses
            // AbsListView params because it sits inside a list.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
                    (AbsListView.LayoutParams.MATCH_PARENT, mInflater.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.section_group_height));
            header.setLayoutParams(layoutParams);
            return header;
        }

        @Override
        protected void bindHeader(View headerView, int groupPosition) {
            ((TextView) headerView).setText(mDatas.get(groupPosition).getName());
        }

        @Override
        protected View newView(ViewGroup parent) {
            return new CommonListItemView(getContext());
        }

        @Override
        protected void bindView(View view, final int groupPosition, final int childPosition, boolean isLastChild) {
            CommonListItemView item = (CommonListItemView) view;
            final ProvsInfo bean = mDatas.get(groupPosition).getItems().get(childPosition);
            // A check value of 0 means unselected; any other value shows the check_city icon on
            // the right.
            if (bean.getCheck() == 0) {
                item.setRightIconVisibility(View.GONE);
            } else {
                item.setRightIconVisibility(View.VISIBLE);
                item.setRightIconResource(R.drawable.check_city);
            }
            item.setText(bean.getName());
            item.getLeftImageView().setVisibility(View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting an unchecked row first clears the flag on every row in every
                    // section, so at most one province is checked, then marks this row and stores
                    // it in provsInfo.
                    if (mDatas.get(groupPosition).getItems().get(childPosition).getCheck() == 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < mDatas.get(i).getItems().size(); j++) {
                                mDatas.get(i).getItems().get(j).setCheck(0);
                            }
                        }
                        mDatas.get(groupPosition).getItems().get(childPosition).setCheck(1);
                        provsInfo = mDatas.get(groupPosition).getItems().get(childPosition);
                        // notifyDataSetChanged rebinds the visible rows so their icons match the
                        // new flags.
                        notifyDataSetChanged();

                    } else {
                        // Tapping the checked row only clears its flag, which leaves no row
                        // checked.
                        mDatas.get(groupPosition).getItems().get(childPosition).setCheck(0);
                        notifyDataSetChanged();

                    }

                }
            });

        }


    }


}
