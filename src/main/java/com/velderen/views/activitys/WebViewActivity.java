/*
 * Shows a web page in a WebView, using the type and URL passed in the intent extras. Type 2 uses
 * the cloud title and loads the URL unchanged. Every other type uses the privacy title and appends
 * a JSON string holding the app and company names to the URL. Type 1 also turns on zoom and
 * wide-viewport layout.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_webview)
public class WebViewActivity extends ToolbarActivity {
    private int webViewType;
    private WebView mWebView;
    private String webViewUrl;
    private JSONParams jsonParams;

    /**
     * This reads webViewType, so it gives the right title only after initView has copied the type
     * from the extras; before that the field is 0, giving the privacy title.
     */
    @Override
    protected int getTitleID() {
        return webViewType == 2 ? R.string.main_app_cloud : R.string.privacy;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when "webview_typ" is missing, so a missing extra is treated as a
        // non-2, non-1 type.
        webViewType = bundle.getInt("webview_typ");
        webViewUrl = bundle.getString("webview_url");
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack,getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        jsonParams = new JSONParams();
        jsonParams.put("appName", ResUtils.getString(R.string.app_string));
        jsonParams.put("compName", ResUtils.getString(R.string.about_company));
        // For any type other than 2, the JSON text is added directly to the end of the URL string
        // with no separator.
        if(webViewType != 2)
            webViewUrl += jsonParams.toString();

        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom only applies to type 1; setDisplayZoomControls(false) hides the on-screen buttons
        // while pinch zoom stays enabled.
        if (webViewType == 1) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);//支持缩放
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        mWebView.loadUrl(webViewUrl);
    }
}
