package app.galvezo.android.network.response.settingsResponse

/**
 * Folder names of the icon sets under aws_url.
 */
data class Icons(
    val light: String?,
    val bold: String?,
    val regular: String?,
    val flaticon: String?
)
