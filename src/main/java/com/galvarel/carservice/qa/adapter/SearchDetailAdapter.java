/*
 * Shows search results as question rows inside a vlayout delegate adapter, highlighting the
 * current keyword in each title. onCreateLayoutHelper returns the LayoutHelper given to the
 * constructor unchanged. onCreateViewHolder inflates a plain MainViewHolder, and onBindViewHolder
 * wraps its itemView in a new inner ViewHolder that binds the views and fills them from the item
 * at that position. setKeyword affects only rows bound after the call. A tap on the row layout
 * opens the question details through MediumPool.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseDelegateRecyclerViewAdapter;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.utils.su.GlideUtils;
import com.galvarel.carservice.utils.su.MediumPool;
import com.common.view.CircleImageView;
import com.dorsario.baselib.su.CharSequenceManager;

import java.text.MessageFormat;

public class SearchDetailAdapter extends BaseDelegateRecyclerViewAdapter<AllQAData.QuestionListBean, MainViewHolder> {

    private LayoutHelper mLayoutHelper;

    /**
     * Read on every bind, so rows already on screen keep the old highlight until they are bound
     * again.
     */
    private String keyword;


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchDetailAdapter(Context context, LayoutHelper layoutHelper) {
        super(context);
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_qa_content, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // A new inner ViewHolder is built on each bind, so the views are looked up again every
        // time; nothing is stored on the MainViewHolder.
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        viewHolder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // The row count is the data size reported by the base class.
        return getDataSize();
    }

    /**
     * Non-static so that it can call the adapter's getContext and read keyword.
     */
    public class ViewHolder {
        @BindView(R.id.view_title)
        TextView mTitleTextView;
        @BindView(R.id.view_content)
        TextView mContentTextView;
        @BindView(R.id.layout_image)
        View imageLayout;
        @BindView(R.id.view_image_1)
        ImageView oneImageView;
        @BindView(R.id.view_image_2)
        ImageView twoImageView;
        @BindView(R.id.view_head)
        CircleImageView mHeadImageView;
        @BindView(R.id.view_name)
        TextView nameTextView;
        @BindView(R.id.view_state)
        TextView mStateTextView;
        private AllQAData.QuestionListBean item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(AllQAData.QuestionListBean item, int position) {
            this.item = item;

            // Highlight the search keyword inside the question title
            SpannableString spannableString = CharSequenceManager.getKeyWordSpan(
                    ContextCompat.getColor(getContext(), R.color.orange_color),
                    item.getQuestion(),
                    keyword
            );
            mTitleTextView.setText(spannableString);
            mContentTextView.setText(item.getQuestionSupplement());
            // TextUtils.isEmpty treats null and "" alike, so either one hides the content view.
            mContentTextView.setVisibility(TextUtils.isEmpty(item.getQuestionSupplement()) ? View.GONE : View.VISIBLE);
            // The image area is shown only for a non-null, non-empty list; an empty list hides it,
            // and the size checks below then match neither branch.
            imageLayout.setVisibility((item.getImageList() != null && item.getImageList().size() > 0) ? View.VISIBLE : View.GONE);
            if (item.getImageList() != null) {
                // One image fills the first view; two or more fill both views with the first two
                // images.
                if (item.getImageList().size() == 1) {
                    oneImageView.setVisibility(View.VISIBLE);
                    // The second view is hidden explicitly because the row's views are reused; a
                    // row that showed two images before would otherwise keep the second one.
                    twoImageView.setVisibility(View.GONE);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(0), oneImageView);
                } else if (item.getImageList().size() >= 2) {
                    oneImageView.setVisibility(View.VISIBLE);
                    twoImageView.setVisibility(View.VISIBLE);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(0), oneImageView);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(1), twoImageView);
                }
            }
            Glide.with(getContext()).
                    load(item.getUserHeadImageUrl()).
                    error(R.drawable.default_avatar_l).into(mHeadImageView);
            nameTextView.setText(item.getUserName());
            // Zero answers shows a fixed label; otherwise MessageFormat puts the count in place of
            // {0}. It formats the number for the default locale, so a count of 1200 can appear
            // with a grouping separator, such as 1,200.
            mStateTextView.setText(item.getAnswerCount() == 0 ? "暂无人回答" : MessageFormat.format("共{0}条回答", item.getAnswerCount()));
        }

        @OnClick({R.id.layout, R.id.layout_head, R.id.view_state})
        void onClick(View view) {
            // A tap on the row layout opens the details screen for the bound item's qaId, with 0
            // as the last argument.
            switch (view.getId()) {
                case R.id.layout:
                    MediumPool.launchDetails(getContext(), item.getQaId(), 0);
                    break;
            }
        }
    }
}
