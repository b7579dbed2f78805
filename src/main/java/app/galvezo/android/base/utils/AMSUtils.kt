package app.galvezo.android.base.utils

import android.content.Context
import android.util.Log
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData

/**
 * Logging, the icon folder addresses read from the settings, and switching the app to another
 * client.
 */
object AMSUtils {
    private const val TAG = "AMSUtils"
    private var awsLightUrl = ""
    private var awsBoldUrl = ""
    private var awsRegularUrl = ""
    private var amsFlatIconUrl = ""

    fun showException(exception: Exception) {
        Log.e(TAG, exception.toString(), exception)
    }

    fun showLogs(message: String) {
        Log.d(TAG, message)
    }

    fun showLogs(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Points the app at another client: its id and secret are used and stored, and the token and
     * settings cached for the previous client are dropped, so the next start loads the new ones.
     */
    fun changeAppSettings(clientId: String, clientSecret: String, context: Context) {
        API.AMS_CLIENT_ID = clientId
        API.AMS_CLIENT_SECRET = clientSecret
        API.amsMasterToken = ""
        CMSSharePreferences.saveStringSharedPreferences(clientId, "client_id", context)
        CMSSharePreferences.saveStringSharedPreferences(clientSecret, "client_secret", context)
        CMSSharePreferences.removeSharedPreferences("masterToken", context)
        CMSSharePreferences.removeSharedPreferences("settingsData", context)
        APIData.getInstance().setSettingsData(null)
    }

    /** Name of an app's website technology. */
    fun getTechString(technology: Int): String = when (technology) {
        1 -> "Web to App"
        2 -> "WordPress"
        3 -> "WooCommerce"
        4 -> "Custom App"
        else -> ""
    }

    fun setAWSLightUrl(url: String) {
        awsLightUrl = url
    }

    fun getAWSLightUrl(): String = awsLightUrl

    fun setAWSBoldUrl(url: String) {
        awsBoldUrl = url
    }

    fun getAWSBoldUrl(): String = awsBoldUrl

    fun setAWSRegularUrl(url: String) {
        awsRegularUrl = url
    }

    fun getAWSRegularUrl(): String = awsRegularUrl

    fun setAMSFlatIconUrl(url: String) {
        amsFlatIconUrl = url
    }

    fun getAMSFlatIconUrl(): String = amsFlatIconUrl

    /** "#abc" becomes "#aabbcc"; any other value is returned as it is. */
    fun convert3DigToHex(color: String): String {
        if (color.length == 4 && color.startsWith("#")) {
            return "#" + color.substring(1).map { "$it$it" }.joinToString("")
        }
        return color
    }
}
