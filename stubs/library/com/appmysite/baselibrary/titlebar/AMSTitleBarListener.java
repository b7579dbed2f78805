// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.titlebar;

public interface AMSTitleBarListener {
    void onLeftButtonClick(AMSTitleBar.LeftButtonType leftButton);

    default void onRightButtonClick(AMSTitleBar.RightButtonType rightButton) {}

    /** The user pressed the keyboard action (search/done) or Enter in the search field. */
    default void onSearchSubmitted(String text) {}
}
