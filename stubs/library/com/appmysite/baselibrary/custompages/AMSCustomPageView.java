// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appmysite.baselibrary.custompost.AMSPostListValue;
import com.appmysite.baselibrary.custompost.AMSPostPagingAdapter;
import com.appmysite.baselibrary.posts.AMSFilterModel;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom page: title bar, then the adapter's rows in position order (titles, HTML text, images,
 * buttons, code, spacers, separators, galleries, post heading with category chips, tag chips),
 * then optionally a "Related posts" paged list.
 */
public class AMSCustomPageView extends LinearLayout {
    private final AMSTitleBar titleBar;
    private final LinearLayout rows;
    private final LinearLayout related;
    private AMSCustomPageAdapter adapter;
    private AMSCustomPageListener listener;
    private AMSPostPagingAdapter postAdapter;

    public AMSCustomPageView(Context context) { this(context, null); }

    public AMSCustomPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context);
        titleBar.setTitleBarListener(type -> { if (listener != null) listener.onLeftButtonClick(type); });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        int pad = dp(12);
        content.setPadding(pad, pad, pad, pad);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        related = new LinearLayout(context);
        related.setOrientation(VERTICAL);
        related.setVisibility(GONE);
        content.addView(rows);
        content.addView(related);
        NestedScrollView scroll = new NestedScrollView(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setLeftButton(AMSTitleBar.LeftButtonType type) { titleBar.setLeftButton(type); }

    public void setPageListener(AMSCustomPageListener listener) { this.listener = listener; }

    public void setViewAdapter(AMSCustomPageAdapter adapter) { this.adapter = adapter; }

    public void setAdsData(String unitId, String position) { AMSViewUtils.showAd(this, 1, unitId, position); }

    public void createPageView() {
        rows.removeAllViews();
        if (adapter == null) return;
        for (AMSCustomPagesValue value : adapter.getItems()) {
            View row = makeRow(value);
            if (row == null) continue;
            LayoutParams lp = row.getLayoutParams() instanceof LayoutParams ? (LayoutParams) row.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rows.addView(row, lp);
        }
    }

    /** Adds the "Related posts" list (2-column grid or list) fed by updateListView. */
    public void createPostList(boolean isGrid) {
        related.removeAllViews();
        related.addView(text("Related posts", 20, true, null));
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(isGrid ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        postAdapter = new AMSPostPagingAdapter(isGrid, item -> { if (listener != null) listener.onItemPostClick(item); });
        list.setAdapter(postAdapter);
        related.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, dp(480)));
        related.setVisibility(VISIBLE);
    }

    public void updateListView(PagingData<AMSPostListValue> data) {
        if (postAdapter != null) postAdapter.submit(this, data);
    }

    private View makeRow(AMSCustomPagesValue v) {
        if (v == null || v.getItemType() == null) return null;
        switch (v.getItemType()) {
            case TITLE: return empty(v.getTextValue()) ? null : text(v.getTextValue(), 24, true, v.getTextAlign());
            case HEADING: return empty(v.getTextValue()) ? null : text(v.getTextValue(), 20, true, v.getTextAlign());
            case TEXT: {
                TextView t = text(null, 16, false, v.getTextAlign());
                SpannableStringBuilder html = new SpannableStringBuilder(
                        Html.fromHtml(v.getTextValue() == null ? "" : v.getTextValue(), Html.FROM_HTML_MODE_COMPACT));
                while (html.length() > 0 && Character.isWhitespace(html.charAt(html.length() - 1))) html.delete(html.length() - 1, html.length());
                t.setText(html);
                t.setMovementMethod(LinkMovementMethod.getInstance());
                return t;
            }
            case CODE: {
                TextView t = text(v.getTextValue(), 14, false, null);
                t.setTypeface(Typeface.MONOSPACE);
                t.setBackgroundColor(0xFFEEEEEE);
                return t;
            }
            case IMAGE:
            case FEATURE_IMAGE: {
                RatioImageView image = new RatioImageView(getContext(), ratio(v.getAspectRatio(), 0f));
                AMSViewUtils.setImage(getContext(), v.getImageLink(), image);
                return image;
            }
            case BUTTON: {
                Button b = new Button(getContext());
                AMSColorUtils.styleButton(b);
                b.setText(v.getTextValue());
                if (v.getButtonColor() != null) b.setBackground(AMSColorUtils.toDrawable(v.getButtonColor(), Color.LTGRAY));
                if (v.getTextColor() != null) b.setTextColor(AMSColorUtils.toColor(v.getTextColor(), Color.BLACK));
                b.setOnClickListener(x -> { if (listener != null) listener.onButtonClick(v); });
                return b;
            }
            case SPACER: return line(size(v.getHeightValue(), 0), Color.TRANSPARENT);
            case SEPARATOR: return line(Math.max(1, size(v.getHeightValue(), 1)), AMSColorUtils.toColor(v.getColor(), Color.LTGRAY));
            case GALLERY: return gallery(v);
            case POST_HEADING: return postHeading(v);
            case TAG_LIST: return chips(v.getTagsList(), false);
            default: return null;
        }
    }

    private TextView text(String value, int sizeSp, boolean bold, AMSCustomPagesValue.PageTextAlign align) {
        TextView t = new TextView(getContext());
        t.setText(value);
        t.setTextSize(sizeSp);
        t.setTextColor(Color.BLACK);
        t.setPadding(0, dp(4), 0, dp(4));
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setGravity(align == AMSCustomPagesValue.PageTextAlign.CENTER ? Gravity.CENTER_HORIZONTAL
                : align == AMSCustomPagesValue.PageTextAlign.RIGHT ? Gravity.END : Gravity.START);
        return t;
    }

    private View line(int heightDp, int color) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(heightDp)));
        return v;
    }

    private View gallery(AMSCustomPagesValue v) {
        List<String> images = v.getImageList() == null ? new ArrayList<>() : v.getImageList();
        int columns = v.getColumn() == null || v.getColumn() < 1 ? 2 : v.getColumn();
        float ratio = ratio(v.getAspectRatio(), 1f);
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        LinearLayout line = null;
        for (int i = 0; i < images.size(); i++) {
            if (i % columns == 0) {
                line = new LinearLayout(getContext());
                grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            RatioImageView image = new RatioImageView(getContext(), ratio);
            AMSViewUtils.setImage(getContext(), images.get(i), image);
            final int position = i;
            image.setOnClickListener(x -> { if (listener != null) listener.onGalleyItemClick(images, position, image); });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(dp(2), dp(2), dp(2), dp(2));
            line.addView(image, lp);
        }
        for (int i = images.size(); line != null && i % columns != 0; i++) {
            line.addView(new Space(getContext()), new LayoutParams(0, 0, 1f));
        }
        return grid;
    }

    private View postHeading(AMSCustomPagesValue v) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(VERTICAL);
        View categories = chips(v.getCategoryList(), true);
        if (categories != null) box.addView(categories);
        box.addView(text(v.getTextValue(), 24, true, null));
        LinearLayout meta = new LinearLayout(getContext());
        meta.setGravity(Gravity.CENTER_VERTICAL);
        if (!empty(v.getImageLink())) {
            ImageView avatar = new ImageView(getContext());
            AMSViewUtils.setImage(getContext(), v.getImageLink(), avatar);
            meta.addView(avatar, new LayoutParams(dp(24), dp(24)));
        }
        String author = empty(v.getAuthor()) ? "" : v.getAuthor();
        String date = empty(v.getCreatedDate()) ? "" : v.getCreatedDate().trim();
        TextView info = text(author + (author.isEmpty() || date.isEmpty() ? "" : " · ") + date, 13, false, null);
        info.setPadding(dp(6), 0, 0, 0);
        meta.addView(info);
        box.addView(meta);
        return box;
    }

    private View chips(List<AMSFilterModel> items, boolean isCategory) {
        if (items == null || items.isEmpty()) return null;
        LinearLayout line = new LinearLayout(getContext());
        for (AMSFilterModel item : items) {
            TextView chip = new TextView(getContext());
            chip.setText(item.getItemName());
            chip.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFE0E0E0);
            bg.setCornerRadius(dp(12));
            chip.setBackground(bg);
            chip.setOnClickListener(x -> {
                if (listener != null) listener.onCatTagItemClick(item.getItemId(), item.getItemName(), isCategory);
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, dp(4), dp(6), dp(4));
            line.addView(chip, lp);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(line);
        return scroll;
    }

    /** "w:h" (also "w/h", "wxh") as h/w, else fallback. */
    private static float ratio(String value, float fallback) {
        if (value == null) return fallback;
        String[] parts = value.split("[:/xX]");
        try {
            float w = Float.parseFloat(parts[0].trim());
            float h = Float.parseFloat(parts[1].trim());
            return w > 0 && h > 0 ? h / w : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The number in "20", "20px" or "20dp". */
    private static int size(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Math.round(Float.parseFloat(value.replaceAll("[^0-9.]", "")));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private int dp(float v) { return AMSViewUtils.dp(getContext(), v); }

    /** An ImageView whose height is width * ratio (ratio 0: the image's own shape). */
    static class RatioImageView extends ImageView {
        private final float ratio;

        RatioImageView(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
            setScaleType(ratio > 0 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
            setAdjustViewBounds(ratio <= 0);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (ratio <= 0) { super.onMeasure(widthSpec, heightSpec); return; }
            int width = MeasureSpec.getSize(widthSpec);
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }
}
