/*
 * Hosts a web page inside HomeActivity, configured from cached settings and loading the URL passed
 * in the fragment's arguments. onCreate registers a back handler that steps back through web
 * history before leaving the screen. onViewCreated binds the web view, builds its config model
 * from settings, picks the title-bar left button, loads the URL and then, if enabled, attaches ad
 * data. Callbacks from the web view go back to HomeActivity (bottom bar, custom view), open a new
 * instance for redirects, or start file pickers whose results come back through onActivityResult.
 * The lifecycle and back handler all share the lateinit webView.
 */
package app.galvezo.android.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.activity.OnBackPressedCallback

import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.databinding.FragmentCustomWebBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.appmysite.baselibrary.model.AMSWebViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils
import com.appmysite.baselibrary.webview.AMSWebView
import com.appmysite.baselibrary.webview.AMSWebViewListener

import java.net.URISyntaxException

class CustomWebFragment :
    BaseFragment<SplashViewModel, FragmentCustomWebBinding, SplashRepository>(),
    AMSWebViewListener {
    /**
     * Assigned only in onViewCreated; the back handler, lifecycle overrides and result forwarding
     * all read it, and in the back handler an access before assignment throws and is caught and
     * reported by the outer catch.
     */
    private lateinit var webView: AMSWebView
    private var data: SettingsResponse? = null
    /**
     * Decides what the back handler does once web history runs out: BACK removes this fragment
     * from HomeActivity's sub-fragments, and any other value finishes the activity. onViewCreated
     * changes it to MENU or NONE only when the fragment was opened with the FROM_BOTTOM flag set.
     */
    var leftButtonType: AMSTitleBar.LeftButtonType = AMSTitleBar.LeftButtonType.BACK
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomWebBinding = FragmentCustomWebBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // only uses it while the fragment is started and drops it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Each back press moves one page back in the web view; only when no
                        // history is left does it leave the screen.
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            try {
                                // For example, a redirect page opened with leftButtonType still
                                // BACK is popped off HomeActivity, while a bottom-tab page set to
                                // MENU or NONE closes the activity.
                                if (leftButtonType == AMSTitleBar.LeftButtonType.BACK)
                                    (requireActivity() as HomeActivity).removeSubFragment(
                                        this@CustomWebFragment
                                    )
                                else
                                    requireActivity().finish()
                            } catch (e: Exception) {
                                AMSUtils.showException(e)
                            }
                        }
                    } catch (e: Exception) {
                        try {
                            AMSUtils.showException(e)
                        } catch (e: Exception) {
                            AMSUtils.showException(e)
                        }
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AMSUtils.showLogs("WebviewMain", "ActivityCreated")
            // May be null when the fragment is created without arguments, and the URL and
            // FROM_BOTTOM lookups below depend on it.
            val bundle: Bundle? = this@CustomWebFragment.arguments
            webView = binding.customWebview
            webView.onSetWebViewListener(this)
            webView.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            // When no settings are cached, the let block is skipped and the model keeps its own
            // defaults.
            data = APIData.getInstance().getSettingsData(requireContext())
            val model = AMSWebViewModel()
            data?.let {
                try {
                    // Each setter has its own try so that one bad value falls back ("0", or empty
                    // for the class and id selectors) without skipping the settings after it.
                    model.setHomeHeader(it.web_view_settings?.show_app_header_bool)
                } catch (e: Exception) {
                    model.setHomeHeader("0")
                }
                try {
                    model.setShowWebsiteHeader(it.web_view_settings?.show_web_view_header_bool)
                } catch (e: Exception) {
                    model.setShowWebsiteHeader("0")
                }
                try {
                    model.setShowWebsiteFooter(it.web_view_settings?.show_web_view_footer_bool)
                } catch (e: Exception) {
                    model.setShowWebsiteFooter("0")
                }
                try {
                    model.setShowWebsiteSideBar(it.web_view_settings?.show_web_view_sidebar_bool)
                } catch (e: Exception) {
                    model.setShowWebsiteSideBar("0")
                }
                try {
                    model.setElementByClass(it.web_view_settings?.hide_html_element_by_class)
                } catch (e: Exception) {
                    model.setElementByClass("")
                }
                try {
                    model.setElementById(it.web_view_settings?.hide_html_element_by_id)
                } catch (e: Exception) {
                    model.setElementById("")
                }
                model.setShowDomain(it.web_view_settings?.show_domain)
                model.setShowBackandForth(it.web_view_settings?.show_back_and_forth_arrows)
                model.setShowOption(it.web_view_settings?.show_options_shortcut)
                model.setEnablePinchToZoom(it.web_view_settings?.enable_pinch_to_zoom_bool)
                model.setRememberCookies(it.web_view_settings?.remember_cookies_bool)
                // Only exactly 1 turns the loader on; null or any other number turns it off. The
                // permission flags below follow the same rule.
                model.setShowProgress(it.web_view_settings?.show_loader == 1)
                // Swipe-to-refresh is always on, whatever the settings say.
                model.setSwipeRefresh(true)

                // Without a permissions block, the camera, location and contact flags are never
                // set and keep the model's defaults.
                if (it.androidPermissions != null) {
                    model.setCameraEnable(it.androidPermissions?.isEnableCameraPermission == 1)
                    model.setLocationEnable(it.androidPermissions?.isEnableLocationPermission == 1)
                    model.setContactEnable(it.androidPermissions?.isEnableContactsPermission == 1)
                }
            }
            try {
                // The config is applied before any URL is loaded, so the first page is shown with
                // these options.
                webView.setConfig(model)
                var url: String? = null
                if (bundle != null) url = bundle.getString("url")
                try {
                    // If the bundle is null, the !! throws and the catch below runs, so the left
                    // button and leftButtonType stay BACK.
                    if (bundle?.getBoolean(API.FROM_BOTTOM)!!) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                            leftButtonType = AMSTitleBar.LeftButtonType.MENU
                            webView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        } else {
                            leftButtonType = AMSTitleBar.LeftButtonType.NONE
                            webView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                        }
                    }
                } catch (e: Exception) {
                    AMSUtils.showException(e)
                }
                try {
                    if (!URLUtil.isNetworkUrl(url)) {
                        url = "http://$url"
                    }
                    webView.loadWebUrl(url!!)
                } catch (e: Exception) {
                    AMSUtils.showException(e)
                }

            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }

        //Ads implement
        val settings = APIData.getInstance().getSettingsData(requireContext())
        var skipAd = false
        if (settings?.app_monetization?.android?.webViewToggle == 0) skipAd = true
        if (skipAd) {
            return
        }
        // Only the first entry of web_view_ads is used; a null or empty unit id skips the ads.
        val adUnitId: String? =
            APIData.getInstance().getSettingsData(requireContext())?.app_monetization?.android?.web_view_ads?.getOrNull(
                0
            )?.ad_unit_id
        if (adUnitId.isNullOrEmpty()) skipAd = true
        if (!skipAd) {
            val adPosition =
                APIData.getInstance().getSettingsData(requireContext())?.app_monetization?.android?.web_view_ads?.getOrNull(
                    0
                )?.ad_position!!
            webView.setAdsData(adUnitId!!, adPosition)
        }
        //End Ads
    }


    /**
     * The listener's back event is only logged; the system back key is handled by the dispatcher
     * callback registered in onCreate.
     */
    override fun onBackPressed() {
        AMSUtils.showLogs("Back Pressed")
    }

    override fun onKeyboardShow() {
        try {
            // The isAdded check keeps requireActivity from throwing when the keyboard event
            // arrives after the fragment has been detached.
            if (isAdded) {
                (requireActivity() as HomeActivity).hideBottomBar()
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    override fun onKeyboarddHide() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).showBottomBar()
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        // Hands the button type and this fragment to the base class's leftButtonHandle.
        leftButtonHandle(leftButton, this@CustomWebFragment)
    }

    override fun onRedirectFragment(url: String) {
        AMSUtils.showLogs("Redirect Fragment")
        // Each redirect stacks a new instance that has only the url argument. getBoolean then
        // returns false for FROM_BOTTOM, so the new instance keeps BACK and a back press with no
        // history removes it.
        val customWebFragment = CustomWebFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        customWebFragment.arguments = bundle
        addFragment(customWebFragment)
    }

    override fun onShowCustomApp() {
        (requireActivity() as HomeActivity).showCustomView()
    }

    override fun onHideCustomApp() {

    }

    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        // Started from the fragment so that the result is delivered to onActivityResult below,
        // which passes it to the web view.
        startActivityForResult(intent!!, requestCode)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called after super so that the web view receives the picker's request code, result code
        // and data.
        webView.onActivityResult_2(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        webView.onStart()
    }

    override fun onStop() {
        super.onStop()
        webView.onStop()
    }

    /**
     * Declares URISyntaxException for Java callers; refreshing is delegated to the web view.
     */
    @Throws(URISyntaxException::class)
    fun onRefreshClicked() {
        webView.onRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        CommonUtils.showLogsError("OnHidden")
        // Pauses the web view while the fragment is hidden and resumes it when the fragment is
        // shown again.
        if (hidden) {
            webView.onPause()
        } else {
            webView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        AMSUtils.showLogs("Current Url ----- " + webView.webViewCurrentUrl)
    }

    /**
     * A public method through which the activity can pass permission results to the web view; the
     * fragment does no permission handling of its own.
     */
    fun locationCallback(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        AMSUtils.showLogs("Fragment location callback")
        webView.locationCallback(requestCode, permissions, grantResults)
    }

    override fun getViewModel(): Class<SplashViewModel> {
        // Tells the base fragment which view model class to create.
        return SplashViewModel::class.java
    }

}
