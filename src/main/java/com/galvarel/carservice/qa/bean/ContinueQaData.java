package com.galvarel.carservice.qa.bean;

import java.util.List;

/**
 * The follow-up talk under one answer, oldest first.
 */
public class ContinueQaData {

    private int answerId;
    private int qaId;
    private List<ContinueQaListBean> continueQaList;

    public int getAnswerId() {
        return answerId;
    }

    public int getQaId() {
        return qaId;
    }

    public List<ContinueQaListBean> getContinueQaList() {
        return continueQaList;
    }

    public static class ContinueQaListBean {

        private int userId;
        private String userName;
        private String userHeadImageUrl;
        private String content;
        private int continueQaStatus;
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }

        public String getContent() {
            return content;
        }

        public int getContinueQaStatus() {
            return continueQaStatus;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
