// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.composeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view; the app only declares a field of this type. */
public class AmsComposeView extends View {
    public AmsComposeView(Context context) { super(context); }
    public AmsComposeView(Context context, AttributeSet attrs) { super(context, attrs); }
}
