/*
 * Shows paged Data items as list rows, each with a rounded logo, the app name, an "ID:" label and
 * a technology label. Tapping a row saves that item's client id and secret through
 * AMSUtils.changeAppSettings and then starts MainActivity. The caller submits PagingData, and
 * DataDifferentiator lets the paging library match old and new items by id, so only rows that
 * moved or changed are rebound. onCreateViewHolder inflates a row once per holder, and
 * onBindViewHolder refills it each time the row is reused.
 */
package app.galvezo.android.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.galvezo.android.MainActivity
import app.galvezo.android.R
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.network.response.Data

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform

class AllAppsAdapter(var context: Context) :
    PagingDataAdapter<Data, AllAppsAdapter.CustomViewHolder>(DataDifferentiator) {

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Glide decodes the image as a bitmap and rounds its corners with a radius of 40 pixels.
        // Loading into the holder's ImageView replaces any earlier request on that recycled view.
        Glide.with(context).asBitmap()
            .apply(bitmapTransform(RoundedCorners(40))).load(getItem(position)?.image)
            .into(holder.appImage)

        // getItem may return null for a placeholder, so the safe calls leave the text null.
        holder.appName.text = getItem(position)?.app_name
        holder.appId.text = "ID: ${getItem(position)?.id}"
        // website_technology is asserted non-null before AMSUtils turns it into display text.
        holder.appTech.text = AMSUtils.getTechString(getItem(position)?.website_technology!!)

        // The listener reads bindingAdapterPosition at click time instead of capturing position.
        // This makes it act on the item shown now, even after inserts or removals have shifted the
        // row.
        holder.rootView.setOnClickListener {
            // The credentials are stored before startActivity, so MainActivity opens with the new
            // settings already in place.
            AMSUtils.changeAppSettings(getItem(holder.bindingAdapterPosition)!!.client_id,getItem(holder.bindingAdapterPosition)!!.client_secret,context)
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.apps_list_background, parent, false)
        return CustomViewHolder(view)
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appImage: ImageView = view.findViewById(R.id.img_logo)
        val appName: TextView = view.findViewById(R.id.txt_app_name)
        val appId: TextView = view.findViewById(R.id.txt_app_id)
        val appTech: TextView = view.findViewById(R.id.txt_technology)
        val rootView: ConstraintLayout = view.findViewById(R.id.root_view)
    }

    /**
     * areItemsTheSame compares only id. areContentsTheSame relies on Data's equals, so any field
     * change rebinds the row.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<Data>() {
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
            return oldItem == newItem
        }
    }
}
