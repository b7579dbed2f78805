// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.utils.AMSViewUtils;

/** A title bar (its "‹" acts as system back) over a WebView that keeps all navigation inside. */
public class AMSSimpleWebView extends LinearLayout {
    private final AMSTitleBar titleBar;
    private final WebView webView;

    public AMSSimpleWebView(Context context) { this(context, null); }

    public AMSSimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context);
        titleBar.setTitleBarListener(type -> {
            Activity activity = AMSViewUtils.findActivity(getContext());
            if (activity instanceof ComponentActivity) {
                ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            }
        });
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setTitleHeading(String heading) { titleBar.setTitleBarHeading(heading); }

    public void loadWebUrl(String url) { webView.loadUrl(url); }

    public WebView getWebView() { return webView; }
}
