/*
 * Same shape as BottomMenuTextColourObject, except that app_data may be null here.
 */
package app.galvezo.android.network.response.settingsResponse

data class ButtonColorObject(
    val app_data: AppData?,
    val portal_data: String
)
