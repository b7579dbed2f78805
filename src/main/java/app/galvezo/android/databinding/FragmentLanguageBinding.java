/*
 * Wraps fragment_language, a LinearLayout with a title bar and a ListView of languages. inflate
 * builds the tree, may attach it, and calls bind. bind requires both children and otherwise throws
 * before any binding exists.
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
 * Holds the title bar and language list of fragment_language.
 */
public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarLanguage;

  @NonNull
  public final ListView listLanguages;

  private FragmentLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarLanguage,
      @NonNull ListView listLanguages) {
    this.rootView = rootView;
    this.titleBarLanguage = titleBarLanguage;
    this.listLanguages = listLanguages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so none of the root's layout_ attributes are kept as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only supplies layout params; attachToParent
    // set to true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is checked before the list, so when both are absent the error names
      // title_bar_language.
      id = R.id.title_bar_language;
      AMSTitleBar titleBarLanguage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLanguage == null) {
        break missingId;
      }

      id = R.id.list_languages;
      ListView listLanguages = ViewBindings.findChildViewById(rootView, id);
      if (listLanguages == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentLanguageBinding((LinearLayout) rootView, titleBarLanguage, listLanguages);
    }
    // The failing id is turned into its resource name and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
