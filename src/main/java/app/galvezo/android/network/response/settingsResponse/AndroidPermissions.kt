/*
 * Maps the permission flags from the settings response, one Int per permission: location, camera,
 * calendar, storage, microphone and contacts.
 */
package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * All six flags default to 0, so a key the response leaves out reads as 0 instead of null.
 */
data class AndroidPermissions(

    @SerializedName("is_enable_location_permission")
    var isEnableLocationPermission: Int? = 0,

    @SerializedName("is_enable_camera_permission")
    var isEnableCameraPermission: Int? = 0,

    @SerializedName("is_enable_calender_permission")
    var isEnableCalenderPermission: Int? = 0,

    @SerializedName("is_enable_storage_permission")
    var isEnableStoragePermission: Int? = 0,

    @SerializedName("is_enable_microphone_permission")
    var isEnableMicrophonePermission: Int? = 0,

    @SerializedName("is_enable_contacts_permission")
    var isEnableContactsPermission: Int? = 0

)
