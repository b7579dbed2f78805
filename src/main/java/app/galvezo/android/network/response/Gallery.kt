package app.galvezo.android.network.response

import com.google.gson.annotations.SerializedName

/**
 * One image of a gallery block; sourceFile is the file name under the CMS image folder.
 */
data class Gallery(
    @SerializedName("source_file")
    var sourceFile: String? = null
)
