// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import android.widget.ImageView;

import com.appmysite.baselibrary.custompost.AMSPostListValue;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import java.util.List;

public interface AMSCustomPageListener {
    /** Gallery image position of imageList was tapped (imageView is the tapped image). */
    void onGalleyItemClick(List<String> imageList, int position, ImageView imageView);

    void onLeftButtonClick(AMSTitleBar.LeftButtonType leftButton);

    void onItemClick(AMSPageListValue item);

    void onButtonClick(AMSCustomPagesValue item);

    default void onRefreshButtonClick() {}

    /** A category chip (isCategory true) or tag chip (false) was tapped. */
    default void onCatTagItemClick(String itemId, String name, boolean isCategory) {}

    default void onItemPostClick(AMSPostListValue item) {}
}
