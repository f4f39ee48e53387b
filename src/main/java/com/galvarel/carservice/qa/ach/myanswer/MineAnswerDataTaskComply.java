/*
 * Fetches one page of a user's answer data through Macropus.checkMineAnswer and turns the stream
 * events into LoadTasksCallback calls. A response flagged successful forwards its data, any other
 * response forwards its message as a failure, and a thrown error signals onDataError and then
 * shows a toast. The resulting subscription is handed to the fragment through addSubscription.
 */
package com.galvarel.carservice.qa.ach.myanswer;

import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.bean.MineAnswerData;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Subscription;

public class MineAnswerDataTaskComply implements MineAnswerDataTask {
    @Override
    public void loadData(final BaseNewFragment activity, Integer userId, Integer page, boolean showProgress, final LoadTasksCallback callback) {
        // Page size is fixed at 15; the caller chooses only the page number and whether progress
        // is shown.
        Subscription subs = Macropus.getInstance().checkMineAnswer(userId, page, 15)
                .subscribe(new CommonSubscriber<TResponse<MineAnswerData>>(activity.getContext(), showProgress, new Callback<TResponse<MineAnswerData>>() {
                    @Override
                    public void onCompleted() {
                        callback.onDataCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onDataError runs before the toast, whose text comes from
                        // MacropusException.parserError applied to the throwable.
                        callback.onDataError();
                        ActivityUIHelper.toast(MacropusException.parserError(e), activity.getContext());
                    }

                    @Override
                    public void onNext(TResponse<MineAnswerData> cartResponsePair) {
                        // A delivered response can still be unsuccessful; then its data is not
                        // passed on and only the server message goes to onDataFail.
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
