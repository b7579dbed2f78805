// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import android.content.Context;
import android.util.AttributeSet;

/** A list of categories: the same view and API as AMSCustomPageListView. */
public class AMSCustomCategoryListView extends AMSCustomPageListView {
    public AMSCustomCategoryListView(Context context) { super(context); }

    public AMSCustomCategoryListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
