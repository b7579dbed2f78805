/*
 * Feeds an android.widget.Gallery with one 200×200 ImageView per URL, loading each image through
 * AMSViewUtils.setImage. addItem swaps the whole list but does not call notifyDataSetChanged
 * itself.
 */
package app.galvezo.android.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Gallery
import android.widget.ImageView

import com.appmysite.baselibrary.utils.AMSViewUtils

class GalleryAdapter(c: Context?, private var imageUrls: List<String>) : BaseAdapter() {
    private var mContext: Context? = c

    fun addItem(imageUrls: List<String>) {
        this.imageUrls = imageUrls
    }

    override fun getCount(): Int {
        return imageUrls.size
    }

    /**
     * Returns the position itself, not the URL at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A new ImageView is created on every call, and convertView is not reused.
        val imageView = ImageView(mContext)
        AMSViewUtils.setImage(mContext!!, imageUrls[position], imageView)
        // The 200 by 200 size is in pixels.
        imageView.layoutParams = Gallery.LayoutParams(200, 200)
        return imageView
    }
}
