/*
 * Binds the paging base fragment to an ExpandableListView inside a LoadMoreListViewContainer.
 * Unless shouldUseSectionIndex returns false, it also overlays a right-edge section index listing
 * the group names of a SectionExpandableListAdapter. The index is refreshed from the adapter on
 * each data change, and picking an entry selects that group. Pulls are refused while the index is
 * being touched.
 */
package com.galvarel.carservice.fragments;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.galvarel.carservice.R;
import com.galvarel.carservice.adapter.SectionExpandableListAdapter;
import com.galvarel.carservice.adapter.SectionProxy;
import com.dorsario.component.loadmore.LoadMoreContainerBase;
import com.dorsario.component.loadmore.LoadMoreListViewContainer;
import com.dorsario.component.ptr.PtrFrameLayout;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.utils.DensityUtils;
import com.dorsario.component.views.SectionIndexView;

import java.util.List;

public abstract class PullToRefreshExpandListFragment<T> extends PullToRefreshBaseListFragment<ExpandableListView, T>
        implements SectionIndexView.OnIndexSelectListener {

    private SectionIndexView mIndexView;

    @Override
    protected void setListAdapter(ExpandableListView listView, PullToRefreshAdapter adapter) {
        // The adapter created by onCreateAdapter must also implement ExpandableListAdapter, or
        // this cast fails.
        listView.setAdapter((ExpandableListAdapter) adapter);
    }

    @Override
    protected ExpandableListView onCreatePullToRefreshView(LayoutInflater inflater, Bundle savedInstanceState) {
        ExpandableListView lv = (ExpandableListView) inflater.inflate(R.layout.common_expandable_listview, null);
        // The base ensureList looks the list up by this id.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected LoadMoreContainerBase onCreateLoadMoreContainer(LayoutInflater inflater, Bundle savedInstanceState) {
        return new LoadMoreListViewContainer(getActivity());
    }

    public ExpandableListAdapter getListAdapter() {
        return (ExpandableListAdapter) mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldUseSectionIndex()) {
            // The index is created only when the activity's content root is a FrameLayout;
            // otherwise mIndexView stays null. It sits 24 dp wide on the right of the load-more
            // container and starts with no names.
            View rootContainer = getActivity().getWindow().findViewById(android.R.id.content);
            if (rootContainer != null && rootContainer instanceof FrameLayout) {
                mIndexView = new SectionIndexView(getActivity());
                mIndexView.setSelectListener(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 24.0F), FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.RIGHT;
                mLoadMoreContainer.addView(mIndexView, params);
                mIndexView.init((ViewGroup) rootContainer, new String[0],
                        getResources().getDimensionPixelSize(R.dimen.text_size_20));
            }
        }
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // Rebuilds the index names after each change; see getIndexers for the null and empty
        // cases.
        if (mIndexView != null) {
            mIndexView.setIndexers(getIndexers());
        }
    }

    protected boolean shouldUseSectionIndex() {
        return true;
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // A touch on the index refuses the pull, so scrolling the index does not drag the refresh
        // header.
        if (mIndexView != null && mIndexView.isUnderTouch()) {
            return false;
        }
        return super.checkCanDoRefresh(frame, content, header);
    }

    protected String[] getIndexers() {
        // Returns null when the adapter is not a SectionExpandableListAdapter and an empty array
        // when it has no sections. Otherwise it returns one name per section, in section order.
        String[] ss = null;
        if (mAdapter instanceof SectionExpandableListAdapter) {
            List<SectionProxy<T>> datas = ((SectionExpandableListAdapter) mAdapter).getDatas();
            if (datas != null && datas.size() > 0) {
                ss = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    SectionProxy<T> s = datas.get(i);
                    ss[i] = s.getName();
                }
            } else {
                ss = new String[0];
            }
        }
        return ss;
    }

    @Override
    public void onItemSelect(int position, String value) {
        // The index position is used directly as the group position, matching the order built by
        // getIndexers.
        getListView().setSelectedGroup(position);
    }

    public void setSectionIndexFontColor(@ColorInt int fontColor) {
        // Requires the index view, which exists only after onViewCreated created it under the
        // conditions above.
        mIndexView.setFontColor(fontColor);
    }

    public void setVisible(int visible) {
        // Applies to the section index only, with the same requirement that it exists.
        mIndexView.setVisibility(visible);
    }
}
