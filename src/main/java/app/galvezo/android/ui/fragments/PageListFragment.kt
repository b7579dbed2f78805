/*
 * Shows the app's published pages as a tree in a custom page-list view, fetched through the shared
 * view model with a master token kept in shared preferences. A successful result is turned back
 * into JSON, cached under "getPages", then parsed into typed records. Each published record is
 * stored by id in pageListMain and filed by its level in levelPageList. linkChildPages then hangs
 * each level's items under matching parents one level up, and only the sorted level 0 items go to
 * the view. A click finds the full record by id, shares it through APIData and opens the detail
 * screen.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils.showSnackBar
import app.galvezo.android.databinding.FragmentPagesListBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

/**
 * Registered as the page view's listener, so the view's item clicks, left-button clicks and
 * refresh requests come back through the overrides below.
 */
class PageListFragment : BaseFragment<SplashViewModel, FragmentPagesListBinding, SplashRepository>(),
    AMSCustomPageListener {

    /**
     * Read from shared preferences; a request is sent only when it is non-empty and not "0".
     */
    private var token: String? = null
    /**
     * Full page records keyed by page id, so a clicked list item can be traced back to its record.
     */
    private var pageListMain: HashMap<String, GetAllPagesResponseList> = HashMap()
    /**
     * Every item built by getLevelPage, appended in parse order.
     */
    private var pageList: MutableList<AMSPageListValue> = ArrayList()
    /**
     * Top-level items, sorted by title and handed to the view.
     */
    private var levelList: MutableList<AMSPageListValue> = ArrayList()
    /**
     * Items grouped by level number; linkChildPages reads keys 0 up to size minus 1.
     */
    private var levelPageList: HashMap<Int, ArrayList<AMSPageListValue>> = HashMap()

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPagesListBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fresh collections, so a recreated view starts empty before any result arrives.
        this.pageListMain = HashMap()
        this.pageList = ArrayList()
        this.levelList = ArrayList()
        this.levelPageList = HashMap()

        try {

            binding.custAllPagesView.titleHeading = "Pages"
            // If the arguments are missing, the exception goes to the outer catch, and the
            // remaining title-bar setup, including the listener, is skipped.
            val bundle = this.arguments!!

            // Only a screen opened from the bottom bar changes the left button, and HomeActivity
            // decides between menu and none.
            if (bundle.getBoolean(API.FROM_BOTTOM)) {

                if ((requireActivity() as HomeActivity).isMenuEnabled()) {

                    binding.custAllPagesView.leftButton = AMSTitleBar.LeftButtonType.MENU

                } else {

                    binding.custAllPagesView.leftButton = AMSTitleBar.LeftButtonType.NONE

                }
            }

            binding.custAllPagesView.setPageListener(this)
            try {
                // A POST_TITLE argument replaces the default heading, but a null value keeps
                // "Pages".
                if (bundle.containsKey(API.POST_TITLE)) {
                    bundle.getString(API.POST_TITLE)?.let {
                        binding.custAllPagesView.titleHeading = it
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }

        // Tied to the view lifecycle, so results arriving after the view is destroyed are not
        // delivered.
        viewModel.getAllPages.observe(viewLifecycleOwner) {
            handlePagesResult(it)
        }

        token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())

        // The spinner shown here is hidden in handlePagesResult for every kind of result.
        if (!token.isNullOrEmpty() && token != "0") {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.getAllPages(token!!)
        }
        try {
            // Ads appear only when the toggle is non-null and non-zero, the ad list is non-empty
            // and the first unit id is non-empty. Only the first entry's id and position are used,
            // and a null position throws into the catch below, so no ads are set.
            APIData.instance.getSettingsData(requireContext())?.let { settingsData ->
                settingsData.app_monetization?.android?.let { data ->
                    if (data.pageListsToggle != null && data.pageListsToggle != 0) {
                        if (data.pageListsAds != null && data.pageListsAds.size > 0) {
                            data.pageListsAds[0]?.ad_unit_id.let {
                                if (it.isNullOrEmpty().not()) {
                                    settingsData.app_monetization?.android?.pageListsAds?.let { list ->
                                        binding.custAllPagesView.setAdsData(
                                            list[0].ad_unit_id!!,
                                            list[0].ad_position!!
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    private fun handlePagesResult(it: Resource<Any>) {
        when (it) {
            is Resource.Success<Any> -> {

                // The value is re-encoded so it can be cached as a plain string and then parsed
                // into typed records by getPageResponseList.
                val response = Gson().toJson(it.value)
                CMSSharePreferences.saveStringSharedPreferences(
                    response,
                    "getPages",
                    requireContext()
                )
                getPageResponseList(response)
            }

            is Resource.Failure ->
                if (it.errorCode == 419) {
                    // Every failure, whether 419 with either message or any other code, and every
                    // other result kind, shows the same retry message.
                    val errorMessage = it.errorBody?.message.toString()
                    if (errorMessage.equals("Unauthenticated. Invalid Master token.", true)) {
                        showSnackBar(
                            "Please try again later!"
                        )
                    } else {
                        showSnackBar(
                            "Please try again later!"
                        )
                    }
                } else {
                    showSnackBar(
                        "Please try again later!"
                    )
                }
            else -> showSnackBar(
                "Please try again later!"
            )
        }
        // Runs after every branch.
        binding.progressBar.visibility = View.GONE
    }

    private fun getPageResponseList(pagesValue: String) {
        try {
            // The TypeToken keeps the generic element type, so Gson builds GetAllPagesResponseList
            // objects rather than generic maps.
            val pageListType: Type =
                object : TypeToken<Collection<GetAllPagesResponseList>>() {}.type
            val pages: Collection<GetAllPagesResponseList> =
                Gson().fromJson(pagesValue, pageListType)

            // Reset here so a refresh replaces the previous tree instead of adding to it.
            pageListMain = HashMap()
            pageList = ArrayList()
            levelList = ArrayList()
            levelPageList = HashMap()

            for (i in pages.indices) {
                val responsePageData = pages.elementAt(i)
                // Only the exact, case-sensitive status "publish" counts. A published record with
                // a null id throws, which ends the whole parse in the catch below and leaves the
                // view as it was.
                if (responsePageData.status != null && responsePageData.status.equals("publish")) {

                    val responsePageId: String = responsePageData.id!!

                    // A duplicate id overwrites the earlier record here, yet getLevelPage still
                    // builds an item for each one.
                    pageListMain[responsePageId] = responsePageData

                    //Store level and page data
                    getLevelPage(responsePageData, 0)
                }
            } //End For

            linkChildPages()        //Link child pages to their parents, from the bottom level up

            // Only level 0 items reach the view directly, and deeper pages are reached through the
            // pageSubList links set by linkChildPages.
            if (levelPageList[0] != null) {
                for (i in levelPageList[0]!!) {
                    levelList.add(i)        //Add level 0 pages
                }
            }

            if (levelList.size > 1) {
                // Only the top level is sorted; sub-lists keep the response order.
                levelList.sortBy { it.itemTitle }
            }

            binding.custAllPagesView.createPageList(levelList)

        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    /**
     * Walks up from levelInt until it matches the page's level, so a page with level 2 is filed in
     * levelPageList[2] after two recursive calls. A page without a level is filed nowhere.
     */
    private fun getLevelPage(resp: GetAllPagesResponseList, levelInt: Int) {
        try {
            // A new item is created on every call, but only the call whose levelInt matches fills
            // it in and stores it.
            val pageItem = AMSPageListValue()

            if (resp.level != null && resp.level == levelInt) {
                pageItem.itemTitle = resp.title
                pageItem.itemId = resp.id
                pageItem.parentId = resp.parent

                pageList.add(pageItem)

                //Add current page level wise
                var pageListTemp: ArrayList<AMSPageListValue> = ArrayList()

                try {
                    if (levelPageList.containsKey(levelInt)) {
                        pageListTemp = levelPageList[levelInt]!!
                    }

                    pageListTemp.add(pageItem)

                } catch (e: Exception) {
                    AMSUtils.showException(e)
                }

                // Written back each time, so a level seen for the first time gets its new list,
                // while an existing level keeps the same list object.
                levelPageList[levelInt] = pageListTemp

            } else if (resp.level != null) {
                getLevelPage(resp, levelInt + 1)
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    //Link child pages to their parents, from the bottom level up
    private fun linkChildPages() {
        try {
            // Example: levels 0, 1 and 2 give a size of 3, so j is 2 and then 1. Level 2 items are
            // attached under level 1 items, then level 1 items under level 0. Because the same
            // item objects sit in both levels, subtrees built earlier stay attached.
            for (j in levelPageList.size - 1 downTo 1) {
                val childPages =
                    levelPageList[j]!!       //Read bottom level first then upper level
                val parentPages: ArrayList<AMSPageListValue> =
                    levelPageList[j - 1]!!  //Assign upper level array to link child to his parent

                for (i in childPages) {
                    AMSUtils.showLogs("Level Parent ID------- ${i.parentId}")

                    // A child matches by parentId against the parent's itemId, and it is attached
                    // to every parent one level up with that id. A child with no match there stays
                    // unattached.
                    for (k in parentPages.indices) {
                        if (parentPages[k].itemId == i.parentId) {
                            val parentPage = parentPages[k]

                            val listOfPages = parentPage.pageSubList

                            if (listOfPages != null) {

                                if (listOfPages.isNotEmpty()) {

                                    // The child is appended to a copy because the existing
                                    // sub-list may be the read-only list created by listOf below.
                                    val listOfPagesTemp: MutableList<AMSPageListValue> =
                                        ArrayList()

                                    listOfPagesTemp.addAll(listOfPages)

                                    listOfPagesTemp.add(i)

                                    parentPage.pageSubList = listOfPagesTemp

                                }

                            } else {

                                // The first child gets a one-element read-only list. The
                                // assignment to parentPages[k] puts the same object back in its
                                // slot.
                                parentPage.pageSubList = listOf(i)

                                parentPages[k] = parentPage

                            }

                        }
                    }
                }
            }

        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    /**
     * Gallery clicks have no use in the page list.
     */
    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {
        //Not Required
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        AMSUtils.showLogs("Left button clicked")
        // Handling is passed to leftButtonHandle together with this fragment.
        leftButtonHandle(leftButton, this)
    }

    /**
     * Called when a page item is clicked; opens its detail page.
     * @param positionItem the clicked item.
     */
    override fun onItemClick(positionItem: AMSPageListValue) {

        // The item and its record both come from the same parse, so the id and the map entry are
        // required to exist.
        val pageId = positionItem.itemId!!

        val data = pageListMain[pageId]!!

        val pageDetailFragment = PageDetailFragment()
        val bundle = Bundle()

        var pageListHash: HashMap<String, GetAllPagesResponseList>? =
            APIData.instance.getPageListHash()

        // The shared hash is created when it is null or empty. The clicked record then goes in
        // under its id, replacing any earlier one, and the map is saved back so the detail screen
        // can find it by PAGE_ID.
        if (pageListHash == null || pageListHash.size == 0) {
            pageListHash = HashMap()
            pageListHash[pageId] = data
        } else {
            pageListHash[pageId] = data
        }

        APIData.instance.setPageListHash(pageListHash)

        bundle.putString(API.PAGE_ID, pageId)

        pageDetailFragment.arguments = bundle

        addFragment(pageDetailFragment)
    }

    /**
     * To recall the page API.
     */

    override fun onRefreshButtonClick() {
        // The interface's default behaviour runs first, then the same request as the first load. A
        // token must already be stored, because a null token throws here.
        super<AMSCustomPageListener>.onRefreshButtonClick()

        binding.progressBar.visibility = View.VISIBLE
        viewModel.getAllPages(token!!)

    }

    override fun onButtonClick(positionItem: AMSCustomPagesValue) {

    }

    override fun getViewModel(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

}
