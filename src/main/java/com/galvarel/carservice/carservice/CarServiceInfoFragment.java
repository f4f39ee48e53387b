/*
 * Lists the current user's service records under three tabs: all records, records with status "0",
 * and every other record. onResume calls getData, which sends a query only when a user id is
 * stored. handleSuccResult splits the returned list into the tab lists and calls selectView, which
 * recolours the tab labels and indicators and installs a new RecordAdapter over the selected tab's
 * list. Tab clicks call selectView directly without a new request, so switching tabs shows the
 * lists from the last successful response. Before any response the lists are null, the adapter
 * reports zero items, and the empty view is shown.
 */
package com.galvarel.carservice.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.carservice.bean.CarRecordInfo;
import com.galvarel.carservice.carservice.bean.CarRecordList;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.views.CommonEmptyView;

import java.util.ArrayList;

public class CarServiceInfoFragment extends BaseFragment {


    private Unbinder unbinder;

    @BindView(R.id.select_text_1)
    TextView selectText1;
    @BindView(R.id.select_text_2)
    TextView selectText2;
    @BindView(R.id.select_text_3)
    TextView selectText3;

    @BindView(R.id.select_view_1)
    View selectView1;
    @BindView(R.id.select_view_2)
    View selectView2;
    @BindView(R.id.select_view_3)
    View selectView3;

