/*
 * Wraps fragment_custom_chat, a LinearLayout that holds a title bar above a chat view. inflate
 * builds the tree, may attach it, and passes the root to bind. bind finds both children before any
 * binding is made, so neither field of a returned binding is null.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.chatlibrary.AMSChatViewImpl;

/**
 * Holds the title bar and chat view of fragment_custom_chat.
 */
public final class FragmentCustomChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarChat;

  @NonNull
  public final AMSChatViewImpl chatView;

  private FragmentCustomChatBinding(@NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarChat,
      @NonNull AMSChatViewImpl chatView) {
    this.rootView = rootView;
    this.titleBarChat = titleBarChat;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater; a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_custom_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is looked up first, and id is set before each lookup, so the error below
      // names the first view that is missing.
      id = R.id.title_bar_chat;
      AMSTitleBar titleBarChat = ViewBindings.findChildViewById(rootView, id);
      if (titleBarChat == null) {
        break missingId;
      }

      id = R.id.chat_view;
      AMSChatViewImpl chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      // This is reached only when both views were found; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new FragmentCustomChatBinding((LinearLayout) rootView, titleBarChat, chatView);
    }
    // getResourceName gives the id's full name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
