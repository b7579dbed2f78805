/*
 * Wraps fragment_multi_site, a LinearLayout holding a title bar over a ListView of stores. inflate
 * builds the tree and may attach it. bind then looks up both children and only afterwards creates
 * the binding, so its public fields are never null.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Holds the title bar and store list of fragment_multi_site.
 */
public final class FragmentMultiSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarMultiSite;

  @NonNull
  public final ListView listStores;

  private FragmentMultiSiteBinding(@NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarMultiSite,
      @NonNull ListView listStores) {
    this.rootView = rootView;
    this.titleBarMultiSite = titleBarMultiSite;
    this.listStores = listStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, so the caller sets layout params
    // when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the addView below does the attaching and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_multi_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiSiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go title bar first and list second, and each one sets id beforehand, so the error
      // reports the view that failed.
      id = R.id.title_bar_multi_site;
      AMSTitleBar titleBarMultiSite = ViewBindings.findChildViewById(rootView, id);
      if (titleBarMultiSite == null) {
        break missingId;
      }

      id = R.id.list_stores;
      ListView listStores = ViewBindings.findChildViewById(rootView, id);
      if (listStores == null) {
        break missingId;
      }

      // Both views were found here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentMultiSiteBinding((LinearLayout) rootView, titleBarMultiSite, listStores);
    }
    // Reported as a NullPointerException that carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
