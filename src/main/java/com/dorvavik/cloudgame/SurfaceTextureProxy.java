package com.dorvavik.cloudgame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Creates the SurfaceTexture and Surface that decoded video is drawn into, and tells the native
 * layer each time a frame is ready. Call initSurfaceTextureProxy first, since updateSurfaceTexture
 * uses the texture it creates. updateTexImage has to run on the thread whose GL context owns the
 * texture id.
 */
public class SurfaceTextureProxy implements SurfaceTexture.OnFrameAvailableListener {
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on each new frame and passes option 200 with the string "1" to the native layer
        // through the singleton.
        StreamSDK.getInstance().setOption(200, String.valueOf(1));
    }

    public void updateSurfaceTexture() {
        mSurfaceTexture.updateTexImage();
    }

    /**
     * The texture id must name a GL texture in the current context. The buffer is fixed at
     * 1920x1080, and the returned Surface is the producer end that frames are written into.
     */
    public Surface initSurfaceTextureProxy(int textureId) {
        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setDefaultBufferSize(1920, 1080);
        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        return mSurface;
    }
}
