/*
 * Holds typed references to the views of the fragment_post_search layout: its FrameLayout root, a
 * RecyclerView and an AMSTitleBar. inflate builds the tree and delegates to bind, which resolves
 * both children by id. The title bar uses the title_bar_posts id, as FragmentPostBlogListBinding
 * does. The RecyclerView is exposed as-is, so its adapter and layout manager are left to the
 * caller.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentPostSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView searchListRecycler;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  private FragmentPostSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchListRecycler, @NonNull AMSTitleBar titleBarPosts) {
    this.rootView = rootView;
    this.searchListRecycler = searchListRecycler;
    this.titleBarPosts = titleBarPosts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attachment here, so a true attachToParent is handled only
   * by the addView call, which needs a non-null parent.
   */
  @NonNull
  public static FragmentPostSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * searchListRecycler is looked up before titleBarPosts, so if both are absent the message names
   * searchListRecycler.
   */
  @NonNull
  public static FragmentPostSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.searchListRecycler;
      RecyclerView searchListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchListRecycler == null) {
        break missingId;
      }

      id = R.id.title_bar_posts;
      AMSTitleBar titleBarPosts = ViewBindings.findChildViewById(rootView, id);
      if (titleBarPosts == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentPostSearchBinding((FrameLayout) rootView, searchListRecycler, titleBarPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
