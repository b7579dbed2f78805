/*
 * Holds typed references to the views of the fragment_settings layout: its ConstraintLayout root,
 * an ImageView and an AMSSettingView. inflate creates the view tree and passes it to bind. bind
 * resolves both children by id and throws a NullPointerException naming the first one that is
 * absent. Nothing here decides which of the two views is shown, so visibility stays with the
 * caller.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.settings.AMSSettingView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEmptySettings;

  @NonNull
  public final AMSSettingView settingView;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEmptySettings, @NonNull AMSSettingView settingView) {
    this.rootView = rootView;
    this.imgEmptySettings = imgEmptySettings;
    this.settingView = settingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and a true attachToParent then calls addView on
   * parent, so parent must be non-null.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * img_empty_settings is looked up before settingView. For example, a layout that lacks only
   * settingView fails on the second check with that id in the message.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_empty_settings;
      ImageView imgEmptySettings = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptySettings == null) {
        break missingId;
      }

      id = R.id.settingView;
      AMSSettingView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, imgEmptySettings,
          settingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
