/*
 * Pairs an Int status with a list of data of any type.
 */
package app.galvezo.android.network.response.settingsResponse

data class PreventScreenshotFeature(
    val data: List<Any>,
    val status: Int
)
