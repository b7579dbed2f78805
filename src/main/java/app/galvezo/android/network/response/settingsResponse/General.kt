/*
 * Groups the general settings: style, bottom-menu and business-detail objects plus date, time,
 * timezone, language and title strings. Only the terms-page URL is nullable.
 */
package app.galvezo.android.network.response.settingsResponse

data class General(
    val app_base_style: AppBaseStyle,
    val app_bottom_menu: AppBottomMenu,
    val app_business_details: AppBusinessDetails,
    val date_format: String,
    val language: String,
    val time_format: String,
    val timezone: String,
    val title: String,
    val website_terms_conditions_page_url: String?
)
