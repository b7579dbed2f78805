/*
 * Shows saved search strings as a list in which each row has a tappable text and a remove button.
 * Tapping the text passes that string to the callback. Removing deletes the entry from the
 * itemList passed in, saves the shortened list through APIData, and then animates the removal.
 */
package app.galvezo.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galvezo.android.R
import app.galvezo.android.network.APIData

class PostSearchListAdapter(
    var itemList: ArrayList<String>,
    var context: Context,
    private var onItemClicked: (String) -> Unit
) : RecyclerView.Adapter<PostSearchListAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val rowItem =
            LayoutInflater.from(parent.context).inflate(R.layout.menu_search_list, parent, false)
        return CustomViewHolder(rowItem)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val itemKey = itemList[position]
        holder.searchText.text = itemKey
        // The string is captured at bind time. It stays correct because a removal shifts the other
        // holders without rebinding their data.
        holder.searchText?.setOnClickListener {
            onItemClicked(itemKey)
        }
        holder.closeButton?.setOnClickListener {
            // Use the current position; the bound one is stale after earlier removals
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The entry is removed before saving, so the stored list always matches what is still
            // shown. The caller's list is changed directly.
            itemList.removeAt(currentPosition)
            APIData.instance.storePostSearchData(context, itemList)
            notifyItemRemoved(currentPosition)
        }
    }

    //<--------------------------------- CustomViewHolder --------------------------------->//
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val searchText: TextView = view.findViewById(R.id.txt_search)
        val closeButton: ImageView = view.findViewById(R.id.img_search_end)
    }
}
