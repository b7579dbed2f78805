/*
 * Supplies navigation directions from the custom app web view screen. Each static factory wraps
 * one action resource id in a fresh ActionOnlyNavDirections.
 */
package app.galvezo.android.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.galvezo.android.R;

public class CustomAppWebViewFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private CustomAppWebViewFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCustomAppWebViewFragmentToMenuFragment() {
    // The action carries no arguments, so no bundle is passed.
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_customAppWebViewFragment_to_menuFragment);
    return _result;
  }

  @NonNull
  public static NavDirections actionCustomAppWebViewFragmentToSettingsFragment() {
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_customAppWebViewFragment_to_settingsFragment);
    return _result;
  }
}
