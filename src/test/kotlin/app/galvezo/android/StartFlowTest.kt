/*
 * Checks MainActivity's start flow: getting the master token, checking and fetching settings,
 * using the cache, reacting to backend failures, demo switching, and the multi-store consent and
 * picker screens. Most tests call startMain, which returns the intent of the next activity
 * MainActivity starts. They then compare the order of /api/v1/ paths recorded by the stub backend,
 * with CMS content left out by calls, and the values the app saved in its shared preferences.
 * Tests that stop before any activity is started build MainActivity themselves, because startMain
 * would wait for one and time out.
 */
package app.galvezo.android

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.ui.activities.AuthActivity
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.ConsentFragment
import app.galvezo.android.ui.fragments.LaunchScreen
import app.galvezo.android.ui.fragments.MultiSiteFragment
import com.appmysite.baselibrary.bottombar.AMSBottomBar
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartFlowTest : AppTest() {

    /**
     * Reads a string the app stored in its shared preferences.
     */
    private fun pref(key: String) = CMSSharePreferences.getStringSharedPreferences(key, context)

    /**
     * The start flow's API paths from request number [from] on; the images and CMS content that an
     * open Home screen fetches in the background are left out, as they may land at any time.
     */
    private fun calls(from: Int) = backend.requests().drop(from)
        .filter { it.path.startsWith("/api/v1/") && !it.path.startsWith("/api/v1/cms/") }.map { it.path.removePrefix("/api/v1/") }

    /**
     * Passing the client and environment as launch extras makes MainActivity start as that client;
     * the "stub" environment keeps the app on the stub backend's URLs.
     */
    private fun startWithClient(id: String, secret: String) = startMain(
        Intent(context, MainActivity::class.java).putExtra("AmsClientID", id)
            .putExtra("AmsClientSecret", secret).putExtra("AMSEnvironment", "stub")
    )

    @Test
    fun firstStartGetsTokenAndSettingsThenShowsHomeTabs() {
        val home = startHome()

        val token = backend.requests().first { it.path == "/api/v1/token" }
        // The stub records header names in lower case.
        assertEquals("1001", token.headers["amsclientid"])
        assertEquals("galvezo-secret", token.headers["amsclientsecret"])
        // Only the first two calls are compared, because the start can go on to make more.
        assertEquals(listOf("token", "settings"), calls(0).take(2))
        assertNotEquals("0", pref("masterToken"))
        // The settings are stored as the raw JSON answer.
        assertEquals("Galvezo", Gson().fromJson(pref("settingsData"), JsonObject::class.java)
            .getAsJsonObject("general").get("title").asString)
        val bar = home.findViewById<AMSBottomBar>(R.id.bottomNav)
        val tabs = (0 until bar.childCount).map { (bar.getChildAt(it) as Button).text.toString() }
        assertEquals(listOf("Pages", "Blog", "Website", "Menu", "Settings"), tabs)
    }

    @Test
    fun currentCacheSkipsSettingsAndChangedCacheFetchesThemAgain() {
        startHome()
        // Later calls are counted from here, so only the second start's requests are compared.
        var from = backend.requests().size
        startMain()
        // With a stored token and current settings, the start only calls init, and asks for
        // neither a token nor settings.
        assertEquals(listOf("init"), calls(from))

        val stale = Gson().fromJson(pref("settingsData"), JsonObject::class.java)
        val current = stale.get("init_updated_at").asString
        // An old init_updated_at in the cache no longer matches what init answers, so the start
        // fetches settings again.
        stale.addProperty("init_updated_at", "2000-01-01T00:00:00.000Z")
        CMSSharePreferences.saveStringSharedPreferences(stale.toString(), "settingsData", context)
        from = backend.requests().size
        startMain()
        assertEquals(listOf("init", "settings"), calls(from))
        // The refetched settings replace the cache and carry the backend's timestamp again.
        assertTrue(pref("settingsData").contains(current))
    }

    @Test
    fun tokenTheBackendNoLongerKnowsIsReplaced() {
        startHome()
        val oldToken = pref("masterToken")
        // The stored token now gets 419 from the stub, so init fails first and the app asks for a
        // new token, then settings.
        backend.forgetTokens()
        val from = backend.requests().size
        val (_, next) = startMain()
        assertEquals(listOf("init", "token", "settings"), calls(from))
        assertNotEquals(oldToken, pref("masterToken"))
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun backendErrorWithoutCacheShowsRetryMessage() {
        backend.failWith(500)
        // MainActivity is built directly here, because no next activity is ever started.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.viewWithText("Please try again later!") }
        // Gives any delayed start time to run before checking that none happened.
        idleFor(1500)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun backendErrorWithCacheStartsWithTheCache() {
        startHome()
        val stale = Gson().fromJson(pref("settingsData"), JsonObject::class.java)
        stale.addProperty("init_updated_at", "2000-01-01T00:00:00.000Z")
        CMSSharePreferences.saveStringSharedPreferences(stale.toString(), "settingsData", context)
        // Only settings fail; init still answers with a timestamp that differs from the cache.
        backend.failWith(500, "v1/settings")
        val (_, next) = startMain()
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The stale cache is kept and used, since no new settings arrived.
        assertTrue(pref("settingsData").contains("2000-01-01"))
    }

    @Test
    fun demoBuildWithoutStoredClientOpensAppSwitcher() {
        API.IS_DEMO = true
        val (_, next) = startMain()
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // In a demo build with no stored client, the app switcher opens before any API call is
        // made.
        assertTrue(backend.requests().none { it.path.startsWith("/api/") })
    }

    @Test
    fun launchExtrasSwitchClientBeforeStart() {
        val (_, next) = startWithClient("2101", "galvezo-us-secret")
        assertEquals("2101", backend.requests().first { it.path == "/api/v1/token" }.headers["amsclientid"])
        // The extras switch the whole flow to client 2101, whose settings are stored.
        assertTrue(pref("settingsData").contains("Galvezo US"))
        val home = launch<HomeActivity>(next)
        assertNotNull(home.viewWithText("Blog"))
    }

    @Test
    fun consentFormShowsItsSettingsAndAcceptOpensHomeForGood() {
        // en-US: exactly one store is in the user's country, so the start picks it and runs again
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putExtra("AmsClientID", "2001").putExtra("AmsClientSecret", "galvezo-stores-secret")
            .putExtra("AMSEnvironment", "stub")).setup().get()
        val consent = idleUntil { main.shown<ConsentFragment>() }
        // The start stores multiSite as "1" for this multi-store client before the consent screen
        // shows.
        assertEquals("1", pref("multiSite"))
        assertNotNull(main.viewWithText("Welcome to Galvezo Stores"))
        assertNotNull(main.viewWithText("By continuing you accept the terms of use and the privacy policy."))
        assertTrue(consent.isVisible)

        main.tap("Accept")
        // Accepting stores consentData "1" and moves on to HomeActivity.
        assertEquals("1", pref("consentData"))
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // A new start reaches HomeActivity as well.
        val (_, next) = startMain()
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun closingTheConsentFormEndsTheApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putExtra("AmsClientID", "2001").putExtra("AmsClientSecret", "galvezo-stores-secret")
            .putExtra("AMSEnvironment", "stub")).setup().get()
        idleUntil { main.shown<ConsentFragment>() }
        main.tap("Close app")
        assertTrue(main.isFinishing)
        // Closing stores consentData "0" and finishes the activity.
        assertEquals("0", pref("consentData"))
    }

    @Test
    fun storePickerSwitchesToTheChosenStore() {
        // With a French locale the start shows the store picker instead of picking a store itself,
        // unlike the en-US case above.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putExtra("AmsClientID", "2001").putExtra("AmsClientSecret", "galvezo-stores-secret")
            .putExtra("AMSEnvironment", "stub")).setup().get()
        idleUntil { main.shown<MultiSiteFragment>() }
        assertNotNull(main.viewWithText("Galvezo US"))
        main.tap("Galvezo GB")

        // Choosing a store saves its client id and name before the restart.
        assertEquals("2102", pref("client_id"))
        assertEquals("Galvezo GB", pref("MergeAppName"))
        assertEquals("1", pref("multiSite"))
        val restart = shadowOf(main).nextStartedActivity
        // The choice restarts MainActivity rather than going on to HomeActivity.
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        val from = backend.requests().size
        val (_, next) = startMain(restart)
        // The restarted flow asks for its token as the chosen client, 2102.
        assertEquals("2102", backend.requests().drop(from).first { it.path == "/api/v1/token" }.headers["amsclientid"])
        assertTrue(pref("settingsData").contains("Galvezo GB"))
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun launchScreenAppliesTheColourTheme() {
        val home = startHome()
        val title = home.window.decorView.allViews().filterIsInstance<AMSTitleBar>().first { it.isShown }
        // With the default settings, the shown title bar is painted white.
        assertEquals(android.graphics.Color.parseColor("#FFFFFF"),
            (title.background as GradientDrawable).color!!.defaultColor)
        assertFalse(home.isFinishing)

        // settings without a bottom bar style, and a header gradient without locations
        val settings = Gson().fromJson(pref("settingsData"), JsonObject::class.java)
        val appearance = settings.getAsJsonObject("appearance")
        // The edits below change only the cached settings.
        appearance.getAsJsonObject("bottom_menu").remove("bottom_menu_style")
        val header = appearance.getAsJsonObject("base_style").getAsJsonObject("header_primary_color_object").getAsJsonObject("app_data")
        header.remove("locations")
        // With no locations, the header colour is expected to come from the first entry of colors.
        header.getAsJsonArray("colors")[0].asJsonObject.addProperty("hex", "#123456")
        appearance.getAsJsonObject("base_style").addProperty("button_text_color", "#654321")
        // Without the object, the plain button_text_color is expected to be used.
        appearance.getAsJsonObject("base_style").remove("button_text_color_object")
        CMSSharePreferences.saveStringSharedPreferences(settings.toString(), "settingsData", context)
        // The cache keeps its init_updated_at, so this start uses the edited settings and does not
        // fetch them again.
        startMain()
        assertEquals("#123456", AMSColorUtils.getTitleBackColorValue().colorList!![0].hex)
        assertEquals("#654321", AMSColorUtils.getButtonCustomTextColor().colorList!![0].hex)
    }

    @Test
    fun leavingTheLaunchScreenWithinItsPauseOpensNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idleUntil { main.shown<LaunchScreen>() }
        // Leaves the launch screen and destroys the activity while its pause is still running.
        main.back()
        controller.pause().stop().destroy()
        // Waits past that pause, then checks that nothing was started after the activity was gone.
        idleFor(1500)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
