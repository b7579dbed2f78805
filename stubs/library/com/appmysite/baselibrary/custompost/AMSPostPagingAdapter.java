// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompost;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Paged post cells (image, title, date, "Featured" label) shared by AMSPostListView and
 * AMSCustomPageView. Diffing runs on the main thread.
 */
public class AMSPostPagingAdapter extends PagingDataAdapter<AMSPostListValue, AMSPostPagingAdapter.Holder> {
    public interface OnPostClick { void onClick(AMSPostListValue item); }

    private static final DiffUtil.ItemCallback<AMSPostListValue> DIFF = new DiffUtil.ItemCallback<AMSPostListValue>() {
        @Override
        public boolean areItemsTheSame(@NonNull AMSPostListValue a, @NonNull AMSPostListValue b) {
            return a.getItemId() == null ? a == b : a.getItemId().equals(b.getItemId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull AMSPostListValue a, @NonNull AMSPostListValue b) {
            return a.sameContent(b);
        }
    };

    private final boolean grid;
    private final OnPostClick click;

    public AMSPostPagingAdapter(boolean grid, OnPostClick click) {
        super(DIFF, (CoroutineContext) Dispatchers.getMain(), (CoroutineContext) Dispatchers.getMain());
        this.grid = grid;
        this.click = click;
    }

    /** Submits data with the lifecycle of the view tree that holds host (or of its activity). */
    public void submit(View host, PagingData<AMSPostListValue> data) {
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(host);
        if (owner == null) {
            Activity activity = AMSViewUtils.findActivity(host.getContext());
            if (activity instanceof LifecycleOwner) owner = (LifecycleOwner) activity;
        }
        if (owner != null && data != null) submitData(owner.getLifecycle(), data);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent, grid);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        AMSPostListValue item = getItem(position);
        h.title.setText(item == null ? "" : item.getItemTitle());
        h.date.setText(item == null ? "" : formatDate(item.getItemDate()));
        h.featured.setVisibility(item != null && Integer.valueOf(1).equals(item.getIsFeatured()) ? View.VISIBLE : View.GONE);
        AMSViewUtils.setImage(h.itemView.getContext(), item == null ? null : item.getItemImageUrl(), h.image);
        h.itemView.setOnClickListener(v -> { if (item != null && click != null) click.onClick(item); });
    }

    static String formatDate(String raw) {
        if (raw == null || raw.length() < 10) return raw == null ? "" : raw;
        try {
            return new SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(raw.substring(0, 10)));
        } catch (Exception e) {
            return raw;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView featured;
        final TextView title;
        final TextView date;

        Holder(ViewGroup parent, boolean grid) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout cell = (LinearLayout) itemView;
            int pad = AMSViewUtils.dp(parent.getContext(), 8);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int height = AMSViewUtils.dp(parent.getContext(), grid ? 120 : 180);
            cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            featured = new TextView(parent.getContext());
            featured.setText("Featured");
            featured.setTextSize(11);
            cell.addView(featured);
            title = new TextView(parent.getContext());
            title.setTextSize(16);
            title.setTextColor(Color.BLACK);
            cell.addView(title);
            date = new TextView(parent.getContext());
            date.setTextSize(12);
            cell.addView(date);
        }
    }
}
