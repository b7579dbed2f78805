/*
 * A status flag and the store data, nested one object deep. Each store has its own client id and
 * secret, name and country.
 */
package app.galvezo.android.network.response.settingsResponse

/**
 * The multisite add-on and its connected stores.
 */
data class MultisiteSupportFeature(
    val status: Int,
    val data: MultisiteData?
)

/**
 * Null when the add-on sends no store data.
 */
data class MultisiteData(
    val multisite_connected_stores: List<MultisiteConnectedStores>?
)

data class MultisiteConnectedStores(
    val client_id: String?,
    val client_secret: String?,
    val store_name: String?,
    val country_iso: String?,
    val country_name: String?
)
