package com.galvarel.carservice.bean;

import com.galvarel.carservice.qa.bean.QniuData;

/**
 * One file slot, under the name the garage and user screens use.
 */
public class UpLoadBean extends QniuData.FileListBean {
}
