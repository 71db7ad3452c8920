// Old support-library name of an AndroidX class, as the served SmartRefreshLayout 2.0.5 (built
// against the support library, for Jetifier to rename) refers to it: points at the AndroidX class.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
