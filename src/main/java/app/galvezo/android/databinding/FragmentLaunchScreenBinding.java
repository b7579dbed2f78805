/*
 * Wraps fragment_launch_screen, whose FrameLayout root has no child views held by the binding.
 * bind only checks and casts the root, and the binding offers nothing but getRoot.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.galvezo.android.R;

/**
 * Holds the root of fragment_launch_screen, which has no views of its own.
 */
public final class FragmentLaunchScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLaunchScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the addView below does the attaching and needs a
    // non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.fragment_launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchScreenBinding bind(@NonNull View rootView) {
    // Guards against Java callers that ignore @NonNull, failing with the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root other than a FrameLayout throws ClassCastException here.
    return new FragmentLaunchScreenBinding((FrameLayout) rootView);
  }
}
