/*
 * Fetches one page of the question list from the Macropus API and passes the outcome to a
 * LoadTasksCallback. The activity's user id picks the endpoint: zero selects the request without
 * an id, and any other value is sent along with the query. Both requests ask for 15 items per
 * page. Each subscription is registered with the activity through addSubscription, and errors are
 * shown as a toast before the callback hears of them.
 */
package com.galvarel.carservice.qa.ach.all;

import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

public class AllQADataTaskComply implements AllQADataTask {
    @Override
    public void loadData(final BaseNewActivity activity, final String searchKeyword, final Integer page,
                         final LoadTasksCallback callback) {
        //自己new一个Callback<T>
        if (activity.getUserId() == 0){
            Subscription subscribe = Macropus.getInstance().allQuestionsNoid(searchKeyword, page, 15)
                    .subscribe(new CommonSubscriber<>(new Callback<TResponse<AllQAData>>() {
                        @Override
                        public void onCompleted() {
                            callback.onDataCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // The parsed error text is toasted on the activity first, so the
                            // message reaches the user whatever the view then does in onError.
                            ActivityUIHelper.toast(MacropusException.parserError(e), activity);
                            callback.onDataError();
                        }

                        @Override
                        public void onNext(TResponse<AllQAData> allQADataTResponse) {
                            // A response that arrives but reports failure goes to onDataFail with
                            // the server message instead of the list; only a successful one
                            // unwraps data.getQuestionList().
                            if (allQADataTResponse.isSuccess()) {
                                callback.onTasksLoaded(allQADataTResponse.data.getQuestionList());
                            } else {
                                callback.onDataFail(allQADataTResponse.message);
                            }
                        }
                    }));
            // Hands the subscription to the activity to keep; nothing in this class holds it or
            // unsubscribes it.
            activity.addSubscription(subscribe);

        }else{
            Subscription subscribe = Macropus.getInstance().allQuestions(activity.getUserId(), searchKeyword, page, 15)
                    .subscribe(new CommonSubscriber<>(new Callback<TResponse<AllQAData>>() {
                        @Override
                        public void onStart() {
                            super.onStart();

                        }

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
                        public void onNext(TResponse<AllQAData> allQADataTResponse) {
                            if (allQADataTResponse.isSuccess()) {

                                callback.onTasksLoaded(allQADataTResponse.data.getQuestionList());
                            } else {

                                callback.onDataFail(allQADataTResponse.message);
                            }
                        }
                    }));
            activity.addSubscription(subscribe);
        }

    }
}
