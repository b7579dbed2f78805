/*
 * Builds navigation directions leading out of the menu screen. Each call returns a new
 * argument-free object holding just the action id for the web view or the settings destination.
 */
package app.galvezo.android.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.galvezo.android.R;

public class MenuFragmentDirections {
  /**
   * Blocks instantiation, so only the static methods are used.
   */
  private MenuFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMenuFragmentToCustomAppWebViewFragment() {
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_menuFragment_to_customAppWebViewFragment);
    return _result;
  }

  @NonNull
  public static NavDirections actionMenuFragmentToSettingsFragment() {
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_menuFragment_to_settingsFragment);
    return _result;
  }
}
