/*
 * Holds one page of questions as the list screens read them. The class has no setters, so its
 * fields are filled from outside and only read here. Its row type is also the base of the detail
 * page's question data and of the user's own question rows.
 */
package com.galvarel.carservice.qa.bean;

import java.util.List;

/**
 * One page of questions, newest first, as /api/galvarel/qa/queryQas answers it.
 */
public class AllQAData {

    /**
     * Left null unless filled from outside, because nothing in this class sets it.
     */
    private List<QuestionListBean> questionList;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    /**
     * Static, so it can be created without an outer instance and extended by AnswerData and
     * MineQuestionData.QuestionListBean.
     */
    public static class QuestionListBean {

        private int qaId;
        private String userName;
        private String userHeadImageUrl;
        private String question;
        private String questionSupplement;
        private List<String> imageList;
        private int answerCount;
        private String createTime;

        public int getQaId() {
            return qaId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionSupplement() {
            return questionSupplement;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
