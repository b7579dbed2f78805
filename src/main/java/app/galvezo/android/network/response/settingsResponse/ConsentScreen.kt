/*
 * Holds one non-null background string, and the data class supplies equality and copy.
 */
package app.galvezo.android.network.response.settingsResponse

data class ConsentScreen(
    val background: String
)
