/*
 * Lets the user narrow the posts list by categories and tags. The arguments bring in the current
 * category ids, tag ids and filter details. Each row opens a picker fragment that is given the
 * current ids, and the picker's choice comes back through the activity-scoped FilterViewModel's
 * LiveData. This screen takes that value only after setting the matching picking flag. Apply sends
 * both id lists as one FilterModel and leaves the screen. Back leaves without applying anything.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentFilterBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.models.FilterModel
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.FilterViewModel
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * Filter of the posts list: a Categories row and a Tags row (not the one the list is scoped by),
 * each opening its picker with the current choice. Apply hands the choice to the list through
 * FilterViewModel.applyFilter and goes back.
 */
class FilterFragment : BaseFragment<SplashViewModel, FragmentFilterBinding, SplashRepository>(),
    AMSTitleBarListener {

    /**
     * Scoped to the activity, so the picker fragments and the posts list share this same instance
     * with this screen.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private var categoryIds = ArrayList<String>()
    private var tagIds = ArrayList<String>()
    /**
     * Passed on unchanged to each picker. Without a FILTER_DETAILS argument it keeps its default
     * value.
     */
    private var filterDetails = ValueListFilter()

    // The pickers' results are shared by the activity; only those of a picker opened here count.
    private var pickingCategories = false
    private var pickingTags = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each argument is taken only when present, so a missing key keeps the empty default.
        arguments?.let { args ->
            args.getStringArrayList(API.CATEGORY_ID)?.let { categoryIds = it }
            args.getStringArrayList(API.TAG_ID)?.let { tagIds = it }
            (args.getSerializable(API.FILTER_DETAILS) as? ValueListFilter)?.let { filterDetails = it }
        }
        binding.titleBarFilter.setTitleBarHeading("Filter")
        binding.titleBarFilter.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarFilter.setTitleBarListener(this)
        binding.layoutCategories.visibility = if (filterDetails.fromCategory) View.GONE else View.VISIBLE
        binding.layoutTags.visibility = if (filterDetails.fromTags) View.GONE else View.VISIBLE

        binding.layoutCategories.setOnClickListener {
            pickingCategories = true
            openPicker(PostFilterCategoryFragment(), API.CATEGORY_ID, categoryIds)
        }
        binding.layoutTags.setOnClickListener {
            pickingTags = true
            openPicker(PostFilterTagFragment(), API.TAG_ID, tagIds)
        }
        // LiveData hands its latest value to each new observer, so a stale selection arrives
        // whenever the view is created again, for example on return from a picker. The flags are
        // fields and outlive the view, so a value is taken only after a row here was tapped.
        filterViewModel.categoriesList.observe(viewLifecycleOwner) {
            if (pickingCategories) {
                // The picker's list replaces the local one outright. The flag is then cleared so
                // that a later replay is ignored.
                categoryIds = it
                pickingCategories = false
                showCounts()
            }
        }
        filterViewModel.tagsList.observe(viewLifecycleOwner) {
            if (pickingTags) {
                tagIds = it
                pickingTags = false
                showCounts()
            }
        }
        binding.btnApply.setOnClickListener {
            // Both lists go out together even when only one was changed, so the posts list always
            // receives the whole choice.
            filterViewModel.applyFilter(FilterModel(categoryIds, tagIds))
            leftButtonHandle(AMSTitleBar.LeftButtonType.BACK, this)
        }
        // Shows counts for the ids that came in the arguments, before any picker has run.
        showCounts()
    }

    private fun openPicker(picker: Fragment, key: String, selected: ArrayList<String>) {
        val args = Bundle()
        args.putStringArrayList(key, selected)
        // Each picker gets the same filter details this screen received.
        args.putSerializable(API.FILTER_DETAILS, filterDetails)
        picker.arguments = args
        addFragment(picker)
    }

    private fun showCounts() {
        // An empty choice shows no text rather than 0; for example, three tag ids show 3.
        binding.txtCategoriesCount.text = if (categoryIds.isEmpty()) "" else categoryIds.size.toString()
        binding.txtTagsCount.text = if (tagIds.isEmpty()) "" else tagIds.size.toString()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFilterBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
