/*
 * Appearance settings, with each section null when the JSON leaves it out.
 */
package app.galvezo.android.network.response.settingsResponse

data class Appearance(
    val base_style: BaseStyle?,
    val bottom_menu: BottomMenu?,
    val side_menu: SideMenu?,
    val customer_information: CustomerInformation?
)
