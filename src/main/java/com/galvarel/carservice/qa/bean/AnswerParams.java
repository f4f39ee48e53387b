package com.galvarel.carservice.qa.bean;

/**
 * Body of a signed Q&A post, sent as JSON; a field left null is not sent.
 */
public class AnswerParams {

    /**
     * Ids are sent as text, so convert numeric ids to String before setting them.
     */
    private String userId;
    private String qaId;
    private String content;
    private String[] imageList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(String[] imageList) {
        this.imageList = imageList;
    }
}
