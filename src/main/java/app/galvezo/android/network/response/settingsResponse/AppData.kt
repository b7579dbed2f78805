package app.galvezo.android.network.response.settingsResponse

/**
 * A colour as the portal stores it: one or more stops with their locations, an angle and a type
 * ("linear", "circle" or plain).
 */
data class AppData(
    val colors: List<Color>?,
    val locations: List<String>?,
    val angle: Float,
    val type: String?
)
