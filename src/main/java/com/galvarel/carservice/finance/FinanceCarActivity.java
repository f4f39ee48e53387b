/*
 * Shows a list of finance offers fetched once from the server. onCreate styles the status bar,
 * sets up the list with paging and pull-to-refresh turned off, and starts gatQueryData. Its
 * asynchronous callback builds a MyAdapter over the returned list and attaches it. Each row shows
 * the offer's introduction, access volume and logo, and a tap opens FinanceDeatilActivity with
 * that offer under the "mbean" key, the key that activity reads.
 */
package com.galvarel.carservice.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.finance.bean.FinanceBean;
import com.galvarel.carservice.network.TResponseChb;
import com.galvarel.carservice.network.service.ServiceFactoryGet;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.utils.StatusBarUtil;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FinanceCarActivity extends BaseActivity{
    private XRecyclerView recyclerView;
    private ArrayList<FinanceBean> datas;
    private MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_layout);
        // Paints the status bar white; on API 23 and later the light-status-bar flag below makes
        // its icons dark so they stay visible against the white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        recyclerView = (XRecyclerView) findViewById(R.id.pull_refresh_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled( true);

        // With both load-more and pull-to-refresh off, the single query in gatQueryData is the
        // only load this screen makes.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        gatQueryData();
        findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void gatQueryData() {
        Call<TResponseChb<ArrayList<FinanceBean>>> call= ServiceFactoryGet.getInstance().userService().querydata();
        call.enqueue(new Callback<TResponseChb<ArrayList<FinanceBean>>>() {
            @Override
            public void onResponse(Response<TResponseChb<ArrayList<FinanceBean>>> response, Retrofit retrofit) {
             // The adapter is created only when the response, its body and its data are all
             // present; otherwise the list gets no adapter and stays empty.
             if(response!=null&&response.body()!=null&&response.body().data!=null){
                 datas=response.body().data;
                 adapter=new MyAdapter(FinanceCarActivity.this,datas);
                 recyclerView.setAdapter(adapter);
             }
            }

            // Failures are ignored, leaving the list empty with no message to the user.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * A non-static inner class, so rows can use the activity for Glide and for starting the detail
     * screen.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private LayoutInflater layoutInflater;
        private ArrayList<FinanceBean>mDatas;
        public  MyAdapter(Context context,ArrayList<FinanceBean>mDatas){
             this.mDatas=mDatas;
            layoutInflater=LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=layoutInflater.inflate(R.layout.finance_item_layout,null);
            ViewHolder holder=new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
                final FinanceBean mBean=mDatas.get(position);
              holder.nameText.setText(mBean.getIntroduction());
              holder.peopleText.setText(mBean.getAccessVolume());
            // Glide loads the logo resized to 700 by 300 pixels and center-cropped to fill the
            // image view.
            Glide.with(FinanceCarActivity.this).load(mBean.getLogo()).override(700,300).centerCrop().into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(FinanceCarActivity.this,FinanceDeatilActivity.class);
                    Bundle bundle=new Bundle();
                    // This key must match the "mbean" lookup in FinanceDeatilActivity.onCreate, or
                    // the detail screen gets no offer.
                    bundle.putParcelable("mbean",mBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while no data has been assigned.
            return mDatas==null?0:mDatas.size();
        }
    }

    /**
     * Caches the three views of a row so onBindViewHolder does not look them up again.
     */
    private  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView peopleText;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.image_fin);
              nameText=(TextView) itemView.findViewById(R.id.f_name_text);
              peopleText=(TextView) itemView.findViewById(R.id.f_people_text);
        }
    }

}
