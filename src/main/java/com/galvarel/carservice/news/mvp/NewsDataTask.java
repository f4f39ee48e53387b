/*
 * A source of news pages: loadData fetches page pageNum and reports one of the callback's four
 * outcomes.
 */
package com.galvarel.carservice.news.mvp;

import com.galvarel.carservice.bean.DailyNewsData;

public interface NewsDataTask {

    /**
     * 任务装载回调
     */
    public interface LoadTasksCallback {

        void onTasksLoaded(DailyNewsData bean);

        void onDataFail(String error);

        void onDataCompleted();

        void onDataError(String error);
    }

    void loadData(Integer pageNum, LoadTasksCallback callback);
}
