/*
 * Holds a cached paged list of Data items loaded through AdminInterface, plus a logout call whose
 * Response is published through LiveData. Each new paging source takes a snapshot of searchText
 * and allappListener, so both must be set before the list is collected. A new search value applies
 * only to sources created after a refresh. logoutService() launches in viewModelScope, builds the
 * headers fresh and posts the result to the logoutService LiveData.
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
import app.galvezo.android.network.AdminInterface
import app.galvezo.android.network.response.AllAppsResponse
import app.galvezo.android.network.response.Data
import app.galvezo.android.network.response.LogOutResponse
import app.galvezo.android.ui.adapters.AllAppsListener
import app.galvezo.android.ui.adapters.AllAppsPagingSource

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import retrofit2.Response

class AdminViewModel(private val api: AdminInterface) : ViewModel() {
  var allappListener: AllAppsListener? = null
  /**
   * This is read only when a paging source is created, so a changed value takes effect only after
   * the pager invalidates or refreshes.
   */
  var searchText: String = ""
  fun setAllAppsListener(listener: AllAppsListener) {
    this.allappListener = listener
  }

  /**
   * Each paging source reads the current search text and listener when created.
   * setAllAppsListener must be called before collection starts, or the !! throws. With pageSize
   * 20, the first load asks for 60 items by default.
   */
  val listData: Flow<PagingData<Data>> = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = {
    AllAppsPagingSource(api, searchText ,allappListener!!)
  }).flow.cachedIn(viewModelScope)

  private val _getSearch = MutableLiveData<Response<AllAppsResponse>>()
  val getSearch: LiveData<Response<AllAppsResponse>> = _getSearch

  private val _getLogout = MutableLiveData<Response<LogOutResponse>>()

  /**
   * The map is rebuilt on each access, so Authorization reflects API.amsAdminToken at the moment
   * of the call.
   */
  val headers: HashMap<String, String>
    get() {
      val headers = HashMap<String, String>()
      headers["Authorization"] = "Bearer " + API.amsAdminToken
      headers["key"] = "YOUR_API_KEY"
      headers["Content-Type"] = "application/json"
      headers["X-App-Device-Type"] = "android"
      return headers
    }

  val logoutService: LiveData<Response<LogOutResponse>>
    get() = _getLogout

  /**
   * viewModelScope runs on the main dispatcher, so setting value directly is allowed here, and
   * observers of logoutService receive the Response.
   */
  fun logoutService(): Job = viewModelScope.launch {
    _getLogout.value = api.logoutApps(headers)
  }
}
