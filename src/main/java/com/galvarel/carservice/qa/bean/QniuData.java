package com.galvarel.carservice.qa.bean;

import com.galvarel.carservice.bean.UpLoadBean;

import java.util.List;

/**
 * Upload data for a batch of files; each entry carries its own token, key and image URL.
 */
public class QniuData {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<FileListBean> fileList;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * One file slot, an {@link UpLoadBean}.
     */
    public static class FileListBean extends UpLoadBean {
    }
}
