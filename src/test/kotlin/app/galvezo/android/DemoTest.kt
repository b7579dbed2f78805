/*
 * Covers the app switcher in demo builds. AuthActivity lists apps from the admin API and filters
 * them through its search field. On a tap it stores the chosen client id and restarts into
 * HomeActivity. switcher() sets IS_DEMO and a valid admin token before launching AuthActivity, and
 * the fake backend records each request so the tests can check its endpoints and headers. The last
 * test checks that the all-apps entry points on the home bar and in the side menu exist only when
 * IS_DEMO is set.
 */
package app.galvezo.android

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.ui.activities.AuthActivity
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.LoginFragment
import app.galvezo.android.ui.fragments.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DemoTest : AppTest() {

    private fun switcher(): AuthActivity {
        API.IS_DEMO = true
        API.amsAdminToken = backend.adminToken()
        return launch(Intent(context, AuthActivity::class.java))
    }

    private fun AuthActivity.apps() = findViewById<RecyclerView>(R.id.recycler_apps)

    /**
     * Sets the text, fires the IME search action that the field reacts to, then idles 100 ms so
     * the filter has run before callers wait on the list.
     */
    private fun AuthActivity.search(text: String) {
        val field = findViewById<EditText>(R.id.edt_search)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleFor(100)
    }

    @Test
    fun appSwitcherListsSearchesAndSwitchesToTheTappedApp() {
        val auth = switcher()
        // takeIf makes the lambda yield null until the adapter holds exactly 12 apps, the full
        // list from the fake backend.
        idleUntil { auth.apps().adapter!!.itemCount.takeIf { it == 12 } }
        assertNotNull(auth.viewWithText("ID: 501"))
        assertNotNull(auth.viewWithText("Web to App"))
        // Launched directly, the switcher hides its back button; compare the visible one when it
        // is opened from home in the last test.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.btn_back).visibility)
        // The admin app list request must send the admin token as a Bearer authorization header.
        assertEquals("Bearer ${backend.adminToken()}", backend.requests().last { it.path == "/admin/v1/apps" }.headers["authorization"])

        auth.search("zzz")
        idleUntil { auth.apps().adapter!!.itemCount.takeIf { it == 0 } }
        // An empty search brings back all 12 apps.
        auth.search("")
        idleUntil { auth.apps().adapter!!.itemCount.takeIf { it == 12 } }
        // This wait counts laid-out rows, so exactly one matching row is on screen before the tap.
        auth.search("galvezo u")
        idleUntil { auth.apps().childCount.takeIf { it == 1 } }
        auth.tap("Galvezo US")

        // The tapped app's client id is saved before the restart, so the following token request
        // can send it.
        assertEquals("2101", CMSSharePreferences.getStringSharedPreferences("client_id", context))
        val restart = shadowOf(auth).nextStartedActivity
        // Clears the old app's settings held in memory so the restarted flow loads data for the
        // chosen app.
        APIData.instance.setSettingsData(null)
        val (_, next) = startMain(restart)
        // The amsclientid header shows the stored id reached the token request, and the restart
        // ends on HomeActivity.
        assertEquals("2101", backend.requests().last { it.path == "/api/v1/token" }.headers["amsclientid"])
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun appSwitcherShowsAGrid() {
        val auth = switcher()
        idleUntil { auth.viewWithText("Galvezo Stores") }
        auth.tap("Grid")
        assertTrue(auth.apps().layoutManager is GridLayoutManager)
        // Grid items use their own name view id; the wait ends once one of them is shown.
        assertNotNull(idleUntil { auth.window.decorView.allViews().firstOrNull { it.id == R.id.txt_app_name_grid && it.isShown } })
    }

    @Test
    fun refusedAdminTokenAndLogoutShowTheLogin() {
        API.IS_DEMO = true
        // A rejected admin token leads to the login screen instead of the list.
        API.amsAdminToken = "not-a-token"
        val refused = launch<AuthActivity>(Intent(context, AuthActivity::class.java))
        assertNotNull(idleUntil { refused.supportFragmentManager.fragments.firstOrNull { it is LoginFragment } })

        val auth = switcher()
        idleUntil { auth.viewWithText("Galvezo Stores") }
        auth.tap("Log out")
        assertNotNull(idleUntil { auth.supportFragmentManager.fragments.firstOrNull { it is LoginFragment } })
        // Logging out both calls the logout endpoint and shows the login screen.
        assertTrue(backend.requests().any { it.path == "/admin/v1/logout" })
    }

    @Test
    fun allAppsEntriesShowOnlyInDemoBuilds() {
        val plain = startHome()
        // Without IS_DEMO, neither the title-bar icon nor the All apps menu row is present.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.img_all_apps).visibility)
        plain.tap("Menu")
        idleUntil { plain.shown<MenuFragment>() }
        assertNull(plain.viewWithText("All apps"))

        API.IS_DEMO = true
        val demo = launch<HomeActivity>(Intent(context, HomeActivity::class.java))
        val allApps = demo.findViewById<View>(R.id.img_all_apps)
        assertEquals(View.VISIBLE, allApps.visibility)
        allApps.performClick()
        val opened = shadowOf(demo).nextStartedActivity
        // The default of true makes this assertion fail if the extra is missing, so home must set
        // FromStartUp to false explicitly.
        assertFalse(opened.getBooleanExtra("FromStartUp", true))
        val auth = launch<AuthActivity>(opened)
        // Opened from home rather than at startup, the switcher shows its back button.
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.btn_back).visibility)
        demo.tap("Menu")
        demo.tap("All apps")
        assertEquals(AuthActivity::class.java.name, shadowOf(demo).nextStartedActivity.component!!.className)
    }
}
