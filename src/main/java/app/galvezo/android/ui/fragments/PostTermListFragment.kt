/*
 * Base of the category and tag lists. On view creation it sets the heading and, for a bottom-bar
 * tab, the left button, then registers itself as the page listener. It lets the subclass start
 * observing before the first fetch runs through onRefreshButtonClick. The subclass's observer
 * passes each result to showTerms with a row mapper built on termRow. A tap opens
 * PostBlogListFragment with a one-element id list under idKey.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * A list of all categories or all tags from the backend; a tap opens the posts of that one,
 * headed with its name.
 */
abstract class PostTermListFragment<B : ViewBinding> :
    BaseFragment<SplashViewModel, B, SplashRepository>(), AMSCustomPageListener {

    abstract val termList: AMSCustomPageListView
    abstract val progressBar: ProgressBar
    abstract val defaultTitle: String

    /** The argument key that scopes the posts list: API.CATEGORY_ID or API.TAG_ID. */
    abstract val idKey: String

    abstract fun observeTerms()
    abstract fun fetchTerms(token: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        termList.titleHeading = arguments?.getString(API.POST_TITLE) ?: defaultTitle
        // Opened any other way, the list keeps its own default left button.
        if (arguments?.getBoolean(API.FROM_BOTTOM) == true) {
            termList.leftButton = if ((requireActivity() as HomeActivity).isMenuEnabled())
                AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.NONE
        }
        termList.setPageListener(this)
        observeTerms()
        onRefreshButtonClick()
    }

    protected fun <T> showTerms(result: Resource<List<T>>, row: (T) -> AMSPageListValue) {
        progressBar.visibility = View.GONE
        // Any result other than success also hides the spinner. It shows a retry message instead
        // of rebuilding the list.
        if (result is Resource.Success) {
            termList.createPageList(result.value.map(row))
        } else {
            ViewUtils.showSnackBar(this, "Please try again later!")
        }
    }

    protected fun termRow(id: String?, name: String?) = AMSPageListValue().apply {
        itemId = id
        itemTitle = name
    }

    override fun onItemClick(positionItem: AMSPageListValue) {
        val posts = PostBlogListFragment()
        val args = Bundle()
        // A row without an id makes onItemClick return here, and nothing opens.
        args.putStringArrayList(idKey, arrayListOf(positionItem.itemId ?: return))
        // The term's name becomes the heading of the posts list.
        args.putString(API.POST_TITLE, positionItem.itemTitle)
        posts.arguments = args
        addFragment(posts)
    }

    override fun onRefreshButtonClick() {
        val token = CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
        // A missing token, or one stored as "0", skips the fetch and leaves the spinner as it was.
        if (token.isNotEmpty() && token != "0") {
            progressBar.visibility = View.VISIBLE
            fetchTerms(token)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * Gallery and button events carry nothing for a term list, so both handlers are left empty.
     */
    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {
    }

    override fun onButtonClick(positionItem: AMSCustomPagesValue) {
    }

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
