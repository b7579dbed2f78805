/*
 * Holds the post display settings read from JSON. Each @SerializedName maps a snake_case key to a
 * camelCase property, and the on/off options are stored as nullable Ints rather than Booleans.
 */
package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its property null;
 * callers must check for null before reading any value.
 */
data class PostSettings(
    @SerializedName("show_related_posts")
    var showRelatedPosts: Int?=null,
    @SerializedName("enable_post_search")
    var enablePostSearch: Int?=null,
    @SerializedName("enable_web_view_interface_bool")
    var enableWebViewInterfaceBool: Int?=null,
    @SerializedName("posts_view_style")
    var postsViewStyle: String?=null,
    @SerializedName("show_additional_information_bool")
    var showAdditionalInformationBool: Int?=null,
    @SerializedName("show_categories")
    var showCategories: Int?=null,
    @SerializedName("show_tags")
    var showTags: Int?=null,
    @SerializedName("show_author")
    var showAuthor: Int?=null,
    @SerializedName("show_publish_date")
    var showPublishDate: Int?=null,
    @SerializedName("related_to")
    var relatedTo: String?=null,
)
