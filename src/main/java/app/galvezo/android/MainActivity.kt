/*
 * The launcher activity sets process-wide state before showing any UI. It applies a saved locale,
 * stores the device's Android ID in API.UDID, and may switch client credentials and backend URLs
 * from launch extras. It then inflates the layout, adds SplashFragment to the container and
 * records the top system-bar inset through AMSCustomColorUtils. Last, it starts Sentry with the
 * resolved environment. The order matters: appetize settles API.AMS_ENVIRONMENT before
 * setSentryEnv reads it, and the locale is applied before setContentView so the layout inflates
 * under it.
 */
package app.galvezo.android

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.galvezo.android.base.BaseActivity
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.network.API
import app.galvezo.android.ui.fragments.SplashFragment
import io.sentry.Scope
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import java.util.Locale

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate right after setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var group: Group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language code comes from the "local" preference, and setLanguage ignores an empty
        // value or "0".
        setLanguage(CMSSharePreferences.getStringSharedPreferences("local", this))
        API.UDID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        appetize()
        setContentView(R.layout.activity_main)
        group = findViewById(R.id.images_group)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.container, SplashFragment())
        fragmentTransaction.commit()
        try {
            val rootView = findViewById<View>(android.R.id.content).rootView
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                var statusHeight = statusBarInsets.top
                // A reported top inset of 0 is replaced with 60 pixels, so the stored status
                // height is never zero.
                if (statusBarInsets.top == 0) statusHeight = 60
                AMSUtils.showLogs("Title Bar Height --- $statusHeight")
                AMSCustomColorUtils.setStatusHeight(statusHeight)
                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                WindowInsetsCompat.CONSUMED
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        //Initialize Sentry
        setSentryEnv()
    }

    /**
     * Credentials and environment are taken from the intent only when its extras contain
     * "AmsClientID". Both the id and the secret must then be non-empty. For example, id "abc" with
     * an empty secret changes nothing, and setUrl is not called in that branch. Without that key,
     * the URLs are derived from the existing API.AMS_ENVIRONMENT. Any exception in this method is
     * caught and ignored.
     */
    private fun appetize() {
        try {
            if (intent != null) {
                if (intent.extras != null && intent.extras!!
                        .containsKey("AmsClientID")
                ) {
                    val clientId = intent.getStringExtra("AmsClientID")!!
                    val clientSecret = intent.getStringExtra("AmsClientSecret")!!
                    val env = intent.getStringExtra("AMSEnvironment")!!
                    if (clientId.isNotEmpty() && clientSecret.isNotEmpty()) {
                        AMSUtils.changeAppSettings(clientId, clientSecret, this)
                        API.AMS_ENVIRONMENT = env
                        API.APPETIZE_BUILD = true
                        setUrl(env)
                    }
                } else {
                    setUrl(API.AMS_ENVIRONMENT)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Maps an environment name to the three base URLs. A name other than dev, test, stage or live
     * leaves all three unchanged.
     */
    private fun setUrl(env: String) {
        when (env) {
            "dev" -> {
                API.BASE_URL = "https://dev.custom.api.appbuilder.example/api/"
                API.ADMIN_BASE_URL = "https://dev.admin.appbuilder.example/api/"
                API.CLIENT_PORTAL_URL = "https://dev.app.appbuilder.example/"
            }
            "test" -> {
                API.BASE_URL = "https://test.custom.api.appbuilder.example/api/"
                API.ADMIN_BASE_URL = "https://test.admin.appbuilder.example/api/"
                API.CLIENT_PORTAL_URL = "https://test.app.appbuilder.example/"
            }
            "stage" -> {
                API.BASE_URL = "https://stage.custom.api.appbuilder.example/api/"
                API.ADMIN_BASE_URL = "https://stage.admin.appbuilder.example/api/"
                API.CLIENT_PORTAL_URL = "https://stage.app.appbuilder.example/"
            }
            "live" -> {
                API.BASE_URL = "https://custom.api.appbuilder.example/api/"
                API.ADMIN_BASE_URL = "https://admin.appbuilder.example/api/"
                API.CLIENT_PORTAL_URL = "https://app.appbuilder.example/"
            }
        }
    }

    // Set Sentry Env
    private fun setSentryEnv() {
        // Starts from the raw environment, so unknown names pass through unchanged. Only "live" is
        // renamed: "live" becomes "production", while "stage" stays "stage".
        var env = API.AMS_ENVIRONMENT
        when (API.AMS_ENVIRONMENT) {
            "dev" -> env = "dev"
            "test" -> env = "test"
            "stage" -> env = "stage"
            "live" -> env = "production"
        }
        SentryAndroid.init(
            this
        ) { options: SentryAndroidOptions -> options.environment = env }
        // The same three values are attached twice, once as the "App Info" context map and once as
        // individual tags in the next scope block.
        Sentry.configureScope { scope: Scope ->
            val map: MutableMap<String, String> = HashMap()
            map["AMSClientID"] = API.AMS_CLIENT_ID
            map["AMSClientSecret"] = API.AMS_CLIENT_SECRET
            map["Code-Version"] = API.APP_CODE_VERSION
            scope.setContexts("App Info", map)
        }
        Sentry.configureScope { scope: Scope ->
            //Add Tags
            scope.setTag("AMSClientID", API.AMS_CLIENT_ID)
            scope.setTag("AMSClientSecret", API.AMS_CLIENT_SECRET)
            scope.setTag("Code-Version", API.APP_CODE_VERSION)
        }
    }

    /**
     * The value "0" is treated as no language chosen. Setting the layout direction from the locale
     * mirrors the layout for right-to-left languages.
     */
    private fun setLanguage(lang: String) {
        if (lang.isNotEmpty() && lang != "0") {
            val myLocale = Locale(lang)
            val res = resources
            val dm = res.displayMetrics
            val conf = res.configuration
            Locale.setDefault(myLocale)
            conf.setLayoutDirection(myLocale)
            conf.setLocale(myLocale)
            res.updateConfiguration(conf, dm)
        }
    }
}
