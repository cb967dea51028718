/*
 * Loads the URL passed in the "webview_url" extra into an X5WebView from the Tencent TBS SDK.
 * Before loading, universal access from file URLs is turned off, through direct calls or through
 * reflection depending on the platform level. The client keeps every navigation inside this view
 * and clears the history after each visit, so the page keeps no back stack. Page start and finish
 * are only logged.
 */
package com.velderen.views.activitys;

import android.graphics.Bitmap;
import android.os.Build;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@MvpLayoutId(layoutID = R.layout.activity_enjoy_vr)
public class EnjoyVRActivity extends BasicActivity{

    WebView mWebview;
    String webViewUrl;
    @Override
    protected void initView() {
        // The starting Intent must carry extras, or getExtras returns null and this line throws.
        webViewUrl = this.getIntent().getExtras().getString("webview_url");
        mWebview = (X5WebView) this.findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else {
            // Below that level the setter is looked up by reflection. A missing method or a failed
            // call is only logged and the page still loads.
            try {
                Method m = mWebview.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs",  boolean.class);
                if (m != null) {
                    m.invoke(mWebview.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                System.out.println("onPageFinished ==== ");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                System.out.println("onPageStarted ==== ");
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                // History is cleared on every update, so the WebView never has a previous page to
                // go back to.
                mWebview.clearHistory();
                System.out.println("doUpdateVisitedHistory ==== ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every URL is loaded in this same view and true is returned, so links never open
                // in another app.
                webView.loadUrl(s);
                System.out.println("shouldOverrideUrlLoading ==== ");
                return true;
            }
        });
        mWebview.loadUrl(webViewUrl);
    }
}
