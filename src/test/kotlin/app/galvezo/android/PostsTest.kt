/*
 * Drives HomeActivity's blog screens under Robolectric against the stub backend set up by AppTest.
 * Each test starts the app with startHome, moves through screens by tapping visible text, and
 * waits with idleUntil, which runs the main looper until its block gives a value and throws
 * AssertionError after ten seconds. The tests check what is on screen and what the app asked for.
 * The requests come from backend.requests(), and most checks read the query of the latest
 * /api/v1/cms/posts/query call through lastQuery. lastQuery gives an empty map when there is no
 * such call yet, so a lookup there gives null and the waiting loop keeps polling.
 */
package app.galvezo.android

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.fragments.FilterFragment
import app.galvezo.android.ui.fragments.PageDetailFragment
import app.galvezo.android.ui.fragments.PostBlogListFragment
import app.galvezo.android.ui.fragments.PostCategoryFragment
import app.galvezo.android.ui.fragments.PostFilterCategoryFragment
import app.galvezo.android.ui.fragments.PostSearchFragment
import app.galvezo.android.ui.fragments.PostSortFragment
import app.galvezo.android.ui.fragments.PostTagsFragment
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PostsTest : AppTest() {

    /** The query of the latest post list request. */
    private fun lastQuery() = backend.requests().lastOrNull { it.path == "/api/v1/cms/posts/query" }?.query ?: emptyMap()

    private fun HomeActivity.blog(): PostBlogListFragment {
        tap("Blog")
        // Waits for a known post title rather than for the fragment, so the fragment returned has
        // its first page rendered; if the title shows but no visible PostBlogListFragment is
        // found, the !! throws.
        idleUntil { viewWithText("Thank you, readers") }
        return shown<PostBlogListFragment>()!!
    }

    /**
     * The list view holds the sort and filter icon resources that the tests compare.
     */
    private fun PostBlogListFragment.postView() = requireView().allViews().filterIsInstance<AMSPostListView>().first()

    private fun HomeActivity.openPost(id: String): PageDetailFragment {
        // Adds the detail screen directly with a post id, without going through a list, so a test
        // can open any post.
        addFragment(PageDetailFragment().apply {
            arguments = Bundle().apply { putString(API.POST_ID, id); putBoolean(API.FROM_POST, true) }
        })
        // Matching on the id matters when several posts are opened in a row, because an earlier
        // detail fragment can still be the shown one for a moment.
        return idleUntil { shown<PageDetailFragment>()?.takeIf { it.requireArguments().getString(API.POST_ID) == id } }
    }

    @Test
    fun postsListPagesPublishedPostsAndOpensOne() {
        // Must run before startHome: editBackendData restarts the backend on an edited copy of the
        // data and repoints API.BASE_URL. Here post 125 loses its source_file member.
        editBackendData("cms/posts.json") { posts -> posts.last { it.asJsonObject["id"].asString == "125" }.asJsonObject.remove("source_file") }
        val home = startHome()
        val list = home.blog()
        val first = backend.requests().first { it.path == "/api/v1/cms/posts/query" }.query
        // Only the paging and sorting keys are compared, so other parameters the app adds do not
        // break the check.
        assertEquals(mapOf("sorting" to "desc", "skip" to "0", "limit" to "10"), first.filterKeys { it in setOf("sorting", "skip", "limit") })
        assertNull(home.viewWithText("Release notes 1.5 (draft)"))
        assertNotNull(home.viewWithText("Search"))
        // An ad view, found by its tag, is part of the list layout.
        assertNotNull(list.requireView().findViewWithTag(AMSViewUtils.AD_TAG))

        val recycler = list.requireView().allViews().filterIsInstance<RecyclerView>().first()
        // Each jump to the last row lets the list ask for its next page. The loop ends only when
        // the adapter holds exactly 25 items, so a count that overshoots ends in a timeout.
        idleUntil {
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            (recycler.adapter!!.itemCount == 25).takeIf { it }
        }
        // The first row must be laid out and shown again, because tap finds only views that are
        // shown.
        recycler.scrollToPosition(0)
        home.tap("Thank you, readers")
        val detail = idleUntil { home.shown<PageDetailFragment>() }
        assertEquals("125", detail.requireArguments().getString(API.POST_ID))
        // Post 125 opens from the list data without a request to its own /posts/125 path.
        assertTrue(backend.requests().none { it.path == "/api/v1/cms/posts/125" })
    }

    @Test
    fun sortReloadsTheListInTheChosenOrder() {
        val home = startHome()
        val list = home.blog()
        home.tap("Sort")
        val sort = idleUntil { home.shown<PostSortFragment>() }
        // Before any choice, "latest" is marked as chosen, which matches the default "desc"
        // sorting seen in the first query.
        assertTrue(sort.requireView().findViewById<View>(R.id.layout_latest).isSelected)
        home.tap("Oldest")
        // Waits for a title from the reloaded list before the query is read.
        idleUntil { home.viewWithText("Welcome to Galvezo") }
        assertEquals("asc", lastQuery()["sorting"])
        assertEquals(R.drawable.menu_sort_select, list.postView().sortIconRes)
    }

    @Test
    fun filterNarrowsTheListAndClearingShowsAllAgain() {
        val home = startHome()
        val list = home.blog()
        home.tap("Filter")
        idleUntil { home.shown<FilterFragment>() }
        assertNotNull(home.viewWithText("Tags"))
        home.tap("Categories")
        idleUntil { home.shown<PostFilterCategoryFragment>() }
        home.tap("News")
        home.tap("‹")
        idleUntil { home.shown<FilterFragment>() }
        // The filter screen shows a count of 1 for the one chosen category.
        assertNotNull(home.viewWithText("1"))
        home.tap("Apply")
        // The wait needs the category id itself, so an earlier query without the filter does not
        // end it.
        idleUntil { lastQuery()["filter[category]"]?.takeIf { it == "c1" } }
        assertEquals(R.drawable.menu_filter_select, list.postView().filterIconRes)

        home.tap("Filter")
        home.tap("Categories")
        home.tap("Clear")
        home.tap("‹")
        home.tap("Apply")
        // Clearing sends filter[category] with an empty value rather than leaving it out; a
        // missing key gives null here and the wait would time out.
        idleUntil { lastQuery()["filter[category]"]?.takeIf { it == "" } }
        assertEquals(R.drawable.menu_filter, list.postView().filterIconRes)
    }

    @Test
    fun searchKeepsItsTermsAndOpensTheResults() {
        val home = startHome()
        home.blog()
        home.tap("Search")
        val search = idleUntil { home.shown<PostSearchFragment>() }
        val field = search.requireView().allViews().filterIsInstance<AMSTitleBar>().first().searchField
        // Fires the keyboard's search action on the title bar field, the same path as pressing
        // search on the keyboard.
        fun submit(term: String) {
            field.setText(term)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idleFor(100)
        }
        submit("  ")
        // A blank term opens no result screen, and the search fragment stays on top.
        assertEquals(search, home.shown<PostSearchFragment>())

        submit("garden")
        idleUntil { home.viewWithText("Winter garden care") }
        assertEquals("garden", lastQuery()["search"])
        home.back()
        // This search is submitted and left at once; it still enters the stored history.
        submit("release")
        home.back()
        // The stored history lists the newest term first.
        assertEquals(listOf("release", "garden"), APIData.instance.getPostSearchData(context))
        home.tap("garden")
        idleUntil { home.shown<PostBlogListFragment>()?.takeIf { it.arguments?.getString(API.SEARCH_VALUE) == "garden" } }
        home.back()
        // Opening a saved term moves it back to the front of the history.
        assertEquals(listOf("garden", "release"), APIData.instance.getPostSearchData(context))
        // Finds the history row by its text, then its delete icon through the row's parent.
        val row = home.window.decorView.allViews().first { it.id == R.id.txt_search && (it as TextView).text == "release" }
        (row.parent as View).findViewById<View>(R.id.img_search_end).performClick()
        // The stored history changes at once; the row leaves the screen only after the looper
        // runs.
        assertEquals(listOf("garden"), APIData.instance.getPostSearchData(context))
        idleFor(100)
        assertTrue(home.window.decorView.allViews().none { it.id == R.id.txt_search && (it as TextView).text == "release" })
    }

    @Test
    fun categoriesListOpensThePostsOfACategory() {
        val home = startHome()
        home.tap("Menu")
        home.tap("Categories")
        idleUntil { home.shown<PostCategoryFragment>() }
        home.tap("Guides")
        idleUntil { lastQuery()["filter[category]"]?.takeIf { it == "c2" } }
        // The list opened for a category shows that category's name.
        assertNotNull(home.viewWithText("Guides"))
        assertNotNull(idleUntil { home.viewWithText("Reading list for autumn") })
    }

    @Test
    fun tagsListOpensThePostsWithATag() {
        val home = startHome()
        home.tap("Menu")
        home.tap("All tags")
        idleUntil { home.shown<PostTagsFragment>() }
        home.tap("tips")
        idleUntil { lastQuery()["filter[post_tag]"]?.takeIf { it == "t2" } }
        assertNotNull(idleUntil { home.viewWithText("Reading list for autumn") })
    }

    @Test
    fun postDetailShowsItsHeadingTagsAndRelatedPosts() {
        val home = startHome()
        home.openPost("104")
        assertNotNull(idleUntil { home.viewWithText("Ten tips for faster pages") })
        // Unlike post 125 in the first test, this detail is fetched by its own id.
        assertTrue(backend.requests().any { it.path == "/api/v1/cms/posts/104" })
        assertNotNull(home.viewWithText("Ana Galvez · 10 Jan 2024"))
        assertNotNull(home.viewWithText("Guides"))
        idleUntil { home.viewWithText("Reading list for autumn") } // the related-post query has landed
        // The related posts of post 104 are asked for by tag t2.
        assertEquals("t2", lastQuery()["filter[post_tag]"])

        home.tap("tips")
        val byTag = idleUntil { home.shown<PostBlogListFragment>() }
        // Tapping a tag opens a post list with that tag id as a one-item list; a category tap does
        // the same with CATEGORY_ID.
        assertEquals(arrayListOf("t2"), byTag.requireArguments().getStringArrayList(API.TAG_ID))
        home.back()
        home.tap("Guides")
        val byCategory = idleUntil { home.shown<PostBlogListFragment>() }
        assertEquals(arrayListOf("c2"), byCategory.requireArguments().getStringArrayList(API.CATEGORY_ID))
        home.back()
        home.tap("Reading list for autumn")
        idleUntil { home.shown<PageDetailFragment>()?.requireArguments()?.getString(API.POST_ID)?.takeIf { it == "121" } }
    }

    @Test
    fun relatedPostsFollowTheirRelatedToSetting() {
        val home = startHome()
        // Pairs each post id with the query key and value that its related-post request is
        // expected to carry.
        listOf("105" to ("filter[category]" to "c4"), "106" to ("sorting" to "featured"), "107" to ("author" to "a1"))
            .forEach { (post, expected) ->
                home.openPost(post)
                // Waits until the latest query has the expected value, so a query left from the
                // post before does not count.
                assertEquals(expected.second, idleUntil { lastQuery()[expected.first]?.takeIf { it == expected.second } })
            }
    }
}
