/*
 * Declares the step that loads a question's answers by question id, page and refresh flag,
 * reporting AnswerData, a failure message, completion or an error through the nested callback.
 */
package com.galvarel.carservice.qa.ach.details;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.AnswerData;

public interface DetailsDataTask {//定义一个数据操作的接口
    void loadData(BaseNewActivity activity, Integer qaId, Integer page, boolean isRefresh, LoadTasksCallback callback);

    //内部回调函数定义
    interface  LoadTasksCallback{
        void onTasksLoaded(AnswerData data);
        void onDataFail(String msg);
        void onDataCompleted();
        void onDataError();
    }

}
