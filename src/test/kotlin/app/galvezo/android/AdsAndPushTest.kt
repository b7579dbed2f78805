/*
 * Checks through Robolectric how the home screen handles ads and push. It confirms that the mobile
 * ads SDK starts and that ad slots show on the page list and web screens only while the cached
 * monetization settings enable them. It also checks that the notification permission is requested
 * and its answer recorded, and that startup still works with push setup on. The edited settings
 * are cached JSON in shared preferences, and APIData's copy in memory must be cleared before a
 * fresh HomeActivity will read the edit.
 */
package app.galvezo.android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.CustomWebFragment
import app.galvezo.android.ui.fragments.PageListFragment
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdsAndPushTest : AppTest() {

    @Test
    fun screensShowTheirAdSlotOnlyWhenMonetizationIsOn() {
        val home = startHome()
        assertTrue(MobileAds.isInitialized())
        val list = idleUntil { home.shown<PageListFragment>() }
        // The slot tagged AD_TAG shows the ad unit id configured for the page lists placement,
        // which ties the slot to that setting.
        assertEquals("Ad ca-app-pub-test/page-lists", list.requireView().findViewWithTag<android.widget.TextView>(AMSViewUtils.AD_TAG).text)
        home.tap("Website")
        val web = idleUntil { home.shown<CustomWebFragment>() }
        assertNotNull(web.requireView().findViewWithTag(AMSViewUtils.AD_TAG))

        val settings = Gson().fromJson(CMSSharePreferences.getStringSharedPreferences("settingsData", context), JsonObject::class.java)
        val android = settings.getAsJsonObject("app_monetization").getAsJsonObject("android")
        // Two ways of turning a slot off are covered: the page list slot by setting its toggle to
        // 0, and the web view slot by an empty ad unit id on its first entry.
        android.addProperty("page_lists_toggle", 0)
        android.getAsJsonArray("web_view_ads")[0].asJsonObject.addProperty("ad_unit_id", "")
        CMSSharePreferences.saveStringSharedPreferences(settings.toString(), "settingsData", context)
        // Clears the settings held in memory, so the next activity parses the edited cache instead
        // of the values already loaded.
        APIData.instance.setSettingsData(null)
        val plain = launch<HomeActivity>(Intent(context, HomeActivity::class.java))
        assertNull(idleUntil { plain.shown<PageListFragment>() }.requireView().findViewWithTag(AMSViewUtils.AD_TAG))
        plain.tap("Website")
        assertNull(idleUntil { plain.shown<CustomWebFragment>() }.requireView().findViewWithTag(AMSViewUtils.AD_TAG))
    }

    @Test
    fun homeAsksForNotificationsAndRecordsTheAnswer() {
        val home = startHome()
        val request = shadowOf(home).lastRequestedPermission
        // The same request code is passed back to onRequestPermissionsResult below, so the result
        // reaches the handler for this request.
        assertEquals(111, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        home.onRequestPermissionsResult(111, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(API.pushNotificationActivated)
        // A later denial overrides the earlier grant, so the flag follows the latest answer rather
        // than staying true.
        home.onRequestPermissionsResult(111, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(API.pushNotificationActivated)

        // With push disabled, a new HomeActivity makes no permission request at all.
        API.isPushNotificationEnable = 0
        val quiet = launch<HomeActivity>(Intent(context, HomeActivity::class.java))
        assertNull(shadowOf(quiet).lastRequestedPermission)
    }

    @Test
    fun pushAndReportingSetUpLeaveTheStartWorking() {
        API.isOneSignalEnable = true
        // context.onCreate reruns application startup with the isOneSignalEnable flag on. The
        // finally block turns the flag off again even if startup throws, so later tests do not
        // inherit it.
        try {
            context.onCreate()
        } finally {
            API.isOneSignalEnable = false
        }
        val home = startHome()
        assertNotNull(home.viewWithText("Pages"))
    }
}
