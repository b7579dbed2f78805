/*
 * Runs the app's main screen: it applies the saved language, reads the cached settings, builds a
 * bottom tab bar with one screen per enabled menu item, and shows the default tab. Each tab's
 * screen comes from loadScreen and is stored in bottomAdapter under the tab's bar position. That
 * same number is the button id that onBottomBarClick receives as v.id. Other screens call the
 * public methods to push or pop sub-screens, select a tab, or show and hide the bar. initBottomBar
 * must run before startIntercomLauncher and isMenuEnabled, because it fills data and
 * bottomMenuItems, which those methods read.
 */
package app.galvezo.android.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.galvezo.android.R
import app.galvezo.android.base.BaseActivity
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.response.settingsResponse.BottomMenuItem
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.ui.fragments.CustomChatFragment
import app.galvezo.android.ui.fragments.CustomWebFragment
import app.galvezo.android.ui.fragments.MenuFragment
import app.galvezo.android.ui.fragments.PageDetailFragment
import app.galvezo.android.ui.fragments.PageListFragment
import app.galvezo.android.ui.fragments.PostBlogListFragment
import app.galvezo.android.ui.fragments.PostCategoryFragment
import app.galvezo.android.ui.fragments.PostTagsFragment
import app.galvezo.android.ui.fragments.SettingsFragment
import com.appmysite.baselibrary.bottombar.AMSBottomBar
import com.appmysite.baselibrary.bottombar.AMSBottomEventListener
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.model.AMSBottomBarValue
import com.appmysite.baselibrary.model.AMSBottomMenuList
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils
import com.appmysite.baselibrary.viewFragment.AMSNavigationView
import com.appmysite.baselibrary.viewFragment.AMSViewFragmentAdapter
import com.appmysite.chatlibrary.AMSChatUtils
import com.appmysite.chatlibrary.AMSChatValue
import com.appmysite.chatlibrary.AMSChatView
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.google.android.gms.ads.MobileAds
import java.util.Locale

class HomeActivity : BaseActivity(), AMSBottomEventListener {

    private var ad: LinearLayout? = null
    /**
     * Maps a bar position to that tab's root fragment; filled in initBottomBar and then handed to
     * viewFragment.
     */
    private val bottomAdapter: AMSViewFragmentAdapter = AMSViewFragmentAdapter(supportFragmentManager)
    /**
     * Position of the last tapped tab. It starts at 0, so a first tap on tab 0 is treated as a
     * re-tap of the same tab.
     */
    private var mBottomBarPosition = 0
    /**
     * Position shown first. It stays 0 unless a kept item has is_default() equal to 1; if several
     * do, the last one wins.
     */
    private var defaultSelection = 0
    /**
     * Bar entries kept in step with bottomMenuItemsMain. Its size also decides whether the bar is
     * shown and how high the chat launcher sits.
     */
    private val bottomMenuItems: MutableList<AMSBottomMenuList> = arrayListOf()
    private lateinit var bottomBar: AMSBottomBar
    private lateinit var viewFragment: AMSNavigationView
    private var bottomMenuItemsMain: MutableList<BottomMenuItem> = arrayListOf()
    /**
     * Settings kept for isMenuEnabled, the chat check in loadScreen and startIntercomLauncher; it
     * is null until initBottomBar runs.
     */
    private var data: SettingsResponse? = null
    private var titlecomp: AmsComposeView? = null

    private lateinit var allAppsButton : ImageView


    /**
     * Set only in onBottomBarClick, so it stays null until a tab is tapped; the geolocation
     * permission result is forwarded through it.
     */
    var currentFragment: Fragment? = null