    private RecordAdapter adapter;
    /**
     * Set to the server's list on each successful response; noPassData and passData are rebuilt
     * from it at the same time.
     */
    private ArrayList<CarRecordInfo> allData;
    private ArrayList<CarRecordInfo> noPassData;
    private ArrayList<CarRecordInfo> passData;
    private XRecyclerView recyclerView;
    /**
     * The selected tab, from 1 to 3. It starts from the "what" argument and is updated by
     * selectView, so a reload redraws the same tab.
     */
    private int queryInt=1;
    private static final int INDEX_KEY_1 = 1;
    private static final int INDEX_KEY_2 = 2;
    private static final int INDEX_KEY_3 = 3;
    /**
     * what chooses the tab selected first. Any value other than 1 or 2 falls into the third-tab
     * branch of selectView.
     */
    public static void launch(Context context,int what) {
        Bundle bundle = new Bundle();
        bundle.putInt("what",what);
        Intent intent = TitleBarFragmentActivity.createIntent(context,"代办记录", bundle,CarServiceInfoFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_service_info_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before selectView is called at the end of this method. A missing key gives tab 1.
        queryInt=getArguments().getInt("what",1);
        unbinder = ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.pull_refresh_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(true);
        // XRecyclerView shows this view whenever the adapter has zero items, including before the
        // first response when the lists are still null.
        recyclerView.setEmptyView(createDefaultEmptyView());
        // Pull-to-refresh is off, so the data only reloads through getData in onResume.
        recyclerView.setPullRefreshEnabled(false);
        selectView(queryInt);
    }

    private CommonEmptyView createDefaultEmptyView() {
        CommonEmptyView emptyView = new CommonEmptyView(getActivity());
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setId(R.id.empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyText("暂无代办记录");
        emptyView.setEmptyImageBackgroundResource(R.drawable.empty_img);
        return emptyView;
    }
    /**
     * Clicks only change the displayed list and send no request.
     */
    @OnClick({R.id.select_layout_1,R.id.select_layout_2,R.id.select_layout_3})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.select_layout_1:
                selectView(INDEX_KEY_1);
                break;
            case R.id.select_layout_2:
                selectView(INDEX_KEY_2);
                break;
            case R.id.select_layout_3:
                selectView(INDEX_KEY_3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lists are fetched again each time the screen comes back to
        // the foreground.
        getData();
    }

    /**
     * Any index other than 1 or 2 is treated as tab 3. The adapter keeps the list reference it was
     * given, and handleSuccResult replaces the lists with new objects. For that reason a fresh
     * adapter is built on each call instead of reusing the old one.
     */
    private void selectView(int index){
        LogHelper.d("jiajia","uuuu");
        if(index==INDEX_KEY_1){
            adapter = new RecordAdapter(getActivity(), allData);
            queryInt=INDEX_KEY_1;
            selectText1.setTextColor(getResources().getColor(R.color.orange_color));
            selectText2.setTextColor(getResources().getColor(R.color.text_color_3));
            selectText3.setTextColor(getResources().getColor(R.color.text_color_3));
            selectView1.setVisibility(View.VISIBLE);
            selectView2.setVisibility(View.INVISIBLE);
            selectView3.setVisibility(View.INVISIBLE);
        }else if(index==INDEX_KEY_2){
            adapter = new RecordAdapter(getActivity(), noPassData);
            queryInt=INDEX_KEY_2;
            selectText2.setTextColor(getResources().getColor(R.color.orange_color));
            selectText1.setTextColor(getResources().getColor(R.color.text_color_3));
            selectText3.setTextColor(getResources().getColor(R.color.text_color_3));
            selectView2.setVisibility(View.VISIBLE);
            selectView1.setVisibility(View.INVISIBLE);
            selectView3.setVisibility(View.INVISIBLE);
        }else{
            adapter = new RecordAdapter(getActivity(), passData);
            queryInt=INDEX_KEY_3;
            selectText3.setTextColor(getResources().getColor(R.color.orange_color));
            selectText2.setTextColor(getResources().getColor(R.color.text_color_3));
            selectText1.setTextColor(getResources().getColor(R.color.text_color_3));
            selectView3.setVisibility(View.VISIBLE);
            selectView2.setVisibility(View.INVISIBLE);
            selectView1.setVisibility(View.INVISIBLE);
        }
        recyclerView.setAdapter(adapter);
    }
    private void getData() {
        // With no stored user id, nothing is sent and no progress is shown. The lists keep their
        // current values, which are null on the first show.
        if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))){
            UserParamsInterceptor paramsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            RequestBody params = paramsInterceptor.queryrecord(AppPreference.getUserId(getActivity()));
            // The same params body goes to the service call and to DataUtils.pretreatment. The
            // result arrives in handleSuccResult or handleFailed.
            sendRequest(ServiceFactory.getInstance().carService().queryrecord(params,DataUtils.pretreatment(params, getActivity())),this::handleSuccResult, this::handleFailed);
            // Both callbacks call dismissProgress, so this progress is always closed when the
            // request ends.
            showWaitingProgress();
        }
    }

   /**
    * A failure only logs the error and hides the progress. The previous lists and the selected tab
    * stay as they were.
    */
   private void handleFailed(Throwable e) {
       e.printStackTrace();
       dismissProgress();
    }
    private void handleSuccResult(CarRecordList data) {
        dismissProgress();
        // A null response leaves the previous lists and adapter unchanged.
        if (data!=null){
            noPassData=new ArrayList<>();
            passData=new ArrayList<>();
            allData=new ArrayList<>();
            // allData ends up as the server's list, which may be null. In that case the loop is
            // skipped and both split lists stay empty.
            allData=data.getOperationRecordList();
            if (allData!=null&&allData.size()>0){
                for (int i = 0; i <allData.size() ; i++) {
                    // A status of "0" counts as not done; any other value, including null, goes to
                    // passData. For example, statuses "0", "1", "0" give noPassData 2 items,
                    // passData 1 and allData 3.
                    if ("0".equals(allData.get(i).getOperationStatus())){
                        noPassData.add(allData.get(i));
                    }else {
                        passData.add(allData.get(i));
                    }
                }
            }
            // show the list that belongs to the currently selected tab
            selectView(queryInt);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Binds each CarRecordInfo to a row showing its handle time, its operation name and a coloured
     * state label.
     */
    private class RecordAdapter extends RecyclerView.Adapter<TestViewHolder> {
        public RecordAdapter(Context context, ArrayList<CarRecordInfo> datas) {
            this.mDatas = datas;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public TestViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.car_service_item, parent, false);
            TestViewHolder holder = new TestViewHolder(itemView);
            return holder;

        }

        @Override
        public void onBindViewHolder(final TestViewHolder holder, int position) {
            final CarRecordInfo item = mDatas.get(position);
            holder.textTime.setText(item.getHandleTime());
            holder.textContent.setText(item.getOperationName());
            // Uses the same "0" test as handleSuccResult, so a row's red or green label matches
            // the tab it is listed under.
            if ("0".equals(item.getOperationStatus())){
                holder.textState.setBackgroundResource(R.color.record_red);
                holder.textState.setText("未办");
            }else {
                holder.textState.setBackgroundResource(R.color.record_green);
                holder.textState.setText("已办");
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which lets selectView build an adapter before any data
            // has arrived.
            return mDatas == null ? 0 : mDatas.size();
        }
        private ArrayList<CarRecordInfo> mDatas;
        private LayoutInflater layoutInflater;

    }
    /**
     * Finds the three row TextViews once per inflated row, so onBindViewHolder only sets text and
     * colours on reused rows.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {

        private TextView textState;
        private TextView textContent;
        private TextView textTime;

        public TestViewHolder(View itemView) {
            super(itemView);
            textState = (TextView) itemView.findViewById(R.id.record_state);
            textContent = (TextView) itemView.findViewById(R.id.record_content);
            textTime = (TextView) itemView.findViewById(R.id.record_time);
        }
    }
}
