package app.galvezo.android.network.response.settingsResponse

/**
 * The e-mail, call and share rows of the side menu.
 */
data class CustomerInformation(
    val enable_customer_information_bool: Int?,
    val enable_business_email_bool: Int?,
    val business_email_title: String?,
    val business_email_value: String?,
    val business_email_icon: String?,
    val business_email_iconcolor: String?,
    val enable_business_phone_bool: Int?,
    val business_phone_title: String?,
    val business_phone_value: String?,
    val business_phone_icon: String?,
    val business_phone_iconcolor: String?,
    val enable_share_app_bool: Int?,
    val share_app_title: String?,
    val share_app_value: String?,
    val share_app_icon: String?,
    val share_app_iconcolor: String?
)
