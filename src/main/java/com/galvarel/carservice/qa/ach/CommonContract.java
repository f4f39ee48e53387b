/*
 * Groups the view and presenter interface pairs for the question-and-answer screens. Each
 * presenter takes its screen's query parameters through load and also offers release. Each view
 * receives results through onSuccess, a failure message from the server through onFail, a request
 * error through onError and the end of the stream through onCompleted. Views are typed to their
 * presenter through BaseView, so a presenter can hand itself to its view. The upload pair differs:
 * its view hears only an upload success with its result or an upload failure with a message.
 */
package com.galvarel.carservice.qa.ach;

import com.galvarel.carservice.base.BasePresenter;
import com.galvarel.carservice.base.BaseView;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.qa.bean.ContinueQaData;
import com.galvarel.carservice.qa.bean.MineAnswerData;
import com.galvarel.carservice.qa.bean.MineQuestionData;
import com.galvarel.carservice.qa.bean.QniuData;

import java.util.List;

public interface CommonContract {//统一管理契约类
    interface AllQAPresenter extends BasePresenter {
        /**
         * Takes a search keyword and a page number starting at 1; the implementation in this
         * document starts with an empty keyword and page 1.
         */
        void load(String searchKeyword, Integer page);

        void release();
    }

    interface AllQAView extends BaseView<AllQAPresenter> {

        void onCompleted();

        void onError();

        void onFail(String msg);

        /**
         * page is the number that was passed to load, handed back unchanged rather than read from
         * the response.
         */
        void onSuccess(List<AllQAData.QuestionListBean> data, int page);
    }


    interface AnswerPresenter extends BasePresenter {
        /**
         * isRefresh is passed through to the data layer along with the question id and page.
         */
        void load(Integer qaId, Integer page, boolean isRefresh);

        void release();
    }

    interface AnswerView extends BaseView<AnswerPresenter> {
        void onCompleted();

        void onError();

        void onFail(String msg);

        void onSuccess(AnswerData data, int page);
    }


    interface ChatPresenter extends BasePresenter {
        void load(Integer userId, Integer answerId);

        void release();
    }

    interface ChatView extends BaseView<ChatPresenter> {
        void onCompleted();

        void onError();

        void onFail(String msg);

        void onSuccess(ContinueQaData data);
    }


    interface MineAskPresenter extends BasePresenter {
        void load(Integer userId, Integer page, boolean isRefresh);

        void release();
    }

    interface MineAskView extends BaseView<MineAskPresenter> {
        void onCompleted();

        void onError();

        void onFail(String msg);

        void onSuccess(MineQuestionData data, int page);
    }


    interface MineAnswerPresenter extends BasePresenter {
        void load(Integer userId, Integer page, boolean isRefresh);

        void release();
    }

    interface MineAnswerView extends BaseView<MineAnswerPresenter> {
        void onCompleted();

        void onError();

        void onFail(String msg);

        void onSuccess(MineAnswerData data, int page);
    }


    interface UploadPresenter extends BasePresenter {
        void load(Integer userId);

        void release();
    }

    interface UploadView extends BaseView<UploadPresenter> {

        void onUploadSuccess(QniuData data);

        void onUploadFail(String msg);
    }
}
