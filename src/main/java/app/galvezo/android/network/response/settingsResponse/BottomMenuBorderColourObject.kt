/*
 * app_data is typed Any, so readers must check or cast it before use.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenuBorderColourObject(
    val app_data: Any,
    val portal_data: String
)
