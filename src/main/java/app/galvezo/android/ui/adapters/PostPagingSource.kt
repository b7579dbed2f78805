/*
 * Loads posts page by page for the Paging library, with page keys that start at 1. Each load
 * writes a skip offset into the shared query map and fetches through the repository. It converts
 * the response into GetAllPostResponse and keeps only posts whose status is "publish". Each kept
 * post is also passed to the listener, and so is the category and tag filter taken from the
 * response attributes. The next key stops once the server returns fewer posts than API.POST_LIMIT.
 */
package app.galvezo.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.Resource
import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.GetAllPostResponse
import app.galvezo.android.repository.SplashRepository

import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PostPagingSource(
    private val repository: SplashRepository,
    private val queryMap: HashMap<String, String>,
    private val pagingListener: PostPagingListener
) : PagingSource<Int, AMSPostListValue>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        return try {
            // A null key means the first load. For example, page 3 sets skip to 2 ×
            // API.POST_LIMIT, and its previous key is 2.
            val pageNumber = params.key ?: 1
            val tokenMaster = APIData.instance.tokenMaster
            // Offset of the first post on this page
            queryMap["skip"] = ((pageNumber - 1) * API.POST_LIMIT).toString()
            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            when (val response = repository.getAllPostsQuery(tokenMaster!!, queryMap)) {
                is Resource.Failure -> {
                    // The error carries this fixed message, not any detail from the failed
                    // response.
                    LoadResult.Error(Exception("Please try again later"))
                }

                is Resource.Success -> {
                    val gson = Gson()
                    // The response value is written back to JSON and read again as
                    // GetAllPostResponse, so whatever type the repository returns is reshaped into
                    // that class.
                    val json = gson.toJson(response.value)
                    val getAllPostResponse: GetAllPostResponse =
                        gson.fromJson(
                            json,
                            object : TypeToken<GetAllPostResponse?>() {}.type
                        )
                    val listValuePost = ArrayList<AMSPostListValue>()

                    var listPost = getAllPostResponse.listposts

                    // Posts with a null status, or any status other than "publish" (case ignored),
                    // are skipped. A page can therefore hold fewer items than the server sent.
                    getAllPostResponse.listposts?.let { listPost ->
                        (listPost.indices).forEach { j ->
                            val item = listPost[j]
                            val listValue = AMSPostListValue()
                            if (item.status != null) {
                                if (item.status.equals("publish", true)) {
                                    listValue.itemTitle = item.title
                                    listValue.itemId = item.id
                                    listValue.itemDate = item.createdAt
                                    listValue.itemImageUrl =
                                        APIData.instance.getAPIPageUrl(item.sourceFile, null)
                                    listValue.isFeatured = item.isFeatured
                                    listValuePost.add(listValue)
                                    // The listener gets the raw response item for every published
                                    // post, in server order, as the page is built.
                                    pagingListener.loadPostList(item)
                                }
                            }
                        }

                        // This filter is built fresh for every successful load and reported only
                        // when listposts is non-null. If no attribute id matches "category" or
                        // "post_tag", the listener still receives it with those fields left as
                        // they are.
                        val valueList = ValueListFilter()
                        getAllPostResponse.attributes?.let { list ->
                            if (list.isNotEmpty()) {
                                list.listIterator().forEach { filter ->
                                    if (filter != null) {
                                        if (filter.id.equals("category", true)) {
                                            valueList.categoriesList = filter.values
                                        } else if (filter.id.equals("post_tag", true)) {
                                            valueList.tagList = filter.values
                                        }
                                    }
                                }
                            }
                        }
                        pagingListener.loadCategoryAndTags(valueList)
                    }

                    // The raw count, including unpublished posts, decides paging. Filtering out
                    // drafts does not end the list early.
                    val posts = listPost ?: emptyList()

                    val data = mutableListOf<AMSPostListValue>()
                    val nextPage = pageNumber + 1
                    data.addAll(listValuePost)
                    LoadResult.Page(
                        data = data,
                        prevKey = prevKey,
                        // A short page means there are no more posts to load
                        nextKey = if (posts.isNullOrEmpty() || posts.size < API.POST_LIMIT) null else nextPage
                    )
                }
            }
        } catch (exception: Exception) {
            // Any exception, including a null token, ends this load as an error.
            LoadResult.Error(exception)
        }
    }


    /**
     * Every refresh restarts from page 1, whatever position the list was scrolled to.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        AMSUtils.showLogs("In refresh Listener")
        return 1
    }
}
