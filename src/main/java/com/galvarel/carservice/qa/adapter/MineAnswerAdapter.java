/*
 * Binds one row per answer of the user, reusing the row layout of the questions tab. The title
 * shows the answered question, the content shows the answer text and the state line shows when the
 * answer was written.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseRecyclerViewAdapter;
import com.galvarel.carservice.qa.bean.MineAnswerData;

/**
 * 我的回答：所答的问题、回答内容和回答时间
 */
public class MineAnswerAdapter extends BaseRecyclerViewAdapter<MineAnswerData.AnswerListBean, MainViewHolder> {

    public MineAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_qa_mine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The three text views are looked up by id on every bind rather than cached in the holder.
        MineAnswerData.AnswerListBean item = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.view_title)).setText(item.getQuestion());
        ((TextView) holder.itemView.findViewById(R.id.view_content)).setText(item.getAnswerContent());
        ((TextView) holder.itemView.findViewById(R.id.view_state)).setText(item.getCreateTime());
    }
}
