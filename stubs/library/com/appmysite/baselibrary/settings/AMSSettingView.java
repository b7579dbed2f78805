// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.utils.AMSViewUtils;

/**
 * Settings screen: a title bar and the rows "Notifications" (with a display-only Switch), "Store"
 * (merged app name), "Chat", "Language" (current language), "Terms and conditions" and
 * "Delete account"; each row is hidden until enabled. Tapping a row or its label calls the listener.
 */
public class AMSSettingView extends LinearLayout {
    private final AMSTitleBar titleBar;
    private final LinearLayout notificationRow, storeRow, chatRow, languageRow, termsRow, deleteRow;
    private final Switch notificationSwitch;
    private final TextView storeValue;
    private final TextView languageValue;
    private AMSSettingsListener listener;

    public AMSSettingView(Context context) { this(context, null); }

    public AMSSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context);
        titleBar.setTitleBarListener(type -> { if (listener != null) listener.onLeftButtonClicked(type); });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        notificationRow = row(list, "Notifications", () -> listener.onPushNotificationClicked());
        notificationSwitch = new Switch(context);
        notificationSwitch.setClickable(false);
        notificationSwitch.setFocusable(false);
        notificationRow.addView(notificationSwitch);
        storeRow = row(list, "Store", () -> listener.onMultiSiteClicked());
        storeValue = (TextView) storeRow.getChildAt(1);
        chatRow = row(list, "Chat", () -> listener.onChatClicked());
        languageRow = row(list, "Language", () -> listener.onLanguageClicked());
        languageValue = (TextView) languageRow.getChildAt(1);
        termsRow = row(list, "Terms and conditions", () -> listener.onTermsConditionsClicked());
        deleteRow = row(list, "Delete account", () -> listener.onDeleteAccountClicked());
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** A hidden row: label + value TextView; the row, label and value all react to taps. */
    private LinearLayout row(LinearLayout parent, String label, Runnable action) {
        Context c = getContext();
        int pad = AMSViewUtils.dp(c, 16);
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        row.setVisibility(GONE);
        View.OnClickListener click = v -> { if (listener != null) action.run(); };
        TextView name = new TextView(c);
        name.setText(label);
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        TextView value = new TextView(c);
        for (View v : new View[] {row, name, value}) v.setOnClickListener(click);
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(value);
        parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setSettingListener(AMSSettingsListener listener) { this.listener = listener; }

    public void setTitleHeading(String heading) { titleBar.setTitleBarHeading(heading); }

    public void setLeftButton(AMSTitleBar.LeftButtonType type) { titleBar.setLeftButton(type); }

    public void enableNotification(boolean enable) { notificationRow.setVisibility(enable ? VISIBLE : GONE); }

    public void setNotificationSwitch(boolean on) { notificationSwitch.setChecked(on); }

    public void enableMultisite(boolean enable) { storeRow.setVisibility(enable ? VISIBLE : GONE); }

    public void setMergeAppName(String name) { storeValue.setText(name); }

    public void enableChat(boolean enable) { chatRow.setVisibility(enable ? VISIBLE : GONE); }

    public void enableLanguage(boolean enable) { languageRow.setVisibility(enable ? VISIBLE : GONE); }

    public void enableLanguage(boolean enable, String languageName) {
        enableLanguage(enable);
        languageValue.setText(languageName);
    }

    public void enableTerms(boolean enable) { termsRow.setVisibility(enable ? VISIBLE : GONE); }

    public void enableDeleteAccount(boolean enable) { deleteRow.setVisibility(enable ? VISIBLE : GONE); }
}
