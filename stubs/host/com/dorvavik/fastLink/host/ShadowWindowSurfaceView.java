/*
 * Stand-in for the window surface Android gives a SurfaceView (the compositor's buffer queue),
 * which Robolectric leaves out: its fake holder hands out no Surface. This Robolectric shadow keeps
 * that fake holder (the caller still calls its callbacks, as Android would) and hands out a Surface
 * on a SurfaceTexture, valid until released. A run names it with @Config(shadows = ...).
 */
package com.dorvavik.fastLink.host;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Made on first call, callbacks or not; Android's is valid only after surfaceCreated.
 */
@Implements(SurfaceView.class)
public class ShadowWindowSurfaceView extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private Surface surface;

        @Override
        public synchronized Surface getSurface() {
            if (surface == null) {
                surface = new Surface(new SurfaceTexture(0));
            }
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
