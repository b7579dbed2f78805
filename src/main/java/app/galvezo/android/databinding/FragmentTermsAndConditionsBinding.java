/*
 * Wraps the inflated fragment_terms_and_conditions layout so a fragment can reach its FrameLayout
 * root. Both inflate overloads inflate the layout and pass the view to bind, which casts it and
 * stores it for getRoot.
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
 * Holds the root of fragment_terms_and_conditions, the container the terms page is added over.
 */
public final class FragmentTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTermsAndConditionsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params and still
    // returns the root itself; inflating with attach true would return the parent.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the layout root is not a FrameLayout.
    return new FragmentTermsAndConditionsBinding((FrameLayout) rootView);
  }
}
