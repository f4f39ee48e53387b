/*
 * Pairs the news screen's view with its presenter. The view receives each page's data or an error
 * message, and the presenter loads pages by number and lets go of the view.
 */
package com.galvarel.carservice.news.mvp;

import com.galvarel.carservice.base.BasePresenter;
import com.galvarel.carservice.base.BaseView;
import com.galvarel.carservice.bean.DailyNewsData;

public interface NewsContract {

    interface View extends BaseView<Presenter> {

        void onSuccess(DailyNewsData data, int curPageNum);

        void onError(String error);

        void onFail(String error);

        void onCompleted();
    }

    interface Presenter extends BasePresenter {

        void load(Integer pageNum);

        void release();
    }
}
