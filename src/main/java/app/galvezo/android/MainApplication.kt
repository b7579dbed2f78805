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
    var client_Id: String = ""
    var client_secret: String = ""
    var version = "1.0.0"

    override fun onCreate() {
        super.onCreate()
        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        client_Id = prefs.getString("AMS_CLIENT_ID", "").toString()
        client_secret = prefs.getString("AMS_CLIENT_SECRET", "").toString()
        isFirebaseCrash()
        //OneSignal
        isOneSignal()

        MultiDex.install(this);
    }

    fun isFirebaseCrash() {
        if (API.isFirebaseCrashEnable) {
            try {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                FirebaseCrashlytics.getInstance().setCustomKey("id", client_Id)
                FirebaseCrashlytics.getInstance().setCustomKey("secret ", client_secret)
                FirebaseCrashlytics.getInstance().setCustomKey("version ", version)
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }
    }

    private fun isOneSignal(){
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
