/*
 * Holds the Android ad settings that Gson reads from the settings response. There are five screen
 * keys, and each has an Int toggle paired with a list of WebViewAds.
 */
package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Each toggle stays null when its key is missing. Each ad list starts empty, so a missing key
 * gives an empty list rather than null.
 */
data class Android(

    @SerializedName("page_lists_toggle")
    var pageListsToggle: Int? = null,

    @SerializedName("page_lists_ads")
    var pageListsAds: ArrayList<WebViewAds> = arrayListOf(),

    @SerializedName("blog_lists_page_toggle")
    var blogListsPageToggle: Int? = null,

    @SerializedName("blog_lists_page_ads")
    var blogListsPageAds: ArrayList<WebViewAds> = arrayListOf(),

    @SerializedName("blog_categories_page_toggle")
    var blogCategoriesPageToggle: Int? = null,

    @SerializedName("blog_categories_page_ads")
    var blogCategoriesPageAds: ArrayList<WebViewAds> = arrayListOf(),

    @SerializedName("page_or_blog_detail_page_toggle")
    var pageOrBlogDetailPageToggle: Int? = null,

    @SerializedName("page_or_blog_detail_page_ads")
    var pageOrBlogDetailPageAds: ArrayList<WebViewAds> = arrayListOf(),

    @SerializedName("web_view_toggle")
    var webViewToggle: Int? = null,

    @SerializedName("web_view_ads")
    var web_view_ads: ArrayList<WebViewAds> = arrayListOf(),


    )
