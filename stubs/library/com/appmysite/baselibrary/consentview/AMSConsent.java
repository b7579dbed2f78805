// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.consentview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appmysite.baselibrary.model.AMSColorModel;
import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSViewUtils;

/**
 * Full-screen consent panel: background image, heading and text (aligned top / centre / bottom),
 * an "Accept" button and a "Close App" button.
 */
public class AMSConsent extends FrameLayout {
    public enum consentTextAlign { TOP, CENTER, BOTTOM }

    private final ImageView background;
    private final LinearLayout textBlock;
    private final TextView heading;
    private final TextView text;
    private final Button acceptButton;
    private final Button closeButton;
    private AMSConsentViewListener listener;

    public AMSConsent(Context context) { this(context, null); }

    public AMSConsent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int pad = AMSViewUtils.dp(context, 24);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        textBlock = new LinearLayout(context);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        heading = new TextView(context);
        heading.setTextSize(22);
        heading.setTextColor(Color.BLACK);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        text = new TextView(context);
        text.setTextSize(15);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setPadding(0, pad / 2, 0, 0);
        textBlock.addView(heading);
        textBlock.addView(text);
        column.addView(textBlock, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        acceptButton = new Button(context);
        acceptButton.setText("Accept");
        AMSColorUtils.styleButton(acceptButton);
        acceptButton.setOnClickListener(v -> { if (listener != null) listener.onAcceptBtnClick(); });
        closeButton = new Button(context);
        closeButton.setText("Close App");
        closeButton.setAllCaps(false);
        closeButton.setOnClickListener(v -> { if (listener != null) listener.onCloseBtnClick(); });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        column.addView(acceptButton, lp);
        column.addView(closeButton, new LinearLayout.LayoutParams(lp));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setConsentTextAlignment(consentTextAlign.CENTER);
    }

    public void setConsentListener(AMSConsentViewListener listener) { this.listener = listener; }

    public void setBackgroundImage(String url) { AMSViewUtils.setImage(getContext(), url, background); }

    public void setHeadingText(String value) { heading.setText(value); }

    public void setHeadingText(String value, AMSColorModel color) {
        heading.setText(value);
        heading.setTextColor(AMSColorUtils.toColor(color, Color.BLACK));
    }

    public void setConsentText(String value) { text.setText(value); }

    public void setConsentText(String value, AMSColorModel color) {
        text.setText(value);
        text.setTextColor(AMSColorUtils.toColor(color, Color.DKGRAY));
    }

    public void setConsentTextAlignment(consentTextAlign align) {
        int vertical = align == consentTextAlign.TOP ? Gravity.TOP
                : align == consentTextAlign.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        textBlock.setGravity(vertical | Gravity.CENTER_HORIZONTAL);
    }

    public void setAcceptButtonText(String value, AMSColorModel textColor) {
        acceptButton.setText(value);
        acceptButton.setTextColor(AMSColorUtils.toColor(textColor, Color.BLACK));
    }

    public void setAcceptButtonBackground(AMSColorModel color, float cornerDp) {
        android.graphics.drawable.GradientDrawable d = AMSColorUtils.toDrawable(color, Color.LTGRAY);
        d.setCornerRadius(AMSViewUtils.dp(getContext(), cornerDp));
        acceptButton.setBackground(d);
    }

    public void setCloseButtonText(String value, AMSColorModel textColor, AMSColorModel backgroundColor) {
        closeButton.setText(value);
        closeButton.setTextColor(AMSColorUtils.toColor(textColor, Color.BLACK));
        closeButton.setBackground(AMSColorUtils.toDrawable(backgroundColor, Color.TRANSPARENT));
    }
}
