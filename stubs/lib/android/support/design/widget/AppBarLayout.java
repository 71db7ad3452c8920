// Stand-in for the old design library's AppBarLayout, named by the served SmartRefreshLayout
// 2.0.5 (built against the support library) for a CoordinatorLayout parent; no screen of the app
// uses it.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Drops the listener; the library calls it on offset changes.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return getHeight();
    }
}
