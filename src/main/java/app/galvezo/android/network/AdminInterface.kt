/*
 * Retrofit declarations for the admin backend. fetchApps posts an AllAppsModel page request, and
 * logoutApps ends the session. Both return the raw Response, so callers can read the HTTP status
 * and error body as well as the parsed value.
 */
package app.galvezo.android.network

import app.galvezo.android.network.models.AllAppsModel
import app.galvezo.android.network.response.AllAppsResponse
import app.galvezo.android.network.response.LogOutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The admin backend of demo builds, authorised by the admin token ("Authorization: Bearer ...").
 */
interface AdminInterface {
    @POST("v1/apps")
    suspend fun fetchApps(
        @HeaderMap headers: Map<String, String>,
        @Body body: AllAppsModel
    ): Response<AllAppsResponse>

    @POST("v1/logout")
    suspend fun logoutApps(@HeaderMap headers: Map<String, String>): Response<LogOutResponse>
}
