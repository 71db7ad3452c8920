/*
 * Shows a BaseFragmentDialog on a bare FragmentActivity and counts its onShowing calls: one show
 * must report exactly one, and the count is read right after show returns.
 */
package com.dorvavik.fastLink.comm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentDialogTest {
    @Test
    public void dialogTellsItIsShowingOncePerShow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array, since the anonymous callback can only capture an effectively final
        // local.
        int[] showing = new int[1];
        new BaseFragmentDialog().setOnCallback(new BaseFragmentDialog.OnCallback() {
            @Override
            public void onShowing() {
                showing[0]++;
            }
        }).show(activity);
        assertEquals(1, showing[0]);
    }
}
