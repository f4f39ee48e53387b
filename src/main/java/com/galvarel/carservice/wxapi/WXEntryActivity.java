/*
 * WeChat callback activity whose behavior all comes from Umeng's WXCallbackActivity.
 */
package com.galvarel.carservice.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
