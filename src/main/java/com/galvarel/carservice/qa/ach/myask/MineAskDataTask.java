/*
 * Declares how one page of question data is fetched for a user id, with a callback reporting the
 * data, a failure message, completion or an error.
 */
package com.galvarel.carservice.qa.ach.myask;

import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.bean.MineQuestionData;

public interface MineAskDataTask {
    interface LoadTasksCallback {
        void onTasksLoaded(MineQuestionData tasks);
        void onDataFail(String string);
        void onDataCompleted();
        void onDataError();
    }

    void loadData(BaseNewFragment activity, Integer userId, Integer page, boolean showProgress, LoadTasksCallback callback);

}
