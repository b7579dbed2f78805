// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.posts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.List;

/** A scrolling list of CheckBox rows (text = item name); toggling one calls the listener. */
public class AMSFilterSubListView extends ScrollView {
    private final LinearLayout rows;
    private AMSFilterSubListListener listener;

    public AMSFilterSubListView(Context context) { this(context, null); }

    public AMSFilterSubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setFilterListener(AMSFilterSubListListener listener) { this.listener = listener; }

    /** One row per item, checked when its id is in checkedIds. */
    public void loadData(List<AMSFilterModel> items, List<String> checkedIds) {
        rows.removeAllViews();
        if (items == null) return;
        int pad = AMSViewUtils.dp(getContext(), 12);
        for (AMSFilterModel item : items) {
            CheckBox box = new CheckBox(getContext());
            box.setText(item.getItemName());
            box.setPadding(pad, pad, pad, pad);
            box.setChecked(checkedIds != null && item.getItemId() != null && checkedIds.contains(item.getItemId()));
            box.setOnCheckedChangeListener((v, checked) -> { if (listener != null) listener.onItemListClick(item, checked); });
            rows.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
