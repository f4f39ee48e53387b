/*
 * Requests QniuData for a quantity through Macropus.queryQniu and maps the stream events onto the
 * UploadDataTask callback. A successful response passes on its data, an unsuccessful one passes on
 * its message, and a thrown error shows a toast and then signals onDataError.
 */
package com.galvarel.carservice.qa.ach.upload;

import android.content.Context;

import com.galvarel.carservice.qa.bean.QniuData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

public class UploadDataTaskComply implements UploadDataTask {
    @Override
    public void loadData(final Context c, Integer quantity, final LoadTasksCallback callback) {
        // The first argument is fixed at 2 and the progress flag at true, so callers control only
        // the quantity.
        Macropus.getInstance().queryQniu(2, quantity)
                .subscribe(new CommonSubscriber<TResponse<QniuData>>(c, true, new Callback<TResponse<QniuData>>() {
                    @Override
                    public void onCompleted() {
                        callback.onDataCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the toast is shown before the callback, the reverse of the answer
                        // and question tasks.
                        ActivityUIHelper.toast(MacropusException.parserError(e), c);
                        callback.onDataError();
                    }

                    @Override
                    public void onNext(TResponse<QniuData> qniuResponsePair) {
                        if (qniuResponsePair.isSuccess()) {
                            callback.onTasksLoaded(qniuResponsePair.data);
                        } else {
                            callback.onDataFail(qniuResponsePair.message);
                        }
                    }
                }));
    }
}
