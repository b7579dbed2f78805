package app.galvezo.android.network.models

import app.galvezo.android.network.response.AttributeValues
import java.io.Serializable

/**
 * The categories and tags that came with the posts, and which of them the list is scoped by.
 */
class ValueListFilter : Serializable {
    var categoriesList: ArrayList<AttributeValues>? = null
    var tagList: ArrayList<AttributeValues> = ArrayList()
    var fromCategory = false
    var fromTags = false
}
