package app.galvezo.android.network.response

import java.io.Serializable

/**
 * One page of the post query, with the category and tag attributes of the matching posts.
 */
data class GetAllPostResponse(
    var listposts: List<GetAllPagesResponseList>? = null,
    var attributes: List<Attributes?>? = null
)

/**
 * id is "category" or "post_tag".
 */
data class Attributes(
    var id: String? = null,
    var values: ArrayList<AttributeValues> = arrayListOf()
)

data class AttributeValues(
    var id: String? = null,
    var name: String? = null
) : Serializable
