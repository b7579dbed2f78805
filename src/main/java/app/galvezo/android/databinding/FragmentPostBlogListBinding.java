/*
 * Holds typed references to the views of the fragment_post_blog_list layout: its FrameLayout root,
 * an AMSPostListView and an AMSTitleBar. inflate builds the tree and hands it to bind. bind
 * resolves both children by id and fails fast if either is absent. The title bar uses the same
 * title_bar_posts id that FragmentPostSearchBinding binds, so both layouts must keep that id.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.custompost.AMSPostListView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentPostBlogListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSPostListView postView;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  private FragmentPostBlogListBinding(@NonNull FrameLayout rootView,
      @NonNull AMSPostListView postView, @NonNull AMSTitleBar titleBarPosts) {
    this.rootView = rootView;
    this.postView = postView;
    this.titleBarPosts = titleBarPosts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to resolve the root element's layout_
   * attributes against, so those attributes have no effect on the returned root.
   */
  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed here is used for layout params even when attachToParent is false; only a
   * true value adds the root to it.
   */
  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_blog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * postView is checked before titleBarPosts, so when both are missing the message names postView.
   */
  @NonNull
  public static FragmentPostBlogListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.postView;
      AMSPostListView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.title_bar_posts;
      AMSTitleBar titleBarPosts = ViewBindings.findChildViewById(rootView, id);
      if (titleBarPosts == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPostBlogListBinding((FrameLayout) rootView, postView, titleBarPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
