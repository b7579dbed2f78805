// Stand-in for the outside UI library (chat part), written from the app's calls (not the real library).
package com.appmysite.chatlibrary;

public final class AMSChatUtils {
    public enum ChatType { INTERCOM_CHAT }

    private AMSChatUtils() {}
}
