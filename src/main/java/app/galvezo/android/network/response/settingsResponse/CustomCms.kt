package app.galvezo.android.network.response.settingsResponse

/**
 * Folder of the CMS images under aws_url/user_id/app_id.
 */
data class CustomCms(
    val images: String?
)
