/*
 * Shows the detail screen for one content page or blog post. onViewCreated reads the page or post
 * id from the arguments and takes a cached entry from APIData when one exists; otherwise it asks
 * SplashViewModel for it, and the getPagesDetails and getPostDetails observers pass each
 * successful result to loadData. loadData settles the display flags in updateRelatedPosts, turns
 * each content block, in order, into an AMSCustomPagesValue row on a new adapter, and hands that
 * adapter to the custom page view. For posts with related posts enabled, getPostDataSort builds a
 * query from the related categories, tags, author and sort order, then collects the view model's
 * list flow into the same view. Taps on buttons, gallery images, category or tag chips and related
 * posts open new fragments, intents or GalleryActivity.
 */
package app.galvezo.android.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope

import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentPagesDetailBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.AuthorData
import app.galvezo.android.network.response.Content
import app.galvezo.android.network.response.ErrorBody
import app.galvezo.android.network.response.Gallery
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.GalleryActivity
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.adapters.PostPagingListener
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.appmysite.baselibrary.custompages.AMSCustomPageAdapter
import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSCustomPageView
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

/**
 * Serves as its own listener for the custom page view (AMSCustomPageListener). Once related posts
 * are shown, it also receives the view model's paging callbacks (PostPagingListener). Most
 * listener methods here only build arguments and navigate through BaseFragment helpers.
 */
class PageDetailFragment : BaseFragment<SplashViewModel, FragmentPagesDetailBinding, SplashRepository>(), AMSCustomPageListener, PostPagingListener {
     /**
      * The content being shown. It is set from APIData's caches in onViewCreated or from a network
      * result in loadData, and updateRelatedPosts reads its per-post overrides.
      */
     private var detail: GetAllPagesResponseList? = null

     private var custPages:     AMSCustomPageView? = null
      /**
       * True when the arguments carry API.FROM_POST. It decides whether the post heading, tag list
       * and related posts are built, and which id getData copies back from a cached detail.
       */
      private var isPost = false
      /**
       * When both caches hold an entry, the page one wins, because onViewCreated reads it second.
       * getData also tries a non-empty pageId before postId.
       */
      private var pageId: String? = null
      private var postId: String? = null
      /**
       * Master token read from shared preferences under "masterToken" before each request.
       */
      var token: String? = null
      private var authorId : String? = null
      /**
       * Ids of the categories that related posts come from. It is filled only when the post's
       * relatedTo is "categories", and getPostDataSort joins it with commas.
       */
      private var categoryArrayList:    ArrayList<String>? = null
      /**
       * Ids of the tags that related posts come from. It is filled only when relatedTo is "tags".
       */
      private var tagsArrayList: ArrayList<String>? =null
      /**
       * These five display flags are first raised by the app-wide post settings, then replaced by
       * the post's own values when overridePostSettings is true.
       */
      private var showCategory = false
      private var showTag = false
      private var showRelatedPost = false
      private var showAuthor = false
      private var showPublishDate = false
     /**
      * getPostDataSort resets this to an empty map on each call.
      */
     private var postList = HashMap<String, GetAllPagesResponseList>()
      /**
       * Sort order for related posts. It switches to FEATURE when the post's relatedTo is
       * "featured".
       */
      private var sortingValue = APIData.SORTING.DESC
      private var searchValue = ""
      /**
       * Query parameters handed to viewModel.setQueryMap. Keys are overwritten rather than
       * cleared, so an author entry put once stays for later calls on the same fragment.
       */
      private var queryData = HashMap<String, String>()
      /**
       * updateRelatedPosts recomputes this from detail.overridePostMaster before it is read, so
       * the starting true never decides anything.
       */
      private  var overridePostSettings = true

