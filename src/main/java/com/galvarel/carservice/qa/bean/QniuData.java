/*
 * Data holder for a list of file entries. Each entry carries three strings: imageUrl, upToken and
 * urlKey, each with a plain getter and setter. The list and every field stay null until a setter
 * or a deserializer fills them.
 */
package com.galvarel.carservice.qa.bean;

import java.util.List;

public class QniuData {

    private List<FileListBean> fileList;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * One entry of the file list. It has no constructor logic, so all three strings start as null.
     */
    public static class FileListBean {

        private String imageUrl;
        private String upToken;
        private String urlKey;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUpToken() {
            return upToken;
        }

        public void setUpToken(String upToken) {
            this.upToken = upToken;
        }

        public String getUrlKey() {
            return urlKey;
        }

        public void setUrlKey(String urlKey) {
            this.urlKey = urlKey;
        }
    }
}
