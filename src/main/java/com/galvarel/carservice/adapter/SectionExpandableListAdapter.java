/*
 * Sections live in mDatas: a group is one section and its children are the section's items. Pages
 * arrive through replaceAllItems (clear, then add) or add (append), and every notifyDataSetChanged
 * expands all groups again so no section appears folded. Group rows and the pinned header share
 * newHeader and bindHeader, so a subclass designs one header. The flat Adapter methods count
 * sections, not items.
 */
package com.galvarel.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list: each {@link SectionProxy} is a group whose header is also pinned over the list,
 * its items are the children. Groups stay expanded. Subclasses make and fill the header and item
 * views; the pull-to-refresh list pages sections in through {@link PullToRefreshAdapter}.
 */
public abstract class SectionExpandableListAdapter<T> extends BaseExpandableListAdapter
        implements PullToRefreshAdapter<SectionProxy<T>>, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    protected final LayoutInflater mInflater;
    protected final List<SectionProxy<T>> mDatas = new ArrayList<>();
    private final PinnedHeaderExpandableListView mListView;

    public SectionExpandableListAdapter(PinnedHeaderExpandableListView listView, Context context) {
        mInflater = LayoutInflater.from(context);
        mListView = listView;
        // A tap on a header must not fold its section away.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // The list calls getPinnedHeader straight away, so the subclass's newHeader runs inside
        // this constructor, before the subclass's own fields are initialised.
        listView.setOnHeaderUpdateListener(this);
    }

    protected abstract View newHeader();

    protected abstract void bindHeader(View header, int groupPosition);

    protected abstract View newView(ViewGroup parent);

    protected abstract void bindView(View convertView, int groupPosition, int childPosition, boolean isLastChild);

    public Context getContext() {
        return mInflater.getContext();
    }

    public List<SectionProxy<T>> getDatas() {
        return mDatas;
    }

    @Override
    public void replaceAllItems(PageListDto<SectionProxy<T>> listDto) {
        mDatas.clear();
        add(listDto);
    }

    @Override
    public void add(PageListDto<SectionProxy<T>> listDto) {
        // A null page or null list appends nothing but still notifies, so the groups are expanded
        // again anyway.
        if (listDto != null && listDto.getDataList() != null) {
            mDatas.addAll(listDto.getDataList());
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every index from 0 to size - 1 is expanded; with 3 sections, groups 0, 1 and 2.
        for (int i = 0; i < mDatas.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public boolean isDataEmpty() {
        return mDatas.isEmpty();
    }

    @Override
    public View getPinnedHeader() {
        return newHeader();
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        bindHeader(headerView, firstVisibleGroupPos);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<T> items = mDatas.get(groupPosition).getItems();
        // A section with null items counts as having no children.
        return items != null ? items.size() : 0;
    }

    @Override
    public SectionProxy<T> getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        // The list asks only for child positions below getChildrenCount, which is 0 when items is
        // null.
        return mDatas.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids shift whenever sections are
        // added or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is an earlier header, so only the binding step runs for it.
        if (convertView == null) {
            convertView = newHeader();
        }
        bindHeader(convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        bindView(convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // The flat Adapter side of PullToRefreshAdapter counts sections.

    @Override
    public int getCount() {
        // Through this side, a page of three sections counts as 3 whatever their item counts.
        return getGroupCount();
    }

    @Override
    public SectionProxy<T> getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each flat row is drawn as an expanded section header.
        return getGroupView(position, true, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, because getView always returns a header view.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
