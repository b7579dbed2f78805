/*
 * Holds the screens' backend results. Each fetch method launches in viewModelScope, waits for its
 * repository call and sets the matching private MutableLiveData. Observers get each Resource as it
 * lands, and a new observer gets the latest one replayed. The paged list works separately:
 * setPageListener must run before listData is first collected, because the Pager factory builds
 * each PostPagingSource from the current query map and that listener. setQueryMap replaces the
 * query and invalidates the current source, and Paging then calls the factory again.
 */
package app.galvezo.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.galvezo.android.network.API
import app.galvezo.android.network.Resource
import app.galvezo.android.network.response.Categories
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.network.response.InitApiResponse
import app.galvezo.android.network.response.MasterTokenResponse
import app.galvezo.android.network.response.Tags
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.adapters.PostPagingListener
import app.galvezo.android.ui.adapters.PostPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The backend calls of the screens, each result published as LiveData, and the paged post query.
 */
class SplashViewModel(private val repository: SplashRepository) : ViewModel() {

    /**
     * Each result has a private mutable holder and a public read-only view of it.
     */
    private val _getTokenResponse = MutableLiveData<Resource<MasterTokenResponse>>()
    val getTokenResponse: LiveData<Resource<MasterTokenResponse>> = _getTokenResponse

    private val _getSetting = MutableLiveData<Resource<SettingsResponse>>()
    val getSetting: LiveData<Resource<SettingsResponse>> = _getSetting

    private val _getInitApi = MutableLiveData<Resource<InitApiResponse>>()
    val getInitApi: LiveData<Resource<InitApiResponse>> = _getInitApi

    private val _getAllPages = MutableLiveData<Resource<List<GetAllPagesResponseList>>>()
    val getAllPages: LiveData<Resource<List<GetAllPagesResponseList>>> = _getAllPages

    private val _getPagesDetails = MutableLiveData<Resource<GetAllPagesResponseList>>()
    val getPagesDetails: LiveData<Resource<GetAllPagesResponseList>> = _getPagesDetails

    private val _getPostDetails = MutableLiveData<Resource<GetAllPagesResponseList>>()
    val getPostDetails: LiveData<Resource<GetAllPagesResponseList>> = _getPostDetails

    private val _getAllCategories = MutableLiveData<Resource<List<Categories>>>()
    val getAllCategories: LiveData<Resource<List<Categories>>> = _getAllCategories

    private val _getAllTags = MutableLiveData<Resource<List<Tags>>>()
    val getAllTags: LiveData<Resource<List<Tags>>> = _getAllTags

    /**
     * Each call returns its Job and starts a new request. If two requests overlap, whichever
     * finishes last sets the value.
     */
    fun getToken() = viewModelScope.launch {
        _getTokenResponse.value = repository.getTokens()
    }

    fun getSettings(masterToken: String) = viewModelScope.launch {
        _getSetting.value = repository.getSettings(masterToken)
    }

    fun getInitApi(masterToken: String) = viewModelScope.launch {
        _getInitApi.value = repository.getInitApi(masterToken)
    }

    fun getAllPages(masterToken: String) = viewModelScope.launch {
        _getAllPages.value = repository.getAllPages(masterToken)
    }

    fun getPagesDetails(masterToken: String, id: String) = viewModelScope.launch {
        _getPagesDetails.value = repository.getPages(masterToken, id)
    }

    fun getPostDetails(masterToken: String, id: String) = viewModelScope.launch {
        _getPostDetails.value = repository.getPost(masterToken, id)
    }

    fun getAllCategories(masterToken: String) = viewModelScope.launch {
        _getAllCategories.value = repository.getAllCategories(masterToken)
    }

    fun getAllTags(masterToken: String) = viewModelScope.launch {
        _getAllTags.value = repository.getAllTags(masterToken)
    }

    /**
     * Read by the paging source factory. setQueryMap replaces it rather than changing it in place.
     */
    private var queryMap = HashMap<String, String>()
    private var pageListener: PostPagingListener? = null
    /**
     * The last source the factory created, kept only so that setQueryMap can invalidate it.
     */
    private var pagingSource: PostPagingSource? = null

    fun setPageListener(listener: PostPagingListener) {
        pageListener = listener
    }

    /**
     * The next post query; a query already shown is loaded again with it.
     */
    fun setQueryMap(query: HashMap<String, String>) {
        // Copied, so the caller clearing or editing its own map afterwards leaves this query
        // unchanged.
        queryMap = HashMap(query)
        // Before the first collection no source exists, and the first source simply starts with
        // the new map.
        pagingSource?.invalidate()
    }

    val listData: Flow<PagingData<AMSPostListValue>> =
        Pager(PagingConfig(pageSize = API.POST_LIMIT)) {
            // The listener is asserted non-null, so collecting before setPageListener throws.
            PostPagingSource(repository, queryMap, pageListener!!).also { pagingSource = it }
        }.flow.cachedIn(viewModelScope)
}
