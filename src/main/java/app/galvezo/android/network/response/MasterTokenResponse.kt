/*
 * Holds the access token returned by the token endpoint.
 */
package app.galvezo.android.network.response

data class MasterTokenResponse(
    val access_token: String
)