    /**
     * getData runs before the observers are registered. With a cached detail, the page is rendered
     * synchronously inside getData; otherwise the result arrives later through one of the two
     * observers below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // Each argument is read in its own try, so a failure on one key does not stop the others
        // from being read.
        if (args != null) {
            try{
                if(args.containsKey((API.PAGE_ID))){
                    pageId = args.getString(API.PAGE_ID)
                }
            }catch (ex: Exception){
                AMSUtils.showException(ex)
            }
        }
        try{
            if(args != null && args.containsKey(API.FROM_POST)){
                isPost = args.getBoolean(API.FROM_POST)
            }
        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }
        try{
            if(args != null && args.containsKey(API.POST_ID)){
                postId = args.getString(API.POST_ID)
            }
        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }

        try {
            // The post cache is consulted only when the fragment was opened as a post and a post
            // id was passed.
            if (isPost && postId != null) {
                val postListHash = APIData.instance.postListHash
                if (postListHash != null) {
                    detail = postListHash[postId!!]
                }
            }

            // This runs after the post lookup, so a page id replaces whatever the post cache gave.
            // A miss in the page cache sets detail to null, and getData then falls back to a
            // network request.
            if (pageId != null) {
                val pageListHash = APIData.instance.pageListHash
                if (pageListHash != null) {
                    detail = pageListHash[pageId!!]
                }
            }

        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }


        try {
            // When opened from the bottom navigation, the title bar shows a menu button if
            // HomeActivity reports the menu as enabled, and no left button otherwise. The cast
            // throws if the host is not a HomeActivity, and the catch logs it.
            if(arguments?.containsKey(API.FROM_BOTTOM) == true){
                if(arguments?.getBoolean(API.FROM_BOTTOM) == true){
                    if((requireActivity() as HomeActivity).isMenuEnabled()){
                        binding.custPagesView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    }else{
                        binding.custPagesView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            }

        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }


            // Registers this fragment for button, gallery, chip and title-bar callbacks from the
            // page view.
            binding.custPagesView.setPageListener(this)


            // Shown before the request starts. The result's observer hides it again.
            binding.progressBar1.visibility = View.VISIBLE
            getData()



            // The success value is serialised with Gson and parsed back, which converts whatever
            // type the view model holds into GetAllPagesResponseList before loadData renders it.
            // Every result, success or failure, ends by hiding the progress bar.
            viewModel.getPagesDetails.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        val gson = Gson()
                        val pageDetail: GetAllPagesResponseList =
                            gson.fromJson(gson.toJson(it.value), GetAllPagesResponseList::class.java)
                        loadData(pageDetail)
                    }
                    is Resource.Failure -> if (it.errorCode == 419) {
                        val resp: ErrorBody? = it.errorBody
                        if (resp?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)
                        ) {
                            ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                        } else {
                            ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                        }
                    } else {
                        ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                    }
                    else -> {
                        ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                    }
                }
                binding.progressBar1.visibility = View.GONE
            }

            // As in the page observer, the progress bar is hidden after every result.
            viewModel.getPostDetails.observe(viewLifecycleOwner) {
                // Post results take the same path as page results, so pages and posts share one
                // rendering method, loadData.
                when (it) {
                    is Resource.Success -> {
                        val gson = Gson()
                        val pageDetail: GetAllPagesResponseList =
                            gson.fromJson(gson.toJson(it.value), GetAllPagesResponseList::class.java)
                        loadData(pageDetail)
                    }
                    is Resource.Failure -> if (it.errorCode == 419) {
                        val resp: ErrorBody? = it.errorBody
                        if (resp?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)
                        ) {
                            ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                        } else {
                            ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                        }
                    } else {
                        ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                    }
                    else -> {
                        ViewUtils.showSnackBar(this@PageDetailFragment, "Please try again later!")
                    }
                }
                binding.progressBar1.visibility = View.GONE
            }

            try{
                // An ad is set only when the monetization toggle is present and non-zero, and the
                // first entry of pageOrBlogDetailPageAds has a non-empty ad unit id. Only that
                // first entry is used, and a null ad_position throws at the !!, which the catch
                // logs.
                val settingsData = APIData.instance.getSettingsData(requireContext())

                if(settingsData?.app_monetization?.android?.pageOrBlogDetailPageToggle!=null && settingsData?.app_monetization?.android?.pageOrBlogDetailPageToggle!=0){
                    if(settingsData?.app_monetization?.android?.pageOrBlogDetailPageAds !=null){
                        if(settingsData?.app_monetization?.android?.pageOrBlogDetailPageAds!!.size > 0){
                            if(!settingsData?.app_monetization?.android?.pageOrBlogDetailPageAds?.get(0)?.ad_unit_id.isNullOrEmpty()){
                                binding.custPagesView.setAdsData(settingsData?.app_monetization?.android?.pageOrBlogDetailPageAds!!.get(0).ad_unit_id!!,
                                    settingsData?.app_monetization?.android?.pageOrBlogDetailPageAds!!.get(0).ad_position!!)
                            }
                        }
                    }
                }
            }catch (ex: Exception){
                AMSUtils.showException(ex)
            }

    }


    /**
     * Builds the related-post query and starts feeding the paged list into the page view. loadData
     * calls it only for posts whose related posts are shown.
     */
    private fun getPostDataSort() {
        postList = HashMap()


        token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())

