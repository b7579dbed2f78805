/*
 * Pairs a portal_data string with a typed AppData value, unlike the Border and Icon variants.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenuBgColourObject(
    val app_data: AppData,
    val portal_data: String
)
