/*
 * Holds typed references to the views of the fragment_post_category layout: its FrameLayout root,
 * an AMSCustomCategoryListView and a ProgressBar. It binds the same custAllPagesView and
 * progressBar ids as FragmentPagesListBinding, but here custAllPagesView must be an
 * AMSCustomCategoryListView. inflate creates the tree and delegates to bind, which does all the
 * lookups.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView;

public final class FragmentPostCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSCustomCategoryListView custAllPagesView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPostCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull AMSCustomCategoryListView custAllPagesView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.custAllPagesView = custAllPagesView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent cannot work, because addView is then called on that
   * parent.
   */
  @NonNull
  public static FragmentPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so a view with the right id but the wrong class fails at the
   * assignment with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static FragmentPostCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.custAllPagesView;
      AMSCustomCategoryListView custAllPagesView = ViewBindings.findChildViewById(rootView, id);
      if (custAllPagesView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a FrameLayout for the cast to
      // hold.
      return new FragmentPostCategoryBinding((FrameLayout) rootView, custAllPagesView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
