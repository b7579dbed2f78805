/*
 * Holds the app settings payload parsed from JSON, grouping appearance, storage, billing,
 * web-view, general, post, monetization and Android permission settings alongside IDs and
 * timestamp strings.
 */
package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

data class SettingsResponse(
    val _id: String,
    val app_id: Int,
    val appearance: Appearance,
    val aws_directory: AwsDirectory,
    val aws_url: String,
    val billing: Billing,
    val client_id: Int,
    val created_at: String,
    val web_view_settings: web_view_settings,
    @SerializedName("general")
    val general: General?,
    val service: Int,
    val service_type: Int,
    val updated_at: String,
    val init_updated_at: String,
    val user_id: Int,
    var cms_settings: String? = null,
    var post_settings: PostSettings? = PostSettings(),
    var app_monetization: AppMonetization? = null,
    @SerializedName("android_permissions")
    var androidPermissions: AndroidPermissions?=AndroidPermissions(),
)
