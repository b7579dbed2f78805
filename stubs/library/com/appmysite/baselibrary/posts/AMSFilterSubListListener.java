// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.posts;

public interface AMSFilterSubListListener {
    void onItemListClick(AMSFilterModel item, boolean isChecked);
}
