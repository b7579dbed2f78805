package app.galvezo.android.ui.adapters

import app.galvezo.android.network.models.ValueListFilter
import app.galvezo.android.network.response.GetAllPagesResponseList

/**
 * Told by PostPagingSource about each published post it loads and the categories and tags that
 * came with the page.
 */
interface PostPagingListener {
    fun loadPostList(item: GetAllPagesResponseList)
    fun loadCategoryAndTags(valueList: ValueListFilter)
    fun getPostResponse() {}
}
