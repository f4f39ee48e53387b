package com.galvarel.carservice.qa.bean;

import java.util.List;

/**
 * One page of the user's own answers, each with its question.
 */
public class MineAnswerData {

    private List<AnswerListBean> answerList;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    /**
     * An answer as the question's page shows it, with the question it answers.
     */
    public static class AnswerListBean extends AnswerData.AnswerListBean {

        /**
         * The only field added to the answer. MineAnswerAdapter uses it as the row title.
         */
        private String question;

        public String getQuestion() {
            return question;
        }
    }
}
