// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompost;

public interface AMSPostListListener {
    void onItemClickedPageDetail(AMSPostListValue item);

    default void onFilterClicked() {}

    default void onSortingClicked() {}

    /** Pull-to-refresh on the list. */
    default void onRefreshButtonClick() {}
}
