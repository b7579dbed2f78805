package app.galvezo.android.network.response.settingsResponse

/**
 * The language add-on and the languages the app offers.
 */
data class LanguageSupportFeature(
    val status: Int,
    val data: List<Language>?
)

data class Language(
    val language_code: String?,
    val language_name: String?
)
