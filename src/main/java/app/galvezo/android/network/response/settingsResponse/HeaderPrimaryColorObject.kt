/*
 * Pairs an AppData colour value for the app with a plain string value for the portal.
 */
package app.galvezo.android.network.response.settingsResponse

data class HeaderPrimaryColorObject(
    val app_data: AppData,
    val portal_data: String
)
