/*
 * Immutable style record that stores each of four colors twice, once as a String and once as a
 * ButtonColorObject.
 */
package app.galvezo.android.network.response.settingsResponse

/**
 * Even the text and header color objects use the ButtonColorObject type, so all four share one
 * shape.
 */
data class BaseStyle(
    val button_color_object: ButtonColorObject,
    val button_text_color_object: ButtonColorObject,
    val header_font_name: String,
    val header_primary_color_object: ButtonColorObject,
    val header_secondary_color_object: ButtonColorObject,
    val button_color: String,
    val button_text_color: String,
    val header_primary_color: String,
    val header_secondary_color: String
)
