// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.settings;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public interface AMSSettingsListener {
    void onLeftButtonClicked(AMSTitleBar.LeftButtonType leftButton);
    void onPushNotificationClicked();
    void onMultiSiteClicked();
    void onChatClicked();
    void onLanguageClicked();
    void onTermsConditionsClicked();
    void onDeleteAccountClicked();
}
