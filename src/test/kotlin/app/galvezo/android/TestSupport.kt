package app.galvezo.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.ui.activities.HomeActivity
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubbackend.StubBackend
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.time.Duration

/** Runs the paused main looper (and its clock) until [done] gives a value; background threads do the I/O. */
fun <T : Any> idleUntil(timeoutMs: Long = 10_000, done: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in $timeoutMs ms")
}

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Every view below this one, itself first. */
fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
}

/** The texts of the visible text views of the screen, in layout order. */
fun Activity.texts(): List<String> = window.decorView.allViews()
    .filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }.toList()

/** The visible view showing exactly [text], or null. */
fun Activity.viewWithText(text: String): TextView? = window.decorView.allViews()
    .firstOrNull { it is TextView && it.isShown && it.text.toString().trim() == text } as TextView?

/** Taps the visible view showing [text] (its row of a list, or its nearest clickable parent) once it shows. */
fun Activity.tap(text: String) {
    var view: View = idleUntil { viewWithText(text) }
    while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
    val list = view.parent
    if (list is AdapterView<*>) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
    idleFor(100)
}

/** Presses the system back button. */
fun FragmentActivity.back() {
    onBackPressedDispatcher.onBackPressed()
    idleFor(100)
}

/** The top fragment of the given type that is shown in the activity, or null. */
inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
    supportFragmentManager.fragments.lastOrNull { it is F && it.isVisible } as F?

/**
 * The base of the app tests: a stub backend the app is pointed at (API.BASE_URL and
 * API.ADMIN_BASE_URL, with an environment MainActivity.setUrl leaves alone) and the app's shared
 * state reset, as a new process would have it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        backend = StubBackend.startDefault()
        API.BASE_URL = backend.baseUrl()
        API.ADMIN_BASE_URL = backend.adminBaseUrl()
        API.AMS_ENVIRONMENT = "stub"
        API.AMS_CLIENT_ID = "1001"
        API.AMS_CLIENT_SECRET = "galvezo-secret"
        API.amsMasterToken = ""
        API.IS_DEMO = false
        API.APPETIZE_BUILD = false
        API.amsAdminToken = ""
        API.isPushNotificationEnable = 1
        API.pushNotificationActivated = false
        APIData.instance.setSettingsData(null)
        APIData.instance.pageListHash = null
        APIData.instance.postListHash = null
        AMSCustomColorUtils.settingsResp = null
        // the device's id, which a real device always has
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    @After
    fun stopBackend() = backend.close()

    /** Restarts the backend on a copy of its data in which [edit] has changed the array in [file]. */
    fun editBackendData(file: String, edit: (JsonArray) -> Unit) {
        val from = Path.of("stubs/backend/data")
        val copy = Files.createTempDirectory("stub-data")
        Files.walk(from).forEach { Files.copy(it, copy.resolve(from.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) }
        val data = JsonParser.parseString(Files.readString(copy.resolve(file))).asJsonArray
        edit(data)
        Files.writeString(copy.resolve(file), data.toString())
        backend.close()
        backend = StubBackend(copy)
        API.BASE_URL = backend.baseUrl()
        API.ADMIN_BASE_URL = backend.adminBaseUrl()
    }

    val context get() = RuntimeEnvironment.getApplication() as MainApplication

    /** Starts MainActivity and returns it with the intent of the next app activity it starts. */
    fun startMain(intent: Intent = Intent(context, MainActivity::class.java)): Pair<MainActivity, Intent> {
        shadowOf(context).clearNextStartedActivities()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return main to idleUntil { shadowOf(main).nextStartedActivity?.takeIf { it.component != null } }
    }

    /** Runs the start flow from MainActivity to HomeActivity and returns it, its first screen shown. */
    fun startHome(): HomeActivity {
        val (_, next) = startMain()
        return launch(next)
    }

    /** Launches the activity an app intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> launch(intent: Intent): A {
        val type = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, intent).setup().get().also { idleFor(200) }
    }
}
