package app.galvezo.android.network

import app.galvezo.android.network.response.ErrorBody

/**
 * The outcome of a backend call: its value, or the HTTP code and error body (both null when the
 * call did not reach the backend).
 */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(val errorCode: Int?, val errorBody: ErrorBody?) : Resource<Nothing>()
}
