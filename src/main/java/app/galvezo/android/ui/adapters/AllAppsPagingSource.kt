/*
 * Loads the app list in pages of 20 Data items from AdminInterface.fetchApps, filtered by the
 * search text and the product type. Each load builds fresh headers, sends an AllAppsModel payload
 * and turns body code 200 into a Page. A 401 body code or an HTTP failure is reported through
 * AllAppsListener before Error is returned, and any thrown exception also becomes Error.
 */
package app.galvezo.android.ui.adapters

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.network.API
import app.galvezo.android.network.AdminInterface
import app.galvezo.android.network.models.AllAppsModel
import app.galvezo.android.network.response.Data

class AllAppsPagingSource(
    private val apiService: AdminInterface,
    var search: String,
    private val pagingListener: AllAppsListener
) : PagingSource<Int, Data>() {

    /**
     * Always returning 1 means every refresh restarts from the first page rather than near the
     * last position viewed.
     */
    @ExperimentalPagingApi
    override fun getRefreshKey(state: PagingState<Int, Data>) = 1

    /**
     * The admin token is read on each call, so every load sends whatever token API holds at that
     * moment.
     */
    fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer ${API.getAMSAdminToken()}"
        headers["key"] = "YOUR_API_KEY"
        headers["Content-Type"] = "application/json"
        headers["X-App-Device-Type"] = "android"
        return headers
    }
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
        return try {
            // The first load has no key, so it requests page 1.
            val page = params.key ?: 1
            val requestPayload = AllAppsModel(
                page,
                20,
                search,
                API.getAppProductType()
            )
            val response = apiService.fetchApps(getHeaders(), requestPayload)
            if (response.isSuccessful){
                if (response.body()?.code != null && response.body()?.code == 200) {
                    val apps: MutableList<Data> = ArrayList()
                    val data = response.body()?.data ?: emptyList()
                    apps.addAll(data)
                    AMSUtils.showLogs("All Apps Code ${response.body()?.code}")

                    // Worked example: page 3 with 20 items gives prevKey 2 and nextKey 4. Page 3
                    // with 7 items gives nextKey null, so paging stops. Page 1 always gets prevKey
                    // null.
                    LoadResult.Page(
                        data = apps,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (response.body()!!.data.isNullOrEmpty() || response.body()!!.data!!.size < 20) null else page + 1)
                }else if (response.body()?.code != null && response.body()?.code == 401){
                    // The listener is called before the Error is returned. Other body codes, such
                    // as 500, return Error without calling it.
                    pagingListener.onLoginError()
                    LoadResult.Error(Exception("Null Pointer"))
                }else{
                    LoadResult.Error(Exception("Null Pointer"))
                }
            } else {
                // Any unsuccessful HTTP status reaches the listener, not just 401.
                pagingListener.onLoginError()
                LoadResult.Error(Exception("Null Pointer"))
            }
        }catch (e: Exception){
            // Network or parsing exceptions are logged and passed to the paging library as an
            // Error state.
            e.printStackTrace()
            AMSUtils.showLogs("Error Inside All Apps")
            LoadResult.Error(e)
        }
    }
}
