/*
 * Bridges an UploadView and UploadDataTaskComply: load passes the weakly held context and a
 * quantity to the task, and only success and failure results reach the view. The constructor
 * registers this presenter with the view, and release clears the view reference.
 */
package com.galvarel.carservice.qa.ach.upload;

import android.content.Context;

import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.QniuData;

import java.lang.ref.WeakReference;

public class UploadPresenter implements CommonContract.UploadPresenter {

    private UploadDataTask task;
    /**
     * Weak so the presenter does not keep the context reachable; get returns null once it has been
     * collected.
     */
    private WeakReference<Context> ref;
    private CommonContract.UploadView view;

    public UploadPresenter(Context context, CommonContract.UploadView addAnswerView) {
        this.ref = new WeakReference<>(context);
        this.view = addAnswerView;
        this.task = new UploadDataTaskComply();
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void load(final Integer quantity) {
        this.task.loadData(ref.get(), quantity, new UploadDataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(QniuData tasks) {
                // Each view call checks for null because release may run while a request is still
                // in flight.
                if (view != null) {
                    view.onUploadSuccess(tasks);
                }
            }

            @Override
            public void onDataFail(String string) {
                if (view != null) {
                    view.onUploadFail(string);
                }
            }

            // Completion and error produce no view call; on error the user sees only the toast
            // raised by the task.
            @Override
            public void onDataCompleted() {

            }

            @Override
            public void onDataError() {

            }
        });
    }


    @Override
    public void release() {
        // A result arriving after release is dropped.
        this.view = null;
    }

}
