/*
 * Shows a web page in an AMSSimpleWebView, taking the address from the fragment's "url" argument
 * and loading it once the view exists. While this fragment is at least started, a back press
 * removes it through HomeActivity instead of the default back handling.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.databinding.FragmentSimpleWebViewBinding
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.webview.AMSSimpleWebView

class SimpleWebViewFragment :
    BaseFragment<SplashViewModel, FragmentSimpleWebViewBinding, SplashRepository>() {
    /**
     * Assigned in onViewCreated from the binding, so it must not be touched before the view is
     * created.
     */
    private lateinit var webView: AMSSimpleWebView

    override fun getFragmentBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSimpleWebViewBinding = FragmentSimpleWebViewBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is started and is dropped when it is destroyed; passing true enables
        // it from the start.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        (requireActivity() as HomeActivity).removeSubFragment(this@SimpleWebViewFragment)
                    } catch (e: Exception) {
                        AMSUtils.showException(e)
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AMSUtils.showLogs("WebviewMain", "ActivityCreated")
            val bundle = arguments
            webView = binding.simpleWebview
            // The heading is a fixed literal and is not taken from the arguments.
            webView.setTitleHeading("Terms & Conditions")

            try {
                // With no arguments, bundle!! throws here and the inner catch reports it, so no
                // page loads.
                var url: String? = bundle!!.getString("url")
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://" + url
                }
                webView.loadWebUrl(url!!)

            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    override fun getViewModel(): Class<SplashViewModel> = SplashViewModel::class.java
}
