/*
 * Shows the industry names from a string array resource as a single-choice list, preselecting the
 * one passed to start, and reports the user's pick when the screen closes. gentleView builds the
 * list and adapter, onItemClicked moves the selection and records currentIndustry, and finish
 * posts that value on RxBus with event code 313 from a background thread. The nested Adapter and
 * its ViewHolder render each IndustryData row, showing the tip view only on selected rows.
 */
package com.galvarel.carservice.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.base.BaseRecyclerViewAdapter;
import com.galvarel.carservice.user.bean.IndustryData;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.common.view.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryActivity extends BaseNewActivity implements ItemClickSupport.OnItemClickListener {


    private static final String TAG = SelectIndustryActivity.class.getSimpleName();

    /**
     * Callers pass the currently chosen industry so the matching row starts selected; a null or
     * unmatched value leaves every row unselected.
     */
    public static void start(Context context, String industry) {
        Intent starter = new Intent(context, SelectIndustryActivity.class);
        starter.putExtra(KEY_INDUSTRY, industry);
        context.startActivity(starter);
    }

    private static final String KEY_INDUSTRY = "industry";
    @BindView(R.id.view_select)
    RecyclerView mRecyclerView;
    private Adapter adapter;
    /**
     * Stays empty until the user taps a row, so closing without a tap reports an empty string
     * rather than the industry that came in through the intent.
     */
    private String currentIndustry = "";

    @Override
    protected int gentleLayout() {
        return R.layout.activity_select_industry;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        String mIndustry = getIntent().getStringExtra(KEY_INDUSTRY);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration decoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new Adapter(getActivity());
        // ItemClickSupport routes row taps to onItemClicked below.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        String[] industrys = getResources().getStringArray(R.array.industry);
        List<IndustryData> data = new ArrayList<>();
        for (String industry : industrys) {
            IndustryData industryData = new IndustryData();
            industryData.setName(industry);
            // TextUtils.equals copes with a null extra; e.g. with an extra equal to the third
            // array entry, only data.get(2) starts selected.
            industryData.setSelected(TextUtils.equals(industry, mIndustry));
            data.add(industryData);
        }
        adapter.setData(data);
    }

    @OnClick({R.id.view_back, R.id.view_positive})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            // Both buttons only finish; the selection is delivered by the overridden finish.
            case R.id.view_positive:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The post runs on a new thread after super.finish, so subscribers get currentIndustry
        // asynchronously, possibly after this method has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new MessageEvent(313, currentIndustry));

            }
        }).start();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        List<IndustryData> data = adapter.getData();
        IndustryData item = adapter.getItem(position);
        // Tapping the already selected row skips the loop and keeps the selection; tapping another
        // row, e.g. position 1 while 3 was selected, marks 1 and clears every other index.
        if (!item.isSelected()) {
            item.setSelected(true);
            for (int i = 0; i < data.size(); i++) {
                if (position != i) {
                    data.get(i).setSelected(false);
                }
            }
        }
        currentIndustry = item.getName();
        // Rebinds all rows so the tip view moves to the new choice.
        adapter.notifyDataSetChanged();
    }

    public class Adapter extends BaseRecyclerViewAdapter<IndustryData, Adapter.ViewHolder> {

        public Adapter(Context c) {
            super(c);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_industry_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // bind recomputes the tip visibility from the item's selected flag on every bind, so
            // recycled holders never keep an old marker.
            holder.bind(getItem(position), position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.view_industry)
            TextView mIndustryTextView;
            @BindView(R.id.view_tip)
            View tip;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(IndustryData item, int position) {
                mIndustryTextView.setText(item.getName());
                // GONE rather than INVISIBLE removes the marker's space on unselected rows.
                tip.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
