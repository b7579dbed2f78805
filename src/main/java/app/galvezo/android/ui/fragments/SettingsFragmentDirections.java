/*
 * Produces the two navigation actions away from the settings screen, toward the web view or the
 * menu. Each is a new argument-free direction object built on every call.
 */
package app.galvezo.android.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.galvezo.android.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToCustomAppWebViewFragment() {
    // Only the action id differs between the two factories.
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_settingsFragment_to_customAppWebViewFragment);
    return _result;
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToMenuFragment() {
    ActionOnlyNavDirections _result = new ActionOnlyNavDirections(R.id.action_settingsFragment_to_menuFragment);
    return _result;
  }
}
