/*
 * Binds one row per question of the user into the shared row layout. The title holds the question,
 * the content holds its supplement, and the state line joins the ask time with the answer count.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseRecyclerViewAdapter;
import com.galvarel.carservice.qa.bean.MineQuestionData;

import java.text.MessageFormat;

/**
 * 我的提问：问题、补充说明、提问时间和回答数
 */
public class MineAskAdapter extends BaseRecyclerViewAdapter<MineQuestionData.QuestionListBean, MainViewHolder> {

    public MineAskAdapter(Context context) {
        super(context);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_qa_mine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Views are found by id on each bind; the holder caches nothing.
        MineQuestionData.QuestionListBean item = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.view_title)).setText(item.getQuestion());
        ((TextView) holder.itemView.findViewById(R.id.view_content)).setText(item.getQuestionSupplement());
        ((TextView) holder.itemView.findViewById(R.id.view_state)).setText(
                MessageFormat.format("{0}  共{1}条回答", item.getCreateTime(), item.getAnswerCount()));
    }
}
