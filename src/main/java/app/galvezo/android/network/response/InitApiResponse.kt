package app.galvezo.android.network.response

/**
 * Compared with the cached settings to tell whether they are still current.
 */
data class InitApiResponse(
    val _id: String? = null,
    val init_updated_at: String? = null
)
