/*
 * Callback contract for a category or tag item being checked or unchecked; either item may arrive
 * null.
 */
package app.galvezo.android.ui.listener

import app.galvezo.android.network.response.Categories
import app.galvezo.android.network.response.Tags

interface FilterClickListener {
  fun onItemCatClick(listCategories: Categories?, isChecked: Boolean)
  fun onItemTagClick(listCategories: Tags?, isChecked: Boolean)
}
