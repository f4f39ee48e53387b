/*
 * Requests the continued-chat data for a user and an answer from Macropus.checkChat and forwards
 * the result to the callback, then registers the subscription with the activity. Unlike the list
 * loaders, it sends the given userId as it is and does not branch on a zero id.
 */
package com.galvarel.carservice.qa.ach.chat;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.ContinueQaData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

public class ChatDataTaskComply implements ChatDataTask {
    @Override
    public void loadData(final BaseNewActivity activity, Integer userId, Integer answerId, final LoadTasksCallback callback) {
        Subscription subscription = Macropus.getInstance().checkChat(userId, answerId)
                .subscribe(new CommonSubscriber<>(new Callback<TResponse<ContinueQaData>>() {
                    @Override
                    public void onCompleted() {
                        callback.onDataCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the callback hears of the error before the parsed error text is
                        // toasted on the activity, which is the reverse of the order used by the
                        // list loaders.
                        callback.onDataError();
                        ActivityUIHelper.toast(MacropusException.parserError(e), activity);
                    }

                    @Override
                    public void onNext(TResponse<ContinueQaData> continueQaDataTResponse) {
                        // Only a successful response passes its data on; otherwise the server
                        // message goes to onDataFail.
                        if (continueQaDataTResponse.isSuccess()){
                            callback.onTasksLoaded(continueQaDataTResponse.data);
                        }else{
                            callback.onDataFail(continueQaDataTResponse.message);
                        }
                    }
                }));
        activity.addSubscription(subscription);
    }
}
