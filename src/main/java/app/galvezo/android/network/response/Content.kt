package app.galvezo.android.network.response

import app.galvezo.android.network.response.settingsResponse.ButtonColorObject
import com.google.gson.annotations.SerializedName

/**
 * One content block of a page or post: its type, its value (the part named by the type) and its
 * style.
 */
data class Content(
    @SerializedName("item_type")
    var itemType: String? = null,
    var value: ContentValue? = null,
    var style: ContentStyle? = null
)

data class ContentValue(
    var title: ContentText? = null,
    var paragraph: ContentText? = null,
    var heading: ContentText? = null,
    var code: ContentText? = null,
    var image: Gallery? = null,
    var button: ContentButton? = null,
    var gallery: ArrayList<Gallery>? = null
)

data class ContentText(
    var text: String? = null
)

/**
 * link is the kind of target: page, post, url, email or phone.
 */
data class ContentButton(
    var text: String? = null,
    var link: String? = null,
    var target: String? = null
)

data class ContentStyle(
    @SerializedName("text_align")
    var textAlign: String? = null,
    @SerializedName("aspect_ratio")
    var aspectRatio: String? = null,
    @SerializedName("button_color")
    var buttonColor: String? = null,
    @SerializedName("button_color_object")
    var buttonColorObject: ButtonColorObject? = null,
    @SerializedName("text_color")
    var textColor: String? = null,
    @SerializedName("text_color_object")
    var textColorObject: ButtonColorObject? = null,
    var height: String? = null,
    var color: String? = null,
    @SerializedName("color_object")
    var colorObject: ButtonColorObject? = null,
    var column: Int? = null
)
