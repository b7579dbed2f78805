/*
 * Reads, writes and removes strings in one private preferences file, which is opened by name on
 * each call, so any Context works.
 */
package app.galvezo.android.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored strings. A key that was never stored reads as "0".
 */
object CMSSharePreferences {
    private const val PREFERENCES = "MY_NEW_PREFERENCES"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The elvis operator covers the platform's nullable return, so callers never get null.
     */
    fun getStringSharedPreferences(key: String, context: Context): String =
        preferences(context).getString(key, "0") ?: "0"

    fun saveStringSharedPreferences(value: String, key: String, context: Context) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences(context).edit().putString(key, value).apply()
    }

    fun removeSharedPreferences(key: String, context: Context) {
        preferences(context).edit().remove(key).apply()
    }
}
