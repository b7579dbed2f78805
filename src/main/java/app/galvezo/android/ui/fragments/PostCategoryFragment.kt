/*
 * Fills the shared term-list screen with categories. It binds the list view and spinner, observes
 * SplashViewModel's category results, and asks for them with the token the base class passes in. A
 * tap opens posts scoped by API.CATEGORY_ID.
 */
package app.galvezo.android.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.galvezo.android.databinding.FragmentPostCategoryBinding
import app.galvezo.android.network.API

/**
 * All categories; a tap opens the posts of that category.
 */
class PostCategoryFragment : PostTermListFragment<FragmentPostCategoryBinding>() {
    /**
     * These are getters rather than stored fields because binding exists only while the view does.
     */
    override val termList get() = binding.custAllPagesView
    override val progressBar get() = binding.progressBar
    override val defaultTitle = "Categories"
    override val idKey: String = API.CATEGORY_ID

    override fun observeTerms() {
        viewModel.getAllCategories.observe(viewLifecycleOwner) { result ->
            showTerms(result) { termRow(it.id, it.name) }
        }
    }

    override fun fetchTerms(token: String) {
        viewModel.getAllCategories(token)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostCategoryBinding.inflate(inflater, container, false)
}
