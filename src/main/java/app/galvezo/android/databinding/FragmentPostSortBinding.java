/*
 * Holds typed references to the views of the fragment_post_sort layout: a RelativeLayout root,
 * three LinearLayouts, an AMSTitleBar and six TextViews. inflate creates the view tree and passes
 * it to bind. bind resolves all ten children by id in a fixed order and throws on the first one it
 * cannot find. By name, each LinearLayout goes with a txt_ and a txt_sub_ TextView, but this class
 * holds all of them as independent fields and links none of them.
 */
package app.galvezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galvezo.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentPostSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutFeature;

  @NonNull
  public final LinearLayout layoutLatest;

  @NonNull
  public final LinearLayout layoutOldest;

  @NonNull
  public final AMSTitleBar titleBarSort;

  @NonNull
  public final TextView txtFeat;

  @NonNull
  public final TextView txtLatest;

  @NonNull
  public final TextView txtOldest;

  @NonNull
  public final TextView txtSubFeat;

  @NonNull
  public final TextView txtSubLatest;

  @NonNull
  public final TextView txtSubOldest;

  /**
   * Private so instances come only from bind, which guarantees that every argument was found in
   * the same view tree.
   */
  private FragmentPostSortBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutFeature, @NonNull LinearLayout layoutLatest,
      @NonNull LinearLayout layoutOldest, @NonNull AMSTitleBar titleBarSort,
      @NonNull TextView txtFeat, @NonNull TextView txtLatest, @NonNull TextView txtOldest,
      @NonNull TextView txtSubFeat, @NonNull TextView txtSubLatest, @NonNull TextView txtSubOldest) {
    this.rootView = rootView;
    this.layoutFeature = layoutFeature;
    this.layoutLatest = layoutLatest;
    this.layoutOldest = layoutOldest;
    this.titleBarSort = titleBarSort;
    this.txtFeat = txtFeat;
    this.txtLatest = txtLatest;
    this.txtOldest = txtOldest;
    this.txtSubFeat = txtSubFeat;
    this.txtSubLatest = txtSubLatest;
    this.txtSubOldest = txtSubOldest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes of the root element have no parent to resolve
   * against, and the root stays detached.
   */
  @NonNull
  public static FragmentPostSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls addView on parent, so parent must then be non-null; inflation
   * itself never attaches.
   */
  @NonNull
  public static FragmentPostSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run as layouts, title bar, main texts, then sub texts. For example, if
   * txt_latest is missing, the first five lookups succeed, the sixth fails, and the last four are
   * never attempted. The message then names txt_latest even if later views are also missing, so
   * fixing one missing id can expose the next.
   */
  @NonNull
  public static FragmentPostSortBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step overwrites id before the lookup so that, after a break, id still holds the view
      // that was not found.
      id = R.id.layout_feature;
      LinearLayout layoutFeature = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeature == null) {
        break missingId;
      }

      id = R.id.layout_latest;
      LinearLayout layoutLatest = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatest == null) {
        break missingId;
      }

      id = R.id.layout_oldest;
      LinearLayout layoutOldest = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldest == null) {
        break missingId;
      }

      id = R.id.title_bar_sort;
      AMSTitleBar titleBarSort = ViewBindings.findChildViewById(rootView, id);
      if (titleBarSort == null) {
        break missingId;
      }

      id = R.id.txt_feat;
      TextView txtFeat = ViewBindings.findChildViewById(rootView, id);
      if (txtFeat == null) {
        break missingId;
      }

      id = R.id.txt_latest;
      TextView txtLatest = ViewBindings.findChildViewById(rootView, id);
      if (txtLatest == null) {
        break missingId;
      }

      id = R.id.txt_oldest;
      TextView txtOldest = ViewBindings.findChildViewById(rootView, id);
      if (txtOldest == null) {
        break missingId;
      }

      id = R.id.txt_sub_feat;
      TextView txtSubFeat = ViewBindings.findChildViewById(rootView, id);
      if (txtSubFeat == null) {
        break missingId;
      }

      id = R.id.txt_sub_latest;
      TextView txtSubLatest = ViewBindings.findChildViewById(rootView, id);
      if (txtSubLatest == null) {
        break missingId;
      }

      id = R.id.txt_sub_oldest;
      TextView txtSubOldest = ViewBindings.findChildViewById(rootView, id);
      if (txtSubOldest == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new FragmentPostSortBinding((RelativeLayout) rootView, layoutFeature, layoutLatest,
          layoutOldest, titleBarSort, txtFeat, txtLatest, txtOldest, txtSubFeat, txtSubLatest,
          txtSubOldest);
    }
    // getResourceName converts the id into its package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
