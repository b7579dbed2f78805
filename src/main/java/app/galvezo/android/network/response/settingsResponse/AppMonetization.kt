/*
 * Monetization settings, of which only the Android section is mapped.
 */
package app.galvezo.android.network.response.settingsResponse

data class AppMonetization(
    val android: Android?
)
