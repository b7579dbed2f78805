// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.sidemenu;

import com.appmysite.baselibrary.model.AMSSideMenuItem;

public interface AMSSideMenuListener {
    void onItemClicked(AMSSideMenuItem item);
    void onCloseButtonClicked();
    void onEmailClicked();
    void onCallClicked();
    void onShareClicked();
    void onSettingButtonClicked();
    void onAppMenuClicked();
}
