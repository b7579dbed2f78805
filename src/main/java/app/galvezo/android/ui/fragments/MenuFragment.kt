/*
 * Builds the side menu screen from cached settings data and handles the menu's clicks. In
 * onViewCreated it reads the settings into data, configures the AMSSideMenu widget (version,
 * title, custom items, and optional email, call and share entries), and registers this fragment as
 * the widget's listener. The widget then calls back here. Item clicks use menuHash to turn the
 * clicked position back into its BottomMenuItem, then either switch the HomeActivity bottom tab or
 * push a screen for it. Contact callbacks build mail, dial or share intents from data. This means
 * data and menuHash must be filled by onViewCreated before any callback runs.
 */
package app.galvezo.android.ui.fragments

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.databinding.FragmentMenuBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.response.settingsResponse.BottomMenuItem
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.AuthActivity
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.sidemenu.AMSSideMenu
import com.appmysite.baselibrary.sidemenu.AMSSideMenuListener

class MenuFragment : BaseFragment<SplashViewModel, FragmentMenuBinding, SplashRepository>(),
    AMSSideMenuListener {

    /**
     * Taken from the binding in onViewCreated; it stays null until then.
     */
    private var sideMenu: AMSSideMenu? = null

    /**
     * Keyed by item_position. An item with a repeated position replaces the earlier one. It is
     * filled whenever custom_cms_items is non-null, even if no items end up shown.
     */
    var menuHash = HashMap<Int, BottomMenuItem>()

    /**
     * Settings snapshot loaded in onViewCreated and read later by the email, call and share
     * callbacks.
     */
    private var data : SettingsResponse? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole setup shares one catch, so any exception (for example from a !! below) stops
        // the remaining steps. Parts already applied to the menu stay in place.
        try {

            data = APIData.getInstance().getSettingsData(requireContext())

            sideMenu = binding.sidemenuView
            // Registered before the items are created, so every later click on the widget is
            // routed to this fragment.
            sideMenu!!.setAMSSideMenuListener(this)

            val packageInfo: PackageInfo = requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName,
                PackageManager.GET_ACTIVITIES
            )
            // For example, a versionName of 2.3 is shown as "Version 2.3".
            sideMenu!!.setVersion("Version " + packageInfo.versionName)
            val bundle = getArguments()
            // The all-apps entry is enabled only when API.IS_DEMO is true.
            sideMenu!!.enableAllApps(API.IS_DEMO)
            // Only a FROM_BOTTOM argument set to true disables the close button. A missing key or
            // a false value leaves the widget's default.
            if (bundle != null) {
                try {
                    if (bundle.containsKey(API.FROM_BOTTOM)) {
                        if (bundle.getBoolean(API.FROM_BOTTOM)) {
                            sideMenu!!.enableClose(false)
                        }
                    }
                } catch (ex: Exception) {
                    AMSUtils.showException(ex)
                }
            }
            val title = data?.general?.title
            // Falls back to the app_name resource when the settings title is null or empty.
            if (!title.isNullOrEmpty()) {
                sideMenu?.setTitleName(title)
            } else {
                sideMenu?.setTitleName(resources.getString(R.string.app_name))
            }

            val sideMenuItems: ArrayList<AMSSideMenuItem> = ArrayList<AMSSideMenuItem>()
            val customCmsItems = data?.appearance?.side_menu?.custom_cms_items
            if (customCmsItems != null) {
                  // First pass: records every non-null item in menuHash, whatever its status.
                  // Hidden items can therefore still be looked up by position.
                  for (i in 0 until customCmsItems.size){
                    val item = customCmsItems[i]
                    if (item != null){
                        menuHash.put(item.item_position, item)
                    }
                }
                val menuType= data?.appearance?.side_menu?.menu_type

                // Items are shown only when menu_type is non-empty. Its value is not read beyond
                // this check.
                if (!menuType.isNullOrEmpty()) {
                    for (i in 0 until customCmsItems.size) {
                        val bottomMenuItem: BottomMenuItem? = customCmsItems[i]
                        // Only items with status 1 become visible menu entries.
                        if (bottomMenuItem != null && bottomMenuItem.status == 1) {
                            val sideMenuItem: AMSSideMenuItem = AMSSideMenuItem()
                            sideMenuItem.setItemImageUrl(getUrl(bottomMenuItem))
                            sideMenuItem.setItemName(bottomMenuItem.item_name)
                            // The position is stored as a string. onItemClicked parses it back to
                            // an Int to find the item in menuHash.
                            sideMenuItem.setItemPosition(bottomMenuItem.item_position.toString())
                            sideMenuItem.setItemStatus(bottomMenuItem.status)
                            sideMenuItem.setItemType(bottomMenuItem.item_type)
                            sideMenuItem.setItemUrl(bottomMenuItem.web_view_url)
                            sideMenuItem.setIndividual_id(bottomMenuItem.individual_selected_item_id)
                            // i counts over the full list, skipped items included, so only the
                            // item at index 1 goes without tree "0". For example, with three
                            // active items, indexes 0 and 2 get "0".
                            if (i != 1) {
                                sideMenuItem.setTree("0")
                            }
                            val flatColor: String? = bottomMenuItem.item_icon_flaticon_color
                            // The flat-icon flag is set only when the colour is exactly "black".
                            if (flatColor != null && !flatColor.isEmpty() && flatColor == "black") {
                                sideMenuItem.setFlatIcon(true)
                            }
                            sideMenuItems.add(sideMenuItem)
                        }
                    }
                    // Called once with the collected list, even if no item passed the status
                    // filter.
                    sideMenu!!.createMenuItems(sideMenuItems)
                }
            }
            val customerInformation = data?.appearance?.customer_information
            // A null customerInformation makes this comparison false, so the block is skipped.
            if (customerInformation?.enable_customer_information_bool == 1) {
                // Each icon URL is this base followed by the icon name. An empty icon name leaves
                // the URL empty.
                val iconBaseUrl: String = AMSUtils.getAMSFlatIconUrl()
                val businessEmailIcon: String? = customerInformation?.business_email_icon
                var emailIconUrl = ""
                // The three icon fields are dereferenced with !! before the per-entry flags are
                // checked. A null throws into the outer catch and skips all three entries.
                if (businessEmailIcon!!.isNotEmpty()) {
                    emailIconUrl = iconBaseUrl + businessEmailIcon
                }
                val businessPhoneIcon: String? = customerInformation?.business_phone_icon
                var callIconUrl = ""
                if (businessPhoneIcon!!.isNotEmpty()) {
                    callIconUrl = iconBaseUrl + businessPhoneIcon
                }
                val shareAppIcon: String? = customerInformation?.share_app_icon
                var shareIconUrl = ""
                if (shareAppIcon!!.isNotEmpty()) {
                    shareIconUrl = iconBaseUrl + shareAppIcon
                }
                if (customerInformation?.enable_business_email_bool == 1) {
                    val emailIconColor: String? = customerInformation?.business_email_iconcolor
                    var emailIsBlack = false
                    if (!emailIconColor.isNullOrEmpty() && emailIconColor == "black") {
                        emailIsBlack = true
                    }
                    // The title is asserted non-null. The black flag mirrors the check used for
                    // the menu items.
                    sideMenu!!.enableEmail(customerInformation?.business_email_title!!, emailIconUrl, emailIsBlack)
                }

                if (customerInformation?.enable_business_phone_bool == 1) {
                    val phoneIconColor: String? = customerInformation?.business_phone_iconcolor
                    var phoneIsBlack = false
                    if (!phoneIconColor.isNullOrEmpty() && phoneIconColor == "black") {
                        phoneIsBlack = true
                    }
                    sideMenu!!.enableCall(customerInformation?.business_phone_title!!, callIconUrl, phoneIsBlack)
                    Log.e("CallUrl", callIconUrl)
                }

                if (customerInformation?.enable_share_app_bool == 1) {
                    val shareIconColor: String? = customerInformation?.share_app_iconcolor
                    var shareIsBlack = false
                    if (!shareIconColor.isNullOrEmpty() && shareIconColor == "black") {
                        shareIsBlack = true
                    }
                    sideMenu!!.enableShare(customerInformation?.share_app_title!!, shareIconUrl, shareIsBlack)
                }
            }
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    /**
     * Picks the icon base URL by item_icon_type ("bold", "regular" or "light") and appends
     * item_icon. Any other type, or null, gives an empty string.
     */
    private fun getUrl(item: BottomMenuItem): String {
        if (item.item_icon_type == "bold") {
            return AMSUtils.getAWSBoldUrl() + item.item_icon
        } else if (item.item_icon_type == "regular") {
            return AMSUtils.getAWSRegularUrl() + item.item_icon
        } else if (item.item_icon_type == "light") {
            return AMSUtils.getAWSLightUrl() + item.item_icon
        }
        return ""
    }


    override fun onCloseButtonClicked() {
        // Asks the host HomeActivity to remove this fragment. A host of another type makes the
        // cast throw, which is caught.
        try {
            (requireActivity() as HomeActivity).removeSubFragment(this@MenuFragment)
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    override fun onEmailClicked() {
        try {
            val mail = (data?.appearance?.customer_information?.business_email_value)
            // ACTION_SENDTO with a mailto URI targets only apps that handle mailto. If none
            // exists, startActivity throws and the exception is caught below.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(
                Uri.parse(
                    "mailto:$mail"
                )
            )
           requireActivity().startActivity(intent)
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    override fun onSettingButtonClicked() {
        Log.e("APpSam", "On Settings Clicked")
        // Pushes a new SettingsFragment through the base class's addFragment.
        addFragment(SettingsFragment())
    }

    override fun onShareClicked() {
        // Opens the system chooser to share share_app_value as plain text. There is no catch here.
        ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setChooserTitle("Share URL")
            .setText(data?.appearance?.customer_information?.share_app_value)
            .startChooser()
    }

    override fun onAppMenuClicked() {
        Log.e("APpSam", "On Menu Clicked")
        val intent = Intent(requireActivity(), AuthActivity::class.java)
        val bundle = Bundle()
        // FromStartUp is set to false in the extras passed to AuthActivity.
        bundle.putBoolean("FromStartUp", false)
        intent.putExtras(bundle)
        startActivity(intent)

    }

    override fun onCallClicked() {
        val number = (data?.appearance?.customer_information?.business_phone_value)
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission
        // is needed.
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        try { startActivity(callIntent) } catch (e: Exception) { e.printStackTrace()
        }
    }

    override fun onItemClicked(item: AMSSideMenuItem) {
        val clickedPosition = item.getItemPosition()
        // Turns the position string set in onViewCreated back into the menuHash key. This parse
        // runs before the try block.
        val position: Int = clickedPosition!!.toInt()
        try {
            if (menuHash != null) {
                val bottomMenuItem: BottomMenuItem? = menuHash[position]
                // checkBottomBarMenu gives the tab index for the item. -1 is treated as "not on
                // the bottom bar".
                val tabIndex: Int =
                    (requireActivity() as HomeActivity).checkBottomBarMenu(bottomMenuItem!!)
                if (tabIndex == -1) {
                    // Items not on the bottom bar are opened as a screen from loadScreen. A null
                    // result is ignored.
                    val fragment: Fragment? = (requireActivity() as HomeActivity).loadScreen(
                        false,
                        bottomMenuItem
                    )
                    if (fragment != null) {
                        addFragment(fragment)
                    }
                } else {
                    // isAdded guards requireActivity, which would throw once the fragment is
                    // detached.
                    if (isAdded) {
                        (requireActivity() as HomeActivity).loadFromMenu(tabIndex)
                    }
                }
            }
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMenuBinding {
        // attachToParent is false because the fragment manager adds the returned view itself.
        return FragmentMenuBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): SplashRepository {
        // The repository wraps an ApiInterface built by the base class's remoteDataSource.
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * Tells the base class which view model type to create for this fragment.
     */
    override fun getViewModel(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
}
