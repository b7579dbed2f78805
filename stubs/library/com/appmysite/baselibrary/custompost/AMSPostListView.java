// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appmysite.baselibrary.utils.AMSViewUtils;
import com.appmysite.baselibrary.utils.CommonUtils;

import kotlin.Unit;


/**
 * Post list: a bar with "Filter" and "Sort" buttons, then a pull-to-refresh RecyclerView (2-column
 * grid or list) of paged posts. More pages load as the list scrolls.
 */
public class AMSPostListView extends LinearLayout {
    private final LinearLayout filterBar;
    private final Button filterButton;
    private final Button sortButton;
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private AMSPostPagingAdapter adapter;
    private AMSPostListListener listener;
    private boolean grid;
    private int filterIconRes;
    private int sortIconRes;
    private boolean toTop;
    private boolean reloading;

    public AMSPostListView(Context context) { this(context, null); }

    public AMSPostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        filterBar = new LinearLayout(context);
        filterButton = new Button(context);
        filterButton.setText("Filter");
        filterButton.setAllCaps(false);
        filterButton.setOnClickListener(v -> { if (listener != null) listener.onFilterClicked(); });
        sortButton = new Button(context);
        sortButton.setText("Sort");
        sortButton.setAllCaps(false);
        sortButton.setOnClickListener(v -> { if (listener != null) listener.onSortingClicked(); });
        filterBar.addView(filterButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        filterBar.addView(sortButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        filterBar.setVisibility(GONE);
        swipe = new SwipeRefreshLayout(context);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipe.setOnRefreshListener(() -> {
            if (listener != null) listener.onRefreshButtonClick();
            swipe.setRefreshing(false);
        });
        addView(filterBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setListener(AMSPostListListener listener) { this.listener = listener; }

    public void createPostList(boolean isGrid, boolean showFilterBar) {
        grid = isGrid;
        filterBar.setVisibility(showFilterBar ? VISIBLE : GONE);
        recycler.setLayoutManager(isGrid ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        adapter = new AMSPostPagingAdapter(isGrid, item -> { if (listener != null) listener.onItemClickedPageDetail(item); });
        recycler.setAdapter(adapter);
        adapter.addLoadStateListener(states -> {
            if (states.getRefresh() instanceof LoadState.Loading) {
                reloading = toTop;
            } else if (reloading) {
                toTop = reloading = false;
                recycler.scrollToPosition(0);
            }
            return Unit.INSTANCE;
        });
    }

    /** Submitted only in grid mode. */
    public void updateGridView(PagingData<AMSPostListValue> data) {
        if (adapter != null && grid) adapter.submit(this, data);
    }

    /** Submitted only in list mode. */
    public void updateListView(PagingData<AMSPostListValue> data) {
        if (adapter != null && !grid) adapter.submit(this, data);
    }

    /** Called before a new query; after a refresh the new list shows from the top. */
    public void updateData(boolean isRefresh) {
        swipe.setRefreshing(false);
        toTop = isRefresh;
    }

    public void updateFilterIcon(int drawableRes) {
        filterIconRes = drawableRes;
        setIcon(filterButton, drawableRes);
    }

    public void updateSortIcon(int drawableRes) {
        sortIconRes = drawableRes;
        setIcon(sortButton, drawableRes);
    }

    /** The last drawable res id given to updateFilterIcon (0 if none). */
    public int getFilterIconRes() { return filterIconRes; }

    /** The last drawable res id given to updateSortIcon (0 if none). */
    public int getSortIconRes() { return sortIconRes; }

    private static void setIcon(Button button, int res) {
        try {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } catch (Exception e) {
            CommonUtils.showException(e);
        }
    }

    public void setAdsData(String unitId, String position) { AMSViewUtils.showAd(this, 0, unitId, position); }
}
