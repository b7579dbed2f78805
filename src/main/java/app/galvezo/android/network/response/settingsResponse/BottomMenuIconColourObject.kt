/*
 * Same shape as the border variant; app_data is Any and needs checking before use.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenuIconColourObject(
    val app_data: Any,
    val portal_data: String
)
