/*
 * Holds an alpha Float and a hex string, and is Serializable so Java object streams can write it.
 */
package app.galvezo.android.network.response.settingsResponse

import java.io.Serializable

data class Color(
    val alpha: Float,
    val hex: String
): Serializable
