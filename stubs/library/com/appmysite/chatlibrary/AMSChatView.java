// Stand-in for the outside UI library (chat part), written from the app's calls (not the real library).
package com.appmysite.chatlibrary;

import android.app.Activity;
import android.content.Context;

public interface AMSChatView {
    AMSChatValue getChatConfig();

    void setChatConfig(AMSChatValue config);

    /** Adds a floating round "Chat" button to the activity, bottomDp above the bottom; tapping it opens the chat panel. */
    void initLauncher(Activity activity, Context context, float bottomDp);

    /** Shows the chat panel inside this view. */
    void showChat();
}
