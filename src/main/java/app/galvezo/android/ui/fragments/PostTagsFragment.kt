/*
 * Fills the shared term-list screen with tags. It binds the list view and spinner, observes
 * SplashViewModel's tag results, and asks for them with the token the base class passes in. A tap
 * opens posts scoped by API.TAG_ID.
 */
package app.galvezo.android.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.galvezo.android.databinding.FragmentPostTagsBinding
import app.galvezo.android.network.API

/**
 * All tags; a tap opens the posts with that tag.
 */
class PostTagsFragment : PostTermListFragment<FragmentPostTagsBinding>() {
    /**
     * These are getters rather than stored fields because binding exists only while the view does.
     */
    override val termList get() = binding.custAllTagsView
    override val progressBar get() = binding.progressBar
    override val defaultTitle = "Tags"
    override val idKey: String = API.TAG_ID

    override fun observeTerms() {
        viewModel.getAllTags.observe(viewLifecycleOwner) { result ->
            showTerms(result) { termRow(it.id, it.name) }
        }
    }

    override fun fetchTerms(token: String) {
        viewModel.getAllTags(token)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostTagsBinding.inflate(inflater, container, false)
}
