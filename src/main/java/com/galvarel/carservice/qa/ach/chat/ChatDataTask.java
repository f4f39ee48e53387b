/*
 * Declares the step that loads a follow-up chat for a user id and an answer id, reporting
 * ContinueQaData, a failure message, completion or an error through the nested callback.
 */
package com.galvarel.carservice.qa.ach.chat;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.ContinueQaData;

public interface ChatDataTask {//定义一个数据操作的接口
    void loadData(BaseNewActivity activity, Integer userId, Integer answerId, LoadTasksCallback callback);

    //内部回调函数定义
    interface  LoadTasksCallback{
        void onTasksLoaded(ContinueQaData data);
        void onDataFail(String msg);
        void onDataCompleted();
        void onDataError();
    }

}
