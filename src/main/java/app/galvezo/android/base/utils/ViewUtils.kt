/*
 * Pins a plain text bar to the bottom of the activity's content frame and removes it after a
 * delay, and starts an activity that replaces the whole task.
 */
package app.galvezo.android.base.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Screen helpers: a short message bar at the bottom of the screen, and starting an activity as a
 * new task.
 */
object ViewUtils {
    private const val SNACK_BAR_MILLIS = 3000L

    fun showSnackBar(fragment: Fragment, text: String) {
        // A fragment that is not attached to an activity gets no bar.
        val content = fragment.activity?.findViewById<FrameLayout>(android.R.id.content) ?: return
        val bar = TextView(content.context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#323232"))
            setPadding(48, 36, 48, 36)
        }
        content.addView(
            bar,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        // Removal is scheduled on the bar's own view, three seconds after the bar is added.
        bar.postDelayed({ content.removeView(bar) }, SNACK_BAR_MILLIS)
    }

    /**
     * The distinct JVM name keeps this extension from clashing with the two-argument showSnackBar,
     * which has the same JVM signature.
     */
    @JvmName("showFragmentSnackBar")
    fun Fragment.showSnackBar(text: String) = showSnackBar(this, text)

    fun <A : Activity> startNewActivity(activity: Activity, target: Class<A>) {
        val intent = Intent(activity, target)
        // CLEAR_TASK together with NEW_TASK ends the activities already in the task, so Back does
        // not return to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
