package app.galvezo.android.network.response.settingsResponse

/**
 * One ad slot: its unit id and where it sits on the screen ("top" or "bottom").
 */
data class WebViewAds(
    val ad_unit_id: String?,
    val ad_position: String?
)
