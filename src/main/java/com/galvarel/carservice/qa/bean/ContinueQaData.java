/*
 * Carries the follow-up messages under one answer. Each message gives its sender's name, its text
 * and a continueQaStatus value.
 */
package com.galvarel.carservice.qa.bean;

import java.util.List;

/**
 * The follow-up talk under one answer, oldest first.
 */
public class ContinueQaData {

    /**
     * Has no setter; it is filled from outside and read in list order.
     */
    private List<ContinueQaListBean> continueQaList;

    public List<ContinueQaListBean> getContinueQaList() {
        return continueQaList;
    }

    public static class ContinueQaListBean {

        private String userName;
        private String content;
        private int continueQaStatus;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public int getContinueQaStatus() {
            return continueQaStatus;
        }
    }
}
