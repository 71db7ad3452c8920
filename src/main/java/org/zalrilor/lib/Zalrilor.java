/*
 * Static front door for the library: init passes the Application to four utility classes, and the
 * other two methods reach the dispatcher activity stack and the presenter shutdown.
 */
package org.zalrilor.lib;

import android.app.Application;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import org.zalrilor.lib.ui.DispatcherActivity;
import org.zalrilor.lib.ui.DispatcherPresenter;
import org.zalrilor.lib.util.DensityUtil;
import org.zalrilor.lib.util.RsUtil;
import org.zalrilor.lib.util.SPUtil;
import org.zalrilor.lib.util.ToastUtil;

public class Zalrilor {

    public static void init(Application app) {
        DensityUtil.init(app);
        RsUtil.init(app);
        SPUtil.init(app);
        ToastUtil.init(app);
    }

    /**
     * Delegates to the activity stack, so it throws EmptyStackException when no dispatcher
     * activity is open.
     */
    public static RxAppCompatActivity currentActivity() {
        return DispatcherActivity.currentActivity();
    }

    public static void exit() {
        DispatcherPresenter.exit();
    }
}
