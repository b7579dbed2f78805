/*
 * Sets up the application at process start. It reads the stored client id and secret from the
 * private "MY_NEW_PREFERENCES" file, then enables Crashlytics and OneSignal only when the matching
 * API flags are on. The credentials must be loaded before setUpCrashlytics, because it attaches
 * them as custom keys. A failure in either setup is passed to AMSUtils.showException instead of
 * ending startup.
 */
package app.galvezo.android

import android.content.SharedPreferences
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.network.API
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal

open class MainApplication : MultiDexApplication() {
    lateinit var prefs: SharedPreferences
    /**
     * Filled in onCreate from preferences. Missing keys give the default empty string.
     */
    var clientId: String = ""
    var clientSecret: String = ""
    /**
     * A fixed value reported to Crashlytics as a custom key. It is not read from the package info.
     */
    var version = "1.0.0"

    override fun onCreate() {
        super.onCreate()
        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        clientId = prefs.getString("AMS_CLIENT_ID", "").toString()
        clientSecret = prefs.getString("AMS_CLIENT_SECRET", "").toString()
        setUpCrashlytics()
        //OneSignal
        setUpOneSignal()

        MultiDex.install(this);
    }

    /**
     * Does nothing unless API.isFirebaseCrashEnable is set. Custom keys are attached only after
     * collection is enabled.
     */
    fun setUpCrashlytics() {
        if (API.isFirebaseCrashEnable) {
            try {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                FirebaseCrashlytics.getInstance().setCustomKey("id", clientId)
                FirebaseCrashlytics.getInstance().setCustomKey("secret ", clientSecret)
                FirebaseCrashlytics.getInstance().setCustomKey("version ", version)
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }
    }

    /**
     * Runs only when API.isOneSignalEnable is set. The SDK is initialized with this context before
     * the app id from API.ONESIGNAL_APP_ID is set.
     */
    private fun setUpOneSignal(){
        if (API.isOneSignalEnable){
            try {
                // Verbose Logging set to help debug issues, remove before releasing your app.
                OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
                // OneSignal Initialization
                OneSignal.initWithContext(this)
                OneSignal.setAppId(API.ONESIGNAL_APP_ID)
            }catch (e: Exception){
                AMSUtils.showException(e)
            }

        }

    }
}
