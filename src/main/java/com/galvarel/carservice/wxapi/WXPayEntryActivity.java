/*
 * Receives WeChat payment results. onCreate builds the WeChat API with an app id read from
 * preferences and hands the launching intent to it. Later intents go through onNewIntent to the
 * same API, and WeChat then calls onReq or onResp, which only log what they receive.
 */
package com.galvarel.carservice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.utils.LogHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorsario.component.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    
	private IWXAPI msgApi;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the stored value is empty, id stays null and createWXAPI and registerApp both get
		// null.
		if(!TextUtils.isEmpty(AppPreference.getGestureDrawLine(WXPayEntryActivity.this))){

			id = AppPreference.getGestureDrawLine(WXPayEntryActivity.this);
		}
		LogHelper.d("carlog","id----"+id);
		msgApi = WXAPIFactory.createWXAPI(this, id);
		msgApi.registerApp(id);
		msgApi.handleIntent(getIntent(), this);

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return this new one instead of the
		// first one.
		setIntent(intent);
		// The null check skips handling when msgApi has not been created yet.
		if(msgApi != null)
			msgApi.handleIntent(intent, this);
		
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		LogHelper.d("carlog", "回应--"+req.toString());
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		LogHelper.d("carlog","回应"+resp.errCode+resp.checkArgs()+resp.openId+resp.transaction+resp.getType());
	}

}
