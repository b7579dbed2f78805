/*
 * Reads the image list and the start position from the intent. The Gallery strip and the large
 * ImageView both start at that position. The strip's clicks and the initial display go through
 * showImage. A GestureDetector on the large image watches for a long, mainly vertical fling and
 * calls onSwipeCloseDetected, which finishes the activity.
 */
package app.galvezo.android.ui.activities

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Gallery
import android.widget.ImageView
import app.galvezo.android.R
import app.galvezo.android.base.BaseActivity
import app.galvezo.android.ui.adapters.GalleryAdapter
import app.galvezo.android.ui.interfaces.GalleryInterface
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlin.math.abs

/**
 * Full-screen image viewer: the image at viewPosition of imageList, large, above a strip of all
 * the images; choosing one in the strip shows it. A vertical swipe closes it.
 */
class GalleryActivity : BaseActivity(), GalleryInterface {

    private lateinit var images: List<String>
    private lateinit var fullImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        // A missing extra gives an empty list, so nothing is shown.
        images = intent.getStringArrayListExtra("imageList") ?: arrayListOf()
        val position = intent.getIntExtra("viewPosition", 0)
        fullImage = findViewById(R.id.img_full)

        val strip = findViewById<Gallery>(R.id.gallery_strip)
        strip.adapter = GalleryAdapter(this, images)
        // Keeps the strip's highlighted item in step with the image shown first.
        strip.setSelection(position)
        strip.setOnItemClickListener { _, _, index, _ -> showImage(index) }
        showImage(position)

        val swipe = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is needed; otherwise GestureDetector never reports the
            // fling that follows.
            override fun onDown(e: MotionEvent) = true

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // When the start event is missing, the fallback to e2 makes both deltas zero, so
                // no close.
                val dy = e2.y - (e1?.y ?: e2.y)
                // Example: dy 250 and dx 40 close the viewer; dy 250 and dx 300 do not, because
                // the swipe is mostly horizontal.
                if (abs(dy) > SWIPE_DISTANCE && abs(dy) > abs(e2.x - (e1?.x ?: e2.x))) {
                    onSwipeCloseDetected()
                    return true
                }
                return false
            }
        })
        // Returns the detector's result, so touches it handles are consumed by the image.
        fullImage.setOnTouchListener { _, event -> swipe.onTouchEvent(event) }
    }

    private fun showImage(index: Int) {
        // Out-of-range indexes are ignored, for example position 0 with an empty list.
        if (index in images.indices) {
            AMSViewUtils.setImage(this, images[index], fullImage)
        }
    }

    override fun onSwipeCloseDetected() {
        finish()
    }

    companion object {
        /**
         * Measured in pixels, as MotionEvent coordinates are.
         */
        private const val SWIPE_DISTANCE = 200
    }
}
