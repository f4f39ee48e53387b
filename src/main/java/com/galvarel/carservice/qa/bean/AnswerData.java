package com.galvarel.carservice.qa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question (the fields of a question list row) with one page of its answers. continueQaStatus
 * of an answer: 1 when the asker followed up last, 2 when the answerer replied last, 0 without a
 * follow-up; checkContinueQaStatus is 0 when the follow-up talk can't be opened by this user.
 */
public class AnswerData extends AllQAData.QuestionListBean {

    /**
     * The only field the question gains here besides its answers.
     */
    private int userId;
    private List<AnswerListBean> answerList;

    public int getUserId() {
        return userId;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    /**
     * Serializable so an answer can travel in an Intent or a Bundle. MineAnswerData.AnswerListBean
     * extends it and inherits this.
     */
    public static class AnswerListBean implements Serializable {

        /**
         * answerId names the answer, and qaId the question it belongs to.
         */
        private int answerId;
        private int qaId;
        private String userName;
        private String userHeadImageUrl;
        private String answerContent;
        private List<String> imageList;
        private int continueQaStatus;
        /**
         * Checked separately from continueQaStatus; see the class comment for its 0 value.
         */
        private int checkContinueQaStatus;
        private String createTime;

        public int getAnswerId() {
            return answerId;
        }

        public int getQaId() {
            return qaId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getContinueQaStatus() {
            return continueQaStatus;
        }

        public int getCheckContinueQaStatus() {
            return checkContinueQaStatus;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
