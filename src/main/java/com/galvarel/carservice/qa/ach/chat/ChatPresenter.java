/*
 * Connects the chat view to ChatDataTaskComply: load forwards the user and answer ids and relays
 * each task callback to the view method of the same name. start does nothing, so loading begins
 * only when load is called, and release drops the view reference.
 */
package com.galvarel.carservice.qa.ach.chat;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.bean.ContinueQaData;

import java.lang.ref.WeakReference;

public class ChatPresenter implements CommonContract.ChatPresenter {
    private CommonContract.ChatView view;
    private ChatDataTask task;
    /**
     * Held weakly so that the presenter does not by itself keep the activity alive; load passes
     * ref.get() to the task.
     */
    private WeakReference<BaseNewActivity> ref;

    public ChatPresenter(BaseNewActivity ref, CommonContract.ChatView view) {
        this.ref = new WeakReference<>(ref);
        this.view = view;
        task = new ChatDataTaskComply();
        this.view.setPresenter(this);//Presenter的load数据回调View视图
    }

    @Override
    public void start() {

    }

    @Override
    public void load(Integer userId, Integer answerId) {
        task.loadData(ref.get(), userId, answerId, new ChatDataTask.LoadTasksCallback() {
            @Override
            public void onTasksLoaded(ContinueQaData data) {
                view.onSuccess(data);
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
