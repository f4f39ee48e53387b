/*
 * Loads one page of answers for a question from Macropus, 10 per page, and passes the outcome to
 * the callback. As with the question list, a user id of 0 on the activity selects
 * questionDetailsOfNoid, and any other id is sent with questionDetails. Here the CommonSubscriber
 * is also given the activity and the isRefresh flag, and neither is part of the request itself.
 * Errors are toasted on the activity before onDataError is called, and the subscription from
 * either branch is added to the activity.
 */
package com.galvarel.carservice.qa.ach.details;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

public class DetailsDataTaskComply implements DetailsDataTask {
    @Override
    public void loadData(final BaseNewActivity activity, Integer qaId, Integer page, boolean isRefresh, final LoadTasksCallback callback) {

        // For example, user id 0, question 7 and page 3 call questionDetailsOfNoid(7, 3, 10); user
        // id 42 with the same values calls questionDetails(42, 7, 3, 10).
        if (activity.getUserId()==0){
            Subscription subscription = Macropus.getInstance().questionDetailsOfNoid(qaId, page, 10)
                    .subscribe(
                            new CommonSubscriber<>(
                                    activity, isRefresh, new Callback<TResponse<AnswerData>>() {
                                @Override
                                public void onCompleted() {

                                    callback.onDataCompleted();
                                }
                                @Override
                                public void onError(Throwable e) {

                                    ActivityUIHelper.toast(MacropusException.parserError(e), activity);
                                    callback.onDataError();
                                }



                                @Override
                                public void onNext(TResponse<AnswerData> answerDataTResponse) {
                                    // A successful response passes on the whole AnswerData object,
                                    // not just a list; a failed one passes only the server
                                    // message.
                                    if (answerDataTResponse.isSuccess()){
                                        callback.onTasksLoaded(answerDataTResponse.data);
                                    }else{
                                        callback.onDataFail(answerDataTResponse.message);
                                    }

                                }
                            }));
            activity.addSubscription(subscription);

        }else{
            Subscription subscription = Macropus.getInstance().questionDetails(activity.getUserId(), qaId, page, 10)
                    .subscribe(
                            new CommonSubscriber<>(
                                    activity, isRefresh, new Callback<TResponse<AnswerData>>() {
                                @Override
                                public void onCompleted() {

                                    callback.onDataCompleted();
                                }
                                @Override
                                public void onError(Throwable e) {

                                    ActivityUIHelper.toast(MacropusException.parserError(e), activity);
                                    callback.onDataError();
                                }



                                @Override
                                public void onNext(TResponse<AnswerData> answerDataTResponse) {
                                    if (answerDataTResponse.isSuccess()){
                                        callback.onTasksLoaded(answerDataTResponse.data);
                                    }else{
                                        callback.onDataFail(answerDataTResponse.message);
                                    }

                                }
                            }));
            // Ownership works as in the branch above: the activity keeps the subscription.
            activity.addSubscription(subscription);
        }
    }
}
