/*
 * Body of the admin logout reply: a code and a message, each null if absent.
 */
package app.galvezo.android.network.response

data class LogOutResponse(
    val code: Int? = null,
    val message: String? = null
)
