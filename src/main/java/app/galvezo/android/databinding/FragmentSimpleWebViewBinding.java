/*
 * Wraps fragment_simple_web_view, a FrameLayout whose one required child is the simple web view.
 * inflate creates the tree and may attach it. bind finds the web view and builds the binding, or
 * throws when the view is absent.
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

import com.appmysite.baselibrary.webview.AMSSimpleWebView;

/**
 * Holds the web view of fragment_simple_web_view.
 */
public final class FragmentSimpleWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSSimpleWebView simpleWebview;

  private FragmentSimpleWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull AMSSimpleWebView simpleWebview) {
    this.rootView = rootView;
    this.simpleWebview = simpleWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not kept as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach the root; the addView
    // below does, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When this lookup fails, id still holds simpleWebview's id for the error below.
      id = R.id.simpleWebview;
      AMSSimpleWebView simpleWebview = ViewBindings.findChildViewById(rootView, id);
      if (simpleWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentSimpleWebViewBinding((FrameLayout) rootView, simpleWebview);
    }
    // The resource name of the missing view goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
