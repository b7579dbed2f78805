/*
 * Decides where the app goes at launch, using settings JSON cached in shared preferences. It
 * parses that JSON, applies its colour theme, and then opens a store picker, a splash screen, a
 * consent form, or HomeActivity after one second. The choice depends on the billing add-ons for
 * multisite and consent, and on the "multiSite" and "consentData" flags. The splash path writes
 * "1" to "multiSite", so later launches skip the store check.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentLaunchScreenBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.response.settingsResponse.MultisiteConnectedStores
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.google.gson.Gson

class LaunchScreen : BaseFragment<SplashViewModel, FragmentLaunchScreenBinding, SplashRepository>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle. While it is active, back closes this
        // activity and those beneath it with the same affinity, instead of returning to an earlier
        // screen.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    requireActivity().finishAffinity()
                } catch (exception: Exception) {
                    AMSUtils.showException(exception)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Every routing decision below reads this parsed object, and any exception while
            // parsing or routing ends in the catch at the bottom.
            val settings = CMSSharePreferences.getStringSharedPreferences("settingsData", requireContext())
            val responseData = Gson().fromJson(settings, SettingsResponse::class.java)
            responseData.let { AMSCustomColorUtils.updateColorTheme(it) }

            val consentValue = CMSSharePreferences.getStringSharedPreferences("consentData", requireContext())
            val multiSite = responseData.billing?.subscription_add_ons?.multisite_support_feature

            // Without billing data nothing is shown
            if (responseData.billing != null) {
                // Store selection happens only when the multisite add-on has status 1 and the flag
                // still reads exactly "0". Any other stored value takes the consent/home path.
                if (multiSite != null && multiSite.status == 1 && CMSSharePreferences.getStringSharedPreferences("multiSite", requireContext()).equals("0")) {
                    val multisiteConnectedStores = responseData.billing.subscription_add_ons.multisite_support_feature.data?.multisite_connected_stores
                    // With no connected stores there is nothing to pick, so launch continues as if
                    // multisite were off.
                    if (multisiteConnectedStores.isNullOrEmpty()) {
                        skipMultiSite(responseData, consentValue)
                        return
                    }
                    // One unambiguous store for the device country leads to the splash screen. No
                    // match, or several matches, opens the picker.
                    val selectedSiteId = findSingleStoreClientId(multisiteConnectedStores.toMutableList(), currentCountry)
                    if (selectedSiteId != null) {
                        splashFragment()
                    } else {
                        multisiteFragment()
                    }
                } else {
                    skipMultiSite(responseData, consentValue)
                }
            }
        } catch (exception: Exception) {
            AMSUtils.showException(exception)
        }
    }

    /**
     * The consent form needs status 1, form_bool 1 and "consentData" equal to "0". It replaces the
     * container without a back-stack entry. Otherwise HomeActivity starts after 1000 ms.
     */
    private fun skipMultiSite(data: SettingsResponse, consentValue: String) {
        val isConsentFormActive = data.billing?.subscription_add_ons?.consent_form_feature?.status == 1
        val isConsentEnable = data.billing?.subscription_add_ons?.consent_form_feature?.data?.form_bool == 1

        if (isConsentFormActive && isConsentEnable && consentValue.equals("0")) {
            if (isAdded) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ConsentFragment())
                    .commit()
            }
        } else {
            if (isAdded) {
                // Nothing starts when the screen was left within the pause.
                Handler().postDelayed({
                    if (isAdded) ViewUtils.startNewActivity(requireActivity(), HomeActivity::class.java)
                }, 1000)
            }
        }
    }

    /**
     * With several stores, this counts those whose country_iso matches countryCode ignoring case,
     * and keeps the last match's client_id. A single store is taken whatever its country. An id is
     * returned only when the count is exactly one. For example, "GB" against US, gb, FR gives gb's
     * id. "GB" against GB, GB gives null, and so does an empty list.
     */
    private fun findSingleStoreClientId(multiSiteList: MutableList<MultisiteConnectedStores>, countryCode: String): String? {
        var matchCount = 0
        var clientId: String? = ""

        if (multiSiteList.size > 1) {
            for (i in multiSiteList.indices) {
                if (countryCode.equals(multiSiteList[i].country_iso, ignoreCase = true)) {
                    matchCount += 1
                    clientId = multiSiteList[i].client_id
                }
            }
        } else if (multiSiteList.size == 1) {
            clientId = multiSiteList[0].client_id
            matchCount = 1
        }

        return if (matchCount == 1) clientId else null
    }

    /**
     * Region code of the current configuration locale, compared against each store's country_iso.
     */
    private val currentCountry: String
        get() = context?.resources?.configuration?.locale?.country!!

    private fun multisiteFragment() {
        try {
            if (isAdded) {
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                val multiSiteFragment: Fragment = MultiSiteFragment()
                val bundle = Bundle()
                // API.FROM_START is set to true for the picker, and the transaction is added to
                // the back stack.
                bundle.putBoolean(API.FROM_START, true)
                multiSiteFragment.arguments = bundle
                ft.replace(R.id.container, multiSiteFragment).addToBackStack(null).commit()
            }
        } catch (exception: Exception) {
            AMSUtils.showException(exception)
        }
    }

    private fun splashFragment() {
        // Storing "1" makes the "0" check in onViewCreated fail on later launches, so they go
        // through skipMultiSite.
        CMSSharePreferences.saveStringSharedPreferences("1", "multiSite", requireContext())
        try {
            if (isAdded) {
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                val splashFragment: Fragment = SplashFragment()
                ft.replace(R.id.container, splashFragment).addToBackStack(null).commit()
            }
        } catch (exception: Exception) {
            AMSUtils.showException(exception)
        }
    }

    /**
     * BaseFragment hooks supply the layout binding, a SplashRepository over an ApiInterface built
     * by remoteDataSource, and the view model class.
     */
    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLaunchScreenBinding = FragmentLaunchScreenBinding.inflate(inflater, container, false)
    override fun getFragmentRepository() = SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun getViewModel() = SplashViewModel::class.java
}
