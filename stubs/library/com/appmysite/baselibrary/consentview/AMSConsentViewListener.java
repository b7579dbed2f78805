// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.consentview;

public interface AMSConsentViewListener {
    void onAcceptBtnClick();
    void onCloseBtnClick();
}
