package app.galvezo.android.network.models

/**
 * The ids chosen on the filter screen.
 */
data class FilterModel(
    var filterCategoryPostHashList: ArrayList<String>? = null,
    var filterTagPostHashList: ArrayList<String>? = null
)
