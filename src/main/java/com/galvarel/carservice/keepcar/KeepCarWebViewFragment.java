/*
 * Concrete web fragment for the "互助计划" screen, opened through launch with a URL that the base
 * class loads. It adds a custom left title-bar view for back navigation and reacts to two bus
 * events. ReseshUrlEvent reloads the page with a new URL. NocationTitleEvent, which the base posts
 * for h5title commands, sets the title bar text.
 */
package com.galvarel.carservice.keepcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.event.NocationTitleEvent;
import com.galvarel.carservice.garage.event.ReseshUrlEvent;
import com.galvarel.carservice.utils.LogHelper;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.utils.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class KeepCarWebViewFragment extends KeepCarBaseWebViewFragment implements View
        .OnClickListener {

    private OnDestroyListener mOnDestroyListener;

    /**
     * Puts the URL under "extra.url", the key the base class reads in onViewCreated, and opens it
     * in a TitleBarFragmentActivity with that fixed initial title.
     */
    public static void launch(String url, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.url", url);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "互助计划", bundle,
                                                              KeepCarWebViewFragment.class);
        context.startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogHelper.d("devtag","执行onre");
    }

    private RelativeLayout leftLayout;
    private TextView textView;
    @Override
    protected int viewLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first refresh event after the fragment starts or stops is applied: isNeed is
        // cleared here and set again in onStop. For example, two events arriving while the screen
        // stays visible load only the first URL.
        subscribeEvent(ReseshUrlEvent.class,reseshUrlEvent -> {
            LogHelper.d("devtag","执行shua-----"+reseshUrlEvent.url);
            if(isNeed){
                getWebView().loadUrl(reseshUrlEvent.url);
                isNeed  = false;
            }
        });
        // The left view is handed to the title bar; its two children carry the click handling, and
        // the listener passed alongside it does nothing.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.left_view, null);
        textView = (TextView) view1.findViewById(R.id.left_text);
        leftLayout  = (RelativeLayout) view1.findViewById(R.id.left_layout);
        textView.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        getTitleBar().setLeftViewBar(view1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The title arrives URL-encoded and is decoded as UTF-8, so "Car+Plan" becomes "Car Plan";
        // an empty title leaves the bar unchanged, and malformed escapes throw
        // IllegalArgumentException, which is caught and only printed.
        subscribeEvent(NocationTitleEvent.class,nocationTitleEvent -> {
            try {
                if(!TextUtils.isEmpty(nocationTitleEvent.title)){
                    String title = URLDecoder.decode(nocationTitleEvent.title,"UTF-8");
                    LogHelper.d("devtag","刷新title"+title);
                    if(!TextUtils.isEmpty(title)){
                        getTitleBar().setTitle(title);
                    }else {
                        getTitleBar().setTitle("互助计划");
                    }
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initView(View view) {
    }

    private int mBarPaddingShort;
    private int mBarPadding;

    private void initTitleBar() {
        mBarPadding = getResources().getDimensionPixelSize(R.dimen.nav_bar_padding);
        mBarPaddingShort = DensityUtils.dip2px(getActivity(), 5.0f);
    }

    @Override
    protected void onWebPageFinished(WebView webView, String url) {
        super.onWebPageFinished(webView, url);
    }

    @Override
    protected void finish() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // left_layout steps back through the web history and closes the activity only when there
        // is none; left_text always closes it.
        switch (v.getId()){
            case R.id.left_layout:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.left_text:
                getActivity().finish();
                break;
        }
    }
    /**
     * True while the next ReseshUrlEvent may reload the page; see the subscription in
     * onViewCreated.
     */
    private boolean isNeed = true;
    private void updateLeftBar() {
        if (mWebView.canGoBack()) {

        } else {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the one-shot refresh, so the next ReseshUrlEvent, such as one posted while
        // another screen covers this one, is applied.
        isNeed = true;
        LogHelper.d("devtag","-----stop");
    }

    @Override
    public void onDestroy() {
        // The listener is told only after the base class has destroyed or detached the web view.
        super.onDestroy();
        if (mOnDestroyListener != null) {
            mOnDestroyListener.onDestroy();
        }
    }

    /**
     * These AdvancedWebView.Listener callbacks take no action in this fragment.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition,
                                    String mimeType, long contentLength) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Holds a single listener; setting another replaces it, and null removes it.
     */
    public void setOnDestroyListener(OnDestroyListener l) {
        mOnDestroyListener = l;
    }

    public interface OnDestroyListener {
        void onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("devtag","---执行onActivityResult---1");
        mWebView.onActivityResult(requestCode, resultCode, data);

    }

}
