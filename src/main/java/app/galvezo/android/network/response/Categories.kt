package app.galvezo.android.network.response

/**
 * A CMS post category. The no-arg constructor lets Gson and the filter screens build one.
 */
data class Categories(
    var id: String? = null,
    var name: String? = null
)
