package com.galvarel.carservice.qa.bean;

import java.util.List;

/**
 * One page of the user's own questions.
 */
public class MineQuestionData {

    /**
     * Elements use the subclass so they match MineAskAdapter's item type; the subclass adds no
     * fields.
     */
    private List<QuestionListBean> questionList;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    /**
     * A question as the question list shows it.
     */
    public static class QuestionListBean extends AllQAData.QuestionListBean {
    }
}
