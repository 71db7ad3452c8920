package org.zalrilor.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatcherPresenterTest {

    static class ScreenView extends DispatcherView<ScreenPresenter> {
        @Override
        protected void onCreateView(FragmentActivity view) {
            TextView text = new TextView(view);
            text.setId(android.R.id.text1);
            text.setText("screen");
            view.setContentView(text);
        }
    }

    static class ScreenPresenter extends DispatcherPresenter<ScreenView> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected ScreenView initView() {
            calls.add("initView");
            return new ScreenView();
        }

        @Override
        protected void onViewCreated() {
            calls.add("onViewCreated");
        }

        @Override
        protected void onResume() {
            calls.add("onResume");
        }

        @Override
        protected void onDestroy() {
            calls.add("onDestroy");
        }
    }

    @Test
    public void startOpensDispatcherActivityThatBuildsTheViewAndForwardsTheLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenPresenter presenter = new ScreenPresenter();
        presenter.start(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatcherActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<DispatcherActivity> controller = Robolectric.buildActivity(DispatcherActivity.class, started).setup();
        DispatcherActivity activity = controller.get();
        assertSame(presenter, activity.presenter);
        assertSame(activity, presenter.activity);
        assertSame(presenter, presenter.view.presenter);
        assertEquals("screen", ((TextView) presenter.view.findViewById(android.R.id.text1)).getText().toString());
        assertSame(activity, DispatcherActivity.currentActivity());

        controller.destroy();
        assertEquals("[initView, onViewCreated, onResume, onDestroy]", presenter.calls.toString());
    }

    @Test
    public void exitFinishesOpenScreensAndDropsPendingOnes() {
        Application app = RuntimeEnvironment.getApplication();
        new ScreenPresenter().start(app);
        DispatcherActivity open = Robolectric.buildActivity(DispatcherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        new ScreenPresenter().start(app);

        DispatcherPresenter.exit();
        assertTrue(open.isFinishing());
        assertTrue(Robolectric.buildActivity(DispatcherActivity.class).create().get().isFinishing());
    }

    @Test
    public void activityWithoutPendingPresenterFinishes() {
        DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
