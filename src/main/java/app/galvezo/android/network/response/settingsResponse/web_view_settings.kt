package app.galvezo.android.network.response.settingsResponse

/**
 * Options handed to the web view screen.
 */
data class web_view_settings(
    val show_app_header_bool: String?,
    val show_web_view_header_bool: String?,
    val show_web_view_footer_bool: String?,
    val show_web_view_sidebar_bool: String?,
    val hide_html_element_by_class: String?,
    val hide_html_element_by_id: String?,
    val show_domain: Int?,
    val show_back_and_forth_arrows: Int?,
    val show_options_shortcut: Int?,
    val enable_pinch_to_zoom_bool: Int?,
    val remember_cookies_bool: Int?,
    val show_loader: Int?
)
