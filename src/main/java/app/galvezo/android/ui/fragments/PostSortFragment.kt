/*
 * Offers three sort orders for the posts list. Each order is a layout row paired with its title
 * and its APIData.SORTING value. The row matching the current order is selected and its title made
 * bold. Tapping any row publishes its value to the activity-scoped FilterViewModel and goes back,
 * even when it is already the current order.
 */
package app.galvezo.android.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentPostSortBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.FilterViewModel
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * Sort order of the posts list: latest, oldest or featured, the current one (the SORTING
 * argument) marked. Choosing one hands it to the list through FilterViewModel.latestSort and goes
 * back.
 */
class PostSortFragment : BaseFragment<SplashViewModel, FragmentPostSortBinding, SplashRepository>(),
    AMSTitleBarListener {

    /**
     * Scoped to the activity, so the posts list that observes it receives the choice.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarSort.setTitleBarHeading("Sort")
        binding.titleBarSort.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarSort.setTitleBarListener(this)

        // A missing argument, or one that is not a SORTING value, falls back to DESC, so the
        // latest row is marked.
        val current = arguments?.getSerializable(API.SORTING) as? APIData.SORTING ?: APIData.SORTING.DESC
        val options = listOf(
            Triple(binding.layoutLatest, binding.txtLatest, APIData.SORTING.DESC),
            Triple(binding.layoutOldest, binding.txtOldest, APIData.SORTING.ASC),
            Triple(binding.layoutFeature, binding.txtFeat, APIData.SORTING.FEATURE)
        )
        // One loop handles every row; a new order needs one more Triple here and its views in the
        // layout.
        for ((layout: LinearLayout, title: TextView, sorting) in options) {
            layout.isSelected = sorting == current
            // Only the current title is made bold; the other titles keep the layout's own
            // typeface.
            if (sorting == current) title.setTypeface(null, Typeface.BOLD)
            layout.setOnClickListener {
                filterViewModel.latestSort(sorting)
                leftButtonHandle(AMSTitleBar.LeftButtonType.BACK, this)
            }
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostSortBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
