/*
 * Holds the default home page, featured post and number of posts per page.
 */
package app.galvezo.android.network.response.settingsResponse

data class Reading(
    val default_home_page: String,
    val featured_post: Int,
    val posts_per_page: Int
)
