package app.galvezo.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import com.appmysite.baselibrary.bottombar.AMSBottomBar
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): runs the app in Robolectric against the stub backend (data folder:
 * -Dstub.data), lets the start flow run from MainActivity, prints what the screen shows and writes
 * a PNG of it to target/start-screen.png. -Dstart.client / -Dstart.secret launch with those
 * client extras; -Dstart.qualifiers adds device qualifiers (e.g. +fr-rFR for another country).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val intent = Intent(context, MainActivity::class.java)
        System.getProperty("start.client")?.let {
            intent.putExtra("AmsClientID", it)
                .putExtra("AmsClientSecret", System.getProperty("start.secret", ""))
                .putExtra("AMSEnvironment", API_ENVIRONMENT)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The start flow opens HomeActivity, or stays on a screen of its own (consent, store picker).
        val next = runCatching { idleUntil(8_000) { shadowOf(main).nextStartedActivity } }.getOrNull()
        val screen: Activity = if (next != null) launch(next) else main
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) idleFor(50).also { Thread.sleep(20) }

        println("== ${screen.javaClass.simpleName}")
        screen.window.decorView.allViews().filterIsInstance<AMSBottomBar>().firstOrNull()?.let { bar ->
            val tabs = (0 until bar.childCount).map { (bar.getChildAt(it) as Button).text }
            println("Tabs: " + tabs.joinToString(" | "))
        }
        println("Texts: " + screen.texts().joinToString(" | "))

        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
    }

    companion object {
        /** An environment MainActivity.setUrl leaves alone, so the app keeps the stub's address. */
        const val API_ENVIRONMENT = "stub"
    }
}
