// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appmysite.baselibrary.model.AMSBottomBarValue;
import com.appmysite.baselibrary.model.AMSBottomMenuList;
import com.appmysite.baselibrary.model.AMSColorModel;
import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar: one Button per menu item, view id = the item's index in the menu list, icon (Glide)
 * above the label. The selected button is isSelected() and uses the selected colours. With fewer
 * than two items the bar is hidden.
 */
public class AMSBottomBar extends LinearLayout {
    private final List<Button> buttons = new ArrayList<>();
    private final List<AMSBottomMenuList> items = new ArrayList<>();
    private AMSBottomEventListener listener;
    private AMSBottomBarValue config;
    private long lastClickTime;
    private int lastClickId = View.NO_ID;

    public AMSBottomBar(Context context) { this(context, null); }

    public AMSBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setBottomBarEvent(AMSBottomEventListener listener) { this.listener = listener; }

    public void setBottomMenuConfig(AMSBottomBarValue config) { this.config = config; }

    public void setBottomBackgroundColor(AMSColorModel color) {
        setBackground(AMSColorUtils.toDrawable(color, Color.WHITE));
    }

    public void setBottomBarVisibility(int visibility) { setVisibility(visibility); }

    public void createBottomBar() {
        removeAllViews();
        buttons.clear();
        items.clear();
        if (config == null || config.getBottomMenuList().isEmpty()) {
            if (listener != null) listener.onErrorReceived("No bottom menu items");
            return;
        }
        items.addAll(config.getBottomMenuList());
        int selected = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getDefault() == 1) selected = i;
        }
        for (int i = 0; i < items.size(); i++) {
            AMSBottomMenuList item = items.get(i);
            Button b = new Button(getContext());
            b.setId(i);
            b.setBackground(null);
            b.setAllCaps(false);
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            b.setText(config.getShowText() && item.getTextValue() != null ? item.getTextValue() : "");
            b.setOnClickListener(this::onTap);
            AMSViewUtils.setIcon(b, item.getImageUrl(), 24, true);
            addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons.add(b);
        }
        updateButtonUI(selected);
        // a single tab needs no bar
        setVisibility(items.size() > 1 ? VISIBLE : GONE);
    }

    private void onTap(View v) {
        long now = SystemClock.uptimeMillis();
        boolean twice = v.getId() == lastClickId && now - lastClickTime < 400;
        lastClickId = v.getId();
        lastClickTime = now;
        updateButtonUI(v.getId());
        if (listener == null) return;
        if (twice && listener.onBottomBarDoubleClick(v)) return;
        listener.onBottomBarClick(v);
    }

    /** Marks the button whose id is position as selected and recolours all buttons. */
    public void updateButtonUI(int position) {
        if (config == null) return;
        int normalText = AMSColorUtils.toColor(config.getTextNormalColor(), Color.DKGRAY);
        int selectedText = AMSColorUtils.toColor(config.getTextSelectedColor(), Color.BLACK);
        int normalIcon = AMSColorUtils.toColor(config.getImageNormalColor(), normalText);
        int selectedIcon = AMSColorUtils.toColor(config.getImageSelectedColor(), selectedText);
        for (int i = 0; i < buttons.size(); i++) {
            Button b = buttons.get(i);
            boolean sel = b.getId() == position;
            b.setSelected(sel);
            b.setTextColor(sel ? selectedText : normalText);
            if (items.get(i).isFlatIcon()) {
                b.setCompoundDrawableTintList(ColorStateList.valueOf(sel ? selectedIcon : normalIcon));
            }
        }
    }
}
