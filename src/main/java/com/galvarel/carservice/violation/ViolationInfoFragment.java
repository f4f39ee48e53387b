/*
 * Shows the result of a violation lookup for one licence: totals at the top, then the list of
 * violation records, or a no-data text when there are none. The ViolationList, licence text and
 * city arrive in the arguments set by launch. RecordAdapter binds each ViolationInfo to a row.
 * Tapping a row opens ViolationDeatilFragment with the licence text as its title and the city for
 * its map search.
 */
package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvarel.carservice.R;
import com.galvarel.carservice.violation.bean.ViolationInfo;
import com.galvarel.carservice.violation.bean.ViolationList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

import java.util.ArrayList;

public class ViolationInfoFragment extends BaseFragment {

    @BindView(R.id.license_text)
    TextView licenseText;
    @BindView(R.id.vv_money_text)
    TextView moneyText;
    @BindView(R.id.vv_num_text)
    TextView numText;
    @BindView(R.id.vv_score_text)
    TextView scoreText;
    @BindView(R.id.no_data_text)
    TextView noDataText;

    private Unbinder unbinder;
    private XRecyclerView recyclerView;
    private RecordAdapter adapter;
    /**
     * Null when the arguments hold no "data" entry; the totals and list are then left unset.
     */
    private ViolationList allDatas;
    private String licesenStr;
    private String cityName;

    /**
     * The keys "data", "license_str" and "city_name" must match those read in onViewCreated; the
     * activity title is fixed.
     */
    public static void launch(Context context, ViolationList allDatas, String licenseStr, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", allDatas);
        bundle.putString("license_str", licenseStr);
        bundle.putString("city_name", cityName);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "查询结果", bundle, ViolationInfoFragment.class);
        context.startActivity(intent);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.violation_info_layout, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the @BindView text fields are used further down in this
        // method.
        unbinder = ButterKnife.bind(this, view);
        allDatas = getArguments().getParcelable("data");
        licesenStr = getArguments().getString("license_str");
        cityName = getArguments().getString("city_name");
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        licenseText.setText(licesenStr);
        if (allDatas != null) {
            moneyText.setText(allDatas.getTotalMoney() + "元");
            numText.setText(allDatas.getTotalNoDeal());
            scoreText.setText(allDatas.getTotalScore() + "分");
            // A null or empty record list hides the list and shows the no-data text; otherwise the
            // list is shown with an adapter over those records.
            if (allDatas.getPeccancys() != null && allDatas.getPeccancys().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                adapter = new RecordAdapter(getActivity(), allDatas.getPeccancys());
                recyclerView.setAdapter(adapter);
            } else {
                noDataText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Holds the six text views of one row, looked up once by id when the row view is created.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        private TextView textTime;
        private TextView textContent;
        private TextView textAddr;
        private TextView textMoney;
        private TextView textFen;
        private TextView textState;

        public TestViewHolder(View itemView) {
            super(itemView);
            textTime = (TextView) itemView.findViewById(R.id.v_time_text);
            textContent = (TextView) itemView.findViewById(R.id.v_content_text);
            textAddr = (TextView) itemView.findViewById(R.id.v_addr_text);
            textMoney = (TextView) itemView.findViewById(R.id.v_money_text);
            textFen = (TextView) itemView.findViewById(R.id.v_fen_text);
            textState = (TextView) itemView.findViewById(R.id.v_state_text);
        }
    }

    /**
     * Keeps the list it is given as a reference, so it shows the records passed in through the
     * arguments.
     */
    private class RecordAdapter extends RecyclerView.Adapter<TestViewHolder> {
        private LayoutInflater layoutInflater;
        private ArrayList<ViolationInfo> mDatas;

        public RecordAdapter(Context context, ArrayList<ViolationInfo> datas) {
            mDatas = datas;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.violation_item_layout, parent, false);
            TestViewHolder testViewHolder = new TestViewHolder(view);
            return testViewHolder;
        }

        @Override
        public void onBindViewHolder(TestViewHolder holder, final int position) {
            ViolationInfo recordInfo = mDatas.get(position);
            holder.textTime.setText(recordInfo.getPeccancyTime());
            holder.textContent.setText(recordInfo.getPeccancyReason());
            holder.textAddr.setText(recordInfo.getPeccancyArea());
            holder.textMoney.setText(recordInfo.getPeccancyMoney() + "元");
            holder.textFen.setText(recordInfo.getPeccancyScore() + "分");
            // The raw handled value is set first and then replaced: "0" becomes the unhandled
            // label, and any other value becomes the handled label.
            holder.textState.setText(recordInfo.getPeccancyHandled());
            if ("0".equals(recordInfo.getPeccancyHandled())) {
                holder.textState.setText("未处理");
            } else {
                holder.textState.setText("已处理");
            }
            // The listener keeps the position from bind time and passes that record, the licence
            // text as title and the city to the detail screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViolationDeatilFragment.launch(getActivity(), mDatas.get(position), licesenStr, cityName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter shows nothing.
            return mDatas == null ? 0 : mDatas.size();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound text fields when the view is torn down.
        unbinder.unbind();
    }


}
