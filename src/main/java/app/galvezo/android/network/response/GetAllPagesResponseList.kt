package app.galvezo.android.network.response

import com.google.gson.annotations.SerializedName

/**
 * A CMS page or post. Pages use level and parent; posts use the post fields below content.
 */
data class GetAllPagesResponseList(
    var id: String? = null,
    var title: String? = null,
    var status: String? = null,
    var level: Int? = null,
    var parent: String? = null,
    var content: List<Content>? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("source_file")
    var sourceFile: String? = null,
    @SerializedName("is_featured")
    var isFeatured: Int? = null,
    var categories: List<Categories>? = null,
    var tags: List<Tags>? = null,
    @SerializedName("author_data")
    var authorData: AuthorData? = null,
    @SerializedName("override_post_master")
    var overridePostMaster: Int? = null,
    @SerializedName("show_categories")
    var showCategories: Int? = null,
    @SerializedName("show_tags")
    var showTags: Int? = null,
    @SerializedName("show_author")
    var showAuthor: Int? = null,
    @SerializedName("show_related_posts")
    var showRelatedPost: Int? = null,
    @SerializedName("show_publish_date")
    var showPublishDate: Int? = null,
    @SerializedName("related_to")
    var relatedTo: String? = null
)
