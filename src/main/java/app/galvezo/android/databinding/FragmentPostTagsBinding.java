/*
 * Holds typed references to the views of the fragment_post_tags layout: its FrameLayout root, an
 * AMSCustomPageListView and a ProgressBar. It uses the same list view class as
 * FragmentPagesListBinding but looks it up under custAllTagsView instead of custAllPagesView, so
 * the two layouts cannot swap bindings. inflate builds the tree and hands it to bind for the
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

import com.appmysite.baselibrary.custompages.AMSCustomPageListView;

public final class FragmentPostTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSCustomPageListView custAllTagsView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPostTagsBinding(@NonNull FrameLayout rootView,
      @NonNull AMSCustomPageListView custAllTagsView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.custAllTagsView = custAllTagsView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no attachment, and the root element's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentPostTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; a true attachToParent then adds
   * the root through addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentPostTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * custAllTagsView is checked before progressBar, so it is the one reported when both are
   * missing.
   */
  @NonNull
  public static FragmentPostTagsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.custAllTagsView;
      AMSCustomPageListView custAllTagsView = ViewBindings.findChildViewById(rootView, id);
      if (custAllTagsView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new FragmentPostTagsBinding((FrameLayout) rootView, custAllTagsView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
