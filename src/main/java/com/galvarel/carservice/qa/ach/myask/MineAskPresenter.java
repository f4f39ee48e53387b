/*
 * Links a MineAskView to MineAskDataTaskComply: load forwards the user id, page and progress flag
 * together with the weakly held fragment, and each task callback is relayed to the matching view
 * method. The constructor registers itself as the view's presenter.
 */
package com.galvarel.carservice.qa.ach.myask;

import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.MineQuestionData;

import java.lang.ref.WeakReference;

public class MineAskPresenter implements CommonContract.MineAskPresenter {
    private MineAskDataTask task;
    /**
     * Held weakly so the presenter never keeps the fragment reachable; get returns null after it
     * is collected.
     */
    private WeakReference<BaseNewFragment> ref;
    private CommonContract.MineAskView view;

    public MineAskPresenter(BaseNewFragment activity, CommonContract.MineAskView mineAskView) {
        this.ref = new WeakReference<>(activity);
        this.view = mineAskView;
        this.task = new MineAskDataTaskComply();
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void load(final Integer userId, final Integer page, boolean showProgress) {
        this.task.loadData(ref.get(), userId, page, showProgress, new MineAskDataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(MineQuestionData tasks) {
                // The page from load is handed back with the data so the view knows which page
                // arrived.
                view.onSuccess(tasks, page);
            }

            @Override
            public void onDataFail(String string) {
                view.onFail(string);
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
        this.view = null;
    }
}
