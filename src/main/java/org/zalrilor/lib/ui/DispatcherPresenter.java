/*
 * Base class for the screen logic hosted by DispatcherActivity. A caller invokes start, which
 * pushes the presenter onto a static pending stack and launches the activity. The activity pops it
 * in onCreate, injects itself through setActivity, builds the view from initView and then calls
 * the lifecycle hooks, which are empty by default. ActivityConfiguration holds static window
 * helpers that ignore a null activity.
 */
package org.zalrilor.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Stack;

public abstract class DispatcherPresenter<View extends DispatcherView> {

    protected DispatcherActivity activity;
    protected View view;

    /**
     * Identical to start except that the intent targets DetailDispatcherActivity.
     */
    public void startDetail(Context context) {
        start(context, new Intent(context, DetailDispatcherActivity.class));
    }

    public void start(Context context) {
        start(context, new Intent(context, DispatcherActivity.class));
    }

    public void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The push must come before startActivity so the presenter is pending when the new
        // activity's onCreate pops it. If startActivity throws, the presenter stays pending and
        // goes to the next activity created.
        stack.push(this);
        context.startActivity(intent);
    }

    public void finish() {
        // Valid only after the hosting activity's onCreate has called setActivity, because
        // activity is null until then.
        activity.finish();
    }

    void setActivity(DispatcherActivity activity) {
        this.activity = activity;
    }

    static DispatcherPresenter pop() {
        // Returning null on an empty stack makes DispatcherActivity finish itself.
        return stack.size() > 0 ? stack.pop() : null;
    }

    /**
     * Finishes the open activities and drops the presenters still waiting for one.
     */
    public static void exit() {
        // finish only requests the close, and each activity leaves the stack in its own onDestroy,
        // so the loop does not change the stack it walks.
        for (Activity activity : DispatcherActivity.stack) {
            activity.finish();
        }
        // Drops any presenters started but not yet claimed, so no later activity picks them up.
        stack.clear();
    }

    public void setView(View view) {
        this.view = view;
    }

    public void onClick(android.view.View v) {

    }

    /**
     * Called once per hosting activity, after super.onCreate, and the view it returns is then
     * wired back to this presenter.
     */
    protected abstract View initView();

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

    protected void onConfigurationChanged(Configuration newConfig) {

    }

    protected void onSaveInstanceState(Bundle outState) {

    }

    protected void onStart() {

    }

    protected void onStop() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onDestroy() {

    }

    protected void onVisiting() {

    }

    protected void onViewCreated() {

    }

    /**
     * Returning true consumes the key, so the activity does not pass it on to super.onKeyDown.
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Pending presenters in LIFO order, pushed by start and popped by DispatcherActivity.onCreate.
     */
    private static Stack<DispatcherPresenter> stack = new Stack<>();

    public static class ActivityConfiguration {

        protected ActivityConfiguration() {

        }

        public static void portrait(Activity activity) {
            setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        public static void setRequestedOrientation(Activity activity, int requestedOrientation) {
            if (activity != null) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }

        public static void setSoftInputAdjustResize(Activity activity) {
            if (activity != null) {
                // The two flags are OR-ed, so the soft keyboard is shown and the window resizes
                // around it.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        public static void fullScreen(Activity activity) {
            if (activity != null) {
                // The flag is given as both value and mask, so only the fullscreen bit changes and
                // the other window flags stay as they are.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
