// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.appmysite.baselibrary.model.AMSColorItem;
import com.appmysite.baselibrary.model.AMSColorModel;

import java.util.List;

/** App-wide theme set by the app (title, bottom bar, button colours, fonts) plus colour conversion. */
public final class AMSColorUtils {
    private static AMSColorModel titleBackColor;
    private static AMSColorModel primaryColor;
    private static AMSColorModel bottomBackgroundColor;
    private static AMSColorModel secondaryColor;
    private static AMSColorModel buttonTextColor;
    private static AMSColorModel buttonBackgroundColor;
    private static float buttonTextSize = 16f;
    private static String titleFontName;
    private static int buttonTextFont;
    private static float titleHeight;

    private AMSColorUtils() {}

    public static void setTitleBackColorValue(AMSColorModel c) { titleBackColor = c; }
    public static AMSColorModel getTitleBackColorValue() { return titleBackColor; }
    public static void setPrimaryColor(AMSColorModel c) { primaryColor = c; }
    public static void setBottomBackgroundColor(AMSColorModel c) { bottomBackgroundColor = c; }
    public static void setSecondaryColor(AMSColorModel c) { secondaryColor = c; }
    public static AMSColorModel getSecondaryColor() { return secondaryColor; }
    public static void setButtonCustomTextColor(AMSColorModel c) { buttonTextColor = c; }
    public static AMSColorModel getButtonCustomTextColor() { return buttonTextColor; }
    public static void setButtonCustomBackgroundColor(AMSColorModel c) { buttonBackgroundColor = c; }
    public static AMSColorModel getButtonCustomBackgroundColor() { return buttonBackgroundColor; }
    public static void setButtonTextSize(float size) { buttonTextSize = size; }
    public static void setTitleFontName(String name) { titleFontName = name; }
    public static void setButtonTextFont(int fontRes) { buttonTextFont = fontRes; }
    /** Status-bar height in px; the title bar pads its top by it. */
    public static void setTitleHeight(float height) { titleHeight = height; }
    public static float getTitleHeight() { return titleHeight; }

    /** The model's first colour stop as an ARGB int, or fallback. */
    public static int toColor(AMSColorModel model, int fallback) {
        List<AMSColorItem> items = model == null ? null : model.getColorList();
        return items == null || items.isEmpty() ? fallback : toColor(items.get(0), fallback);
    }

    public static int toColor(AMSColorItem item, int fallback) {
        if (item == null || item.getHex() == null) return fallback;
        String hex = item.getHex().trim();
        if (!hex.startsWith("#")) hex = "#" + hex;
        if (hex.length() == 4) {
            hex = "#" + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2) + hex.charAt(3) + hex.charAt(3);
        }
        try {
            int color = Color.parseColor(hex);
            Float alpha = item.getAlpha();
            if (alpha != null && hex.length() == 7) {
                color = ColorUtils.setAlphaComponent(color, Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            }
            return color;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A solid colour, or a linear (angle in CSS degrees) / radial gradient over the stops. */
    public static GradientDrawable toDrawable(AMSColorModel model, int fallback) {
        GradientDrawable d = new GradientDrawable();
        List<AMSColorItem> items = model == null ? null : model.getColorList();
        if (items == null || items.size() < 2 || model.getColorType() == AMSViewUtils.ColorType.NORMAL) {
            d.setColor(toColor(model, fallback));
            return d;
        }
        int[] colors = new int[items.size()];
        float[] offsets = new float[items.size()];
        boolean useOffsets = true;
        for (int i = 0; i < colors.length; i++) {
            colors[i] = toColor(items.get(i), fallback);
            try {
                float f = Float.parseFloat(items.get(i).getLocation().replace("%", "").trim());
                offsets[i] = f > 1f ? f / 100f : f;
            } catch (Exception e) {
                useOffsets = false;
            }
        }
        if (useOffsets) d.setColors(colors, offsets); else d.setColors(colors);
        if (model.getColorType() == AMSViewUtils.ColorType.CIRCLE) {
            d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            d.setGradientRadius(600f);
        } else {
            GradientDrawable.Orientation[] o = {
                GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR,
                GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TR_BL,
                GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.BR_TL};
            int step = Math.round(((model.getColorAngle() % 360f) + 360f) % 360f / 45f) % 8;
            d.setOrientation(o[step]);
        }
        return d;
    }

    /** Title font by name ("Poppins-Regular" -> R.font.poppinsregular); a missing font is ignored. */
    public static void applyTitleFont(TextView view) {
        if (titleFontName == null) return;
        try {
            String name = titleFontName.toLowerCase().replaceAll("[^a-z0-9_]", "");
            int id = view.getResources().getIdentifier(name, "font", view.getContext().getPackageName());
            Typeface tf = id == 0 ? null : ResourcesCompat.getFont(view.getContext(), id);
            if (tf != null) view.setTypeface(tf);
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
    }

    /** Button colours, text size and font from the theme. */
    public static void styleButton(TextView button) {
        button.setTextColor(toColor(buttonTextColor, Color.BLACK));
        button.setBackground(toDrawable(buttonBackgroundColor, Color.LTGRAY));
        button.setTextSize(buttonTextSize);
        button.setAllCaps(false);
        if (buttonTextFont != 0) {
            try {
                Typeface tf = ResourcesCompat.getFont(button.getContext(), buttonTextFont);
                if (tf != null) button.setTypeface(tf);
            } catch (Exception e) {
                CommonUtils.showException(e);
            }
        }
    }
}
