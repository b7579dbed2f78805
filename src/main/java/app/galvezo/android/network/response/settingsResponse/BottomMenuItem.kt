package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * One menu item, of the bottom bar or the side menu. The id of the chosen page, post, category or
 * tag comes under both spellings.
 */
data class BottomMenuItem(
    val item_name: String?,
    val item_type: String?,
    val item_position: Int,
    val item_icon: String?,
    val item_icon_type: String?,
    val item_icon_flaticon_color: String?,
    val status: Int,
    val web_view_url: String?,
    val invidual_selected_item_id: String,
    val individual_selected_item_id: String,
    @SerializedName("is_default")
    val default_item: Int?
) {
    fun is_default(): Int = default_item ?: 0
}
