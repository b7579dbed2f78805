/*
 * Wraps fragment_menu, a FrameLayout holding the side menu. inflate builds the tree, may add it to
 * a parent, and calls bind. bind finds the side menu or throws if the layout lacks it, so
 * sidemenuView is never null in a returned binding.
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

import com.appmysite.baselibrary.sidemenu.AMSSideMenu;

/**
 * Holds the side menu of fragment_menu.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSSideMenu sidemenuView;

  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull AMSSideMenu sidemenuView) {
    this.rootView = rootView;
    this.sidemenuView = sidemenuView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout params from the parent; the addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id stays set to the side menu's id when the lookup fails, so the error below can name it.
      id = R.id.sidemenuView;
      AMSSideMenu sidemenuView = ViewBindings.findChildViewById(rootView, id);
      if (sidemenuView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMenuBinding((FrameLayout) rootView, sidemenuView);
    }
    // The missing id becomes its resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
