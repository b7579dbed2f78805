// Stand-in for the outside UI library (chat part), written from the app's calls (not the real library).
package com.appmysite.chatlibrary

/** Which support chat to show and its credentials. */
class AMSChatValue(
    val chatType: AMSChatUtils.ChatType?,
    val chatAppId: String?,
    val chatApiKey: String?
) {
    /** Called as AMSChatValue.Builder.setChatType(t).setChatAppId(id).setChatApiKey(key).build(). */
    object Builder {
        private var type: AMSChatUtils.ChatType? = null
        private var appId: String? = null
        private var apiKey: String? = null

        fun setChatType(type: AMSChatUtils.ChatType?): Builder { this.type = type; return this }
        fun setChatAppId(appId: String?): Builder { this.appId = appId; return this }
        fun setChatApiKey(apiKey: String?): Builder { this.apiKey = apiKey; return this }

        fun build(): AMSChatValue {
            val value = AMSChatValue(type, appId, apiKey)
            type = null; appId = null; apiKey = null
            return value
        }
    }
}
