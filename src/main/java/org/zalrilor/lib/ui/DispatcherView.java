/*
 * Base class for a presenter's view: DispatcherActivity sets the activity and presenter on it,
 * then calls onCreateView, so both fields are set by the time that method runs.
 */
package org.zalrilor.lib.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public abstract class DispatcherView<Presenter extends DispatcherPresenter> {

    protected Presenter presenter;
    protected FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    protected abstract void onCreateView(FragmentActivity view);

    protected <T extends View> T findViewById(int id) {
        // Works only after setActivity. The cast to T is unchecked, so a wrong type fails only
        // where the result is used.
        return activity.findViewById(id);
    }
}
