/*
 * Shows a checkable list of post categories for filtering and hands the chosen category ids to an
 * activity-scoped FilterViewModel when the title bar's left button is pressed. The list comes from
 * the FILTER_DETAILS argument when that holds categories; otherwise it is fetched through
 * SplashViewModel with the stored master token, cached as JSON in shared preferences, and parsed
 * back into Categories. loadData turns the list into AMSFilterModel rows and an id lookup map, and
 * row clicks update the selection map only for ids found in that lookup. The clear button empties
 * the selection and redraws the list, and nothing reaches FilterViewModel until the left button is
 * pressed.
 */
package app.galvezo.android.ui.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentPostFilterCategoryBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.Categories
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.FilterViewModel
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.posts.AMSFilterSubListListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PostFilterCategoryFragment :
    BaseFragment<SplashViewModel, FragmentPostFilterCategoryBinding, SplashRepository>(),
    AMSTitleBarListener, AMSFilterSubListListener {

    /**
     * Full category list last shown, kept so that clearing can redraw it without fetching again.
     */
    var catlistFromResp: List<Categories>? = null

    private val filterViewModel: FilterViewModel by activityViewModels()

    /**
     * Current selection keyed by category id. Ids seeded from arguments map to empty Categories
     * objects, while ids checked later map to the loaded objects. Only the keys are read when the
     * selection is sent.
     */
    private var categoryList = HashMap<String, Categories>()
    /**
     * Lookup from id to category for the list loadData last drew. Row clicks on ids missing here
     * are ignored.
     */
    private var categoryMainList = HashMap<String, Categories>()
    /**
     * Ids passed to the list widget to mark as checked when rows are drawn.
     */
    private var categoryArrayList = arrayListOf<String>()
    /**
     * Starts empty, so the network path is taken unless a FILTER_DETAILS argument supplies
     * categories.
     */
    private var valueModelFilter = ValueListFilter()

    override fun getViewModel() = SplashViewModel::class.java

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPostFilterCategoryBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() = SplashRepository(
        remoteDataSource.buildApi(ApiInterface::class.java)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the selection from the CATEGORY_ID string list. A null value makes the !! throw,
        // which is caught and logged, leaving nothing preselected.
        arguments?.let { args ->
            try {
                if (args.containsKey(API.CATEGORY_ID)) {
                    categoryArrayList = args.getStringArrayList(API.CATEGORY_ID)!!
                    categoryList = HashMap()
                    for (data in categoryArrayList) {
                        categoryList[data] = Categories()
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }

        try {
            if (arguments != null && arguments?.containsKey(API.FILTER_DETAILS) == true) {
                // From API 33 (TIRAMISU) the typed getSerializable overload is used. Older
                // versions need the deprecated untyped call and a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    valueModelFilter =
                        arguments?.getSerializable(
                            API.FILTER_DETAILS,
                            ValueListFilter::class.java
                        )!!
                } else {
                    @Suppress("DEPRECATION")
                    valueModelFilter =
                        arguments?.getSerializable(API.FILTER_DETAILS) as ValueListFilter
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        binding.titleBarFilterCat.setTitleBarListener(this)
        binding.titleBarFilterCat.setTitleBarHeading("Categories")
        binding.titleBarFilterCat.setRightButton(AMSTitleBar.RightButtonType.CLEAR)
        binding.categoryItems.setFilterListener(this)

        // Categories from the filter details take precedence over a network fetch. Only id and
        // name are copied into each Categories.
        if (!valueModelFilter.categoriesList.isNullOrEmpty()) {
            AMSUtils.showLogs("From Filter post")
            catlistFromResp = valueModelFilter.categoriesList?.map { values ->
                Categories().apply {
                    this.id = values.id
                    this.name = values.name
                }
            }
        }

        if (!catlistFromResp.isNullOrEmpty()) {
            loadData(catlistFromResp as MutableList<Categories>)
        } else {

            // No categories passed in: fetch them with the stored master token
            val accessToken: String = CMSSharePreferences.getStringSharedPreferences(
                "masterToken",
                requireContext()
            )
            // If the token is empty or equals "0", no request is made and the list stays empty.
            if (accessToken.isNotEmpty() and (accessToken != "0")) {
                viewModel.getAllCategories(accessToken)
                binding.progressBar.visibility = View.VISIBLE
                // The observer is tied to the view lifecycle, so it stops with the view.
                viewModel.getAllCategories.observe(viewLifecycleOwner) { response ->
                    when (response) {
                        is Resource.Success -> {
                            // The response is serialized to JSON, cached under "getCategory", then
                            // parsed back into a Categories list by parseCategories.
                            val responseData = Gson().toJson(response.value)
                            CMSSharePreferences.saveStringSharedPreferences(
                                responseData,
                                "getCategory",
                                requireContext()
                            )
                            parseCategories(responseData)
                        }
                        is Resource.Failure -> when (response.errorCode) {
                            // Every failure branch, whatever the code or message, shows the same
                            // retry snackbar.
                            419 -> {
                                if (response.errorBody?.message.toString()
                                        .equals("Unauthenticated. Invalid Master token.", true)
                                ) {
                                    ViewUtils.showSnackBar(this, "Please try again later!")
                                } else {
                                    ViewUtils.showSnackBar(this, "Please try again later!")
                                }
                            }
                            else -> {
                                ViewUtils.showSnackBar(this, "Please try again later!")
                            }
                        }
                        else -> {
                            ViewUtils.showSnackBar(this, "Please try again later!")
                        }
                    }
                    // Runs after every emission, success or failure, so the spinner never stays up
                    // after a response.
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun parseCategories(categoriesValue: String) {
        try {
            // A TypeToken is needed because Gson cannot recover the element type of a generic
            // collection at runtime. Malformed JSON throws, and the exception is logged without
            // drawing the list.
            val listType = object : TypeToken<Collection<Categories?>?>() {}.type
            val list: MutableList<Categories> = Gson().fromJson(categoriesValue, listType)
            catlistFromResp = list.toList()
            AMSUtils.showLogs(list.size.toString() + "e")

            loadData(list)
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    /**
     * Sends the selection as the keys of categoryList. Their order follows HashMap iteration, not
     * click order. The selection is published before leftButtonHandle runs.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        categoryArrayList = ArrayList()
        categoryArrayList.addAll(categoryList.keys)
        filterViewModel.categoriesList(categoryArrayList)
        leftButtonHandle(leftButton, this)
    }

    /**
     * Every category gets a row, but only those with a non-null id enter the lookup. For example,
     * [{id "5", name "News"}, {id null, name "Misc"}] gives two rows and a lookup holding only
     * "5", so clicks on the "Misc" row change nothing.
     */
    fun loadData(categories: MutableList<Categories>) {
        try {
            val categoriesById = HashMap<String, Categories>()
            val filterList = arrayListOf<AMSFilterModel>()
            for (data in categories) {
                data.id?.let {
                    categoriesById[it] = data
                }
                filterList.add(
                    AMSFilterModel().apply {
                        this.itemId = data.id
                        this.itemName = data.name
                    }
                )
            }
            categoryMainList = categoriesById
            // Rows whose ids appear in categoryArrayList are drawn checked.
            binding.categoryItems.loadData(filterList, categoryArrayList)
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    /**
     * Drops both the checked ids and the selection, then redraws the cached list with no rows
     * checked. FilterViewModel is not told until the left button is pressed.
     */
    private fun getClearStoredFilter() {
        categoryArrayList = ArrayList()
        categoryList = HashMap()

        if (!catlistFromResp.isNullOrEmpty()) {
            loadData(catlistFromResp as MutableList<Categories>)
        }
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        getClearStoredFilter()
    }

    /**
     * A check stores the loaded category under its id, and an uncheck removes that id. For
     * example, after loadData has drawn "5", checking it puts "5" to News in the selection, and
     * unchecking removes it again.
     */
    override fun onItemListClick(itemList: AMSFilterModel, isChecked: Boolean) {

        AMSUtils.showLogs("Inside Categories on click " + categoryList.size)
        try {
            if (categoryList == null)
                categoryList = HashMap()

            if (itemList.itemId != null && categoryMainList?.containsKey(itemList.itemId) == true) {
                val clickedCategory = categoryMainList?.get(itemList.itemId)
                if (isChecked) {
                    categoryList[itemList.itemId!!] = clickedCategory!!
                } else {
                    if (categoryList.containsKey(itemList.itemId))
                        categoryList.remove(itemList.itemId)

                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }
}
