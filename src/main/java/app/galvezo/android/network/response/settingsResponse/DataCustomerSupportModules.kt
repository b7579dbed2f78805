/*
 * Holds one support module's name, status flag and data, each nullable with a default.
 */
package app.galvezo.android.network.response.settingsResponse

import java.io.Serializable

class DataCustomerSupportModules(
    val module: String? = "",
    val module_status: Int? = 0,
    val module_data: ModuleData? = ModuleData()
): Serializable
