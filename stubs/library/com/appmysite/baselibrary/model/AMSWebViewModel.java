// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.model;

/**
 * Options of AMSWebView. String flags are "1"/"0" (null = show); Integer flags are 1/0.
 * elementByClass / elementById hold comma-separated class names / ids to hide.
 */
public class AMSWebViewModel {
    private String homeHeader;
    private String showWebsiteHeader;
    private String showWebsiteFooter;
    private String showWebsiteSideBar;
    private String elementByClass;
    private String elementById;
    private Integer showDomain;
    private Integer showBackandForth;
    private Integer showOption;
    private Integer enablePinchToZoom;
    private Integer rememberCookies;
    private boolean showProgress;
    private boolean swipeRefresh;
    private boolean cameraEnable;
    private boolean locationEnable;
    private boolean contactEnable;

    public String getHomeHeader() { return homeHeader; }
    public void setHomeHeader(String v) { homeHeader = v; }
    public String getShowWebsiteHeader() { return showWebsiteHeader; }
    public void setShowWebsiteHeader(String v) { showWebsiteHeader = v; }
    public String getShowWebsiteFooter() { return showWebsiteFooter; }
    public void setShowWebsiteFooter(String v) { showWebsiteFooter = v; }
    public String getShowWebsiteSideBar() { return showWebsiteSideBar; }
    public void setShowWebsiteSideBar(String v) { showWebsiteSideBar = v; }
    public String getElementByClass() { return elementByClass; }
    public void setElementByClass(String v) { elementByClass = v; }
    public String getElementById() { return elementById; }
    public void setElementById(String v) { elementById = v; }
    public void setShowDomain(Integer v) { showDomain = v; }
    public void setShowBackandForth(Integer v) { showBackandForth = v; }
    public void setShowOption(Integer v) { showOption = v; }
    public Integer getEnablePinchToZoom() { return enablePinchToZoom; }
    public void setEnablePinchToZoom(Integer v) { enablePinchToZoom = v; }
    public Integer getRememberCookies() { return rememberCookies; }
    public void setRememberCookies(Integer v) { rememberCookies = v; }
    public boolean isShowProgress() { return showProgress; }
    public void setShowProgress(boolean v) { showProgress = v; }
    public boolean isSwipeRefresh() { return swipeRefresh; }
    public void setSwipeRefresh(boolean v) { swipeRefresh = v; }
    public boolean isCameraEnable() { return cameraEnable; }
    public void setCameraEnable(boolean v) { cameraEnable = v; }
    public boolean isLocationEnable() { return locationEnable; }
    public void setLocationEnable(boolean v) { locationEnable = v; }
    public void setContactEnable(boolean v) { contactEnable = v; }
}
