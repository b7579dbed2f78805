/*
 * Holds typed references to the views of the fragment_pages_list layout: its FrameLayout root, an
 * AMSCustomPageListView and a ProgressBar. Callers get an instance from inflate, which builds the
 * view tree and passes it to bind, or call bind directly on a tree already inflated from this
 * layout. bind looks up each child once, so the final fields keep pointing at the same views for
 * the life of the binding.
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

import com.appmysite.baselibrary.custompages.AMSCustomPageListView;

public final class FragmentPagesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSCustomPageListView custAllPagesView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPagesListBinding(@NonNull FrameLayout rootView,
      @NonNull AMSCustomPageListView custAllPagesView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.custAllPagesView = custAllPagesView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent. The inflater itself is always told
   * false, so the parent only supplies layout params, and the view is attached afterwards by
   * addView.
   */
  @NonNull
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pages_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. For example, if custAllPagesView is
   * found but progressBar is not, the exception names the progressBar id.
   */
  @NonNull
  public static FragmentPagesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.custAllPagesView;
      AMSCustomPageListView custAllPagesView = ViewBindings.findChildViewById(rootView, id);
      if (custAllPagesView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new FragmentPagesListBinding((FrameLayout) rootView, custAllPagesView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
