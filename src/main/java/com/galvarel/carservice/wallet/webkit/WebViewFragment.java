/*
 * Opens a web page in a full-screen fragment. The static launch methods pack the URL, a title
 * flag, an optional Id and an optional cache mode into a Bundle, then start a generic fragment
 * activity that hosts this class. On view setup the Id is read back from those arguments. Each
 * time the fragment stops with a non-empty Id, it posts a PaySuccEvent carrying that Id on the
 * EventBus. On destroy it calls the listener set through setOnDestroyListener, if one is set.
 */
package com.galvarel.carservice.wallet.webkit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.views.PaySuccEvent;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.utils.DensityUtils;

/**
 * 网页
 */

public class WebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

    private  int mBarPadding;
    private  int mBarPaddingShort;
    private String id;//其他地方需要传入的ID

    /**
     * Passes a null title, so the page opens with the "extra.web_title" flag set instead of a
     * fixed title.
     */
    public static void launch(String uri,Context context,String Id){
        launch(uri,null,context,Id);
    }
    public static void launch(String uri,String title,Context context,String Id){
        Bundle params = new Bundle();
        params.putString("Id",Id);
        params.putString("extra.url",uri);

        // Null or empty titles both set the flag, so "" behaves like null.
        if(TextUtils.isEmpty(title)){
            params.putBoolean("extra.web_title",true);
        }

        // This overload and launch(String, Context, String) start CommonFragmentActivity, while
        // the other launchers use TitleBarFragmentActivity.
        context.startActivity(CommonFragmentActivity.createIntent(context, title, params, WebViewFragment.class));
    }

    /**
     * Puts no "Id" in the Bundle, so onStop posts no event for pages opened this way.
     */
    public static void launch(String uri,String title,int cacheMode,Context context){
        Bundle params = new Bundle();
        params.putString("extra.url",uri);

        if(TextUtils.isEmpty(title)){
            params.putBoolean("extra.web_title",true);
        }

        // Stored with the key "extra.cache_mode", which only this overload sets.
        params.putInt("extra.cache_mode", cacheMode);
        context.startActivity(TitleBarFragmentActivity.createIntent(context,title,params,WebViewFragment.class));
    }
    public static void launch_at(String uri,String title,Context context,String id){
        Bundle params = new Bundle();
        params.putString("Id",id);
        params.putString("extra.url",uri);

        if(TextUtils.isEmpty(title)){
            params.putBoolean("extra.web_title",true);
        }

        context.startActivity(TitleBarFragmentActivity.createIntent(context,title,params,WebViewFragment.class));
    }

    @Override
    protected int viewLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads the same argument, so id is set whichever of the two runs first.
        if (getArguments() != null)
            id = getArguments().getString("Id");
    }

    @Override
    protected void initView(View view) {

        if (getArguments() != null)
            id = getArguments().getString("Id");
    }
    private void initTitleBar(){

        mBarPadding = getResources().getDimensionPixelSize(R.dimen.nav_bar_padding);
        mBarPaddingShort = DensityUtils.dip2px(getActivity(), 5);

    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);
    }

    @Override
    protected void finish() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
    }

    private void updateLeftBar() {
        if (mWebView.canGoBack()) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs on every stop, including when the app goes to the background, so one page can post
        // the event several times.
        if(!TextUtils.isEmpty(id)){
            PaySuccEvent paySuccEvent = new PaySuccEvent();
            paySuccEvent.flag = true;
            paySuccEvent.id = id;
            LogHelper.d("carlog", "执行刷新999999id--"+id);
            EventBus.getDefault().post(paySuccEvent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets the fragment be destroyed when no listener was ever set.
        if(mOnDestroyListener != null){
            mOnDestroyListener.onDestroy();
        }
    }
    private OnDestroyListener mOnDestroyListener;
    public void setOnDestroyListener(OnDestroyListener onDestroyListener){
        mOnDestroyListener = onDestroyListener;
    }
    public interface OnDestroyListener {
        void onDestroy();
    }

}
