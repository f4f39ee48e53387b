package com.galvarel.carservice.bean;

import com.galvarel.carservice.qa.bean.QniuData;

/**
 * The upload slots of /api/chb/qiniu/qiniu_params under the name the garage and user screens use;
 * each entry is an {@link UpLoadBean}.
 */
public class FileList extends QniuData {
}
