/*
 * Callback contract for a swipe-to-close event; the default body does nothing.
 */
package app.galvezo.android.ui.interfaces

interface GalleryInterface {
    fun onSwipeCloseDetected(){}
}
