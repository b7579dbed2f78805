package app.galvezo.android.network.response

/**
 * One app of the admin's app list.
 */
data class Data(
    val id: Int? = null,
    val app_name: String? = null,
    val image: String? = null,
    val website_technology: Int? = null,
    val client_id: String,
    val client_secret: String
)