    /**
     * Order matters here: the locale is applied before setContentView so the layout inflates with
     * it. The settings response must already be cached, since it is force-unwrapped.
     * startIntercomLauncher comes last because it reads data and bottomMenuItems, which
     * initBottomBar fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage(CMSSharePreferences.getStringSharedPreferences("local", this))
        setContentView(R.layout.activity_home)
        MobileAds.initialize(this)

        allAppsButton = findViewById(R.id.img_all_apps)

        // The all-apps button is shown only in demo builds.
        if (API.IS_DEMO) {
            allAppsButton.visibility = View.VISIBLE
        } else {
            allAppsButton.visibility = View.GONE
        }


        // Opens AuthActivity with FromStartUp set to false, so that screen can tell this entry
        // apart from app start-up.
        allAppsButton.setOnClickListener(View.OnClickListener {
            val intent = Intent(this,AuthActivity::class.java)
            val extras = Bundle()
            extras.putBoolean("FromStartUp", false)
            intent.putExtras(extras)
            startActivity(intent)


        })
        bottomBar = findViewById(R.id.bottomNav)
        viewFragment = findViewById(R.id.home_container)
        val response = APIData.getInstance()
            .getSettingsData(this)
        setStatusBarColor()
        initBottomBar(response!!)
        /* Getting permission for notification If gets accepted then we are setting true */
        if (API.isPushNotificationEnable() == 1) {
            try {
                getNotificationPermission()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        startIntercomLauncher()
    }


    /**
     * Re-applies the edge-to-edge setup each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor()
    }

    /**
     * Portrait and landscape both re-run the status bar setup; other orientation values leave it
     * unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Check orientation
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStatusBarColor()
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarColor()
        }
    }

    /**
     * Draws the window behind a transparent status bar. The root view is padded on the left, right
     * and bottom by the system bar insets, but its top padding stays 0, so content runs under the
     * status bar. The top inset is passed to AMSCustomColorUtils instead. For insets of top 63 and
     * bottom 48, the padding becomes (0, 0, 0, 48) and the status height is 63. Returning CONSUMED
     * stops child views from receiving the insets again.
     */
    private fun setStatusBarColor() {

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Written only inside the listener, which runs when insets are dispatched, not during this
        // call.
        var statusBarHeight = 0

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<ConstraintLayout>(R.id.rootMain)
        ) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBarHeight = insets.top

            view.setPadding(
                insets.left,
                0,
                insets.right,
                insets.bottom
            )

            AMSCustomColorUtils.setStatusHeight(statusBarHeight)

            WindowInsetsCompat.CONSUMED
        }

    }

    /**
     * Stores the settings, sets up the icon base paths, builds the tabs, styles and creates the
     * bar, and then shows the default tab. Any exception is printed and stops the rest of the
     * setup.
     */
    private fun initBottomBar(data: SettingsResponse) {
        try {
        this.data = data
        // Each base path is aws_url, then the folder name, then a trailing slash. For example,
        // aws_url "base" and light folder "light" give "base/light/". The flaticon path is built
        // from user_id and app_id instead.
        if (data.aws_url != null && data.aws_directory?.icons != null) {
            if (data.aws_directory?.icons?.light != null) {
                AMSUtils.setAWSLightUrl(data.aws_url!! + "/" + data.aws_directory?.icons?.light + "/")
            }
            if (data.aws_directory?.icons?.bold != null) {
                AMSUtils.setAWSBoldUrl(data.aws_url!! + "/" + data.aws_directory?.icons?.bold + "/")
            }
            if (data.aws_directory?.icons?.regular != null) {
                AMSUtils.setAWSRegularUrl(data.aws_url!! + "/" + data.aws_directory?.icons?.regular + "/")
            }
            if (data.aws_directory?.icons?.flaticon != null) {
                AMSUtils.setAMSFlatIconUrl(data.aws_url + "/" + data.user_id + "/" + data.app_id + "/" + data.aws_directory?.icons?.flaticon)
            }
        }
        // First pass: keep only items whose status is 1, then order them by item_position. sortBy
        // is stable, so items with equal positions keep their settings order.
        data.appearance?.bottom_menu?.let { bottommenu ->
            bottomMenuItemsMain = arrayListOf()
            for (item in bottommenu.bottom_menu_items) {
                if (item != null) {
                    if (item.status == 1) {
                        bottomMenuItemsMain.add(item)
                    }
                }
            }
            if (bottomMenuItemsMain.size > 1) {
                bottomMenuItemsMain.sortBy { it.item_position }
            }

            // Only the items that get a screen go back in, so an index into bottomMenuItemsMain
            // is the tab's position on the bar, as are the adapter keys and the buttons' ids.
            val activeItems = bottomMenuItemsMain.toList()
            bottomMenuItemsMain = arrayListOf()
            for (item in activeItems) {
                if (item != null) {

                    if (item.status == 1) {
                        val bottomMenu = AMSBottomMenuList()

                        bottomMenu.setFlatIcon(checkFlatIcon(item))
                        // The icon address depends on item_icon_type. For type "bold" and icon
                        // "home.png" it is aws_url/<bold folder>/home.png. Any type other than the
                        // four named ones falls back to aws_url/user_id/app_id/icons/<icon>.
                        bottomMenu.setImageUrl(if (item.item_icon_type == "bold") {
                            data.aws_url + "/" + data.aws_directory?.icons?.bold + "/" + item.item_icon
                        } else if (item.item_icon_type == "regular") {
                            data.aws_url + "/" + data.aws_directory?.icons?.regular + "/" + item.item_icon
                        } else if (item.item_icon_type == "light") {
                            data.aws_url + "/" + data.aws_directory?.icons?.light + "/" + item.item_icon
                        } else if (item.item_icon_type == "flaticon") {
                            AMSUtils.getAMSFlatIconUrl() + item.item_icon
                        } else {
                            data.aws_url + "/" + data.user_id + "/" + data.app_id + "/" + "icons/" + item.item_icon
                        })
                        bottomMenu.setTextValue(item.item_name)
                        bottomMenu.setDefault(item.is_default())
                        // true makes loadScreen read invidual_selected_item_id. A null result, for
                        // a disabled menu or chat, drops the item, so it gets no tab.
                        val tabFragment = loadScreen(true, item)

                        if (tabFragment != null) {
                            bottomMenuItems.add(bottomMenu)
                            bottomMenuItemsMain.add(item)
                            // The key is the list size after the add. If the second of three items
                            // is dropped, the third item gets key 1.
                            bottomAdapter.addFragment(bottomMenuItemsMain.size - 1, tabFragment)
                            if (item.is_default() == 1) {
                                // An item without a screen has no tab to select.
                                defaultSelection = bottomMenuItemsMain.size - 1
                            }
                        }
                    }
                }
            }
            // Handed over only after every tab fragment has been added.
            viewFragment.setViewAdapter(bottomAdapter)
            var normalColor: String? = null
            var selectedColor: String? = null
            var normalIconColor: String? = null
            var selectIconColor: String? = null
            var borderColor: String? = null
            var borderAlpha: Float? = null
            // If any getter throws, it and the colors after it stay null and are passed to setHex
            // that way.
            try {
                normalColor = AMSCustomColorUtils.getBottomBarNormalTextColor()
                selectedColor = AMSCustomColorUtils.getBottomBarSelectedTextColor()
                normalIconColor = AMSCustomColorUtils.getBottomBarNormalIconColor()
                selectIconColor = AMSCustomColorUtils.getBottomBarSelectedIconColor()
                borderColor = AMSCustomColorUtils.getBottomBarBorderColor()
                borderAlpha = AMSCustomColorUtils.getBottomBarBorderAlpha()
            } catch (e: Exception) {
                CommonUtils.showException(e)
            }
            // Labels are shown only when bottom_menu_show_text is exactly 1.
            val isShowLabels = bottommenu.bottom_menu_style.bottom_menu_show_text == 1
            val textColor = AMSColorItem()
            textColor.setHex(normalColor)
            val selectedTextColor = AMSColorItem()
            selectedTextColor.setHex(selectedColor)
            val iconNormalColor = AMSColorItem()
            iconNormalColor.setHex(normalIconColor)
            val iconSelectedColor = AMSColorItem()
            iconSelectedColor.setHex(selectIconColor)
            val borderColorItem = AMSColorItem()
            borderColorItem.setHex(borderColor)
            borderColorItem.setAlpha(borderAlpha)
            val config: AMSBottomBarValue = AMSBottomBarValue.Builder
                .setBottomMenuList(bottomMenuItems)
                .setTextNormalColor(textColor)
                .setTextSelectedColor(selectedTextColor)
                .setImageNormalColor(iconNormalColor)
                .setImageSelectedColor(iconSelectedColor)
                .setBorderColor(borderColorItem)
                .setShowText(isShowLabels).build()
            val bottomContainerColor = AMSCustomColorUtils.getBottomBarBackgroundColor()
            // A failure here still lets the default screen load
            try {
                bottomBar.setBottomBarEvent(this)
                bottomBar.setBottomMenuConfig(config)
                bottomBar.setBottomBackgroundColor(bottomContainerColor)
                bottomBar.createBottomBar()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs whether or not the settings contained a bottom menu.
        loadFragment(defaultSelection)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Only switches the visible tab; the sub-fragments stacked on it are left in place.
     */
    private fun loadFragment(position: Int) {
        Log.e("ViewPager position ", "" + position)
        viewFragment.showViewFragment(position)
    }

    /**
     * Selects a tab from code. It highlights the button, shows that tab's screen and then clears
     * its stacked sub-screens so the tab opens at its root. Errors are reported rather than
     * thrown.
     */
    fun loadFromMenu(position: Int) {
        try {
            bottomBar.updateButtonUI(position)
            loadFragment(position)
            viewFragment.removeAllSubViewFragment(position)
        } catch (ex: Exception) {
            CommonUtils.showException(ex)
        }
    }

    /**
     * Returns the bar position of the tab that shows the same screen as menuItem, or -1 if none
     * does. Types must match. For the cms types, the ids must both be empty or both be equal and
     * non-empty; settings matches on type alone, and other types never match. The loop does not
     * stop at a hit, so the last match wins. For example, for cms_page "12" and tabs [web_view,
     * cms_page "", cms_page "12"], the result is 2.
     */
    fun checkBottomBarMenu(menuItem: BottomMenuItem): Int {
        var index = -1
        if (bottomMenuItemsMain != null && bottomMenuItemsMain.size > 0) {
            for (i in 0 until bottomMenuItemsMain.size) {
                val bottomMenuItem = bottomMenuItemsMain[i]
                if (bottomMenuItem.item_type != null && bottomMenuItem.item_type == menuItem.item_type) {
                    when (menuItem.item_type) {
                        "cms_post", "cms_page", "cms_tag", "cms_category" -> if (menuItem.individual_selected_item_id!!.isEmpty()
                            && bottomMenuItem.invidual_selected_item_id!!.isEmpty()
                        ) index = i else if (menuItem.individual_selected_item_id != null && menuItem.individual_selected_item_id!!
                                .isNotEmpty()
                        ) if (bottomMenuItem.invidual_selected_item_id!!.isNotEmpty()
                            && menuItem.individual_selected_item_id == bottomMenuItem.invidual_selected_item_id
                        ) index = i
                        "settings" -> index = i
                    }
                }
            }
        }
        return index
    }

    /**
     * Builds the screen for one menu item and always attaches a bundle carrying the from-bottom
     * flag and the item name. It returns null only for main_menu when isMenuEnabled is false, or
     * for chat when add-ons exist but no module is active. An unknown type, or chat with no
     * add-ons, gets a plain Fragment.
     */
    fun loadScreen(isBottomBar: Boolean, menuItem: BottomMenuItem): Fragment? {
        var fragment: Fragment? = Fragment()
        val bundle = Bundle()
        bundle.putBoolean(API.FROM_BOTTOM, isBottomBar)
        bundle.putString(API.POST_TITLE, menuItem.item_name)
        var individualItemId = ""

        // Bar items and menu items keep their selected id under different field names, so
        // isBottomBar picks the field to read.
        individualItemId = if (isBottomBar) {
            menuItem.invidual_selected_item_id
        } else {
            menuItem.individual_selected_item_id
        }
        when (menuItem.item_type) {
            "web_view" -> {
                fragment = CustomWebFragment()
                bundle.putString("url", menuItem.web_view_url)
            }
            "cms_post" -> if (individualItemId!!.isEmpty()) {
                fragment = PostBlogListFragment()
                bundle.putBoolean(API.ALL_POSTS, true)
            } else {
                fragment = PageDetailFragment()
                bundle.putString(API.POST_ID, individualItemId)
                bundle.putBoolean(API.FROM_POST, true)
            }
            "cms_page" -> if (individualItemId!!.isEmpty()) {
                fragment = PageListFragment()
            } else {
                fragment = PageDetailFragment()
                bundle.putString(API.PAGE_ID, individualItemId)
            }
            "cms_tag" -> if (individualItemId!!.isEmpty()) {
                fragment = PostTagsFragment()
                bundle.putBoolean(API.ALL_POSTS, true)
            } else {
                // A single tag id is wrapped in a one-element list, the same form the category
                // branch uses.
                val tags = ArrayList<String>()
                tags.add(individualItemId)
                fragment = PostBlogListFragment()
                bundle.putStringArrayList(API.TAG_ID, tags)
                bundle.putBoolean("fromPost", true)
            }
            "cms_category" -> if (individualItemId!!.isEmpty()) {
                fragment = PostCategoryFragment()
            } else {
                val categories = ArrayList<String>()
                categories.add(individualItemId)
                fragment = PostBlogListFragment()
                bundle.putStringArrayList(API.CATEGORY_ID, categories)
                bundle.putBoolean("fromPost", true)
            }
            "main_menu" -> try {
                if (isMenuEnabled()) {
                    fragment = MenuFragment()
                } else {
                    return null
                }
            } catch (ex: Exception) {
                AMSUtils.showException(ex)
            }
            "settings" -> fragment = SettingsFragment()
            "chat" -> try {
                var chatEnabled = false
                val addOn =
                    data?.billing?.subscription_add_ons
                if (addOn != null) {
                    val customerSupportModule = addOn.customer_support_modules
                    var chatStatus = false
                    if (customerSupportModule?.status == 1) {
                        chatStatus = true
                    }
                    val modules = customerSupportModule?.data
                    if (chatStatus && modules != null && modules.size > 0) {
                        for (i in modules.indices) {
                            if (modules[i]!!.module_status != null
                                && modules[i]!!.module_status == 1
                            ) chatEnabled = true
                        }
                    }
                    if (chatEnabled) {
                        fragment = CustomChatFragment()
                    } else {
                        return null
                    }
                }
            } catch (ex: Exception) {
                AMSUtils.showException(ex)
            }
        }
        fragment!!.arguments = bundle
        return fragment
    }

    /**
     * v.id is the tab position. Tapping a different tab shows it and tells a chat screen to
     * refresh. Tapping the current tab again shows it, pops its sub-screens back to the root and
     * tells a web screen to refresh. Either way, the tapped position is recorded.
     */
    override fun onBottomBarClick(v: View) {
        try {
            if (mBottomBarPosition != v.id) {
                loadFragment(v.id)
                currentFragment = viewFragment.getCurrentFragment(v.id)
                if (currentFragment is CustomChatFragment) {
                    (currentFragment as CustomChatFragment).onRefreshClick()
                }
            } else {
                loadFragment(v.id)
                viewFragment.removeAllSubViewFragment(v.id)
                currentFragment = viewFragment.getCurrentFragment(v.id)
                if (currentFragment is CustomWebFragment) {
                    (currentFragment as CustomWebFragment).onRefreshClicked()
                }

            }
            mBottomBarPosition = v.id
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    /**
     * Only logs the double tap and returns false.
     */
    override fun onBottomBarDoubleClick(v: View): Boolean {
        try {
            AMSUtils.showLogs("On Double Click")
        } catch (ex: Exception) {
            CommonUtils.showException(ex)
        }
        return false
    }

    override fun onErrorReceived(msg: String) {
        Log.e("Bottom", msg)
    }

    /**
     * Pushes a sub-screen onto the current tab and adds it to the back stack; the overload below
     * lets the caller choose whether to add it.
     */
    fun addFragment(fragment: Fragment) {
        try {
            viewFragment.addSubFragment(fragment, 1, true)
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        try {
            viewFragment.addSubFragment(fragment, 1, addToBackStack)
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    fun removeSubFragment(fragment: Fragment) {
        try {
            viewFragment.removeSubFragment(fragment)
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    /**
     * Hides the bar until showBottomBar is called.
     */
    fun hideBottomBar() {
        bottomBar.setBottomBarVisibility(View.GONE)
    }

    /**
     * The bar is shown only when there are at least two tabs; with zero or one tab it stays
     * hidden.
     */
    fun showBottomBar() {
        if (bottomMenuItems.size > 1) {
            bottomBar.setBottomBarVisibility(View.VISIBLE)
        } else {
            bottomBar.setBottomBarVisibility(View.GONE)
        }
    }

    /**
     * An empty value or "0" leaves the locale as it is. Otherwise the default locale, the layout
     * direction and the resources are all switched, so a right-to-left language such as "ar" also
     * mirrors the layout.
     */
    private fun setLanguage(language: String) {
        if (language.length > 0 && language != "0") {
            val locale = Locale(language)
            val resources = resources
            val dm = resources.displayMetrics
            Locale.setDefault(locale)
            val config = resources.configuration
            config.setLayoutDirection(locale)
            config.setLocale(locale)
            resources.updateConfiguration(config, dm)
        }
    }

    /**
     * BACK pops the given sub-screen and MENU opens the side menu; any other button type does
     * nothing.
     */
    fun leftButtonHandle(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (leftButton === AMSTitleBar.LeftButtonType.BACK) {
                removeSubFragment(fragment)
            } else if (leftButton === AMSTitleBar.LeftButtonType.MENU) {
                menuHandler()
            }
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }

    /**
     * Opens the menu as a sub-screen that is not added to the back stack.
     */
    private fun menuHandler() {
        addFragment(MenuFragment(), false)
    }

    fun showCustomView() {
    }


    /* to Check for the notification Permission */
    private fun getNotificationPermission() {
        // If the permission is already granted, the flag is set at once. Otherwise the answer
        // arrives in onRequestPermissionsResult under request code 111.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf<String>(
                    Manifest.permission.POST_NOTIFICATIONS), 111)
        } else {
            API.setPushNotificationActivated(true)
        }
    }

    /**
     * Code 111 sets the push flag from the first result; an empty result array counts as denied.
     * Code 54 is passed on only when currentFragment is a CustomWebFragment, and it stays null
     * until a tab is tapped. Other codes are ignored.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            111 -> {
                AMSUtils.showLogs("on Request Permission Activity")
                API.setPushNotificationActivated(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
            54 -> {
                AMSUtils.showLogs("on Request Permission Geolocation Activity")
                try {
                    if (currentFragment is CustomWebFragment) {
                        (currentFragment as CustomWebFragment?)!!.locationCallback(
                                requestCode,
                                permissions,
                                grantResults
                        )
                    }
                } catch (ex: Exception) {
                    CommonUtils.showException(ex)
                }
            }
        }
    }

    /**
     * Needs a side_menu in the settings. Given one, the menu is enabled when menu_type is
     * non-empty or customer information is switched on. With no side_menu, the result is false
     * even if customer information is on.
     */
    fun isMenuEnabled(): Boolean {
        var hasMenuType = false
        val item = data?.appearance?.side_menu
        if (item != null) {
            hasMenuType = item.menu_type != null && item.menu_type!!.isNotEmpty()
            val customerInfo =
                    data?.appearance?.customer_information
                            ?.enable_customer_information_bool == 1
            return hasMenuType || customerInfo
        }
        return false
    }

    /**
     * Returns false only when item_icon_flaticon_color is present and empty; a null color gives
     * true.
     */
    fun checkFlatIcon(menuItem: BottomMenuItem): Boolean {
        var isFlatIcon = true
        try {
            if (menuItem.item_icon_flaticon_color != null) {
                if (menuItem.item_icon_flaticon_color == "") {
                    isFlatIcon = false
                }
            }
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
        return isFlatIcon
    }


    /**
     * Finds the first active module that is set to show chat on all screens and is named
     * API.INTERCOM_CHAT, and takes its Android app id and key. The launcher is built only when
     * both values are non-null. Errors are reported, so start-up continues without it.
     */
    private fun startIntercomLauncher() {
        try {
            var isInterAdded = false
            var interAppKey: String? = null
            var interAppId: String? = null
            val addOn = data?.billing?.subscription_add_ons
            if (addOn != null) {
                val customerSupportModule = addOn.customer_support_modules
                var chatStatus = false
                if (customerSupportModule?.status == 1) {
                    chatStatus = true
                }
                val modules = customerSupportModule?.data
                if (chatStatus && modules != null && modules.size > 0) {
                    for (i in modules.indices) {
                        if (modules[i]!!.module_status != null && modules[i]!!.module_status == 1) {
                            val moduleData = modules[i]!!.module_data
                            if (moduleData != null
                                    && moduleData.show_chat_on_all_screen != null
                                    && moduleData.show_chat_on_all_screen == 1
                            ) {
                                val name = modules[i]!!.module
                                if (name != null && name.isNotEmpty() && moduleData != null) {
                                    if (name == API.INTERCOM_CHAT) {
                                        isInterAdded = true
                                        interAppId = moduleData.android_app_id
                                        interAppKey = moduleData.android_api_key
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                if (isInterAdded) {
                    val amsChatView: AMSChatView =
                            AMSChatViewImpl(this@HomeActivity)
                    if (interAppId != null && interAppKey != null) {
                        amsChatView.chatConfig = AMSChatValue.Builder
                                .setChatType(AMSChatUtils.ChatType.INTERCOM_CHAT)
                                .setChatAppId(interAppId!!)
                                .setChatApiKey(interAppKey!!).build()
                        // The larger offset is used exactly when showBottomBar would show the bar,
                        // that is, with more than one tab.
                        var heightBottom = 20f
                        if (bottomMenuItems.size > 1) {
                            heightBottom = 200f
                        }
                        amsChatView.initLauncher(this@HomeActivity, this@HomeActivity, heightBottom)
                    }
                }
            }
        } catch (ex: Exception) {
            AMSUtils.showException(ex)
        }
    }


}
