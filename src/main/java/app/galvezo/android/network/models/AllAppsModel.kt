package app.galvezo.android.network.models

/**
 * The body of the admin's app list request: a 1-based page, its size and the search text.
 */
data class AllAppsModel(
    val page: Int,
    val limit: Int,
    val body: String,
    val product_type: String
)
