/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException (not
 * served): no installed app takes the navigation request.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
