// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Colour types, image loading (Glide) and small view helpers shared by the views. */
public final class AMSViewUtils {
    /** Tag of the ad placeholder added by setAdsData on the list, page and web views. */
    public static final String AD_TAG = "ams_ad";

    public enum ColorType { NORMAL, LINEAR, CIRCLE }

    private AMSViewUtils() {}

    public static void setImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        if (url == null || url.isEmpty()) { imageView.setImageDrawable(null); return; }
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
    }

    /** Loads an icon into a TextView's compound drawable: above the text (top) or before it. */
    public static void setIcon(TextView view, String url, int sizeDp, boolean top) {
        if (url == null || url.isEmpty()) return;
        int px = dp(view.getContext(), sizeDp);
        try {
            Glide.with(view.getContext()).load(url).into(new CustomTarget<Drawable>(px, px) {
                @Override
                public void onResourceReady(@NonNull Drawable d, Transition<? super Drawable> t) {
                    d.setBounds(0, 0, px, px);
                    if (top) view.setCompoundDrawablesRelative(null, d, null, null);
                    else view.setCompoundDrawablesRelative(d, null, null, null);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    view.setCompoundDrawablesRelative(null, null, null, null);
                }
            });
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
    }

    public static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows the ad placeholder (a grey 50dp TextView "Ad &lt;unitId&gt;", tag AD_TAG) in parent:
     * at topIndex for position "top", else at the end. A second call replaces the first.
     */
    public static void showAd(LinearLayout parent, int topIndex, String unitId, String position) {
        View old = parent.findViewWithTag(AD_TAG);
        if (old != null) parent.removeView(old);
        TextView ad = new TextView(parent.getContext());
        ad.setTag(AD_TAG);
        ad.setText("Ad " + (unitId == null ? "" : unitId));
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFDDDDDD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(parent.getContext(), 50));
        if ("top".equalsIgnoreCase(position)) {
            parent.addView(ad, Math.min(topIndex, parent.getChildCount()), lp);
        } else {
            parent.addView(ad, lp);
        }
    }
}
