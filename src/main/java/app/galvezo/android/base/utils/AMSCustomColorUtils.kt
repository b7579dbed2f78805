/*
 * Turns the downloaded app settings into colour models and font names for the shared AMSColorUtils
 * theme. updateColorTheme stores the SettingsResponse, empties the cached models with clearThemes,
 * then pushes each getter's result into AMSColorUtils. The getters keep reading the stored
 * response later, so they return only defaults or caches until it is set. A colour comes either
 * from an *_object app_data gradient, which getCustomTextColor or getCustomBackgroundColor turn
 * into an AMSColorModel, or from a plain hex string that getCustomColorString wraps, with a fixed
 * default when both are missing. The bottom bar text, icon and border getters return raw hex
 * strings rather than models.
 */
package app.galvezo.android.base.utils

import app.galvezo.android.R
import app.galvezo.android.network.response.settingsResponse.AppData
import app.galvezo.android.network.response.settingsResponse.SettingsResponse

import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

object AMSCustomColorUtils {

    /**
     * Last response given to updateColorTheme, and the source for the colour and font getters.
     * While it is null, the model getters skip lookup and return their cache, and the string
     * getters return their defaults.
     */
    var settingsResp: SettingsResponse? = null
    /**
     * Height last passed to setStatusHeight, kept as a float.
     */
    var statusHeight = 0.0f

    /**
     * Cached models, all five reset by clearThemes. The four header and button getters fill their
     * cache only from an app_data object, so their plain-string and default results are rebuilt on
     * every call.
     */
    var titleBackgroundColorValue: AMSColorModel? = null
    var bottomBackgroundColorValue: AMSColorModel? = null
    var titleTextColor: AMSColorModel? = null
    var buttonBackgroundColorValue: AMSColorModel? = null
    var buttonTextColorValue: AMSColorModel? = null

