package app.galvezo.android.base

import app.galvezo.android.network.Resource
import app.galvezo.android.network.response.ErrorBody
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs backend calls off the main thread and turns their outcome into a Resource: the HTTP code
 * and parsed error body of a refused call, or no code when the backend was not reached.
 */
abstract class BaseRepository {
    suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> {
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                if (throwable is HttpException) {
                    val errorBody = try {
                        Gson().fromJson(throwable.response()?.errorBody()?.string(), ErrorBody::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    Resource.Failure(throwable.code(), errorBody)
                } else {
                    Resource.Failure(null, null)
                }
            }
        }
    }
}
