/*
 * Pairs a non-null AppData value with a portal_data string, compared by value.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenuTextColourObject(
    val app_data: AppData,
    val portal_data: String
)
