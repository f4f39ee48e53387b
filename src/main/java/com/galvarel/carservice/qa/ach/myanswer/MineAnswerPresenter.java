/*
 * Connects a MineAnswerView to MineAnswerDataTaskComply: load forwards the request along with the
 * weakly held fragment, and each task callback is relayed to the matching view method. The
 * constructor registers this presenter with the view, and release drops the view reference.
 */
package com.galvarel.carservice.qa.ach.myanswer;

import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.MineAnswerData;

import java.lang.ref.WeakReference;

public class MineAnswerPresenter implements CommonContract.MineAnswerPresenter {
    private MineAnswerDataTask task;
    /**
     * Held weakly so the presenter does not keep the fragment reachable; get returns null once it
     * has been collected.
     */
    private WeakReference<BaseNewFragment> ref;
    private CommonContract.MineAnswerView view;

    public MineAnswerPresenter(BaseNewFragment activity, CommonContract.MineAnswerView mineAnswerView) {
        this.ref = new WeakReference<>(activity);
        this.view = mineAnswerView;
        this.task = new MineAnswerDataTaskComply();
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void load(final Integer userId, final Integer page, boolean showProgress) {
        this.task.loadData(ref.get(), userId, page, showProgress, new MineAnswerDataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(MineAnswerData tasks) {
                // The page given to load is handed back with the data, so the view learns which
                // page this result belongs to.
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
        // Only the view is cleared; the task and the fragment reference are kept.
        this.view = null;
    }
}
