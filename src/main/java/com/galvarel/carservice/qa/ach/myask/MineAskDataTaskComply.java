/*
 * Fetches one page of a user's question data through Macropus.checkMineQuestion and maps its
 * stream events onto MineAskDataTask callbacks. Successful responses forward their data,
 * unsuccessful ones forward their message as a failure, and a thrown error signals onDataError and
 * then shows a toast. The resulting subscription is passed to the fragment through
 * addSubscription.
 */
package com.galvarel.carservice.qa.ach.myask;

import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.bean.MineQuestionData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

public class MineAskDataTaskComply implements MineAskDataTask {
    @Override
    public void loadData(final BaseNewFragment activity, Integer userId, Integer page, boolean showProgress, final LoadTasksCallback callback) {
        // Page size is fixed at 15; the caller picks only the page number and the progress flag.
        Subscription subs = Macropus.getInstance().checkMineQuestion(userId, page, 15)
                .subscribe(new CommonSubscriber<TResponse<MineQuestionData>>(activity.getContext(), showProgress, new Callback<TResponse<MineQuestionData>>() {
                    @Override
                    public void onCompleted() {
                        callback.onDataCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onDataError();
                        ActivityUIHelper.toast(MacropusException.parserError(e), activity.getContext());
                    }

                    @Override
                    public void onNext(TResponse<MineQuestionData> cartResponsePair) {
                        // Being delivered does not mean success; isSuccess decides between passing
                        // on the data and passing on the server message.
                        if (cartResponsePair.isSuccess()) {
                            callback.onTasksLoaded(cartResponsePair.data);
                        } else {
                            callback.onDataFail(cartResponsePair.message);
                        }
                    }
                }));
        activity.addSubscription(subs);
    }
}
