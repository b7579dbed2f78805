/*
 * Wraps fragment_pages_detail, a FrameLayout holding the custom page view and a progress bar.
 * inflate builds the tree and may attach it. bind requires both children, the page view first, and
 * constructs the binding only when each one is found.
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

import com.appmysite.baselibrary.custompages.AMSCustomPageView;

/**
 * Holds the page view and progress bar of fragment_pages_detail.
 */
public final class FragmentPagesDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSCustomPageView custPagesView;

  @NonNull
  public final ProgressBar progressBar1;

  private FragmentPagesDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AMSCustomPageView custPagesView,
      @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.custPagesView = custPagesView;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater; with attachToParent set to true, a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pages_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagesDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so if the page view is found but the progress bar is not,
      // the error names progressBar1.
      id = R.id.custPagesView;
      AMSCustomPageView custPagesView = ViewBindings.findChildViewById(rootView, id);
      if (custPagesView == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPagesDetailBinding((FrameLayout) rootView, custPagesView, progressBar1);
    }
    // The missing id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
