package com.galvarel.carservice.qa.bean;

/**
 * Body of a signed Q&A post, sent as JSON; a field left null is not sent.
 */
public class AskParams {

    /**
     * The ask body holds question and questionSupplement where AnswerParams holds qaId and
     * content. Ids and image entries are strings here too.
     */
    private String userId;
    private String question;
    private String questionSupplement;
    private String[] imageList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionSupplement(String questionSupplement) {
        this.questionSupplement = questionSupplement;
    }

    public void setImageList(String[] imageList) {
        this.imageList = imageList;
    }
}
