/*
 * Shows the answers to a question in a RecyclerView, one row for each AnswerData.AnswerListBean
 * that the base adapter returns from getItem. onCreateViewHolder inflates a row and builds a
 * ViewHolder, whose constructor binds the views and creates one image adapter that the holder
 * keeps. onBindViewHolder passes the item at the position to bind, which fills the avatar, the
 * name, the state label, the answer text, the check label's visibility and the image list. Taps on
 * the state label or the check label open the chat screen through MediumPool for the item that was
 * bound last.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseRecyclerViewAdapter;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.utils.su.MediumPool;
import com.common.view.CircleImageView;
import com.common.view.NoScrollListView;

public class QaDetailsAdapter extends BaseRecyclerViewAdapter<AnswerData.AnswerListBean, QaDetailsAdapter.ViewHolder> {

    public QaDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can add the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.layout_qa_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind and read by onClick, so a click on a recycled row acts on the
         * item it currently shows.
         */
        private AnswerData.AnswerListBean item;
        private Context mContext;

        @BindView(R.id.view_head)
        CircleImageView mHeadImageView;
        @BindView(R.id.view_name)
        TextView mNameTextView;
        @BindView(R.id.view_state)
        TextView mStateTextView;
        @BindView(R.id.view_answer)
        TextView mAnswerContentTextView;
        @BindView(R.id.view_images)
        NoScrollListView mImagesListView;

        @BindView(R.id.view_check_qa)
        TextView mCheckQaTextView;

        private ViewImageAdapter mViewImageAdapter;

        public ViewHolder(Context content, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = content;
            // One image adapter per holder, reused across binds: bind attaches it again and
            // replaces its data instead of creating a new adapter.
            mViewImageAdapter = new ViewImageAdapter(content);
        }

        // The last argument is the request code handed to the chat screen
        @OnClick({R.id.view_state, R.id.view_check_qa})
        void onClick(View view) {
            // Both labels open the same chat for the current item; only the request code differs.
            switch (view.getId()) {
                case R.id.view_state:
                    MediumPool.launchChat(mContext, item, 328);
                    break;
                case R.id.view_check_qa:
                    MediumPool.launchChat(mContext, item, 729);
                    break;
            }
        }

        public void bind(AnswerData.AnswerListBean item, int position) {
            this.item = item;
            Glide.with(mContext).
                    load(item.getUserHeadImageUrl()).
                    error(R.drawable.default_avatar_l)
                    .into(mHeadImageView);
            mNameTextView.setText(item.getUserName());
            // Status 1 or 2 shows the label with one of two texts; any other value clears and
            // hides it, so a recycled row never keeps an earlier label.
            switch (item.getContinueQaStatus()) {
                case 1:
                    mStateTextView.setText("追问");
                    mStateTextView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mStateTextView.setText("追答");
                    mStateTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mStateTextView.setText("");
                    mStateTextView.setVisibility(View.GONE);
                    break;
            }
            mAnswerContentTextView.setText(item.getAnswerContent());
            // Only a status of 0 hides the check label; any other value, negative ones included,
            // shows it.
            mCheckQaTextView.setVisibility(item.getCheckContinueQaStatus() == 0 ? View.GONE : View.VISIBLE);
            mImagesListView.setAdapter(mViewImageAdapter);
            mViewImageAdapter.setData(item.getImageList());
        }
    }
}
