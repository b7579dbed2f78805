/*
 * Wraps a Data payload with an integer status, and both properties are non-null.
 */
package app.galvezo.android.network.response.settingsResponse

data class ConsentFormFeature(
    val data: Data,
    val status: Int
)
