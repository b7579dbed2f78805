// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appmysite.baselibrary.model.AMSWebViewModel;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.utils.AMSViewUtils;
import com.appmysite.baselibrary.utils.CommonUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Web screen: title bar (page title as heading), a real WebView inside a SwipeRefreshLayout and a
 * ProgressBar. Links to another page go to AMSWebViewListener.onRedirectFragment instead of
 * loading here; page elements can be hidden after each page load (AMSWebViewModel).
 */
public class AMSWebView extends LinearLayout {
    private static final int FILE_REQUEST = 1001;
    private static final int LOCATION_REQUEST = 54;

    private final AMSTitleBar titleBar;
    private final SwipeRefreshLayout swipe;
    private final WebView webView;
    private final ProgressBar progress;
    private AMSWebViewListener listener;
    private AMSWebViewModel config = new AMSWebViewModel();
    private ValueCallback<Uri[]> fileCallback;
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;
    private boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = this::checkKeyboard;

    public AMSWebView(Context context) { this(context, null); }

    public AMSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context);
        titleBar.setTitleBarListener(type -> { if (listener != null) listener.onLeftButtonClicked(type); });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(context);
        swipe = new SwipeRefreshLayout(context);
        webView = new WebView(context);
        swipe.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipe.setEnabled(false);
        swipe.setOnRefreshListener(() -> { onRefresh(); swipe.setRefreshing(false); });
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        frame.addView(swipe, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new Chrome());
    }

    public void onSetWebViewListener(AMSWebViewListener listener) { this.listener = listener; }

    public void setLeftButton(AMSTitleBar.LeftButtonType type) { titleBar.setLeftButton(type); }

    public void setConfig(AMSWebViewModel model) {
        config = model == null ? new AMSWebViewModel() : model;
        WebSettings s = webView.getSettings();
        boolean zoom = Integer.valueOf(1).equals(config.getEnablePinchToZoom());
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(zoom);
        s.setBuiltInZoomControls(zoom);
        s.setDisplayZoomControls(false);
        try {
            boolean keep = config.getRememberCookies() == null || config.getRememberCookies() != 0;
            CookieManager.getInstance().setAcceptCookie(keep);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, keep);
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
        swipe.setEnabled(config.isSwipeRefresh());
        titleBar.setVisibility("0".equals(config.getHomeHeader()) ? GONE : VISIBLE);
    }

    public WebView getWebView() { return webView; }

    public void loadWebUrl(String url) { webView.loadUrl(url); }

    public boolean canGoBack() { return webView.canGoBack(); }

    public void goBack() { webView.goBack(); }

    public void onRefresh() { webView.reload(); }

    public String getWebViewCurrentUrl() { return webView.getUrl(); }

    public void onStart() { webView.onResume(); }

    public void onStop() {
        webView.onPause();
        try {
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
    }

    public void onPause() { webView.onPause(); }

    public void onResume() { webView.onResume(); }

    public void setAdsData(String unitId, String position) { AMSViewUtils.showAd(this, 1, unitId, position); }

    public void onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_REQUEST || fileCallback == null) return;
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }

    public void locationCallback(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_REQUEST || geoCallback == null) return;
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        geoCallback.invoke(geoOrigin, granted, false);
        geoCallback = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        if (height <= 0 || visible.height() <= 0) return;
        boolean shown = height - visible.height() > height * 0.25f;
        if (shown == keyboardShown) return;
        keyboardShown = shown;
        if (listener == null) return;
        if (shown) listener.onKeyboardShow(); else listener.onKeyboarddHide();
    }

    /** JS hiding header/footer/sidebar (flags "0") and the listed classes / ids; null if nothing to hide. */
    private String hideScript() {
        List<String> selectors = new ArrayList<>();
        if ("0".equals(config.getShowWebsiteHeader())) selectors.add("header");
        if ("0".equals(config.getShowWebsiteFooter())) selectors.add("footer");
        if ("0".equals(config.getShowWebsiteSideBar())) { selectors.add("aside"); selectors.add(".sidebar"); selectors.add("#sidebar"); }
        for (String c : names(config.getElementByClass())) selectors.add("." + c);
        for (String id : names(config.getElementById())) selectors.add("#" + id);
        if (selectors.isEmpty()) return null;
        return "(function(){" + new JSONArray(selectors) + ".forEach(function(q){try{"
                + "document.querySelectorAll(q).forEach(function(e){e.style.display='none';});}catch(x){}});})();";
    }

    private static List<String> names(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String n : list.split("[,\\s]+")) {
            n = n.trim().replaceFirst("^[.#]", "");
            if (!n.isEmpty()) out.add(n);
        }
        return out;
    }

    private boolean handleLink(WebView view, String url) {
        if (url == null) return false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                CommonUtils.showException(e);
            }
            return true;
        }
        String current = view.getUrl();
        if (current == null || strip(current).equals(strip(url)) || listener == null) return false;
        listener.onRedirectFragment(url);
        return true;
    }

    private static String strip(String url) { return url.endsWith("/") ? url.substring(0, url.length() - 1) : url; }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!request.isForMainFrame() || request.isRedirect()) return false;
            return handleLink(view, request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) { return handleLink(view, url); }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (config.isShowProgress()) progress.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(GONE);
            swipe.setRefreshing(false);
            String js = hideScript();
            if (js != null) view.evaluateJavascript(js, null);
        }
    }

    private class Chrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) { titleBar.setTitleBarHeading(title); }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) { if (listener != null) listener.onShowCustomApp(); }

        @Override
        public void onHideCustomView() { if (listener != null) listener.onHideCustomApp(); }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (listener == null) return false;
            if (fileCallback != null) fileCallback.onReceiveValue(null);
            fileCallback = callback;
            Intent intent;
            try {
                intent = params.createIntent();
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            }
            listener.onStartFilePickerActivity(intent, FILE_REQUEST);
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Activity activity = AMSViewUtils.findActivity(getContext());
            if (!config.isLocationEnable() || activity == null) { callback.invoke(origin, false, false); return; }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }
            geoOrigin = origin;
            geoCallback = callback;
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            boolean camera = config.isCameraEnable() && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (camera) request.grant(request.getResources()); else request.deny();
        }
    }
}
