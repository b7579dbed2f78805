/*
 * Holds a client_id string and an integer multisite_addon_status, compared by value.
 */
package app.galvezo.android.network.response.settingsResponse

data class Clients(
    val client_id: String,
    val multisite_addon_status: Int
)
