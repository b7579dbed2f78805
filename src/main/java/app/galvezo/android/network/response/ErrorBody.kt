package app.galvezo.android.network.response

/**
 * The JSON body of a failed call.
 */
data class ErrorBody(
    val message: String? = null
)
