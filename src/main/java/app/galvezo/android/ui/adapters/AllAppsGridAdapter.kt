/*
 * Shows the same paged Data items as AllAppsAdapter, but in grid cells that hold only a rounded
 * logo and the app name. Tapping a cell saves that item's client id and secret through
 * AMSUtils.changeAppSettings and then starts MainActivity. DataDifferentiator matches items by id,
 * so PagingData updates rebind only the cells that changed.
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

class AllAppsGridAdapter(
    var context: Context
) :
    PagingDataAdapter<Data, AllAppsGridAdapter.CustomViewHolder>(DataDifferentiator) {
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The corners get a radius of 40 pixels, and the bitmap goes into the recycled holder's
        // ImageView, replacing any load still pending there.
        Glide.with(context).asBitmap()
            .apply(bitmapTransform(RoundedCorners(40)))
            .load(getItem(position)?.image).into(holder.appImage)
        // A null placeholder item leaves the name text null.
        holder.appName.text = getItem(position)?.app_name
        // bindingAdapterPosition is read at click time, so the tap acts on the item the cell shows
        // now, not the one it showed when it was bound.
        holder.rootView.setOnClickListener {
            // The settings change comes before the activity start, so MainActivity sees the chosen
            // credentials.
            AMSUtils.changeAppSettings(
                getItem(holder.bindingAdapterPosition)!!.client_id,
                getItem(holder.bindingAdapterPosition)!!.client_secret,
                context
            )
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.all_apps_grid_background, parent, false)
        return CustomViewHolder(view)
    }

    /**
     * Holds the logo, name and root views, each found once when the cell is inflated.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appImage: ImageView = view.findViewById(R.id.img_app_logo)
        val appName: TextView = view.findViewById(R.id.txt_app_name_grid)
        val rootView: ConstraintLayout = view.findViewById(R.id.grid_root)
    }

    /**
     * Identity is the id alone, and content equality falls back to Data's equals.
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
