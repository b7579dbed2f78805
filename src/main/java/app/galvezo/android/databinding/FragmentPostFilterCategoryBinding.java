/*
 * Holds typed references to the views of the fragment_post_filter_category layout: its
 * RelativeLayout root, an AMSFilterSubListView, a ProgressBar and an AMSTitleBar.
 * FragmentPostFilterTagBinding binds the same three ids into the same field names, so code can
 * treat the two bindings alike field by field, though they share no common type beyond
 * ViewBinding. inflate always ends in bind, which checks the three children in a fixed order.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.posts.AMSFilterSubListView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentPostFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSFilterSubListView categoryItems;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AMSTitleBar titleBarFilterCat;

  private FragmentPostFilterCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSFilterSubListView categoryItems, @NonNull ProgressBar progressBar,
      @NonNull AMSTitleBar titleBarFilterCat) {
    this.rootView = rootView;
    this.categoryItems = categoryItems;
    this.progressBar = progressBar;
    this.titleBarFilterCat = titleBarFilterCat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and only added to the parent when attachToParent is true, and
   * that parent must then be non-null.
   */
  @NonNull
  public static FragmentPostFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups run in order. For example, if category_items and progressBar are found but
   * title_bar_filter_cat is not, control leaves the block on the third check and the message names
   * title_bar_filter_cat.
   */
  @NonNull
  public static FragmentPostFilterCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.category_items;
      AMSFilterSubListView categoryItems = ViewBindings.findChildViewById(rootView, id);
      if (categoryItems == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar_filter_cat;
      AMSTitleBar titleBarFilterCat = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFilterCat == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentPostFilterCategoryBinding((RelativeLayout) rootView, categoryItems,
          progressBar, titleBarFilterCat);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message;
    // it throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
