/*
 * Holds bottom menu styling as an immutable data class: colours come both as ButtonColorObject
 * values and as plain strings, the two text colour objects may be null, and bottom_menu_show_text
 * is an Int.
 */
package app.galvezo.android.network.response.settingsResponse

data class BottomMenuStyle(
    val bottom_menu_bg_colour_object: ButtonColorObject,
    val bottom_menu_border_colour_object: ButtonColorObject,
    val bottom_menu_icon_colour_object: ButtonColorObject,
    val bottom_menu_selected_icon_colour_object: ButtonColorObject,
    val bottom_menu_selected_text_colour_object: ButtonColorObject?,
    val bottom_menu_text_colour_object: ButtonColorObject?,
    val bottom_menu_show_text: Int,
    val bottom_menu_bg_colour: String,
    val bottom_menu_border_colour: String,
    val bottom_menu_icon_and_text_colour: String,
    val bottom_menu_selected_item_colour: String
)
