/*
 * Shows a list of question entries in a vlayout-driven RecyclerView. Each row is inflated from
 * layout_qa_content, and on every bind a fresh inner ViewHolder is bound by ButterKnife to that
 * row to fill in the title, supplement, up to two images, avatar, author name and answer-count
 * text. A tap on the row opens the question details through MediumPool with the entry's qaId,
 * while a tap on the head area does nothing.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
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

import java.text.MessageFormat;

public class ContentAdapter extends BaseDelegateRecyclerViewAdapter<AllQAData.QuestionListBean, MainViewHolder> {

    /**
     * Supplied by the caller and returned unchanged from onCreateLayoutHelper; it decides how this
     * adapter's rows are arranged.
     */
    private LayoutHelper mLayoutHelper;

    public ContentAdapter(Context c, LayoutHelper layoutHelper) {
        super(c);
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
        // The RecyclerView holder stores nothing, so the field lookup runs again on each bind with
        // a new inner ViewHolder.
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        viewHolder.bind(getItem(position), position);
    }


    @Override
    public int getItemCount() {
        // The row count equals the number of stored items, so an empty list shows no rows.
        return getDataSize();
    }

    public class ViewHolder {

        @BindView(R.id.view_title)
        TextView mTitleTextView;
        @BindView(R.id.view_content)
        TextView mContentTextView;
        @BindView(R.id.view_state)
        TextView mStateTextView;
        @BindView(R.id.view_name)
        TextView nameTextView;
        @BindView(R.id.view_head)
        CircleImageView mHeadImageView;
        @BindView(R.id.layout_image)
        View imageLayout;
        @BindView(R.id.view_image_1)
        ImageView oneImageView;
        @BindView(R.id.view_image_2)
        ImageView twoImageView;
        /**
         * Kept so that onClick can read the qaId of the entry this row last bound.
         */
        private AllQAData.QuestionListBean item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(AllQAData.QuestionListBean item, int position) {
            this.item = item;
            mTitleTextView.setText(item.getQuestion());
            mContentTextView.setText(item.getQuestionSupplement());
            // A null or empty supplement hides the content line, leaving only the title.
            mContentTextView.setVisibility(TextUtils.isEmpty(item.getQuestionSupplement()) ? View.GONE : View.VISIBLE);
            // A null or empty image list hides the whole image block, and the image views below
            // are then left untouched.
            imageLayout.setVisibility(item.getImageList() != null && item.getImageList().size() > 0 ? View.VISIBLE : View.GONE);
            // One image fills the first view; two or more fill both views with the first two
            // images.
            if (item.getImageList() != null) {
                if (item.getImageList().size() == 1) {
                    oneImageView.setVisibility(View.VISIBLE);
                    twoImageView.setVisibility(View.GONE);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(0), oneImageView);
                } else if (item.getImageList().size() >= 2) {
                    oneImageView.setVisibility(View.VISIBLE);
                    twoImageView.setVisibility(View.VISIBLE);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(0), oneImageView);
                    GlideUtils.displayQa(getContext(), item.getImageList().get(1), twoImageView);
                }
            }
            // If the avatar URL fails to load, the default avatar drawable is shown.
            Glide.with(getContext())
                    .load(item.getUserHeadImageUrl())
                    .error(R.drawable.default_avatar_l)
                    .into(mHeadImageView);
            nameTextView.setText(item.getUserName());
            // Zero answers shows a fixed no-answer text; otherwise the count is formatted in, so 3
            // gives 共3条回答.
            mStateTextView.setText(item.getAnswerCount() == 0 ? "暂无人回答" :
                    MessageFormat.format("共{0}条回答", item.getAnswerCount()));
        }

        @OnClick({R.id.layout, R.id.layout_head, R.id.view_state})
        void onClick(View v) {
            // A click on view_state matches no case and does nothing; layout_head is matched but
            // is also empty.
            switch (v.getId()) {
                case R.id.layout:
                    MediumPool.launchDetails(getContext(), item.getQaId(),0);
                    break;
                case R.id.layout_head:
                    break;
            }
        }
    }

}
