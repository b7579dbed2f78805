/*
 * Holds the consent-form settings block of a settings response, built from JSON by Gson: the three
 * form_ fields use their own names as keys, and each other field is read from the snake_case key
 * in its SerializedName annotation.
 */
package app.galvezo.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Some parameters have no default, so Kotlin makes no no-argument constructor. Gson then skips the
 * constructor, so the declared defaults never run and any key missing from the JSON leaves its
 * field null, even for non-null types.
 */
data class Data(
    val form_bool: Int,
    val form_description: String,
    val form_title: String,

    @SerializedName("consent_form_layout")
    var layout: String? = null,

    @SerializedName("consent_form_heading_text")
    var headingText: String? = null,

    @SerializedName("consent_form_sub_text")
    var disclaimerText: String? = null,

    @SerializedName("consent_form_accept_button_text")
    val acceptButtonText: String? = null,

    @SerializedName("consent_form_close_button_text")
    val closeButtonText: String? = null,

    @SerializedName("consent_form_primary_text_colour_object")
    var primaryTextColourObject: ButtonColorObject,

    @SerializedName("consent_form_secondary_text_colour_object")
    var secondaryTextColourObject: ButtonColorObject,

    @SerializedName("consent_form_button_colour_object")
    var buttonBgColourObject: ButtonColorObject,

    @SerializedName("consent_form_button_text_colour_object")
    var buttonTextColourObject: ButtonColorObject,

    @SerializedName("consent_form_bg_image")
    var bgImage: String? = null,

    @SerializedName("last_updated_timestamp")
    var lastUpdatedTimestamp: String? = null,
)
