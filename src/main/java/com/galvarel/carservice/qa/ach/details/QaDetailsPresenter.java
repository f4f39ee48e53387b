/*
 * Ties the answer view to DetailsDataTaskComply. load passes the question id, page and refresh
 * flag through and turns each task callback into the matching view call, adding the requested page
 * to onSuccess. start triggers nothing, so nothing loads until load is called, and release nulls
 * the view.
 */
package com.galvarel.carservice.qa.ach.details;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.AnswerData;

import java.lang.ref.WeakReference;

public class QaDetailsPresenter implements CommonContract.AnswerPresenter {

    private CommonContract.AnswerView view;
    private DetailsDataTask task;
    private WeakReference<BaseNewActivity> ref;

    public QaDetailsPresenter(BaseNewActivity ref, CommonContract.AnswerView view) {
        this.ref = new WeakReference<>(ref);
        this.view = view;
        task = new DetailsDataTaskComply();
        this.view.setPresenter(this);//Presenter的load数据回调View视图
    }

    @Override
    public void start() {

    }

    @Override
    public void load(Integer qaId, final Integer page, boolean isRefresh) {
        // ref.get() returns the activity only while it is still reachable; the task reads its user
        // id to choose the endpoint.
        task.loadData(ref.get(), qaId,  page,  isRefresh, new DetailsDataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(AnswerData data) {

                view.onSuccess(data, page);
            }

            @Override
            public void onDataFail(String msg) {
                view.onFail(msg);
            }

            @Override
            public void onDataCompleted() {
                view.onCompleted();
            }

            @Override
            public void onDataError() {

                view.onError();
            }
        });
    }

    @Override
    public void release() {
        view = null;
    }
}
