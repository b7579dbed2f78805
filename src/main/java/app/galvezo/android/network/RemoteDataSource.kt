package app.galvezo.android.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of an API interface on the backend's current address.
 */
class RemoteDataSource {
    fun <Api> buildApi(api: Class<Api>, baseUrl: String = API.BASE_URL): Api {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)
    }
}
