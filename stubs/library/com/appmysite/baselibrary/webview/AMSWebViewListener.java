// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.webview;

import android.content.Intent;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public interface AMSWebViewListener {
    void onLeftButtonClicked(AMSTitleBar.LeftButtonType leftButton);

    /** A link to another page was tapped; the view does not load it itself. */
    void onRedirectFragment(String url);

    default void onBackPressed() {}

    /** The keyboard covers more than 25% of the window. */
    default void onKeyboardShow() {}

    default void onKeyboarddHide() {}

    /** A page entered full screen (e.g. video). */
    default void onShowCustomApp() {}

    default void onHideCustomApp() {}

    /** A page asked for a file; start intent for a result and pass it to onActivityResult_2. */
    default void onStartFilePickerActivity(Intent intent, int requestCode) {}
}
