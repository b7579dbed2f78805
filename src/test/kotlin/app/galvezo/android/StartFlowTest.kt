package app.galvezo.android

import android.widget.Button
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.bottombar.AMSBottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class StartFlowTest : AppTest() {

    @Test
    fun firstStartGetsTokenAndSettingsThenShowsHomeTabs() {
        val home = startHome()

        val token = backend.requests().first { it.path == "/api/v1/token" }
        assertEquals("1001", token.headers["amsclientid"])
        assertEquals("galvezo-secret", token.headers["amsclientsecret"])
        assertNotEquals("0", CMSSharePreferences.getStringSharedPreferences("masterToken", context))
        assertNotEquals("0", CMSSharePreferences.getStringSharedPreferences("settingsData", context))
        val bar = home.findViewById<AMSBottomBar>(R.id.bottomNav)
        val tabs = (0 until bar.childCount).map { (bar.getChildAt(it) as Button).text.toString() }
        assertEquals(listOf("Pages", "Blog", "Website", "Menu", "Settings"), tabs)
        assertEquals(HomeActivity::class.java, home.javaClass)
    }
}
