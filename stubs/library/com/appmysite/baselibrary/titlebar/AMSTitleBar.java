// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSViewUtils;

/**
 * Title bar: left button ("‹" BACK, "☰" MENU, hidden NONE), heading (or a search field), right
 * button ("Search", "Clear", "Refresh", hidden NONE). Background from the title colour, text from
 * the secondary colour; the top is padded by the status-bar height.
 */
public class AMSTitleBar extends LinearLayout {
    public enum LeftButtonType { BACK, MENU, NONE }

    public enum RightButtonType { NONE, SEARCH, CLEAR, REFRESH }

    private final Button leftButton;
    private final TextView heading;
    private final EditText searchField;
    private final Button rightButton;
    private LeftButtonType leftType = LeftButtonType.BACK;
    private RightButtonType rightType = RightButtonType.NONE;
    private AMSTitleBarListener listener;

    public AMSTitleBar(Context context) { this(context, null); }

    public AMSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = AMSViewUtils.dp(context, 4);
        setPadding(pad, (int) AMSColorUtils.getTitleHeight() + pad, pad, pad);
        setMinimumHeight(AMSViewUtils.dp(context, 56));
        setBackground(AMSColorUtils.toDrawable(AMSColorUtils.getTitleBackColorValue(), Color.WHITE));
        int textColor = AMSColorUtils.toColor(AMSColorUtils.getSecondaryColor(), Color.BLACK);

        leftButton = barButton(context, textColor);
        heading = new TextView(context);
        heading.setTextColor(textColor);
        heading.setTextSize(18);
        heading.setSingleLine(true);
        heading.setPadding(pad * 2, 0, pad * 2, 0);
        AMSColorUtils.applyTitleFont(heading);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setTextColor(textColor);
        searchField.setVisibility(GONE);
        rightButton = barButton(context, textColor);

        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(heading, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftButton.setOnClickListener(v -> { if (listener != null) listener.onLeftButtonClick(leftType); });
        rightButton.setOnClickListener(v -> { if (listener != null) listener.onRightButtonClick(rightType); });
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                return false;
            }
            if (listener != null) listener.onSearchSubmitted(searchField.getText().toString());
            return true;
        });
        setLeftButton(LeftButtonType.BACK);
        setRightButton(RightButtonType.NONE);
    }

    private static Button barButton(Context context, int textColor) {
        Button b = new Button(context);
        b.setBackground(null);
        b.setAllCaps(false);
        b.setTextColor(textColor);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        return b;
    }

    public void setTitleBarHeading(String text) { heading.setText(text); }

    public String getTitleBarHeading() { return heading.getText().toString(); }

    public void setTitleBarListener(AMSTitleBarListener listener) { this.listener = listener; }

    public void setLeftButton(LeftButtonType type) {
        leftType = type == null ? LeftButtonType.NONE : type;
        leftButton.setText(leftType == LeftButtonType.BACK ? "‹" : leftType == LeftButtonType.MENU ? "☰" : "");
        leftButton.setVisibility(leftType == LeftButtonType.NONE ? GONE : VISIBLE);
    }

    public LeftButtonType getLeftButton() { return leftType; }

    public void setRightButton(RightButtonType type) {
        rightType = type == null ? RightButtonType.NONE : type;
        String text = "";
        if (rightType == RightButtonType.SEARCH) text = "Search";
        else if (rightType == RightButtonType.CLEAR) text = "Clear";
        else if (rightType == RightButtonType.REFRESH) text = "Refresh";
        rightButton.setText(text);
        rightButton.setVisibility(rightType == RightButtonType.NONE ? GONE : VISIBLE);
    }

    /** Replaces the heading with a search field showing hint; its action calls onSearchSubmitted. */
    public void setSearchField(String hint) {
        searchField.setHint(hint);
        searchField.setVisibility(VISIBLE);
        heading.setVisibility(GONE);
    }

    public EditText getSearchField() { return searchField; }
}
