/*
 * View base whose helpers reveal parts of a data-bound title bar; showLeft also makes the left
 * button close its Activity.
 */
package com.dorvavik.fastLink.comm;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.StringRes;

import com.dorvavik.fastLink.databinding.TitleBarBinding;

import org.zalrilor.lib.ui.DispatcherView;

public abstract class BaseView<Presenter extends BasePresenter> extends DispatcherView<Presenter> {
    /**
     * Makes the bar and the user id view visible.
     */
    public void showTitle(TitleBarBinding titleBar, CharSequence title) {
        titleBar.titleLayout.setVisibility(View.VISIBLE);
        titleBar.titleUserId.setVisibility(View.VISIBLE);
        Log.d("Fizz", "showTitle: ");
    }

    public void showLeft(TitleBarBinding titleBar) {
        titleBar.titleLayout.setVisibility(View.VISIBLE);
        titleBar.titleLeft.setVisibility(View.VISIBLE);
        titleBar.titleUserId.setVisibility(View.VISIBLE);
        titleBar.titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the clicked view's context is itself an Activity; a view
                // inflated with a wrapping context does nothing.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
    }

    public void showRight(TitleBarBinding titleBar, @StringRes int text, View.OnClickListener onClickListener) {

        // Only reveals the bar layout; no right-hand view is changed.
        titleBar.titleLayout.setVisibility(View.VISIBLE);

    }

    public void showRight(TitleBarBinding titleBar, String text, View.OnClickListener onClickListener) {

    }
}
