/*
 * Connects the news view to DataTaskComply. start requests page 1, load requests any page, and
 * each callback result is forwarded to the view unless release has cleared it.
 */
package com.galvarel.carservice.news.mvp;

import com.galvarel.carservice.bean.DailyNewsData;

public class NewsPresenter implements NewsContract.Presenter {

    private NewsContract.View view;
    private NewsDataTask task;

    /**
     * Registers itself with the view during construction, so the view can reach the presenter as
     * soon as the constructor returns.
     */
    public NewsPresenter(NewsContract.View view) {
        this.view = view;
        task = new DataTaskComply();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        load(1);
    }

    /**
     * pageNum is handed back along with the data so the view knows which page the result belongs
     * to.
     */
    @Override
    public void load(final Integer pageNum) {
        // callbacks may arrive after release(), when the view is already gone
        task.loadData(pageNum, new NewsDataTask.LoadTasksCallback() {

            @Override
            public void onTasksLoaded(DailyNewsData listTResponse) {
                if (view != null) {
                    view.onSuccess(listTResponse, pageNum);
                }
            }

            @Override
            public void onDataFail(String message) {
                if (view != null) {
                    view.onFail(message);
                }
            }

            @Override
            public void onDataCompleted() {
                if (view != null) {
                    view.onCompleted();
                }
            }

            @Override
            public void onDataError(String error) {
                if (view != null) {
                    view.onError(error);
                }
            }
        });
    }

    @Override
    public void release() {
        // Later callbacks then find view null and are dropped, although the request itself keeps
        // running.
        view = null;
    }
}
