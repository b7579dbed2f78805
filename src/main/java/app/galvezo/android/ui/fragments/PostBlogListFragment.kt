/*
 * Shows a paged list of blog posts in a grid or list layout, with a title bar, search, filter,
 * sort and an optional ad slot. onViewCreated reads app settings and fragment arguments to set the
 * layout and the category, tag or search scope, then calls getPostDataSort. That method builds one
 * query map, hands it to the view model and starts collectors that push viewModel.listData into
 * postGridView. Filter and sort screens opened from here report back through the activity-scoped
 * FilterViewModel, whose observers only act while the matching clicked flag is set, and then
 * rebuild the query. Posts delivered through loadPostList are cached by id so that a tapped item
 * can pass its full data to the detail screen.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.databinding.FragmentPostBlogListBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.adapters.PostPagingListener
import app.galvezo.android.ui.viewmodel.FilterViewModel
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostBlogListFragment :
    BaseFragment<SplashViewModel, FragmentPostBlogListBinding, SplashRepository>(),
    AMSTitleBarListener, PostPagingListener, AMSPostListListener {

    /**
     * When true, the category, tag and search arguments are never read, so the screen lists every
     * post.
     */
    private var allPostsBool = false
    /**
     * Cache of received posts keyed by their id, filled by loadPostList, emptied on every query
     * rebuild, and read when an item is tapped.
     */
    private var postList: HashMap<String, GetAllPagesResponseList>? = HashMap()
    /**
     * Category ids actually sent as filter[category]; they come from the launch arguments and may
     * later be replaced by the user's filter choice.
     */
    private var categoryArrayList: ArrayList<String>? = null
    private var tagsArrayList: ArrayList<String>? = null
    private var token: String? = null
    /**
     * Set by the launch arguments; when no category or tag ids were given, it hides the search
     * button.
     */
    private var fromSearch = false
    /**
     * Defaults to grid and is switched to list when the post settings name any other style.
     */
    private var isGrid = true

    var postGridView: AMSPostListView? = null

    /**
     * The user's own filter selections, kept apart from the lists sent in the query so that they
     * can be handed back to FilterFragment when it is reopened.
     */
    private var categoryIdList: ArrayList<String>? = ArrayList()
    private var tagsIdList: ArrayList<String>? = ArrayList()

    private val filterViewModel: FilterViewModel by activityViewModels()
    /**
     * Gates the latestSort observer so that a value already stored in the shared view model is
     * applied only after this fragment has opened the sort screen.
     */
    private var isSortClicked = false
    private var sortingValue: APIData.SORTING = APIData.SORTING.DESC
    /**
     * Gates the applyFilter observer in the same way for results from FilterFragment.
     */
    private var isFilterClicked = false
    /**
     * isCategory and isTags record the launch scope; a later filter replaces only the other
     * dimension. Category ids take precedence over tag ids if both were given.
     */
    private var isCategory = false
    private var isTags = false
    private var searchValue: String? = ""
    /**
     * One map is reused across reloads and resent unchanged by onRefreshButtonClick.
     */
    private var queryData: HashMap<String, String> = HashMap()
    /**
     * False for the first load and true after any filter or sort change; passed to
     * postGridView.updateData.
     */
    private var isRefresh = false
    private var titleHeading: String? = "Blogs"
    /**
     * Serialized to FilterFragment; loadCategoryAndTags fills its lists.
     */
    private var valueModelFilter: ValueListFilter? = ValueListFilter()
    private var gridJob: Job? = null
    private var listJob: Job? = null

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPostBlogListBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: Bundle? = arguments
        // Cleared so that a recreated view does not keep posts from an earlier query.
        postList = HashMap()
        postGridView = binding.postView
        postGridView?.setListener(this)
        val settings = APIData.instance.getSettingsData(requireContext())
        val postSettings = settings?.post_settings
        if (settings != null && postSettings != null) {
            if (postSettings.postsViewStyle != null) {
                // A null style keeps the grid default; any non-null value other than "grid" gives
                // the list layout.
                isGrid = postSettings.postsViewStyle == "grid"
            }
            if (postSettings.enablePostSearch == 1) {
                binding.titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.SEARCH)
            }
        }
        try {
            // Each argument is read in its own try block, so one bad value does not stop the rest
            // from being read.
            if (args != null && args.containsKey(API.ALL_POSTS)) {
                allPostsBool = args.getBoolean(API.ALL_POSTS)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
            allPostsBool = false
        }
        try {
            if (args != null && args.containsKey(API.POST_TITLE)) {
                titleHeading = args.getString(API.POST_TITLE)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        if (!allPostsBool) {
            try {
                if (args != null && args.containsKey(API.CATEGORY_ID)) {
                    categoryArrayList = args.getStringArrayList(API.CATEGORY_ID)
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
            try {
                if (args != null && args.containsKey(API.TAG_ID)) {
                    tagsArrayList = args.getStringArrayList(API.TAG_ID)
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
            try {
                if (args != null && args.containsKey(API.FROM_SEARCH)) {
                    fromSearch = args.getBoolean(API.FROM_SEARCH)
                }
                if (args != null && args.containsKey(API.SEARCH_VALUE)) {
                    searchValue = args.getString(API.SEARCH_VALUE)
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
            // Example: launched with categories ["5"] and tags ["7"]: isCategory becomes true,
            // isTags stays false, and both lists are still sent in the first query.
            if (!categoryArrayList.isNullOrEmpty()) {
                isCategory = true
                valueModelFilter?.fromCategory = true
            } else if (!tagsArrayList.isNullOrEmpty()) {
                isTags = true
                valueModelFilter?.fromTags = true
            } else if (fromSearch) {
                binding.titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.NONE)
            }
        }
        // Registers this fragment with the view model as its PostPagingListener.
        viewModel.setPageListener(this)
        postGridView?.createPostList(isGrid, true)
        getPostDataSort()
        binding.titleBarPosts.setTitleBarHeading(titleHeading!!)
        binding.titleBarPosts.setTitleBarListener(this)
        if (args != null) {
            try {
                // The left button changes only when FROM_BOTTOM is present and true; the cast
                // assumes the host is HomeActivity.
                if (args.containsKey(API.FROM_BOTTOM) && args.getBoolean(API.FROM_BOTTOM)) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }
        // Example: launched with category ["5"], then the user picks categories ["9"] and tags
        // ["7"]: tagsArrayList becomes ["7"] and categoryArrayList stays ["5"], so "9" only
        // affects the icon and is stored for the next filter screen.
        filterViewModel.applyFilter.observe(viewLifecycleOwner) {
            if (it != null) {
                if (isFilterClicked) {
                    isRefresh = true
                    val categoryIds: ArrayList<String>? = it.filterCategoryPostHashList
                    val tagIds: ArrayList<String>? = it.filterTagPostHashList
                    if (categoryIds != null && categoryIds.size > 0) {
                        categoryIdList = categoryIds
                        postGridView?.updateFilterIcon(R.drawable.menu_filter_select)
                    } else {
                        categoryIdList = ArrayList()
                    }
                    if (tagIds != null && tagIds.size > 0) {
                        tagsIdList = tagIds
                        postGridView?.updateFilterIcon(R.drawable.menu_filter_select)
                    } else {
                        tagsIdList = ArrayList()
                    }
                    if (isCategory) {
                        tagsArrayList = tagsIdList
                    } else if (isTags) {
                        categoryArrayList = categoryIdList
                    } else {
                        categoryArrayList = categoryIdList
                        tagsArrayList = tagsIdList
                    }
                    // The icon goes back to plain when the user-chosen dimension is empty, even if
                    // the launch ids still filter the query.
                    if (categoryArrayList.isNullOrEmpty() && tagsArrayList.isNullOrEmpty()) {
                        postGridView?.updateFilterIcon(R.drawable.menu_filter)
                    } else {
                        if (categoryArrayList.isNullOrEmpty() && isTags) {
                            postGridView?.updateFilterIcon(R.drawable.menu_filter)
                        }
                        if (tagsArrayList.isNullOrEmpty() && isCategory) {
                            postGridView?.updateFilterIcon(R.drawable.menu_filter)
                        }
                    }
                    getPostDataSort()
                    isFilterClicked = false
                }
            } else {
                if (isFilterClicked) {
                    postGridView?.updateFilterIcon(R.drawable.menu_filter)
                    getPostDataSort()
                }
                isFilterClicked = false
            }
        }
        filterViewModel.latestSort.observe(viewLifecycleOwner) {
            if (isSortClicked) {
                isRefresh = true
                AMSUtils.showLogs("Latest Sort Called")
                // The new order is applied and the sort icon shows as selected whatever value was
                // chosen.
                sortingValue = it
                getPostDataSort()
                isSortClicked = false
                postGridView?.updateSortIcon(R.drawable.menu_sort_select)
            }
        }
        if (settings != null) {
            try {
                // An ad is set only when the toggle is non-zero and the first entry in
                // blogListsPageAds has a non-empty unit id; later entries are ignored.
                if (settings.app_monetization?.android?.blogListsPageToggle != null &&
                    settings.app_monetization?.android?.blogListsPageToggle != 0
                ) {
                    if (settings.app_monetization?.android?.blogListsPageAds != null) {
                        if (settings.app_monetization?.android?.blogListsPageAds?.size!! > 0) {
                            if (!settings.app_monetization?.android?.blogListsPageAds?.getOrNull(0)?.ad_unit_id.isNullOrEmpty()) {
                                postGridView?.setAdsData(
                                    settings.app_monetization?.android?.blogListsPageAds?.get(0)?.ad_unit_id!!,
                                    settings.app_monetization?.android?.blogListsPageAds!![0].ad_position!!
                                )
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }
    }

    private fun getPostDataSort() {
        // Emptied so that taps cannot resolve to posts from the previous query.
        postList = HashMap()
        postGridView?.updateData(isRefresh)
        token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
        // With an empty token nothing past this point runs: no query is sent and the existing
        // collectors keep running.
        if (token!!.isNotEmpty()) {
            var sort = "desc"
            when (sortingValue) {
                APIData.SORTING.ASC -> {
                    sort = "asc"
                }

                APIData.SORTING.DESC -> {
                    sort = "desc"
                }

                APIData.SORTING.FEATURE -> {
                    sort = "featured"

                }
            }

            var categories = ""
            var tags = ""
            // Joins the ids with commas, e.g. ["3", "8"] gives "3,8"; a null or empty list sends
            // "".
            if (categoryArrayList != null && categoryArrayList!!.size > 0) {
                for (i in 0 until categoryArrayList!!.size) {
                    categories = if (i == 0) {
                        categoryArrayList!![i]
                    } else {
                        categories + "," + categoryArrayList!![i]
                    }
                }
            }

            if (tagsArrayList != null && tagsArrayList!!.size > 0) {
                for (i in 0 until tagsArrayList!!.size) {
                    tags = if (i == 0) {
                        tagsArrayList!![i]
                    } else {
                        tags + "," + tagsArrayList!![i]
                    }
                }
            }
            queryData["sorting"] = sort
            queryData["search"] = searchValue!!
            queryData["limit"] = API.POST_LIMIT.toString()
            // Each rebuild asks for the first page, with API.POST_LIMIT items.
            queryData["skip"] = "0"
            queryData["filter[category]"] = categories
            queryData["filter[post_tag]"] = tags

            viewModel.setQueryMap(queryData)
            // The same paged data feeds both the grid and the list layout, each through one
            // collector that lives as long as the view.
            gridJob?.cancel()
            gridJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.listData.collect {
                    postGridView?.updateGridView(it)
                }
            }
            // Both jobs are cancelled before relaunch, so repeated filter or sort reloads do not
            // stack collectors.
            listJob?.cancel()
            listJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.listData.collect {
                    postGridView?.updateListView(it)
                }
            }
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Left-button behaviour is delegated to leftButtonHandle in the base class.
        leftButtonHandle(leftButton, this)
    }

    /**
     * Only the search button is handled here; it opens PostSearchFragment flagged as coming from
     * search.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        if (rightButton == AMSTitleBar.RightButtonType.SEARCH) {
            val frag = PostSearchFragment()
            val args = Bundle()
            args.putBoolean(API.FROM_SEARCH, true)
            frag.arguments = args
            addFragment(frag)
        }
    }

    override fun onFilterClicked() {
        // Set before the filter screen opens, so that the applyFilter observer accepts the result
        // it returns.
        isFilterClicked = true
        val frag = FilterFragment()
        val args = Bundle()
        // Previous selections are passed only when non-empty, so the filter screen then opens with
        // no preselection.
        if (categoryIdList != null && categoryIdList!!.size > 0) {
            args.putStringArrayList(API.CATEGORY_ID, categoryIdList)
        }
        if (tagsIdList != null && tagsIdList!!.size > 0) {
            args.putStringArrayList(API.TAG_ID, tagsIdList)
        }
        if (valueModelFilter != null) {
            args.putSerializable(API.FILTER_DETAILS, valueModelFilter)
        }
        frag.arguments = args
        addFragment(frag)
    }

    override fun onItemClickedPageDetail(item: AMSPostListValue) {
        try {
            val frag = PageDetailFragment()
            val args = Bundle()
            var postListHash = APIData.instance.postListHash
            val postDetail = postList?.get(item.itemId)
            // A missing or empty shared map is replaced by a fresh one; existing entries from
            // other screens are kept.
            if (postListHash == null || postListHash.size == 0) {
                postListHash = HashMap()
            }
            if (postDetail != null) {
                // Only a post already cached by loadPostList is shared; the detail screen still
                // receives the id when there is no cached post.
                postListHash[item.itemId!!] = postDetail
            }
            APIData.instance.postListHash = postListHash
            args.putString(API.POST_ID, item.itemId)
            args.putBoolean(API.FROM_POST, true)
            frag.arguments = args
            addFragment(frag)
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    override fun onRefreshButtonClick() {
        // Resends the last query map, so the current sort, filter and search stay in force.
        viewModel.setQueryMap(queryData)
    }

    override fun onSortingClicked() {
        // Set before opening the sort screen, and the current order is passed so that the screen
        // can show it.
        isSortClicked = true
        val frag = PostSortFragment()
        val args = Bundle()
        args.putSerializable(API.SORTING, sortingValue)
        frag.arguments = args
        addFragment(frag)
    }

    /**
     * Only the lists are copied, so the fromCategory and fromTags flags set at launch are kept.
     */
    override fun loadCategoryAndTags(valueList: ValueListFilter) {
        // These are the lists FilterFragment receives through valueModelFilter the next time
        // onFilterClicked runs.
        valueModelFilter?.categoriesList = valueList.categoriesList
        valueModelFilter?.tagList = valueList.tagList
    }

    override fun loadPostList(item: GetAllPagesResponseList) {
        // Posts without an id are skipped; a repeated id overwrites the earlier entry.
        if (item.id != null) {
            postList?.put(item.id!!, item)
        }
    }

    override fun getPostResponse() {
    }

}
