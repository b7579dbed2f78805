// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener;
import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.List;

/**
 * A title bar (with a "Refresh" button) over a list of pages: one clickable TextView per page,
 * its sub-pages listed under it, indented per level.
 */
public class AMSCustomPageListView extends LinearLayout {
    private final AMSTitleBar titleBar;
    private final LinearLayout rows;
    private AMSCustomPageListener listener;

    public AMSCustomPageListView(Context context) { this(context, null); }

    public AMSCustomPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context);
        titleBar.setRightButton(AMSTitleBar.RightButtonType.REFRESH);
        titleBar.setTitleBarListener(new AMSTitleBarListener() {
            @Override
            public void onLeftButtonClick(AMSTitleBar.LeftButtonType type) { if (listener != null) listener.onLeftButtonClick(type); }

            @Override
            public void onRightButtonClick(AMSTitleBar.RightButtonType type) { if (listener != null) listener.onRefreshButtonClick(); }
        });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public String getTitleHeading() { return titleBar.getTitleBarHeading(); }

    public void setTitleHeading(String heading) { titleBar.setTitleBarHeading(heading); }

    public AMSTitleBar.LeftButtonType getLeftButton() { return titleBar.getLeftButton(); }

    public void setLeftButton(AMSTitleBar.LeftButtonType type) { titleBar.setLeftButton(type); }

    public void setPageListener(AMSCustomPageListener listener) { this.listener = listener; }

    public void createPageList(List<AMSPageListValue> pages) {
        rows.removeAllViews();
        addRows(pages, 0);
    }

    private void addRows(List<AMSPageListValue> pages, int level) {
        if (pages == null) return;
        int pad = AMSViewUtils.dp(getContext(), 16);
        for (AMSPageListValue page : pages) {
            TextView row = new TextView(getContext());
            row.setText(page.getItemTitle());
            row.setTextSize(16);
            row.setTextColor(Color.BLACK);
            row.setPadding(pad + level * pad, pad * 3 / 4, pad, pad * 3 / 4);
            row.setOnClickListener(v -> { if (listener != null) listener.onItemClick(page); });
            rows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addRows(page.getPageSubList(), level + 1);
        }
    }

    public void setAdsData(String unitId, String position) { AMSViewUtils.showAd(this, 1, unitId, position); }
}
