package com.galvarel.carservice.bean;

import java.util.List;

/**
 * The upload slots of /api/chb/qiniu/qiniu_params as the garage and user screens read them: each
 * entry an {@link UpLoadBean}.
 */
public class FileList {

    /**
     * Filled by Gson from the "fileList" key; null when that key is absent.
     */
    private List<UpLoadBean> fileList;

    public List<UpLoadBean> getFileList() {
        return fileList;
    }
}
