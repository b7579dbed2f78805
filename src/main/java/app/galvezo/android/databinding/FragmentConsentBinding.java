/*
 * Turns the fragment_consent layout into a typed object. inflate builds the view tree, may attach
 * it to a parent, and hands the root to bind, which looks up the consent view and pairs it with
 * the FrameLayout root. A missing view ends in an exception rather than in a binding with empty
 * fields.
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

import com.appmysite.baselibrary.consentview.AMSConsent;

/**
 * Holds the consent view of fragment_consent.
 */
public final class FragmentConsentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSConsent consentView;

  private FragmentConsentBinding(@NonNull FrameLayout rootView, @NonNull AMSConsent consentView) {
    this.rootView = rootView;
    this.consentView = consentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params from it; attaching is left to
    // the addView below, so attachToParent set to true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block sends every missing view to the one error path, and id
    // still holds the view that was not found.
    missingId: {
      id = R.id.consentView;
      AMSConsent consentView = ViewBindings.findChildViewById(rootView, id);
      if (consentView == null) {
        break missingId;
      }

      // The root must be the layout's FrameLayout, or this cast throws ClassCastException.
      return new FragmentConsentBinding((FrameLayout) rootView, consentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
