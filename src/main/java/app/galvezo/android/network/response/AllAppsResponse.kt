package app.galvezo.android.network.response

/**
 * code is 200 for a page of apps and 401 for a refused admin token.
 */
data class AllAppsResponse(
    val code: Int? = null,
    val data: List<Data>? = null
)
