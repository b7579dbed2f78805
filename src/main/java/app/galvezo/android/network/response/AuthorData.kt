package app.galvezo.android.network.response

import com.google.gson.annotations.SerializedName

/**
 * The author of a post.
 */
data class AuthorData(
    var id: String? = null,
    var name: String? = null,
    @SerializedName("profile_image")
    var profileImage: String? = null
)
