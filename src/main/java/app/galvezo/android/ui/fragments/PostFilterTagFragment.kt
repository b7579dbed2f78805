/*
 * A fragment that lists tags as a checkable post filter and preselects the tag ids passed in its
 * arguments. The tag list comes from the serialized filter details argument when that holds tags.
 * Otherwise it comes from a getAllTags request, whose JSON result is cached in shared preferences
 * and then parsed. loadData builds the id lookup in tagsMainList, and item clicks add or remove
 * entries in tagsList using that lookup, so clicks only take effect once data has loaded. The left
 * title-bar button publishes the selected ids to the activity-scoped FilterViewModel, and the
 * right button clears the selection and redraws.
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
import app.galvezo.android.databinding.FragmentPostFilterTagBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.Tags
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.FilterViewModel
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.posts.AMSFilterSubListListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PostFilterTagFragment :
    BaseFragment<SplashViewModel, FragmentPostFilterTagBinding, SplashRepository>(),
    AMSTitleBarListener, AMSFilterSubListListener {

    /**
     * Scoped to the activity, so the ids written in onLeftButtonClick remain available after this
     * fragment is gone.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    /**
     * Current selection keyed by tag id; ids from the arguments start with empty Tags
     * placeholders, and clicks replace them with the loaded objects.
     */
    private var tagsList = HashMap<String, Tags>()
     /**
      * Last full tag list, kept so clearing can redraw the list without another request.
      */
     var taglistFromResp: List<Tags>? = null
    /**
     * Lookup from id to every displayed tag, rebuilt on each loadData; clicks on ids missing here
     * are ignored.
     */
    private var tagsMainList = HashMap<String, Tags>()
    /**
     * Ids handed to the list view as checked, reset from the selection keys on back and emptied on
     * clear.
     */
    private var tagsArrayList = arrayListOf<String>()
    /**
     * Left as a fresh instance if the argument is missing or fails to deserialize.
     */
    private var valueModelFilter = ValueListFilter()
    override fun getViewModel() = SplashViewModel::class.java

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostFilterTagBinding = FragmentPostFilterTagBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            try {
                if (bundle.containsKey(API.TAG_ID)) {
                    // A failed cast is caught below, leaving tagsList and tagsArrayList unchanged.
                    tagsArrayList = bundle.getStringArrayList(API.TAG_ID) as ArrayList<String>
                    tagsList = hashMapOf()
                    tagsArrayList.forEach {
                        // Only the keys matter until a click stores the real Tags, so preselected
                        // ids are still published on back even if never touched.
                        tagsList[it] = Tags()
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }

        try {
            arguments?.let { bundle ->
                if (bundle.containsKey(API.FILTER_DETAILS)) {
                    // The class-typed getSerializable overload exists only from API 33; older
                    // versions use the untyped one plus a cast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        valueModelFilter = bundle.getSerializable(
                            API.FILTER_DETAILS,
                            ValueListFilter::class.java
                        ) as ValueListFilter
                    } else {
                        valueModelFilter =
                            bundle.getSerializable(API.FILTER_DETAILS) as ValueListFilter
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        filterViewModel.tagsList.observe(viewLifecycleOwner) {
            AMSUtils.showLogs("${it.size}" + "size of the cat")
        }
        binding.titleBarFilterCat.setTitleBarListener(this)
        binding.titleBarFilterCat.setTitleBarHeading("Tags")
        binding.titleBarFilterCat.setRightButton(AMSTitleBar.RightButtonType.CLEAR)
        binding.categoryItems.setFilterListener(this)
        // Tags carried in the filter details take priority over the network, copying only id and
        // name into Tags.
        if (valueModelFilter.tagList.isNotEmpty()) {
            taglistFromResp = valueModelFilter.tagList.map { data ->
                Tags().apply {
                    id = data.id
                    name = data.name
                }
            }
        }

        if (!taglistFromResp.isNullOrEmpty()) {
            loadData(taglistFromResp as MutableList<Tags>)
        } else {
            val accessToken =
                CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
            // A request starts only for a non-empty token that is not "0"; otherwise the spinner
            // stays hidden and no result arrives.
            if (accessToken.isNotEmpty() && !accessToken.equals("0", true)) {
                viewModel.getAllTags(accessToken)
                binding.progressBar.visibility = View.VISIBLE
            }

            // The observer is registered whether or not a request was sent above.
            viewModel.getAllTags.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // Re-serializing the result lets the same JSON be cached under "getTags"
                        // and fed to parseTags.
                        val json = Gson().toJson(it.value)
                        CMSSharePreferences.saveStringSharedPreferences(
                            json,
                            "getTags", requireContext()
                        )
                        parseTags(json)
                    }

                    is Resource.Failure -> {
                        if (it.errorCode == 419) {
                            if (it.errorBody?.message.toString()
                                    .equals("Unauthenticated. Invalid Master token.", true)
                            ) {
                                ViewUtils.showSnackBar(
                                    this@PostFilterTagFragment,
                                    "Please try again later!"
                                )
                            } else {
                                ViewUtils.showSnackBar(
                                    this@PostFilterTagFragment,
                                    "Please try again later!"
                                )
                            }
                        } else {
                            ViewUtils.showSnackBar(
                                this@PostFilterTagFragment,
                                "Please try again later!"
                            )
                        }
                    }

                    else -> {
                        ViewUtils.showSnackBar(
                            this@PostFilterTagFragment,
                            "Please try again later!"
                        )
                    }
                }
                // Runs after every outcome, so the spinner never stays visible once a result
                // arrives.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Rebuilt from the selection keys before publishing; for example, a selection of "4" and
        // "9" publishes both ids in HashMap iteration order.
        tagsArrayList = ArrayList()
        tagsArrayList.addAll(tagsList.keys)
        filterViewModel.tagsList(tagsArrayList)
        leftButtonHandle(leftButton, this)
    }

     /**
      * Builds the id lookup and the display models in one pass, then shows the list with
      * tagsArrayList as the checked ids.
      */
     fun loadData(tags: List<Tags>) {
        try {
            val tagsById = HashMap<String, Tags>()
            val filterList: MutableList<AMSFilterModel> = ArrayList()
            for (item in tags) {
                // A tag without an id is still shown but is not registered, so clicking it changes
                // nothing.
                item.id?.let { tagsById.put(it, item) }

                val filterModel = AMSFilterModel()
                filterModel.itemId = item.id
                filterModel.itemName = item.name

                filterList.add(filterModel)
            }
            tagsMainList = tagsById
            binding.categoryItems.loadData(filterList, tagsArrayList)
        } catch (exc: java.lang.Exception) {
            AMSUtils.showException(exc)
        }
    }

    private fun parseTags(tagsValue: String) {
        try {
            // The TypeToken carries the generic element type, so Gson builds Tags objects instead
            // of generic maps.
            val collectionType = object : TypeToken<Collection<Tags?>?>() {}.type
            val list =
                Gson().fromJson<Any>(tagsValue, collectionType) as List<Tags>
            // Stored for getClearStoredFilter to redraw from.
            taglistFromResp =  list.toList()
            AMSUtils.showLogs("${list.size}" +"e")
            loadData(
                list
            )
        } catch (exc: java.lang.Exception) {
            AMSUtils.showException(exc)
        }

    }
    /**
     * Empties both the selection and the checked ids, then redraws every tag unchecked; the
     * FilterViewModel is only updated on back.
     */
    private fun getClearStoredFilter(){
        tagsArrayList = ArrayList()
        tagsList = HashMap()
        if (!taglistFromResp.isNullOrEmpty()){
            loadData(taglistFromResp as MutableList<Tags>)
        }
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        getClearStoredFilter()
    }

    /**
     * Checking stores the Tags from tagsMainList under its id, and re-checking the same id simply
     * overwrites it. Unchecking removes the id.
     */
    override fun onItemListClick(itemList: AMSFilterModel, isChecked: Boolean) {
        AMSUtils.showLogs("Inside Tags on click " + tagsList.size)
        try {
            if (tagsList == null) {
                tagsList = hashMapOf()
            }
            val tagId = itemList.itemId
            if (tagId != null && tagsMainList!!.containsKey(tagId)) {
                val clickedTag = tagsMainList!![tagId]
                if (isChecked) {
                    tagsList?.set(tagId, clickedTag!!)
                } else {
                    if (tagsList?.contains(tagId)!!) {
                        tagsList?.remove(tagId)
                    }
                }
            }
        } catch (exc: java.lang.Exception) {
            AMSUtils.showException(exc)
        }
    }
}
