/*
 * Builds the request headers for the app's backend calls and runs each call through the inherited
 * safeApiCall, so callers get a Resource back. getTokens adds the client secret and fetches the
 * master token. Every other method takes that token as a parameter and sends it as AmsMasterToken,
 * so getTokens has to succeed before the rest can be called. Each call starts from a fresh map
 * returned by getHeaders, so headers added for one request never reach another.
 * getAllPostsQueryDirect skips the wrapper and returns the raw response.
 */
package app.galvezo.android.repository

import app.galvezo.android.base.BaseRepository
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.response.Categories
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.network.response.GetAllPostResponse
import app.galvezo.android.network.response.InitApiResponse
import app.galvezo.android.network.response.MasterTokenResponse
import app.galvezo.android.network.response.Tags
import app.galvezo.android.network.response.settingsResponse.SettingsResponse

class SplashRepository(
    private val api: ApiInterface,
) : BaseRepository() {

    /**
     * Returns a new mutable map on every call, and each caller adds its own auth header to it. The
     * demo token header is added only when API.IS_DEMO or API.APPETIZE_BUILD is true; Boolean.or
     * evaluates both operands before combining them.
     */
    fun getHeaders(): HashMap<String, String> {
        val headerMap = hashMapOf<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept"] = "application/json"
        headerMap["X-App-Device-Type"] = "android"
        try {
            headerMap["X-App-Ver"] = "1.1.4"
        } catch (e: Exception) {
            headerMap["X-App-Ver"] = "1.0.0"
        }
        // Version, device and client identity headers come from API constants, so every request
        // built here carries the same values.
        headerMap["X-App-Code-Ver"] = API.APP_CODE_VERSION
        headerMap["UDID"] = API.UDID
        headerMap["AmsClientID"] = API.AMS_CLIENT_ID
        if (API.IS_DEMO.or(API.APPETIZE_BUILD)) {
            headerMap["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
        }
        return headerMap
    }

    /** Tool : ===Get Token=== */
    suspend fun getTokens(): Resource<MasterTokenResponse> {
        return safeApiCall {
            val headers = getHeaders()
            // The client secret goes only into this token request; the methods that take a master
            // token never send it.
            headers["AmsClientSecret"] = API.AMS_CLIENT_SECRET
            api.getToken(headers)
        }
    }


    /** Tool : ===Get Settings === */
    suspend fun getSettings(masterToken: String): Resource<SettingsResponse> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getSettings(headers)
        }
    }

    /** Tool : ===Init API=== */
    suspend fun getInitApi(masterToken: String): Resource<InitApiResponse> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getInitApi(headers)
        }
    }

    /** For Post */
    suspend fun getAllPosts(masterToken: String): Resource<List<GetAllPagesResponseList>> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getAllPosts(headers)
        }
    }

    /**
     * queryData is handed to the API call unchanged; this method adds no parameters of its own.
     */
    suspend fun getAllPostsQuery(
        masterToken: String,
        queryData: Map<String, String>
    ): Resource<GetAllPostResponse> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getAllPostsQuery(headers, queryData)
        }
    }

    /**
     * id selects a single post, and the result uses the same type as a page, as getPages does.
     */
    suspend fun getPost(masterToken: String, id: String): Resource<GetAllPagesResponseList> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getPost(headers, id)
        }
    }
    /** End For Post */


    /** Tool : ===Get All pages ===*/
    suspend fun getAllPages(masterToken: String): Resource<List<GetAllPagesResponseList>> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getAllPages(headers)
        }
    }

    /** Tool : ===Get pages === */
    suspend fun getPages(masterToken: String, id: String): Resource<GetAllPagesResponseList> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getPages(headers, id)
        }
    }

    /** Tool : ===Get Categories === */
    suspend fun getAllCategories(masterToken: String): Resource<List<Categories>> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getAllCategories(headers)
        }
    }

    /** Tool : ===Get Tags === */
    suspend fun getAllTags(masterToken: String): Resource<List<Tags>> {
        return safeApiCall {
            val headers = getHeaders()
            headers["AmsMasterToken"] = masterToken
            api.getAllTags(headers)
        }
    }


    // Calls the API directly, without the safeApiCall wrapper
    suspend fun getAllPostsQueryDirect(
        masterToken: String,
        queryData: Map<String, String>
    ): GetAllPostResponse {
        // Uses the same headers as getAllPostsQuery but has no Resource wrapping, so anything the
        // API call throws goes straight to the caller, and the response object is returned as it
        // is.
        val headers = getHeaders()
        headers["AmsMasterToken"] = masterToken
        return api.getAllPostsQuery(headers, queryData)
    }

}
