// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.sidemenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appmysite.baselibrary.model.AMSSideMenuItem;
import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.List;

/**
 * Side menu: a header (title + "Close" button), then one clickable TextView row per menu item
 * (icon before the name), the optional "E-mail" / "Call" / "Share" rows, "Settings", "All apps"
 * (only with enableAllApps(true)) and the version text.
 */
public class AMSSideMenu extends LinearLayout {
    private final TextView title;
    private final Button closeButton;
    private final LinearLayout itemRows;
    private final TextView emailRow;
    private final TextView callRow;
    private final TextView shareRow;
    private final TextView allAppsRow;
    private final TextView version;
    private AMSSideMenuListener listener;

    public AMSSideMenu(Context context) { this(context, null); }

    public AMSSideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = AMSViewUtils.dp(context, 16);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad / 2, pad / 2);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setAllCaps(false);
        closeButton.setOnClickListener(v -> { if (listener != null) listener.onCloseButtonClicked(); });
        header.addView(closeButton);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        itemRows = new LinearLayout(context);
        itemRows.setOrientation(VERTICAL);
        list.addView(itemRows);
        emailRow = row(list, "E-mail", () -> listener.onEmailClicked());
        callRow = row(list, "Call", () -> listener.onCallClicked());
        shareRow = row(list, "Share", () -> listener.onShareClicked());
        row(list, "Settings", () -> listener.onSettingButtonClicked());
        allAppsRow = row(list, "All apps", () -> listener.onAppMenuClicked());
        emailRow.setVisibility(GONE);
        callRow.setVisibility(GONE);
        shareRow.setVisibility(GONE);
        allAppsRow.setVisibility(GONE);
        version = new TextView(context);
        version.setPadding(pad, pad, pad, pad);
        list.addView(version);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private TextView row(LinearLayout parent, String text, Runnable action) {
        TextView row = new TextView(getContext());
        int pad = AMSViewUtils.dp(getContext(), 16);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        row.setCompoundDrawablePadding(pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setClickable(true);
        row.setOnClickListener(v -> { if (listener != null) action.run(); });
        parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static void setRow(TextView row, String title, String fallback, String iconUrl, boolean black) {
        row.setText(title == null || title.isEmpty() ? fallback : title);
        row.setVisibility(VISIBLE);
        AMSViewUtils.setIcon(row, iconUrl, 24, false);
        if (black) row.setCompoundDrawableTintList(ColorStateList.valueOf(Color.BLACK));
    }

    public void setAMSSideMenuListener(AMSSideMenuListener listener) { this.listener = listener; }

    public void setTitleName(String name) { title.setText(name); }

    public void setVersion(String text) { version.setText(text); }

    public void enableAllApps(boolean enable) { allAppsRow.setVisibility(enable ? VISIBLE : GONE); }

    public void enableClose(boolean enable) { closeButton.setVisibility(enable ? VISIBLE : GONE); }

    public void createMenuItems(List<AMSSideMenuItem> items) {
        itemRows.removeAllViews();
        if (items == null) return;
        for (AMSSideMenuItem item : items) {
            TextView row = row(itemRows, item.getItemName(), () -> listener.onItemClicked(item));
            AMSViewUtils.setIcon(row, item.getItemImageUrl(), 24, false);
            if (item.isFlatIcon()) row.setCompoundDrawableTintList(ColorStateList.valueOf(Color.BLACK));
        }
    }

    public void enableEmail(String title, String iconUrl, boolean isBlack) { setRow(emailRow, title, "E-mail", iconUrl, isBlack); }

    public void enableCall(String title, String iconUrl, boolean isBlack) { setRow(callRow, title, "Call", iconUrl, isBlack); }

    public void enableShare(String title, String iconUrl, boolean isBlack) { setRow(shareRow, title, "Share", iconUrl, isBlack); }
}
