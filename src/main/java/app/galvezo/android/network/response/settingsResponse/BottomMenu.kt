/*
 * Bundles a list of BottomMenuItem entries, possibly empty, with one BottomMenuStyle.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenu(
    val bottom_menu_items: List<BottomMenuItem>,
    val bottom_menu_style: BottomMenuStyle
)
