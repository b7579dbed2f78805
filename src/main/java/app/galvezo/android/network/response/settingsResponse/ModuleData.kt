package app.galvezo.android.network.response.settingsResponse

import java.io.Serializable

/**
 * Keys of one chat module.
 */
data class ModuleData(
    val show_chat_on_all_screen: Int? = 0,
    val android_app_id: String? = null,
    val android_api_key: String? = null
) : Serializable
