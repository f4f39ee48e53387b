/*
 * Loads one page of daily news through Macropus and reports the outcome on a LoadTasksCallback. A
 * response flagged as successful delivers its data, an unsuccessful one delivers its message, a
 * thrown error delivers a message parsed from it, and completion is passed on as is.
 */
package com.galvarel.carservice.news.mvp;

import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;

public class DataTaskComply implements NewsDataTask {
    @Override
    public void loadData(Integer pageNum, final LoadTasksCallback callback) {
        // Pages are requested 15 entries at a time. Subscribing here means a call to loadData
        // starts the request immediately.
        Macropus.getInstance().queryNewsList(pageNum, 15).subscribe(new CommonSubscriber<>(new Callback<TResponse<DailyNewsData>>() {
            @Override
            public void onCompleted() {
                callback.onDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                callback.onDataError(MacropusException.parserError(e));
            }

            @Override
            public void onNext(TResponse<DailyNewsData> listTResponse) {
                if (listTResponse.isSuccess()) {
                    callback.onTasksLoaded(listTResponse.data);
                } else {
                    callback.onDataFail(listTResponse.message);
                }
            }
        }));
    }
}