    /**
     * Stores data before checking appearance, so a response without appearance still replaces what
     * the getters read. Only a response with appearance clears the caches and pushes new values
     * into AMSColorUtils. Any exception from a getter or setter skips the remaining settings and
     * goes to AMSUtils.showException.
     */
    fun updateColorTheme(data: SettingsResponse) {
        try {
            settingsResp = data
            if (data != null) {
                if (data.appearance != null) {
                    // The caches must be emptied first, or the getters below would return models
                    // built from the previous response.
                    clearThemes()
                    // Without base_style, the header and primary colours in AMSColorUtils keep
                    // their old values. getTitleBarColor is called twice here; when the first call
                    // built its model from app_data, the second returns that cached model.
                    if (data.appearance?.base_style != null) {
                        //Set Header Color
                        AMSColorUtils.setTitleBackColorValue(getTitleBarColor())
                        //Set App Main Theme Color
                        AMSColorUtils.setPrimaryColor(getTitleBarColor())
                    }
                    //Set Bottom Back Color
                    AMSColorUtils.setBottomBackgroundColor(getBottomBarBackgroundColor())
                    //Set secondaryColor Text Color
                    AMSColorUtils.setSecondaryColor(getTitleCustomTextColor())
                    //Set Button Custom Text Color
                    AMSColorUtils.setButtonCustomTextColor(getButtonCustomTextColor())
                    //Set Button Custom Background Color
                    AMSColorUtils.setButtonCustomBackgroundColor(getButtonBackgroundColor())
                    //Set Button font size
                    AMSColorUtils.setButtonTextSize(16f)
                    //Set Title font family
                    AMSColorUtils.setTitleFontName(getTitleFont())
                    //Set Button font family
                    AMSColorUtils.setButtonTextFont(R.font.poppinsregular)
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
    }

    /**
     * Stores the height and forwards the same float to AMSColorUtils.setTitleHeight, so 72 becomes
     * 72.0f in both places.
     */
    fun setStatusHeight(height: Int) {
        statusHeight = height.toFloat()
        AMSColorUtils.setTitleHeight(statusHeight)
    }

    //Get Colors
    fun getTitleCustomTextColor(): AMSColorModel? {
        // Order of choice: the cached model, then header_secondary_color_object app_data (which is
        // cached), then the header_secondary_color string, then black. The string and black
        // results are not cached. If settingsResp is null or an exception is caught, control falls
        // through to the final return of the cache.
        if (settingsResp != null) {
            try {
                if (titleTextColor == null) {
                    var resColor: String? = null
                    if (settingsResp?.appearance?.base_style?.header_secondary_color_object?.app_data != null) {
                        var finColor =
                            settingsResp?.appearance?.base_style?.header_secondary_color_object?.app_data
                        var customTextColor = finColor?.let { getCustomTextColor(it) }
                        titleTextColor = customTextColor
                        return customTextColor
                    }
                    if (settingsResp?.appearance?.base_style?.header_secondary_color != null) {
                        resColor = settingsResp?.appearance?.base_style?.header_secondary_color
                    }
                    if (resColor != null) {
                        return getCustomColorString(
                            settingsResp?.appearance?.base_style?.header_secondary_color.toString(),
                            "1"
                        )
                    } else {
                        return getCustomColorString("#000000", "1")
                    }

                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }

        }
        // Reached with a cache already set, or after settingsResp was null or an exception was
        // caught. Because of the non-null assertion, a cache that is still null throws here.
        return titleTextColor!!
    }

    /**
     * Same order as getTitleCustomTextColor, using header_primary_color_object, then
     * header_primary_color, then a white default. Unlike the text colour, the app_data model goes
     * through getCustomBackgroundColor, so its linear or circle type is kept.
     */
    fun getTitleBarColor(): AMSColorModel? {
        if (settingsResp != null) {
            try {
                if (titleBackgroundColorValue == null) {
                    var resColor: String? = null
                    if (settingsResp?.appearance?.base_style != null) {
                        if (settingsResp?.appearance?.base_style?.header_primary_color_object?.app_data != null) {
                            var finColor =
                                settingsResp?.appearance?.base_style?.header_primary_color_object?.app_data
                            var customBackgroundColor = finColor?.let { getCustomBackgroundColor(it) }
                            titleBackgroundColorValue = customBackgroundColor
                            return customBackgroundColor
                        }
                    }
                    if (settingsResp?.appearance?.base_style?.header_primary_color != null) {
                        resColor = settingsResp?.appearance?.base_style?.header_primary_color
                    }
                    if (resColor != null) {
                        return getCustomColorString(
                            settingsResp?.appearance?.base_style?.header_primary_color.toString(),
                            "1"
                        )
                    } else {
                        return getCustomColorString("#FFFFFF", "1")
                    }

                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }

        }
        return titleBackgroundColorValue!!
    }

    /**
     * Returns header_font_name as text when base_style has one, otherwise the fixed default font
     * name. Nothing is cached here, so every call reads the current settingsResp.
     */
    fun getTitleFont(): String {
        if (settingsResp != null) {
            try {
                if (settingsResp?.appearance?.base_style != null && settingsResp?.appearance?.base_style?.header_font_name != null)
                    return settingsResp?.appearance?.base_style?.header_font_name.toString()
            } catch (e: java.lang.Exception) {
                AMSUtils.showException(e)
            }

        }
        return "Poppins-Regular"
    }

    /**
     * Unlike the header getters, the plain bottom_menu_bg_colour string result is cached here. A
     * missing string gives white without caching, and a null bottom_menu_style leaves the cache
     * unset and gives null.
     */
    fun getBottomBarBackgroundColor(): AMSColorModel? {
        if (settingsResp != null) {
            try {
                if (bottomBackgroundColorValue == null) {
                    var finColor: AppData? = null
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                        if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_bg_colour_object?.app_data != null) {
                            finColor =
                                settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_bg_colour_object?.app_data
                            var customBackgroundColor = finColor?.let { getCustomBackgroundColor(it) }
                            bottomBackgroundColorValue = customBackgroundColor
                            return customBackgroundColor
                        } else {
                            if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_bg_colour == null) {
                                return getCustomColorString("#FFFFFF", "1")
                            } else {
                                bottomBackgroundColorValue = getCustomColorString(
                                    settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_bg_colour.toString(),
                                    "1"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }

        }
        // Returns the cache, which the plain-string branch above has just filled. It stays null
        // when settingsResp is null or an exception was caught before any assignment.
        return bottomBackgroundColorValue
    }

    /**
     * Picks the hex of the first colour in bottom_menu_text_colour_object, else the
     * bottom_menu_icon_and_text_colour string, else black. A null or empty colors list throws
     * inside the try, is reported, and ends at the black default.
     */
    fun getBottomBarNormalTextColor(): String? {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_text_colour_object?.app_data != null) {
                        var finColor =
                            settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_text_colour_object?.app_data
                        return finColor?.colors!!.get(0).hex
                    } else {
                        if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_icon_and_text_colour != null) {
                            return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_icon_and_text_colour
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return "#000000"
    }

    /**
     * Reads only the selected icon colour object, with no plain-string fallback. A missing style,
     * a missing object or an empty colors list all end at black.
     */
    fun getBottomBarSelectedIconColor(): String? {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_icon_colour_object?.app_data != null) {
                        return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_icon_colour_object?.app_data?.colors!![0].hex
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return "#000000"
    }

    /**
     * Same pattern as getBottomBarSelectedIconColor, reading bottom_menu_icon_colour_object and
     * returning black when it has no usable first colour.
     */
    fun getBottomBarNormalIconColor(): String? {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_icon_colour_object?.app_data != null) {
                        return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_icon_colour_object?.app_data?.colors!![0].hex
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return "#000000"
    }

    /**
     * Checks both the object and its app_data. When either is missing, it falls back to the
     * bottom_menu_selected_item_colour string, and then to black.
     */
    fun getBottomBarSelectedTextColor(): String? {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_text_colour_object != null && settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_text_colour_object?.app_data != null) {
                        return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_text_colour_object?.app_data?.colors!![0].hex
                    } else {
                        if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_item_colour != null) {
                            return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_selected_item_colour
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return "#000000"
    }

    /**
     * The first object colour wins over the bottom_menu_border_colour string. When neither is
     * present, it returns the string "-1" instead of a hex colour, and callers have to handle that
     * value.
     */
    fun getBottomBarBorderColor(): String? {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour_object?.app_data != null) {
                        return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour_object?.app_data?.colors!![0].hex
                    } else {
                        if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour != null) {
                            return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return "-1"
    }

    /**
     * Reads the alpha from the same border colour object that getBottomBarBorderColor uses. A
     * plain border string carries no alpha, so that case and every failure give 1.0f.
     */
    fun getBottomBarBorderAlpha(): Float {
        try {
            if (settingsResp != null) {
                if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style != null) {
                    if (settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour_object?.app_data != null) {
                        return settingsResp?.appearance?.bottom_menu?.bottom_menu_style?.bottom_menu_border_colour_object?.app_data?.colors!![0].alpha
                    }
                }
            }
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        return 1.0f
    }

    /**
     * Same order as getTitleBarColor, using button_color_object, then button_color, then a white
     * default. Only the app_data model is stored in buttonBackgroundColorValue.
     */
    fun getButtonBackgroundColor(): AMSColorModel? {
        if (settingsResp != null) {
            try {
                if (buttonBackgroundColorValue == null) {
                    var resColor: String? = null
                    if (settingsResp?.appearance?.base_style?.button_color_object?.app_data != null) {
                        var finColor =
                            settingsResp?.appearance?.base_style?.button_color_object?.app_data
                        var customBackgroundColor = finColor?.let { getCustomBackgroundColor(it) }
                        buttonBackgroundColorValue = customBackgroundColor
                        return customBackgroundColor
                    }
                    if (settingsResp?.appearance?.base_style?.button_color != null) {
                        resColor = settingsResp?.appearance?.base_style?.button_color
                    }
                    if (resColor != null) {
                        return getCustomColorString(
                            settingsResp?.appearance?.base_style?.button_color.toString(),
                            "1"
                        )
                    } else {
                        return getCustomColorString("#FFFFFF", "1")
                    }
                }
            } catch (e: Exception) {
                AMSUtils.showException(e)
            }
        }
        return buttonBackgroundColorValue!!
    }

    /**
     * Same order as getTitleCustomTextColor with the button_text_color fields and a black default,
     * but with no try block. Any exception goes to the caller, which inside updateColorTheme is
     * that method's own catch.
     */
    fun getButtonCustomTextColor(): AMSColorModel? {
        if (settingsResp != null) {
            if (buttonTextColorValue == null) {
                var resColor: String? = null
                if (settingsResp?.appearance?.base_style?.button_text_color_object?.app_data != null) {
                    var finColor =
                        settingsResp?.appearance?.base_style?.button_text_color_object?.app_data
                    var customTextColor = finColor?.let { getCustomTextColor(it) }
                    buttonTextColorValue = customTextColor
                    return customTextColor
                }
                if (settingsResp?.appearance?.base_style?.button_text_color != null) {
                    resColor = settingsResp?.appearance?.base_style?.button_text_color
                }
                if (resColor != null) {
                    return getCustomColorString(
                        settingsResp?.appearance?.base_style?.button_text_color.toString(),
                        "1"
                    )
                } else {
                    return getCustomColorString("#000000", "1")
                }
            }
        }
        return buttonTextColorValue!!
    }

    //Color Utils
    fun clearThemes() {
        // Only the five cached models are reset. settingsResp and statusHeight keep their values.
        titleBackgroundColorValue = null
        bottomBackgroundColorValue = null
        titleTextColor = null
        buttonBackgroundColorValue = null
        buttonTextColorValue = null
    }

    /**
     * Builds one AMSColorItem per colour, pairing locations by index and keeping the angle. colors
     * must be non-null, otherwise colorModel stays null and the final assertion throws. An empty
     * list gives a model with no items, because 0..-1 is an empty range.
     */
    fun getCustomTextColor(appData: AppData): AMSColorModel {
        var finColors = ArrayList<AMSColorItem>()
        var colorModel: AMSColorModel? = null
        if (appData.colors != null) {
            var colors = appData.colors
            var locations = appData.locations
            var angle = appData.angle.toFloat()
            // Text colors are always drawn as a plain color, whatever the gradient type
            var finColorType = AMSViewUtils.ColorType.NORMAL
            for (i in 0..colors?.size!! - 1) {
                var value = colors?.get(i)
                var colorItem = AMSColorItem()
                colorItem?.setHex(value?.hex)
                // A null alpha on any colour throws here, which ends the whole build, not only
                // this item.
                colorItem?.setAlpha(value?.alpha!!.toFloat())
                if (locations != null) {
                    // Setting the location sits in its own try, so a failure is reported and only
                    // leaves this item without a location while the loop goes on.
                    try {
                        if (locations?.size!! > i) {
                            colorItem?.setLocation(locations.get(i))
                        }
                    } catch (e: Exception) {
                        AMSUtils.showException(e)
                    }
                }
                finColors.add(colorItem!!)
            }
            colorModel = AMSColorModel.Builder
                .setColorAngle(angle)
                .setColorType(finColorType)
                .setColorList(finColors)
                .build()
        }
        return colorModel!!
    }

    /**
     * Colours and locations are paired by index; with 3 colours and 2 locations the third colour
     * gets no location. colors must be non-null; without locations no colour gets a location.
     */
    fun getCustomBackgroundColor(appData: AppData): AMSColorModel {
        var finColors = ArrayList<AMSColorItem>()
        // A null colors list throws here, before any item is built.
        var colors = appData.colors!!
        var locations = appData.locations ?: emptyList()
        var angle = appData.angle.toFloat()
        var colorType = appData.type
        var finColorType = AMSViewUtils.ColorType.NORMAL
        for (i in 0..colors.size - 1) {
            var value = appData.colors!!.get(i)
            var colorItem = AMSColorItem()
            colorItem.setHex(value.hex)
            colorItem.setAlpha(value.alpha.toFloat())
            if (locations.size > i) {
                colorItem.setLocation(locations.get(i))
            }
            finColors.add(colorItem)
        }
        // Any other type, including null or a different spelling, stays NORMAL. For example, type
        // "circle" with two colours and angle 45 gives a CIRCLE model with two items at 45.0f.
        if (colorType == "linear") {
            finColorType = AMSViewUtils.ColorType.LINEAR
        } else if (colorType == "circle") {
            finColorType = AMSViewUtils.ColorType.CIRCLE
        }
        return AMSColorModel.Builder
            .setColorAngle(angle)
            .setColorType(finColorType)
            .setColorList(finColors)
            .build()
    }

    /**
     * Wraps one hex string as a single-colour NORMAL model with angle 0. alpha is parsed with
     * toFloat, so "1" gives 1.0f, and a non-numeric alpha throws NumberFormatException to the
     * caller.
     */
    fun getCustomColorString(colorStr: String, alpha: String): AMSColorModel {
        var resColor: String = colorStr
        // A string without '#', such as "red", is replaced by the fixed fallback hex before
        // conversion. "#FF0000" passes through unchanged to the next step.
        if (!resColor.contains("#")) {
            resColor = "#a1a1a1"
        }
        // The item gets the result of AMSUtils.convert3DigToHex, not colorStr itself.
        var hexColor = AMSUtils.convert3DigToHex(resColor)
        var finColors = ArrayList<AMSColorItem>()
        var finColorType = AMSViewUtils.ColorType.NORMAL
        var colorItem = AMSColorItem()
        colorItem.setHex(hexColor)
        colorItem.setAlpha(alpha.toFloat())
        try {
            // The location is set to an empty string inside its own try, so a failure is only
            // reported and the item is still added.
            colorItem.setLocation("")
        } catch (e: Exception) {
            AMSUtils.showException(e)
        }
        finColors.add(colorItem)
        return AMSColorModel.Builder
            .setColorAngle(0f)
            .setColorType(finColorType)
            .setColorList(finColors)
            .build()
    }

}
