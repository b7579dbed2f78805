/*
 * Describes the side menu as a menu type string plus an optional list of custom CMS items.
 */
package app.galvezo.android.network.response.settingsResponse

data class SideMenu(
    val custom_cms_items: List<BottomMenuItem>?,
    val menu_type: String
)
