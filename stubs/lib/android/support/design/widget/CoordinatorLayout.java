// Stand-in for the old design library's CoordinatorLayout, named by the served SmartRefreshLayout
// 2.0.5 (built against the support library) only to check whether its parent is one; no screen
// of the app uses it.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
