package app.galvezo.android.network.response

/**
 * A CMS post tag. The no-arg constructor lets Gson and the filter screens build one.
 */
data class Tags(
    var id: String? = null,
    var name: String? = null
)
