/*
 * Search screen for posts. The stored past terms are loaded each time the view is created and
 * shown through PostSearchListAdapter. Both a submitted field value and a tapped past term go
 * through search. search moves the term to the front, stores the list and notifies the adapter,
 * then opens PostBlogListFragment with the term as its search value and title.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentPostSearchBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.adapters.PostSearchListAdapter
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * Post search: a field in the title bar and the terms searched before, newest first. A term
 * opens the posts list for it.
 */
class PostSearchFragment : BaseFragment<SplashViewModel, FragmentPostSearchBinding, SplashRepository>(),
    AMSTitleBarListener {

    /**
     * The same list object is handed to the adapter, so edits here change what it shows once it is
     * notified.
     */
    private lateinit var terms: ArrayList<String>
    private lateinit var adapter: PostSearchListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarPosts.setSearchField("Search")
        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarPosts.setTitleBarListener(this)
        terms = APIData.instance.getPostSearchData(requireContext())
        adapter = PostSearchListAdapter(terms, requireContext()) { search(it) }
        binding.searchListRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.searchListRecycler.adapter = adapter
    }

    override fun onSearchSubmitted(text: String) {
        // Trimmed so that surrounding spaces do not create a separate entry.
        search(text.trim())
    }

    /** Keeps the term once, at the top of the stored terms, and opens its results. */
    private fun search(term: String) {
        // A blank field opens nothing and stores nothing.
        if (term.isEmpty()) return
        // remove drops the equal entry before it is added back at the front, so searching b in [a,
        // b] gives [b, a] rather than a second b.
        terms.remove(term)
        terms.add(0, term)
        APIData.instance.storePostSearchData(requireContext(), terms)
        adapter.notifyDataSetChanged()
        val results = PostBlogListFragment()
        val args = Bundle()
        args.putBoolean(API.FROM_SEARCH, true)
        args.putString(API.SEARCH_VALUE, term)
        // The term also becomes the heading of the results list.
        args.putString(API.POST_TITLE, term)
        results.arguments = args
        addFragment(results)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostSearchBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
