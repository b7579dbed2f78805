package app.galvezo.android.network.response.settingsResponse

/**
 * The customer support add-on and its chat modules.
 */
data class CustomerSupportModules(
    val status: Int?,
    val data: List<DataCustomerSupportModules>?
)
