/*
 * Builds a settings screen whose rows are switched on or off from cached settings data, the global
 * push-notification flag and stored preferences, and routes row taps to other fragments or to the
 * system notification settings. onViewCreated reads the arguments to choose the title bar's left
 * button and heading, loads the settings into the data field, registers itself as the view's
 * listener, then enables each row in turn before checkingVisibility decides on the empty-state
 * image. The tap callbacks read the same data field, so they rely on onViewCreated having filled
 * it.
 */
package app.galvezo.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat

import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.databinding.FragmentSettingsBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.appmysite.baselibrary.settings.AMSSettingsListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils

class SettingsFragment :
    BaseFragment<SplashViewModel, FragmentSettingsBinding, SplashRepository>(),
    AMSSettingsListener {

    /**
     * Stays null if loading throws; then the multisite and terms rows are disabled, while
     * enableChat and enableLanguage are never called.
     */
    private var data: SettingsResponse? = null
    /**
     * Set only from the FROM_BOTTOM argument and read only inside onViewCreated.
     */
    private var fromBottom: Boolean = false

    override fun onResume() {
        super.onResume()
        // Reads the live system state on every resume, so the switch follows changes made in the
        // settings page opened by openAppNotificationSettings.
        binding.settingView.setNotificationSwitch(
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }

    /**
     * From Android 8 the app's own notification page is opened by package extra; older versions
     * fall back to the app details page addressed by a package URI.
     */
    private fun openAppNotificationSettings(context: Context) {
        val intent = Intent().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // For Android 8+
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                // Inside apply this sets the Intent's data URI, not the fragment's data field,
                // because the Intent receiver is the nearer one.
                data = Uri.parse("package:${context.packageName}")
            }
        }
        context.startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val args = arguments
            // The left button changes only when FROM_BOTTOM is true: MENU if the home activity has
            // its menu enabled, NONE otherwise. If the cast to HomeActivity throws, the outer
            // catch swallows it and the heading step below is skipped too.
            if (args != null && args.containsKey(API.FROM_BOTTOM)) {
                fromBottom = args.getBoolean(API.FROM_BOTTOM)
                if (fromBottom) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.settingView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else binding.settingView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }

            try {
                // A POST_TITLE key wins over the default heading; if its value is null, no heading
                // is set at all.
                if (args != null && args.containsKey(API.POST_TITLE))
                    args.getString(API.POST_TITLE)?.let { binding.settingView.setTitleHeading(it) }
                else binding.settingView.setTitleHeading(resources.getString(R.string.settings))
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }

        } catch (e: Exception) {
        }

        try {
            // The listener is registered only when loading succeeds, because an exception here
            // skips the next line.
            data = APIData.getInstance().getSettingsData(requireContext())
            binding.settingView.setSettingListener(this)
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }

        val mergeAppName =
            CMSSharePreferences.getStringSharedPreferences("MergeAppName", requireContext())

        // A stored "0" is ignored just like null or empty.
        if (!mergeAppName.isNullOrEmpty() && mergeAppName != "0") {
            binding.settingView.setMergeAppName(mergeAppName)
        }
        // Only the value 1 enables the row; 0 or any other value disables it.
        if (API.isPushNotificationEnable == 1) {
            binding.settingView.enableNotification(true)
        } else {
            binding.settingView.enableNotification(false)
        }

        // Enabled only when billing exists, the add-on status is 1 and the connected-store list is
        // non-empty; a null list makes let yield null, which is not true, so the row is disabled.
        if (data?.billing != null) {
            if (data?.billing?.subscription_add_ons?.multisite_support_feature?.status == 1) {
                if (data?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores?.let { it.isNotEmpty() } == true
                ) {
                    binding.settingView.enableMultisite(true)
                } else {
                    binding.settingView.enableMultisite(false)
                }
            } else {
                binding.settingView.enableMultisite(false)
            }
        } else {
            binding.settingView.enableMultisite(false)
        }
        try {


            // If billing or subscription_add_ons is null, neither chat nor language is touched
            // here.
            if (data?.billing != null) {
                if (data?.billing!!.subscription_add_ons != null) {
                    // Chat shows when status is 1 and at least one module has module_status 1. For
                    // example, module statuses 0, 1, 0 give true; an empty or null list gives
                    // false.
                    if (data?.billing!!.subscription_add_ons!!.customer_support_modules?.status == 1) {
                        var isChatVisible = false
                        if (data?.billing!!.subscription_add_ons!!.customer_support_modules?.data != null &&
                            data?.billing!!.subscription_add_ons!!.customer_support_modules?.data!!.size > 0
                        ) {
                            for (moduleItem in data?.billing!!.subscription_add_ons!!.customer_support_modules?.data!!) {
                                if (moduleItem.module_status == 1) {
                                    isChatVisible = true
                                }
                            }
                        }

                        binding.settingView.enableChat(isChatVisible)

                    } else {
                        binding.settingView.enableChat(false)

                    }
                    if (data?.billing!!.subscription_add_ons!!.language_support_feature?.status == 1) {
                        var language =
                            CMSSharePreferences.getStringSharedPreferences("languageName", requireContext())
                        // A stored value of "0" is replaced with API.languageAPI before it is
                        // shown.
                        if (language == "0") {
                            language = API.languageAPI
                        }

                        binding.settingView.enableLanguage(true, language)

                    } else {
                        binding.settingView.enableLanguage(false)

                    }
                }
            }
        } catch (exception: Exception) {
            CommonUtils.showException(exception)
        }

        if (data?.general?.website_terms_conditions_page_url.isNullOrEmpty()) {
            binding.settingView.enableTerms(false)
        } else {
            binding.settingView.enableTerms(true)
            // The !! holds because the URL was just found non-empty.
            API.setTermsAndConditionsUrl(data?.general?.website_terms_conditions_page_url!!)
        }

        // Always disabled, matching the empty onDeleteAccountClicked.
        binding.settingView.enableDeleteAccount(false)

        checkingVisibility()
    }
    private fun checkingVisibility() {
        // The image appears only when the push flag is 0, all three add-on statuses are exactly 0
        // and there is no terms URL. With null data the status comparisons give null rather than
        // 0, so the image stays hidden; nothing here ever hides it again.
        if (API.isPushNotificationEnable == 0 && data?.billing?.subscription_add_ons?.multisite_support_feature?.status == 0 && data?.billing?.subscription_add_ons?.customer_support_modules?.status == 0 && data?.billing?.subscription_add_ons?.language_support_feature?.status == 0) {
            if (data?.general?.website_terms_conditions_page_url.isNullOrEmpty()) {
                binding.imgEmptySettings.visibility = View.VISIBLE
            }
        }
    }

    override fun onDeleteAccountClicked() {

    }

    override fun onTermsConditionsClicked() {
        val simpleWebViewFragment = SimpleWebViewFragment()
        val bundle = Bundle()
        // The !! relies on the terms row being enabled only for a non-empty URL; the URL is passed
        // under the key "url".
        bundle.putString("url", data?.general?.website_terms_conditions_page_url!!)
        simpleWebViewFragment.arguments = bundle
        addFragment(
            simpleWebViewFragment,
        )
    }

    override fun onPushNotificationClicked() {
        // The tap does nothing unless the push flag is 1.
        if (API.isPushNotificationEnable == 1) {
            openAppNotificationSettings(requireContext())
        }
    }

    override fun onChatClicked() {
        addFragment(CustomChatFragment())
    }

    override fun onLanguageClicked() {
        addFragment(LanguageFragment())
    }

    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun onMultiSiteClicked() {
        var fragment = MultiSiteFragment()
        val args = Bundle()
        // Both FROM_BOTTOM and FROM_START are passed as false.
        args.putBoolean(API.FROM_BOTTOM, false)
        args.putBoolean(API.FROM_START, false)
        fragment.arguments = args
        addFragment(fragment)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSettingsBinding = FragmentSettingsBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository = SplashRepository(
        remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java

}
