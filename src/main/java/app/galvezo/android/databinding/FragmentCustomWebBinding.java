/*
 * Wraps fragment_custom_web, a FrameLayout whose one required child is the web view. inflate
 * creates the tree and may add it to a parent. bind then finds the web view and builds the
 * binding, or throws when the layout lacks it.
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

import com.appmysite.baselibrary.webview.AMSWebView;

/**
 * Holds the web view of fragment_custom_web.
 */
public final class FragmentCustomWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSWebView customWebview;

  private FragmentCustomWebBinding(@NonNull FrameLayout rootView,
      @NonNull AMSWebView customWebview) {
    this.rootView = rootView;
    this.customWebview = customWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while it still uses the parent for
    // the root's layout params; the optional attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_custom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomWebBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block is the only way to reach the error lines, and at that point id
    // holds the web view's id.
    missingId: {
      id = R.id.customWebview;
      AMSWebView customWebview = ViewBindings.findChildViewById(rootView, id);
      if (customWebview == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here.
      return new FragmentCustomWebBinding((FrameLayout) rootView, customWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying its resource name, such as
    // package:id/customWebview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
