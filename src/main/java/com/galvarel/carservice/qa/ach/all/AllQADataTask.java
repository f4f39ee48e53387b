/*
 * Declares the step that loads the all-questions list, which reports back through the nested
 * callback with the question list, a failure message, completion or an error.
 */
package com.galvarel.carservice.qa.ach.all;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.AllQAData;

import java.util.List;

public interface AllQADataTask {//定义一个数据操作的接口
    void loadData(BaseNewActivity activity, String searchKeyword, Integer page, LoadTasksCallback callback);

    //内部回调函数定义
    interface  LoadTasksCallback{
        void onTasksLoaded(List<AllQAData.QuestionListBean> data);
        void onDataFail(String msg);
        void onDataCompleted();
        void onDataError();
    }

}
