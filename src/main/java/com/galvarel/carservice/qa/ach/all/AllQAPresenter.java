/*
 * Bridges the all-questions view to its data task. Each load call forwards the keyword and page to
 * AllQADataTaskComply and maps the four task callbacks one-to-one onto the view. The activity is
 * held only weakly, while the view is held strongly until release clears it.
 */
package com.galvarel.carservice.qa.ach.all;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.AllQAData;

import java.lang.ref.WeakReference;
import java.util.List;

public class AllQAPresenter implements CommonContract.AllQAPresenter {
    private CommonContract.AllQAView mAllQAView;
    private AllQADataTask task;
    private WeakReference<BaseNewActivity> ref;

    public AllQAPresenter(BaseNewActivity ref, CommonContract.AllQAView mAllQAView) {
        this.ref = new WeakReference<>(ref);
        this.mAllQAView = mAllQAView;
        task = new AllQADataTaskComply();
        // The view gets its presenter here, during construction and before any load has been
        // issued.
        mAllQAView.setPresenter(this);//Presenter的load数据回调View视图
    }

    @Override
    public void start() {
        load("", 1);
    }

    @Override
    public void load(String searchKeyword, final Integer page) {
        task.loadData(ref.get(), searchKeyword, page, new AllQADataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(List<AllQAData.QuestionListBean> data) {

                // page is the final parameter captured by this callback, so the view receives the
                // page that was requested, not one taken from the response.
                mAllQAView.onSuccess(data,page);
            }

            @Override
            public void onDataFail(String msg) {
                mAllQAView.onFail(msg);
            }

            @Override
            public void onDataCompleted() {
                mAllQAView.onCompleted();
            }

            @Override
            public void onDataError() {
                mAllQAView.onError();
            }
        });
    }

    @Override
    public void release() {
        mAllQAView = null;
    }
}
