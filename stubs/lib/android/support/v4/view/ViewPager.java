// Old support-library name of an AndroidX class, as the served SmartRefreshLayout 2.0.5 (built
// against the support library, for Jetifier to rename) refers to it: points at the AndroidX class.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
