/*
 * Shows the daily news list as a title row followed by one row per data entry, using a
 * LayoutHelper supplied by the caller. For each news row, onBindViewHolder wraps the recycled item
 * view in a fresh inner ViewHolder. That holder looks up the views and picks one of three sections
 * by the entry's type: text only, one image, or two to three images. Tapping a row copies the
 * entry's fields into DetailsParams and opens DailyPageActivity with them. Images load through
 * Glide.
 */
package com.galvarel.carservice.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseDelegateRecyclerViewAdapter;
import com.galvarel.carservice.bean.DailyNewsData;

import java.text.MessageFormat;

/**
 * Adapter for the daily news list: position 0 is always a title row, every other position is a
 * news item bound from the data entry before it.
 */
public class NewsAdapter extends BaseDelegateRecyclerViewAdapter<DailyNewsData.AutoDaliyListBean, NewsViewHolder> {
    /**
     * Handed in by the constructor and returned unchanged by onCreateLayoutHelper.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * The two view type values only need to differ from each other; getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private static final int NEWS = 0x87;
    private static final int TITLE = 0x387;
    public NewsAdapter(Context context, LayoutHelper helper) {
        super(context);
        mLayoutHelper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The title depends on position alone; getItemCount counts it on top of the data entries.
        return position == 0 ? TITLE : NEWS;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            return new NewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_news_title_item, parent, false));
        }
        return new NewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_news_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        if (getItemViewType(position) == TITLE) {
            LogUtils.e("TITLE", "TITLE");
        } else {
            // The data index is the position minus one because the title takes position 0, so
            // position 3 binds entry 2. A new ViewHolder on every bind reattaches the views and
            // the click handler, so a click always reads the entry last bound to this row.
            new ViewHolder(holder.itemView).bind(getData().get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entry count to make room for the title row, so an empty list still
        // shows the title (count 1).
        return getData().size() + 1;
    }

    /**
     * Filled by ButterKnife from an item view. It keeps the bound entry so the click handler can
     * read it.
     */
    public class ViewHolder {
        @BindView(R.id.view_normal_layout)
        View normalLayout;
        @BindView(R.id.view_normal_title)
        TextView normalTitle;
        @BindView(R.id.view_normal_content)
        TextView normalContent;
        @BindView(R.id.view_normal_count)
        TextView normalCount;

        @BindView(R.id.view_image_one_layout)
        View oneLayout;
        @BindView(R.id.view_image_one_title)
        TextView oneTitleTextView;
        @BindView(R.id.view_image_one_count)
        TextView oneCountTextView;
        @BindView(R.id.view_image_one_icon)
        ImageView oneIcon;

        @BindView(R.id.view_image_multi_layout)
        View multiLayout;
        @BindView(R.id.view_image_multi_title)
        TextView multiTitleTextView;
        @BindView(R.id.view_image_multi_count)
        TextView multiCountTextView;
        @BindView(R.id.view_image_one)
        ImageView oneImageView;
        @BindView(R.id.view_image_two)
        ImageView twoImageView;
        @BindView(R.id.view_image_there)
        ImageView thereImageView;
        private DailyNewsData.AutoDaliyListBean item;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every branch sets the visibility of all three sections, because the same item view is
         * reused for entries of different types.
         */
        public void bind(DailyNewsData.AutoDaliyListBean item, int position) {
            this.item = item;
            int type = item.getType();
            // Type 0 shows the text section with title, short content and view count. Type 1 needs
            // at least one image URL, and any other type needs at least two, because those indexes
            // are read without a size check.
            if (type == 0) {
                normalLayout.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.GONE);
                multiLayout.setVisibility(View.GONE);
                normalTitle.setText(item.getTitle());
                normalContent.setText(item.getShortContent());
                normalCount.setText(MessageFormat.format("浏览量:{0}", item.getViewCtn()));
            } else if (type == 1) {
                normalLayout.setVisibility(View.GONE);
                oneLayout.setVisibility(View.VISIBLE);
                multiLayout.setVisibility(View.GONE);
                oneTitleTextView.setText(item.getTitle());
                oneCountTextView.setText(MessageFormat.format("浏览量:{0}", item.getViewCtn()));
                gentleImage(item.getTitleImgUrl().get(0), oneIcon);
            } else {
                normalLayout.setVisibility(View.GONE);
                oneLayout.setVisibility(View.GONE);
                multiLayout.setVisibility(View.VISIBLE);
                multiTitleTextView.setText(item.getTitle());
                multiCountTextView.setText(MessageFormat.format("浏览量:{0}", item.getViewCtn()));
                int size = item.getTitleImgUrl().size();
                gentleImage(item.getTitleImgUrl().get(0), oneImageView);
                gentleImage(item.getTitleImgUrl().get(1), twoImageView);
                // Hidden first so a reused view does not keep a third image from an earlier entry;
                // INVISIBLE keeps the slot's space in the layout.
                thereImageView.setVisibility(View.INVISIBLE);
                // For example, three URLs fill all three slots, while exactly two leave the third
                // slot blank.
                if (size > 2) {
                    gentleImage(item.getTitleImgUrl().get(2), thereImageView);
                    thereImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Glide shows the same placeholder drawable while loading and when the load fails.
         * DiskCacheStrategy.ALL caches both the downloaded source and the transformed result on
         * disk.
         */
        private void gentleImage(String imgUrl, ImageView imageView) {
            Glide.with(getContext())
                    .load(imgUrl)
                    .error(R.drawable.album_item_placeholder)
                    .placeholder(R.drawable.album_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

        /**
         * Relies on bind having set item. The title image URL is set only when the entry has at
         * least one URL.
         */
        @OnClick(R.id.layout)
        void onClick(final View view) {
            DetailsParams params = new DetailsParams();
            params.setDetailUrl(item.getDetailUrl());
            params.setId(item.getId());
            params.setShareUrl(item.getShareUrl());
            params.setShortContent(item.getShortContent());
            params.setShortTitle(item.getTitle());
            if (item.getTitleImgUrl() != null && item.getTitleImgUrl().size() > 0) {
                params.setTitleImgUrl(item.getTitleImgUrl().get(0));
            }
            DailyPageActivity.start(getContext(), params);
        }
    }

}
