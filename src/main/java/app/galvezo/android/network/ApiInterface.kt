package app.galvezo.android.network

import app.galvezo.android.network.response.Categories
import app.galvezo.android.network.response.GetAllPagesResponseList
import app.galvezo.android.network.response.GetAllPostResponse
import app.galvezo.android.network.response.InitApiResponse
import app.galvezo.android.network.response.MasterTokenResponse
import app.galvezo.android.network.response.Tags
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The app backend. The client is named by the headers: AmsClientID with AmsClientSecret for the
 * token, AmsMasterToken for everything else.
 */
interface ApiInterface {
    /**
     * Authenticates with the client id and secret headers; the reply carries the access token.
     */
    @GET("v1/token")
    suspend fun getToken(@HeaderMap headers: Map<String, String>): MasterTokenResponse

    @GET("v1/settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): SettingsResponse

    @GET("v1/init")
    suspend fun getInitApi(@HeaderMap headers: Map<String, String>): InitApiResponse

    /**
     * These methods return bodies directly, so Retrofit throws HttpException on a non-2xx reply.
     */
    @GET("v1/cms/posts")
    suspend fun getAllPosts(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    /**
     * Each map entry becomes one query parameter on the request URL.
     */
    @GET("v1/cms/posts/query")
    suspend fun getAllPostsQuery(
        @HeaderMap headers: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): GetAllPostResponse

    /**
     * The id string replaces {id} in the path, so "7" requests v1/cms/posts/7.
     */
    @GET("v1/cms/posts/{id}")
    suspend fun getPost(@HeaderMap headers: Map<String, String>, @Path("id") id: String): GetAllPagesResponseList

    @GET("v1/cms/pages")
    suspend fun getAllPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    /**
     * Same path substitution as getPost, for a single page.
     */
    @GET("v1/cms/pages/{id}")
    suspend fun getPages(@HeaderMap headers: Map<String, String>, @Path("id") id: String): GetAllPagesResponseList

    @GET("v1/cms/categories")
    suspend fun getAllCategories(@HeaderMap headers: Map<String, String>): List<Categories>

    @GET("v1/cms/tags")
    suspend fun getAllTags(@HeaderMap headers: Map<String, String>): List<Tags>
}
