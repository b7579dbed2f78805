/*
 * Wraps fragment_filter, a RelativeLayout holding the title bar, the Categories row and its count
 * text, the Tags row and its count text, and the Apply button. inflate builds the view tree, may
 * attach it to a parent, and passes the root to bind. bind resolves the six children one after
 * another and constructs the binding only when every one was found, so callers can use each field
 * without a null check.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Holds the views of fragment_filter: the Categories and Tags rows with their counts, and Apply.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarFilter;

  @NonNull
  public final LinearLayout layoutCategories;

  @NonNull
  public final TextView txtCategoriesCount;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final TextView txtTagsCount;

  @NonNull
  public final Button btnApply;

  /**
   * The constructor is private, so every instance comes from bind after all six views were
   * checked.
   */
  private FragmentFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar titleBarFilter,
      @NonNull LinearLayout layoutCategories,
      @NonNull TextView txtCategoriesCount,
      @NonNull LinearLayout layoutTags,
      @NonNull TextView txtTagsCount,
      @NonNull Button btnApply) {
    this.rootView = rootView;
    this.titleBarFilter = titleBarFilter;
    this.layoutCategories = layoutCategories;
    this.txtCategoriesCount = txtCategoriesCount;
    this.layoutTags = layoutTags;
    this.txtTagsCount = txtTagsCount;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so whoever
    // adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: title bar, categories row, categories count, tags row, tags
    // count, Apply. If both count texts were missing, the error would name txt_categories_count,
    // the first one reached.
    missingId: {
      id = R.id.title_bar_filter;
      AMSTitleBar titleBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFilter == null) {
        break missingId;
      }

      id = R.id.layout_categories;
      LinearLayout layoutCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategories == null) {
        break missingId;
      }

      id = R.id.txt_categories_count;
      TextView txtCategoriesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoriesCount == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.txt_tags_count;
      TextView txtTagsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTagsCount == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFilterBinding((RelativeLayout) rootView,
          titleBarFilter,
          layoutCategories,
          txtCategoriesCount,
          layoutTags,
          txtTagsCount,
          btnApply);
    }
    // id still holds the lookup that failed, and it is turned into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