        // With an empty stored token, nothing is requested and the post list stays empty.
        if (token?.length!! > 0) {

            // Joins the ids with commas: ["4", "9", "12"] becomes "4,9,12". A null or empty list
            // leaves "", so the category filter is sent empty.
            var categories = ""
            if (categoryArrayList != null && categoryArrayList!!.size > 0) {
                var counter = 0
                for (item in categoryArrayList!!) {
                    if (counter == 0) {
                        categories = item
                        counter = 1
                    } else {
                        categories = "$categories,$item"
                    }
                }
            }

            // Same joining as for categories. For example, a single tag "7" gives "7" with no
            // comma.
            var tags = ""
            if (tagsArrayList != null && tagsArrayList!!.size > 0) {
                var counter = 0
                for (item in tagsArrayList!!) {
                    if (counter == 0) {
                        tags = item
                        counter = 1
                    } else {
                        tags = "$tags,$item"
                    }
                }
            }



            // Maps the sort enum to the value sent as "sorting": ASC gives "asc", DESC gives
            // "desc" and FEATURE gives "featured".
            val sorting: String = when (sortingValue) {
                APIData.SORTING.ASC -> {
                    "asc"
                }
                APIData.SORTING.DESC -> {
                    "desc"
                }
                APIData.SORTING.FEATURE -> {
                    "featured"
                }
            }
            // Each call asks for the first page, with skip 0, limit API.POST_LIMIT and an empty
            // search.
            queryData.put("sorting", sorting)
            queryData.put("search", "")
            queryData.put("limit", API.POST_LIMIT.toString())
            queryData.put("skip", 0.toString())
            queryData.put("filter[category]", categories)
            queryData.put("filter[post_tag]", tags)
            // The author filter is added only for relatedTo "authors", where updateRelatedPosts
            // set authorId.
            if(authorId!=null)
                queryData.put("author", authorId!!)
            viewModel.setQueryMap(queryData)


            // The collector lives in the fragment's lifecycle scope, and each emission replaces
            // the related-post list in the view. A second call to this method starts a second
            // collector.
            lifecycleScope.launch {
                viewModel.listData.collect {
                    AMSUtils.showLogs("Inside submit list")
                    binding.custPagesView.updateListView(it)
                }
            }

        }
    }

    /**
     * With no cached detail, this fetches the page when pageId is non-empty, otherwise the post
     * when postId is non-empty, and otherwise requests nothing. With a cached detail, it renders
     * at once and copies the detail's id back into postId or pageId, depending on isPost.
     */
    private fun getData() {

        if (detail == null) {
            if (pageId != null && pageId!!.isNotEmpty()) {
                getPageDetail(pageId!!)
            } else if (postId != null && postId!!.isNotEmpty()) {
                getPostDetail(postId!!)
            }

        } else {
            loadData(detail)
            if (isPost) {
                postId = detail?.id
            } else {
                pageId = detail?.id
            }

        }
    }

    /**
     * Settles the display flags and related-post criteria for the current detail in two layers.
     * App-wide post_settings values of 1 raise flags but never lower them. Then, if the post's
     * overridePostMaster is 1, each flag is replaced by the post's own value.
     */
    private fun updateRelatedPosts() {
        try {
            val settings = APIData.instance.getSettingsData(requireContext())
            if(settings !=null && settings.post_settings!=null){
                if (settings.post_settings!!.showCategories == 1) {
                    showCategory = true
                }
                if (settings.post_settings!!.showTags == 1) {
                    showTag = true
                }
                if (settings.post_settings!!.showAuthor == 1) {
                    showAuthor = true
                }
                if (settings.post_settings!!.showRelatedPosts == 1) {
                    showRelatedPost = true
                }
                if (settings.post_settings!!.showPublishDate == 1) {
                    showPublishDate = true
                }
            }
        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }


        try {
            // Any value other than 1, including a null detail, turns the override off. The
            // app-wide flags then stand, and no related-post criteria are collected.
            if(detail?.overridePostMaster==1)
                overridePostSettings = true
            else
                overridePostSettings = false
        }catch (ex: Exception){
            AMSUtils.showException(ex)
        }


        if(overridePostSettings){
            if (detail?.showCategories == 1)
                showCategory = true
            else
                showCategory = false

            if (detail?.showTags == 1)
                showTag = true
            else
                showTag = false

            if (detail?.showAuthor == 1)
                showAuthor = true
            else
                showAuthor = false

            if (detail?.showRelatedPost == 1)
                showRelatedPost = true
            else
                showRelatedPost = false

            if (detail?.showPublishDate == 1)
                showPublishDate = true
            else
                showPublishDate = false


            // relatedTo chooses the related-post criterion. "tags" or "categories" collect the
            // post's ids into the lists that getPostDataSort joins, "featured" switches sorting,
            // "authors" records the author id, and any other value hides related posts. Example:
            // relatedTo "tags" with two tags sets tagsArrayList to those two ids and forces
            // showRelatedPost true, even when the post's own flag was 0.
            if (detail?.relatedTo != null) {
                when (detail?.relatedTo) {
                    "tags" -> {
                        if (detail?.tags != null && detail?.tags!!.size > 0) {
                            tagsArrayList = ArrayList()
                            for (item in detail?.tags!!) {
                                showRelatedPost = true
                                tagsArrayList!!.add(item.id!!)
                            }
                        }
                    }
                    "featured" -> {
                        sortingValue = APIData.SORTING.FEATURE
                    }
                    "categories" -> {
                        if (detail?.categories != null &&  detail?.categories!!.size > 0) {
                            categoryArrayList = ArrayList()
                            for (item in detail?.categories!!) {
                                showRelatedPost = true
                                categoryArrayList!!.add(item.id!!)
                            }
                        }
                    }
                    "authors" -> {
                        try {
                            // The cast throws when authorData is null. The catch logs it, and
                            // authorId keeps whatever value it had.
                            val authorData = detail?.authorData as AuthorData
                            if (!authorData.id.isNullOrEmpty())
                                authorId = authorData.id
                        }catch (ex: Exception){
                            CommonUtils.showException(ex)
                        }
                    }
                    else -> {
                        showRelatedPost = false
                    }
                }
            }
        }

    }

    /**
     * Stores the detail, refreshes the flags, then builds a new adapter with one row per content
     * block in list order. For posts it adds a post heading before the title and a tag list at the
     * end. A null argument does nothing, not even hiding the progress bar.
     */
    private fun loadData(pageDetail: GetAllPagesResponseList?) {

        if (pageDetail != null) {
            detail = pageDetail

            updateRelatedPosts()
            val adapter = AMSCustomPageAdapter()
            val itemList: List<Content>? = pageDetail.content
            try {
                // Adapter position; a post heading takes an extra slot before its title
                var position = 0
                // A null content list throws here. The outer catch logs it, and the empty adapter
                // is still set on the view below.
                for (i in itemList!!.indices) {

                    var heading: String? = null

                    val customPageValue = AMSCustomPagesValue()
                    val itemType = itemList[i].itemType
                    // A block with a null or unrecognised itemType is still added at the bottom of
                    // the loop, with only the defaults of a new AMSCustomPagesValue.
                    if (itemType != null) {
                        when (itemType) {
                            "title" -> {
                                customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.TITLE)
                                heading = itemList[i].value?.title?.text
                                // For a post, the title text goes into a POST_HEADING row inserted
                                // just before this block's row. The block's own row keeps the
                                // TITLE type with no text set.
                                if(isPost){
                                    val headingValue = AMSCustomPagesValue()
                                    headingValue.setItemType(AMSCustomPagesValue.CustomPagesType.HEADING)
                                    // A null title text throws here, outside the inner try. The
                                    // outer catch then ends the loop, and only the rows added so
                                    // far are shown.
                                    headingValue.setTextValue(heading!!)
                                    try {
                                        val postHeading = AMSCustomPagesValue()

                                        // Parses createdAt as an ISO time with milliseconds. "Z"
                                        // is rewritten to "+0000" because the Z pattern letter
                                        // needs a numeric offset: ":30.123Z" becomes
                                        // ":30.123+0000". A missing or unparsable date throws into
                                        // the empty catch, so the whole heading row is skipped and
                                        // the post shows no heading.
                                        val dateStr: String = pageDetail.createdAt!!
                                        val postDate: Date? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(
                                            dateStr.replace("Z", "+0000")
                                        )
                                        val publishDate = SimpleDateFormat("d MMM yyyy ").format(
                                            postDate!!
                                        )



                                        postHeading.setItemType(AMSCustomPagesValue.CustomPagesType.POST_HEADING)
                                        postHeading.setTextValue(heading!!)
                                        // The date and the author are attached only when their
                                        // flags are on. The title text is always set on the
                                        // heading.
                                        if (showPublishDate) {
                                            postHeading.setCreatedDate(publishDate)
                                        }
                                        if (showAuthor) {
                                            try {
                                                // Author name and picture are each set only when
                                                // non-empty. A null authorData throws, is logged,
                                                // and leaves the heading without an author, while
                                                // the rest of the heading is kept.
                                                if(pageDetail?.authorData!!.name!=null && !pageDetail?.authorData!!.name!!.isEmpty()){
                                                    postHeading.setAuthor(pageDetail?.authorData!!.name!!)
                                                }
                                                if(pageDetail?.authorData!!.profileImage!=null && !pageDetail?.authorData!!.profileImage!!.isEmpty()){
                                                    postHeading.setImageLink(pageDetail?.authorData!!.profileImage!!)
                                                }
                                            }catch (ex: Exception){
                                                CommonUtils.showException(ex)
                                            }

                                        }
                                        // Each category becomes a chip carrying its name and id. A
                                        // tapped chip comes back through onCatTagItemClick with
                                        // isCategory set.
                                        if (showCategory && pageDetail.categories != null && pageDetail.categories!!.size > 0) {
                                            val catList = AMSFilterModel()
                                            var filterList = java.util.ArrayList<AMSFilterModel>()
                                            for (item in pageDetail.categories!!) {
                                                val tagInfo = AMSFilterModel()
                                                tagInfo.setItemName(item.name)
                                                tagInfo.setItemId(item.id)
                                                filterList.add(tagInfo)
                                            }
                                            postHeading.setCategoryList(filterList)
                                        }

                                        // The heading takes the current position and advances it,
                                        // so the title block's own row lands right after it.
                                        adapter.addCustomView(position, postHeading)
                                        position++
                                    }catch (ex: Exception){

                                    }

                                    val titleValue = AMSCustomPagesValue()
                                    titleValue.setItemType(AMSCustomPagesValue.CustomPagesType.TITLE)
                                    titleValue.setTextValue("")
                                }else{
                                    customPageValue.setTextValue(heading!!)
                                }
                            }
                            "paragraph" -> {

                                try {
                                    customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.TEXT)
                                    // Strips empty formatting wrappers, such as empty strong or em
                                    // pairs and paragraphs holding only a line break, so they do
                                    // not render as blank gaps. A null text throws, is logged, and
                                    // leaves the row typed TEXT with no text.
                                    var text: String = itemList[i].value?.paragraph?.text!!
                                    text = text.replace("<strong></strong>", "")
                                    text = text.replace("<em></em>", "")
                                    text = text.replace("<p><br></p>", "")
                                    text = text.replace("<p><em><br></em></p>", "")
                                    text = text.replace("<p><em><strong><br></strong></em></p>", "")
                                    text = text.replace("<p><strong><em><br></em></strong></p>", "")
                                    text = text.replace("<p><strong><br></strong></p>", "")
                                    customPageValue.setTextValue(text)
                                }catch (ex: Exception){
                                    CommonUtils.showException(ex)
                                }


                            }
                            "heading" -> {
                                customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.HEADING)
                                heading = itemList[i].value?.heading?.text
                                customPageValue.setTextValue(heading!!)
                                // Alignments other than left, center and right leave the row's
                                // default. A null style or textAlign throws outside any inner try
                                // and ends the loop through the outer catch.
                                when (itemList[i].style?.textAlign!!) {
                                    "left" -> customPageValue.setTextAlign(AMSCustomPagesValue.PageTextAlign.LEFT)

                                    "center" -> customPageValue.setTextAlign(AMSCustomPagesValue.PageTextAlign.CENTER)

                                    "right" -> customPageValue.setTextAlign(AMSCustomPagesValue.PageTextAlign.RIGHT)

                                }
                            }

                        "image" -> {
                            try {

                                // On a page, only the block at index 1 becomes the feature image.
                                // Example: page content [title, image, image] gives TITLE,
                                // FEATURE_IMAGE, IMAGE. On a post, every image is a plain IMAGE
                                // row.
                                if (i == 1 && !isPost) {
                                    customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.FEATURE_IMAGE)
                                } else {
                                    customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.IMAGE)
                                }


                                // The image address is built by APIData.getAPIPageUrl from the
                                // block's sourceFile. A failure is logged, and the row stays
                                // without an image link.
                                customPageValue.setImageLink(
                                    APIData.instance.getAPIPageUrl(itemList[i].value?.image?.sourceFile, requireContext())
                                )
                                customPageValue.setAspectRatio(itemList[i].style?.aspectRatio)
                            } catch (ex: Exception) {
                                AMSUtils.showException(ex)
                            }
                        }
                            "button" -> {
                            customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.BUTTON)
                            customPageValue.setTextValue(itemList[i].value?.button?.text!!)

                            // A colour object takes precedence over a plain colour string. The
                            // string form is converted with getCustomColorString, with "1" as its
                            // second argument.
                            if (itemList[i].style?.buttonColorObject != null) {
                                customPageValue.setButtonColor(
                                    AMSCustomColorUtils
                                        .getCustomBackgroundColor(itemList[i].style?.buttonColorObject?.app_data!!)
                                )
                            } else if (itemList[i].style?.buttonColor != null) {
                                customPageValue.setButtonColor(
                                    AMSCustomColorUtils
                                        .getCustomColorString(itemList[i].style?.buttonColor!!, "1")
                                )
                            }
                            if (itemList[i].style?.textColorObject != null) {
                                customPageValue.setTextColor(
                                    AMSCustomColorUtils.getCustomTextColor(itemList[i].style?.textColorObject!!.app_data!!)
                                )
                            } else if (itemList[i].style?.textColor != null) {
                                customPageValue.setTextColor(
                                    AMSCustomColorUtils
                                        .getCustomColorString(itemList[i].style?.textColor!!, "1")
                                )
                            }
                            // Link and target are stored as given, and onButtonClick reads them
                            // back to choose what the tap does.
                            customPageValue.setLink(itemList[i].value?.button?.link)
                            customPageValue.setTarget(itemList[i].value?.button?.target)
                        }
                            "code" -> {
                            customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.CODE)
                            customPageValue.setTextValue(itemList[i].value?.code?.text!!)
                        }
                            "spacer" -> {
                            customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.SPACER)
                            customPageValue.setHeightValue(itemList[i].style?.height)
                        }
                            "separator" -> {
                            customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.SEPARATOR)
                            customPageValue.setHeightValue(itemList[i].style?.height)

                            // Separator colour follows the same precedence: the object's app_data
                            // first, then the plain colour string.
                            if (itemList[i].style?.colorObject?.app_data != null) {
                                customPageValue.setColor(
                                    AMSCustomColorUtils
                                        .getCustomBackgroundColor(itemList[i].style?.colorObject?.app_data!!)
                                )
                            } else if (itemList[i].style?.color != null) {
                                customPageValue.setColor(
                                    AMSCustomColorUtils
                                        .getCustomColorString(itemList[i].style?.color!!, "1")
                                )
                            }
                        }
                            "gallery" -> {
                            customPageValue.setItemType(AMSCustomPagesValue.CustomPagesType.GALLERY)
                            val imageList: MutableList<String> = java.util.ArrayList()
                            val galleryData: java.util.ArrayList<Gallery>? =
                                itemList[i].value?.gallery
                            // Entries without a sourceFile are skipped. A null gallery leaves the
                            // row typed GALLERY, with no images, columns or aspect ratio set.
                            if (galleryData != null) {
                                for (j in galleryData.indices) {
                                    if (galleryData[j] != null && galleryData[j].sourceFile != null) {
                                        imageList.add(APIData.instance.getAPIPageUrl(galleryData[j].sourceFile!!,requireContext()))
                                    }
                                }
                                customPageValue.setImageList(imageList)
                                customPageValue.setColumn(itemList[i].style?.column)
                                customPageValue.setAspectRatio(itemList[i].style?.aspectRatio)

                            }
                        }
                        else -> {
                        }
                    }
                    }
                    // Every block takes exactly one row here, whatever its type, and position
                    // advances past it.
                    adapter.addCustomView(position, customPageValue)
                    position++
                }
                // For posts with tags shown and at least one tag, a TAG_LIST row is appended after
                // the last block. Its chips report taps with isCategory false.
                if (showTag && isPost ) {
                    val custPagesValue = AMSCustomPagesValue()
                    if (pageDetail.tags != null && pageDetail.tags!!.size > 0) {
                        val catList = AMSFilterModel()
                        var filterList = java.util.ArrayList<AMSFilterModel>()
                        for (item in pageDetail.tags!!) {
                            val tagInfo = AMSFilterModel()
                            tagInfo.setItemName(item.name)
                            tagInfo.setItemId(item.id)
                            filterList.add(tagInfo)
                        }
                        custPagesValue.setItemType(AMSCustomPagesValue.CustomPagesType.TAG_LIST)
                        custPagesValue.setTagsList(filterList)
                        AMSUtils.showLogs("Tag added --- $position")
                        adapter.addCustomView(position, custPagesValue)
                    }
                }

            } catch (ex: Exception) {

                // Rows added before the exception are kept, because the adapter is set on the view
                // after this catch.
                AMSUtils.showException(ex)
                binding.progressBar1.visibility = View.GONE
            }
            // A new adapter replaces the previous one on every call, so a second result redraws
            // the page from scratch.
            binding.custPagesView.setViewAdapter(adapter)
            binding.custPagesView.createPageView()
            // Related posts are loaded only for posts. The view model gets this fragment as its
            // paging listener, and the page view adds its post list before getPostDataSort starts
            // filling it.
            if (showRelatedPost && isPost) {
                viewModel.setPageListener(this)
                APIData.instance.getSettingsData(requireContext())
                binding.custPagesView.createPostList(false)
                getPostDataSort()
            }
            binding.progressBar1.visibility = View.GONE
        }
    }

    /**
     * Shows the progress bar and requests the page. A null stored token throws at the !!. The
     * result arrives through the getPagesDetails observer.
     */
    private fun getPageDetail(pageId: String) {

        token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
        binding.progressBar1.visibility = View.VISIBLE
        viewModel.getPagesDetails(token!!, pageId)
    }

    /**
     * Passes the token exactly as read, which may be null. The result arrives through the
     * getPostDetails observer, which also hides the progress bar set in onViewCreated.
     */
    private fun getPostDetail(postId: String) {

        val token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
        viewModel.getPostDetails(token, postId)
    }

    /**
     * Inflated without attaching to the container, as fragment views require. BaseFragment adds
     * it.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPagesDetailBinding = FragmentPagesDetailBinding.inflate(inflater, container, false)

    /**
     * The repository wraps an ApiInterface client built by the base class's remoteDataSource.
     */
    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java


    /**
     * Refresh taps are ignored on this screen.
     */
    override fun onRefreshButtonClick() {
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Title-bar left button handling, such as menu or back, is left to the BaseFragment
        // helper.
        leftButtonHandle(leftButton, this)
    }


    /**
     * The link value picks the action. "page" opens a page, "post" opens a post with FROM_POST,
     * "url" opens CustomWebFragment with the target under "url", "email" starts a mailto intent,
     * and "phone" opens the dialer. Any other link, or an empty target, does nothing.
     */
    override fun onButtonClick(positionItem: AMSCustomPagesValue) {
        if (positionItem.getLink() == "page") {
            if (!positionItem.getTarget().isNullOrEmpty()) {
                AMSUtils.showLogs("button clicked")
                val pageDetailFragment = PageDetailFragment()
                val bundle = Bundle()
                bundle.putString(API.PAGE_ID, positionItem.getTarget())
                pageDetailFragment.arguments=(bundle)
                addFragment(pageDetailFragment)
            }
        } else if (positionItem.getLink() == "post") {
            if (!positionItem.getTarget().isNullOrEmpty()) {
                AMSUtils.showLogs("post button clicked")
                val pageDetailFragment = PageDetailFragment()
                val bundle = Bundle()
                bundle.putString(API.POST_ID, positionItem.getTarget())
                bundle.putBoolean(API.FROM_POST, true)
                pageDetailFragment.arguments=(bundle)
                addFragment(pageDetailFragment)
            }
        } else if (positionItem.getLink() == "url") {
            if (!positionItem.getTarget().isNullOrEmpty()) {
                AMSUtils.showLogs("button clicked")
                val webPage = CustomWebFragment()
                val bundle = Bundle()
                bundle.putString("url", positionItem.getTarget())
                webPage.arguments=(bundle)
                addFragment(webPage)
            }
        } else if (positionItem.getLink() == "email") {
            if (!positionItem.getTarget().isNullOrEmpty()) {

                AMSUtils.showLogs("button clicked - email")
                try {
                    val emailId = positionItem.getTarget()
                    // ACTION_SENDTO with a mailto Uri is handled only by email apps. If none is
                    // installed, the ActivityNotFoundException is caught and logged.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:$emailId")
                    requireActivity().startActivity(intent)
                } catch (ex: Exception) {
                    AMSUtils.showException(ex)
                }

            }

        } else if(positionItem.getLink() == "phone") {
            if (!positionItem.getTarget().isNullOrEmpty()) {

                AMSUtils.showLogs("button clicked - email")
                val uri = Uri.parse("tel:" + positionItem.getTarget())
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. A missing dialer app is caught below.
                val intent = Intent(Intent.ACTION_DIAL, uri);
                try {
                    startActivity(intent);
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            }
        }


    }

    override fun onGalleyItemClick(
        imageList: MutableList<String>,
        position: Int,
        imageView: ImageView
    ) {
        // Opens GalleryActivity at the tapped image, animating from the tapped view.
        requireActivity().startNewActivity(GalleryActivity::class.java, position, imageView, imageList)
    }

    /**
     * Starts target with a shared-element transition from the tapped image, under the name
     * "sharedTransition". It passes the tapped index as "viewPosition" and the image addresses as
     * "imageList". They are copied into an ArrayList because putStringArrayListExtra accepts only
     * that type.
     */
    fun <A : Activity> Activity.startNewActivity(
        target: Class<A>, position: Int, imageView: ImageView, imageList:
        MutableList<String>
    ) {

        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, "sharedTransition")

        val newIntent = Intent(this, target).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("viewPosition", position)

            var list : ArrayList<String> = ArrayList()

            list.addAll(imageList)

            putStringArrayListExtra("imageList", list)
        }
        startActivity(newIntent, options.toBundle())

    }

    /**
     * Opens the post list filtered by the tapped chip. A one-id list goes under CATEGORY_ID or
     * TAG_ID, depending on isCategory, and the chip's name becomes the list title.
     */
    override fun onCatTagItemClick(itemId: String, name: String, isCategory: Boolean) {
        val idList = ArrayList<String>()
        idList.add(itemId)
        val postListFragment = PostBlogListFragment()
        val bundle = Bundle()
        if (isCategory)
            bundle.putStringArrayList(API.CATEGORY_ID, idList)
        else
            bundle.putStringArrayList(API.TAG_ID, idList)
        bundle.putString(API.POST_TITLE, name)
        postListFragment.arguments=(bundle)
        addFragment(postListFragment)
    }

    /**
     * Related posts arrive through the listData flow in getPostDataSort, so this callback has
     * nothing to do.
     */
    override fun loadPostList(item: GetAllPagesResponseList) {

    }

    /**
     * A tapped related post opens in a new PageDetailFragment as a post. Items without an id are
     * ignored.
     */
    override fun onItemPostClick(positionItem: AMSPostListValue) {
        if (!positionItem.itemId.isNullOrEmpty()) {
            AMSUtils.showLogs("post Blog clicked")
            val pageDetailFragment = PageDetailFragment()
            val bundle = Bundle()
            bundle.putString(API.POST_ID, positionItem.itemId)
            bundle.putBoolean(API.FROM_POST, true)
            pageDetailFragment.arguments=(bundle)
            addFragment(pageDetailFragment)
        }
    }

    /**
     * Category and tag filters are not used on this screen.
     */
    override fun loadCategoryAndTags(valueList: ValueListFilter) {

    }

    override fun onItemClick(positionItem: AMSPageListValue) {

    }
}
