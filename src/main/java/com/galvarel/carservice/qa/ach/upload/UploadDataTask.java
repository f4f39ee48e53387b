/*
 * Declares how QniuData is requested for a given quantity, with a callback reporting the data, a
 * failure message, completion or an error.
 */
package com.galvarel.carservice.qa.ach.upload;

import android.content.Context;

import com.galvarel.carservice.qa.bean.QniuData;

public interface UploadDataTask {
    interface LoadTasksCallback {
        void onTasksLoaded(QniuData tasks);
        void onDataFail(String string);
        void onDataCompleted();
        void onDataError();
    }

    void loadData(Context activity, Integer quantity, LoadTasksCallback callback);

}
