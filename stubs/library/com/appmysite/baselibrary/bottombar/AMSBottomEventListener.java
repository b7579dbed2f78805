// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.bottombar;

import android.view.View;

public interface AMSBottomEventListener {
    /** v is the tapped button; v.getId() is its item's index in the menu list. */
    void onBottomBarClick(View v);

    /** A second tap on the same button within 400 ms; returning true skips onBottomBarClick. */
    boolean onBottomBarDoubleClick(View v);

    void onErrorReceived(String message);
}
