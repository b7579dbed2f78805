/*
 * Holds an analytics response as an Int status and an untyped data list.
 */
package app.galvezo.android.network.response.settingsResponse

data class AppAnalyticsFeature(
    val data: List<Any>,
    val status: Int
)
