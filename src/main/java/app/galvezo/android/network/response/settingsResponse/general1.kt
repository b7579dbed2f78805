package app.galvezo.android.network.response.settingsResponse

/**
 * The "general" part of the settings.
 */
data class general1(
    val title: String?,
    val website_terms_conditions_page_url: String?
)
