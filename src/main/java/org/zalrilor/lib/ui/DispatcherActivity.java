/*
 * Hosts a presenter and its view in one generic activity. DispatcherPresenter.start pushes a
 * presenter and launches this activity, and onCreate pops it, binds itself to it and builds the
 * view the presenter returns. Lifecycle, result, permission, configuration and key callbacks are
 * then forwarded to that presenter. A static stack records every created activity until its
 * onDestroy.
 */
package org.zalrilor.lib.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.Stack;

public class DispatcherActivity extends RxAppCompatActivity {

    /**
     * Pushed in onCreate and removed only in onDestroy, so the top is the most recently created
     * activity still alive, even if it is in the background.
     */
    protected static Stack<RxAppCompatActivity> stack = new Stack<>();
    protected DispatcherPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The push happens before the presenter check, so an activity that finishes for lack of a
        // presenter stays on the stack until its onDestroy.
        stack.push(this);
        // Takes the presenter pushed last. If two starts happen before the first activity is
        // created, the stack's LIFO order gives the first-created activity the presenter that
        // started second.
        presenter = DispatcherPresenter.pop();
        if (presenter != null) {
            presenter.setActivity(this);
            // The presenter's onCreate runs before super.onCreate, while building the view waits
            // until after it.
            presenter.onCreate(savedInstanceState);
        }

        super.onCreate(savedInstanceState);

        if (presenter != null) {
            // The view gets its activity and presenter before onCreateView runs, so it can use
            // both while building. The presenter sees the view before onViewCreated and onVisiting
            // are called, in that order.
            final DispatcherView view = presenter.initView();
            view.setActivity(this);
            view.setPresenter(presenter);
            this.presenter.setView(view);
            view.onCreateView(this);
            presenter.onViewCreated();
            presenter.onVisiting();
        } else {
            // With no pending presenter, for example when the static stack was emptied, the
            // activity closes at once.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the stack before the presenter's onDestroy runs, so currentActivity no longer
        // returns this activity during that hook.
        stack.remove(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.presenter != null) {
            // The presenter gets the key first, and super handles it only when the presenter
            // returns false.
            return this.presenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static RxAppCompatActivity currentActivity() {
        // Stack.peek throws EmptyStackException when no activity is alive.
        return stack.peek();
    }
}
