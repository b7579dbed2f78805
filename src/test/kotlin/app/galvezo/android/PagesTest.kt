/*
 * Checks the CMS page screens against the fake backend. It covers which pages the list shows and
 * how they nest, when pages are fetched, how each content block in a page detail renders, where
 * page buttons lead, and the image viewer. pageCalls counts requests under /api/v1/cms/pages, so
 * tests can tell whether a screen fetched again or reused data it already had. openBlocks waits
 * for the list, taps the Blocks page and returns its detail only once that detail's content has
 * rendered.
 */
package app.galvezo.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.widget.Gallery
import android.widget.ImageView
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.ui.activities.GalleryActivity
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.CustomWebFragment
import app.galvezo.android.ui.fragments.PageDetailFragment
import app.galvezo.android.ui.fragments.PageListFragment
import com.appmysite.baselibrary.custompages.AMSCustomPageView
import com.appmysite.baselibrary.utils.AMSViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class PagesTest : AppTest() {

    private fun pageCalls() = backend.requests().count { it.path.startsWith("/api/v1/cms/pages") }

    private fun HomeActivity.openBlocks(): PageDetailFragment {
        idleUntil { shown<PageListFragment>() }
        tap("Blocks")
        // Waiting for a heading inside the page keeps the detail from being returned before its
        // blocks are drawn.
        return idleUntil { shown<PageDetailFragment>()?.takeIf { viewWithText("Left heading") != null } }
    }

    @Test
    fun pageListShowsPublishedPagesNestedUnderTheirParents() {
        // Appends a copy of the first page with id 20 and no level field; that copy must not
        // appear in the list.
        editBackendData("cms/pages.json") { pages ->
            pages.add(pages[0].deepCopy().asJsonObject.apply { addProperty("id", "20"); addProperty("title", "No level"); remove("level") })
        }
        val home = startHome()
        idleUntil { home.viewWithText("Consulting") }
        assertNull(home.viewWithText("No level"))
        val list = listOf("About", "Team", "Founders", "History", "Blocks", "Contact", "Services", "Consulting")
        val texts = home.texts()
        // Filtering keeps on-screen order, so this checks that each child follows its parent.
        // Upcoming is in the filter only so that the check fails if Upcoming is listed.
        assertEquals(list, texts.filter { it in list + "Upcoming" })
        // The second text on screen is the Pages heading.
        assertEquals("Pages", texts[1])
        assertNotNull(home.window.decorView.findViewWithTag(AMSViewUtils.AD_TAG))

        val calls = pageCalls()
        home.tap("Team")
        idleUntil { home.shown<PageDetailFragment>() }
        // Opening a page from the list makes no new page request.
        assertEquals(calls, pageCalls())
        home.tap("Pages")
        home.tap("Refresh")
        // Refresh on the list fetches the pages again.
        idleUntil { (pageCalls() > calls).takeIf { it } }
    }

    @Test
    fun pageListFetchesNothingWithoutTokenAndReportsBackendErrors() {
        val home = startHome()
        idleUntil { home.viewWithText("Consulting") } // the list's own fetch has landed before the count
        val list = home.shown<PageListFragment>()!!
        // With the master token removed, a new list screen must make no page request; the 500 ms
        // idle gives any stray request time to be recorded.
        CMSSharePreferences.removeSharedPreferences("masterToken", context)
        val calls = pageCalls()
        home.addFragment(PageListFragment().apply { arguments = android.os.Bundle() })
        idleUntil { home.shown<PageListFragment>()?.takeIf { it !== list } }
        idleFor(500)
        assertEquals(calls, pageCalls())

        val fresh = startHome()
        // A 500 response on the pages path makes Refresh show the generic error message.
        backend.failWith(500, "v1/cms/pages")
        fresh.tap("Refresh")
        assertNotNull(idleUntil { fresh.viewWithText("Please try again later!") })
    }

    @Test
    fun pageDetailRendersEveryBlockInOrder() {
        val home = startHome()
        val detail = home.openBlocks()
        val page = detail.requireView().allViews().filterIsInstance<AMSCustomPageView>().first()
        val order = listOf("Blocks", "Every kind of block, bold and italic.", "Left heading", "Centred heading",
            "Right heading", "Open Team page", "Open first post", "Open website", "Email us", "Call us", "Does nothing")
        // Texts are trimmed and filtered, so the check covers only the order of these block texts.
        assertEquals(order, home.texts().map { it.trim() }.filter { it in order })
        // Only the horizontal gravity bits are compared, so vertical gravity set on the view does
        // not matter.
        assertEquals(Gravity.CENTER_HORIZONTAL, home.viewWithText("Centred heading")!!.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        // The code block keeps its line breaks and indentation.
        assertNotNull(home.viewWithText("fun main() {\n    println(\"Hello\")\n}"))
        // Counts only images that are shown, five in this page.
        assertEquals(5, page.allViews().count { it is ImageView && it.isShown })
        assertNotNull(page.findViewWithTag(AMSViewUtils.AD_TAG))
    }

    @Test
    fun pageButtonsOpenWhatTheirLinkSays() {
        val home = startHome()
        home.openBlocks()
        home.tap("Open Team page")
        // The Team button opens page 15 as a new detail screen and fetches it by id.
        assertEquals("15", idleUntil { home.shown<PageDetailFragment>()?.arguments?.getString(API.PAGE_ID) })
        assertNotNull(idleUntil { home.viewWithText("Team") })
        assertTrue(backend.requests().any { it.path == "/api/v1/cms/pages/15" })

        home.back()
        idleUntil { home.viewWithText("Open first post") }
        home.tap("Open first post")
        // The post button opens the detail screen in post mode, with POST_ID 101 and FROM_POST
        // true.
        val post = idleUntil { home.shown<PageDetailFragment>()?.arguments?.takeIf { it.containsKey(API.POST_ID) } }
        assertEquals("101" to true, post.getString(API.POST_ID) to post.getBoolean(API.FROM_POST))

        home.back()
        home.tap("Open website")
        val web = idleUntil { home.shown<CustomWebFragment>() }
        // The website button opens a web screen on its link from the fake site.
        assertEquals(backend.baseUrl().replace("/api/", "/site/url-button"), web.requireArguments().getString("url"))

        home.back()
        home.tap("Email us")
        val mail = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:hello@galvezo.example", mail.action to mail.dataString)
        home.tap("Call us")
        assertEquals("tel:+15550100", shadowOf(home).nextStartedActivity.dataString)
        val screens = home.supportFragmentManager.fragments.size
        // Started activities are cleared first so the null check below proves Does nothing starts
        // none; the unchanged fragment count shows it adds no screen either.
        shadowOf(context).clearNextStartedActivities()
        home.tap("Does nothing")
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(screens, home.supportFragmentManager.fragments.size)
    }

    @Test
    fun pageDetailReportsBackendErrors() {
        val home = startHome()
        home.addFragment(PageDetailFragment().apply { arguments = android.os.Bundle().apply { putString(API.PAGE_ID, "999") } })
        assertNotNull(idleUntil { home.viewWithText("Please try again later!") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun galleryImageOpensTheViewerWhichSwitchesImagesAndClosesOnSwipe() {
        val home = startHome()
        val detail = home.openBlocks()
        val images = detail.requireView().allViews().filterIsInstance<ImageView>().filter { it.isShown }.toList()
        // Tapping images[3] opens the viewer at position 1 of a three-image list, so the gallery's
        // images start at index 2 of the shown ones.
        images[3].performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(1, intent.getIntExtra("viewPosition", -1))
        assertEquals(3, intent.getStringArrayListExtra("imageList")!!.size)

        val gallery = launch<GalleryActivity>(intent)
        val full = gallery.findViewById<ImageView>(R.id.img_full)
        // The pixel at (1, 1) identifies the image on screen; the later wait ends once it differs.
        val first = idleUntil { (full.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) }
        val strip = gallery.findViewById<Gallery>(R.id.gallery_strip)
        assertEquals(3, strip.count)
        // Picking item 2 in the strip switches the full image.
        strip.performItemClick(strip.getChildAt(0), 2, 2)
        idleUntil { (full.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1)?.takeIf { it != first } }

        val t = SystemClock.uptimeMillis()
        // A drag from y 100 to 900 in three events 10 ms apart is a fast downward swipe of 800 px,
        // which closes the viewer.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 900f)
            .forEachIndexed { i, (action, y) -> full.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 200f, y, 0)) }
        assertTrue(gallery.isFinishing)
    }
}
