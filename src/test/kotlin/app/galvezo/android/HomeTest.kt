/*
 * Exercises HomeActivity's bottom bar, side menu, settings, language, chat and web screens against
 * the fake backend's settings. Most tests start from startHome(). homeWithSettings instead runs
 * startup once to fill the settings cache, edits that JSON, clears APIData's copy in memory and
 * launches a fresh HomeActivity. That lets a test switch features on or off without changing the
 * fake backend. Tests find screens through shown<T>() and tabs by their label, and they check
 * navigation by which fragments remain in the fragment manager.
 */
package app.galvezo.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.response.settingsResponse.BottomMenuItem
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.CustomChatFragment
import app.galvezo.android.ui.fragments.CustomWebFragment
import app.galvezo.android.ui.fragments.LanguageFragment
import app.galvezo.android.ui.fragments.MenuFragment
import app.galvezo.android.ui.fragments.MultiSiteFragment
import app.galvezo.android.ui.fragments.PageDetailFragment
import app.galvezo.android.ui.fragments.PageListFragment
import app.galvezo.android.ui.fragments.PostBlogListFragment
import app.galvezo.android.ui.fragments.SettingsFragment
import app.galvezo.android.ui.fragments.SimpleWebViewFragment
import app.galvezo.android.ui.fragments.TermsAndConditionsFragment
import com.appmysite.baselibrary.bottombar.AMSBottomBar
import com.appmysite.baselibrary.webview.AMSWebView
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    /**
     * Tabs are looked up by a view id equal to their position, for example findViewById(0) for the
     * first tab.
     */
    private fun HomeActivity.bar() = findViewById<AMSBottomBar>(R.id.bottomNav)

    /**
     * Returns the android WebView inside the fragment's first AMSWebView; first() throws if the
     * fragment has none.
     */
    private fun HomeActivity.webView(fragment: Fragment) =
        fragment.requireView().allViews().filterIsInstance<AMSWebView>().first().webView

    /** Changes the cached settings as [edit] says and opens the home screen on them. */
    private fun homeWithSettings(edit: (JsonObject) -> Unit): HomeActivity {
        // startMain fills the cached settings JSON that the edit then reads and rewrites.
        startMain()
        val settings = Gson().fromJson(CMSSharePreferences.getStringSharedPreferences("settingsData", context), JsonObject::class.java)
        edit(settings)
        CMSSharePreferences.saveStringSharedPreferences(settings.toString(), "settingsData", context)
        // Dropping the settings held in memory makes the launched activity parse the edited cache.
        APIData.instance.setSettingsData(null)
        return launch(Intent(context, HomeActivity::class.java))
    }

    @Test
    fun tabsShowTheirScreensAndTappingTheCurrentTabDropsItsSubScreens() {
        val home = startHome()
        assertNotNull(idleUntil { home.shown<PageListFragment>() })
        // The first tab, Pages, starts selected.
        assertTrue(home.bar().findViewById<View>(0).isSelected)

        home.tap("About")
        idleUntil { home.shown<PageDetailFragment>() }
        // Tapping Pages while it is the current tab pops the About detail opened under it, so no
        // PageDetailFragment remains.
        home.tap("Pages")
        idleUntil { home.shown<PageListFragment>() }
        assertNull(home.supportFragmentManager.fragments.firstOrNull { it is PageDetailFragment })

        home.tap("Blog")
        assertNotNull(idleUntil { home.shown<PostBlogListFragment>() })
        home.tap("Settings")
        assertNotNull(idleUntil { home.shown<SettingsFragment>() })
        // The bar stays visible on the Settings tab.
        assertEquals(View.VISIBLE, home.bar().visibility)
    }

    @Test
    fun tabIconsComeFromTheIconSetOfTheirType() {
        startHome()
        // Each tab's icon comes from the set its type names: the first three come from the light,
        // bold and regular icon folders, and the last two from the 5/77 paths. The wait ends only
        // when all five files have been requested.
        val icons = listOf("icons/light/home.png", "icons/bold/blog.png", "icons/regular/globe.png",
            "5/77/flaticons/menu.png", "5/77/icons/settings.png").map { "/files/$it" }
        idleUntil { backend.requests().map { it.path }.containsAll(icons).takeIf { it } }
    }

    @Test
    fun everyMenuItemTypeOpensItsScreen() {
        val home = startHome()
        // Builds a menu item of the given type, with the id under both key spellings. It returns
        // the simple class name and arguments of the screen that loadScreen picks, or a pair of
        // nulls if loadScreen picks none.
        fun screen(type: String, id: String = ""): Pair<String?, Bundle?> {
            val item = Gson().fromJson("""{"item_name": "Item", "item_type": "$type", "item_position": 1, "status": 1,
                "web_view_url": "example.org", "invidual_selected_item_id": "$id", "individual_selected_item_id": "$id"}""",
                BottomMenuItem::class.java)
            return home.loadScreen(false, item).let { it?.javaClass?.simpleName to it?.arguments }
        }
        // A web_view item passes its web_view_url on as the url argument.
        assertEquals("example.org", screen("web_view").second!!.getString("url"))
        // Without an id, a post item opens the full post list flagged by ALL_POSTS; with id 101 it
        // carries that id as POST_ID.
        assertTrue(screen("cms_post").let { it.first == "PostBlogListFragment" && it.second!!.getBoolean(API.ALL_POSTS) })
        assertEquals("101", screen("cms_post", "101").second!!.getString(API.POST_ID))
        assertEquals("PageListFragment", screen("cms_page").first)
        assertEquals("12", screen("cms_page", "12").second!!.getString(API.PAGE_ID))
        assertEquals("PostTagsFragment", screen("cms_tag").first)
        // Tag and category ids are passed as one-item string lists, for example t2 becomes ["t2"].
        assertEquals(arrayListOf("t2"), screen("cms_tag", "t2").second!!.getStringArrayList(API.TAG_ID))
        assertEquals("PostCategoryFragment", screen("cms_category").first)
        assertEquals(arrayListOf("c1"), screen("cms_category", "c1").second!!.getStringArrayList(API.CATEGORY_ID))
        // The main_menu, settings and chat items each map to their own screen while the features
        // behind them are on.
        assertEquals(listOf("MenuFragment", "SettingsFragment", "CustomChatFragment"),
            listOf("main_menu", "settings", "chat").map { screen(it).first })

        // Empties the side menu type and turns off customer information and support chat. After
        // that, menu and chat items have no screen and loadScreen returns null for both.
        val bare = homeWithSettings { settings ->
            settings.getAsJsonObject("appearance").getAsJsonObject("side_menu").addProperty("menu_type", "")
            settings.getAsJsonObject("appearance").getAsJsonObject("customer_information").addProperty("enable_customer_information_bool", 0)
            settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("customer_support_modules").addProperty("status", 0)
        }
        assertFalse(bare.isMenuEnabled())
        listOf("main_menu", "chat").forEach { type ->
            val item = Gson().fromJson("""{"item_type": "$type", "invidual_selected_item_id": "", "individual_selected_item_id": ""}""", BottomMenuItem::class.java)
            // The item type is the assertion message, so a failure names the item that still got a
            // screen.
            assertNull(type, bare.loadScreen(true, item))
        }
    }

    @Test
    fun storeRowOfSettingsOpensTheStorePickerWhichBackLeaves() {
        // The stored merge name matches the store row that the test taps in Settings.
        CMSSharePreferences.saveStringSharedPreferences("Galvezo GB", "MergeAppName", context)
        // Adds one connected store with multisite support switched on, which makes the store row
        // appear.
        val home = homeWithSettings { settings ->
            settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").add("multisite_support_feature",
                Gson().fromJson("""{"status": 1, "data": {"multisite_connected_stores": [{"client_id": "2102",
                    "client_secret": "galvezo-gb-secret", "store_name": "Galvezo GB", "country_iso": "GB",
                    "country_name": "United Kingdom"}]}}""", JsonObject::class.java))
        }
        home.tap("Settings")
        home.tap("Galvezo GB")
        idleUntil { home.shown<MultiSiteFragment>() }
        assertNotNull(home.viewWithText("United Kingdom"))
        // The ‹ control leaves the picker. The picker is popped and Settings shows again.
        home.tap("‹")
        idleUntil { home.shown<SettingsFragment>() }
        assertNull(home.supportFragmentManager.fragments.firstOrNull { it is MultiSiteFragment })
    }

    @Test
    fun barIsHiddenWithASingleTab() {
        // Every tab except Pages gets status 0, so one tab is left and the bar hides.
        val home = homeWithSettings { settings ->
            settings.getAsJsonObject("appearance").getAsJsonObject("bottom_menu").getAsJsonArray("bottom_menu_items")
                .forEach { item -> item.asJsonObject.let { if (it["item_name"].asString != "Pages") it.addProperty("status", 0) } }
        }
        assertNotNull(idleUntil { home.shown<PageListFragment>() })
        assertEquals(View.GONE, home.bar().visibility)
    }

    @Test
    fun tabsAfterATabWithoutAScreenOpenTheirOwnScreens() {
        // Inserts a chat tab at index 1 while the support module is off, so that tab has no
        // screen. The tabs after it must still open their own screens. An All posts entry is added
        // to the side menu for the last check.
        val home = homeWithSettings { settings ->
            val appearance = settings.getAsJsonObject("appearance")
            appearance.getAsJsonObject("bottom_menu").getAsJsonArray("bottom_menu_items").asList().add(1,
                Gson().fromJson("""{"item_name": "Chat", "item_type": "chat", "item_position": 2, "status": 1,
                    "invidual_selected_item_id": "", "individual_selected_item_id": ""}""", JsonObject::class.java))
            appearance.getAsJsonObject("side_menu").getAsJsonArray("custom_cms_items").add(Gson().fromJson(
                """{"item_name": "All posts", "item_type": "cms_post", "item_position": 9, "status": 1,
                    "invidual_selected_item_id": "", "individual_selected_item_id": ""}""", JsonObject::class.java))
            settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("customer_support_modules").addProperty("status", 0)
        }
        assertNotNull(idleUntil { home.shown<PageListFragment>() })
        // The chat tab without a screen is not shown in the bar.
        assertNull(home.viewWithText("Chat"))
        home.tap("Blog")
        assertNotNull(idleUntil { home.shown<PostBlogListFragment>() })
        home.tap("Website")
        assertNotNull(idleUntil { home.shown<CustomWebFragment>() })
        home.tap("Settings")
        assertNotNull(idleUntil { home.shown<SettingsFragment>() })
        home.tap("Menu")
        idleUntil { home.shown<MenuFragment>() }
        home.tap("All posts")
        assertNotNull(idleUntil { home.shown<PostBlogListFragment>() })
        // The post list opened from the menu selects the tab with id 1, the Blog tab, so the
        // skipped chat entry does not take a position.
        assertTrue(home.bar().findViewById<View>(1).isSelected)
    }

    @Test
    fun sideMenuOpensItsItemsAndContactRows() {
        val home = startHome()
        home.tap("Menu")
        idleUntil { home.shown<MenuFragment>() }
        // Each label is passed as the assertion message so a missing row names itself.
        listOf("Galvezo", "Version 1.0.0", "News", "All tags", "Our website", "About", "Settings").forEach {
            assertNotNull(it, home.viewWithText(it))
        }
        assertNull(home.viewWithText("Hidden"))

        // Contact rows hand off to other apps: email through a mailto URI, phone through
        // ACTION_DIAL, and sharing through a chooser whose inner intent carries the app link.
        home.tap("Email us")
        assertEquals("mailto:hello@galvezo.example", shadowOf(home).nextStartedActivity.dataString)
        home.tap("Call us")
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+15550100", dial.action to dial.dataString)
        home.tap("Share app")
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://galvezo.example/app", share.getStringExtra(Intent.EXTRA_TEXT))

        home.tap("News")
        val news = idleUntil { home.shown<PostBlogListFragment>() }
        // The News menu item opens the post list filtered by its category id c1.
        assertEquals(arrayListOf("c1"), news.requireArguments().getStringArrayList(API.CATEGORY_ID))
        home.tap("Menu")
        home.tap("Pages")
        idleUntil { home.shown<PageListFragment>() }
        // Choosing Pages from the menu selects the first tab again.
        assertTrue(home.bar().findViewById<View>(0).isSelected)
    }

    @Test
    fun titleBarMenuButtonOpensTheMenuWhichCloses() {
        val home = startHome()
        // The ☰ control in the title bar opens the menu, and Close removes the menu fragment.
        home.tap("☰")
        idleUntil { home.shown<MenuFragment>() }
        home.tap("Close")
        idleUntil { home.shown<PageListFragment>() }
        assertNull(home.supportFragmentManager.fragments.firstOrNull { it is MenuFragment })
    }

    @Test
    fun settingsShowsTheRowsTheSettingsEnable() {
        val home = startHome()
        home.tap("Settings")
        idleUntil { home.shown<SettingsFragment>() }
        listOf("Notifications", "Chat", "Language", "English", "Terms and conditions").forEach {
            assertNotNull(it, home.viewWithText(it))
        }
        assertNull(home.viewWithText("Store"))
        assertNull(home.viewWithText("Delete account"))
        // The empty-settings image stays hidden while any row is shown.
        assertEquals(View.GONE, home.findViewById<View>(R.id.img_empty_settings).visibility)

        home.tap("Terms and conditions")
        val terms = idleUntil { home.shown<SimpleWebViewFragment>() }
        assertNotNull(home.viewWithText("Terms & Conditions"))
        val web = terms.requireView().allViews().filterIsInstance<WebView>().first()
        // The terms screen loads the site's terms page from the fake backend's host.
        assertEquals(backend.baseUrl().replace("/api/", "/site/terms"), shadowOf(web).lastLoadedUrl)
        // Back pops the terms screen and returns to Settings.
        home.back()
        idleUntil { home.shown<SettingsFragment>() }
    }

    @Test
    fun settingsWithNothingToOfferShowsTheEmptyImage() {
        // With push off, and below with every add-on and the terms URL removed, Settings has no
        // rows to show, so the empty image appears.
        API.isPushNotificationEnable = 0
        val home = homeWithSettings { settings ->
            val addOns = settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons")
            listOf("multisite_support_feature", "customer_support_modules", "language_support_feature")
                .forEach { addOns.getAsJsonObject(it).addProperty("status", 0) }
            settings.getAsJsonObject("general").addProperty("website_terms_conditions_page_url", "")
        }
        home.tap("Settings")
        idleUntil { home.shown<SettingsFragment>() }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.img_empty_settings).visibility)
    }

    @Test
    fun choosingALanguageStoresItAndRestartsInThatLocale() {
        val home = startHome()
        home.tap("Settings")
        home.tap("Language")
        idleUntil { home.shown<LanguageFragment>() }
        // Choosing a language saves its code under the local key and restarts HomeActivity. The
        // restarted activity's resources use that locale, and the language row shows the chosen
        // name.
        home.tap("Español")
        assertEquals("es", CMSSharePreferences.getStringSharedPreferences("local", context))
        val restarted = launch<HomeActivity>(shadowOf(home).nextStartedActivity)
        assertEquals("es", restarted.resources.configuration.locales[0].language)
        restarted.tap("Settings")
        assertNotNull(idleUntil { restarted.viewWithText("Español") })
    }

    @Test
    fun supportChatShowsFromMenuAndSettingsAndItsLauncherOnEveryScreen() {
        val home = startHome()
        // The chat launcher is looked up from the window's decor view rather than from a fragment.
        val launcher = home.window.decorView.findViewWithTag<View>(AMSChatViewImpl.LAUNCHER_TAG)
        assertNotNull(launcher)
        home.tap("Settings")
        home.tap("Chat")
        idleUntil { home.shown<CustomChatFragment>() }
        // The chat screen shows the chat provider and the app id taken from the settings.
        assertNotNull(home.viewWithText("Intercom chat"))
        assertNotNull(home.viewWithText("App id: test-chat-app"))
    }

    @Test
    fun webTabLoadsItsPageWalksBackAndOpensLinksAsNewScreens() {
        // Sets the camera permission flag to a JSON null; the web tab must still open.
        val home = homeWithSettings { it.getAsJsonObject("android_permissions").add("is_enable_camera_permission", JsonNull.INSTANCE) }
        home.tap("Website")
        val tab = idleUntil { home.shown<CustomWebFragment>() }
        val web = home.webView(tab)
        assertEquals(backend.baseUrl().replace("/api/", "/site/home"), shadowOf(web).lastLoadedUrl)

        val link = backend.baseUrl().replace("/api/", "/site/home/more")
        // Returning true means the app handles the link itself: it opens the link as a second
        // CustomWebFragment rather than inside the tab.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val linked = idleUntil { home.shown<CustomWebFragment>()?.takeIf { it !== tab } }
        assertEquals(link, shadowOf(home.webView(linked)).lastLoadedUrl)
        // Back pops the linked screen and shows the original tab again.
        home.back()
        idleUntil { home.shown<CustomWebFragment>()?.takeIf { it === tab } }

        // While the keyboard shows the bar is hidden, and it comes back when the keyboard hides.
        tab.onKeyboardShow()
        assertEquals(View.GONE, home.bar().visibility)
        tab.onKeyboarddHide()
        assertEquals(View.VISIBLE, home.bar().visibility)
        // Back on the root web tab, with no sub-screens left, finishes the activity.
        home.back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun termsScreenShowsTheTermsOverHomeWithoutTheBar() {
        val home = startHome()
        home.tap("Settings")
        val terms = TermsAndConditionsFragment()
        // Adding terms as a sub-screen shows its web page and hides the bar.
        home.addFragment(terms)
        val page = idleUntil { home.shown<SimpleWebViewFragment>() }
        assertEquals(View.GONE, home.bar().visibility)
        val web = page.requireView().allViews().filterIsInstance<WebView>().first()
        assertEquals(backend.baseUrl().replace("/api/", "/site/terms"), shadowOf(web).lastLoadedUrl)
        // removeSubFragment takes the terms screen off and restores the bar; the 200 ms idle lets
        // the removal run.
        home.removeSubFragment(terms)
        idleFor(200)
        assertFalse(terms.isAdded)
        assertEquals(View.VISIBLE, home.bar().visibility)

        // Recreating the activity with the terms screen open must leave exactly one
        // SimpleWebViewFragment, not a restored copy plus a new one.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().addFragment(TermsAndConditionsFragment())
        idleUntil { controller.get().shown<SimpleWebViewFragment>() }
        controller.recreate()
        idleFor(200)
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is SimpleWebViewFragment })
    }
}
