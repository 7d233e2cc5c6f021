// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws video tracks into one GLSurfaceView, each renderer in its own rectangle given in percent
 * of the view. The stand-in keeps the view and each renderer's rectangle and scaling; it draws
 * nothing, since there is no GL on a JVM.
 */
public class VideoRendererGui {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /** One renderer's place in the view. */
    static class Renderer implements VideoRenderer.Callbacks {
        int x, y, width, height;
        ScalingType scalingType;
        final boolean mirror;

        Renderer(int x, int y, int width, int height, ScalingType scalingType, boolean mirror) {
            this.mirror = mirror;
            place(x, y, width, height, scalingType);
        }

        void place(int x, int y, int width, int height, ScalingType scalingType) {
            if (x < 0 || x > 100 || y < 0 || y > 100 || width < 0 || width > 100 || height < 0
                    || height > 100 || x + width > 100 || y + height > 100) {
                throw new RuntimeException("Incorrect window parameters.");
            }
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.scalingType = scalingType;
        }
    }

    private static GLSurfaceView surface;
    private static final List<Renderer> renderers = new ArrayList<>();

    /** Takes the view to draw into; eglContextReadyCallback (may be null) runs once it is ready. */
    public static synchronized void setView(GLSurfaceView view, Runnable eglContextReadyCallback) {
        surface = view;
        renderers.clear();
        if (eglContextReadyCallback != null) {
            view.post(eglContextReadyCallback);
        }
    }

    /**
     * The renderer's EGL context, handed to the factory for hardware codecs. There is no GL
     * surface on a JVM, so it is null, as it is on a device before the surface is created.
     */
    public static synchronized EGLContext getEGLContext() {
        return null;
    }

    public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
            ScalingType scalingType, boolean mirror) {
        if (surface == null) {
            throw new RuntimeException("Attempt to create yuv renderer before setting GLSurfaceView");
        }
        Renderer renderer = new Renderer(x, y, width, height, scalingType, mirror);
        renderers.add(renderer);
        return renderer;
    }

    /** Moves and rescales a renderer made by create. */
    public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width,
            int height, ScalingType scalingType) {
        if (!(renderer instanceof Renderer) || !renderers.contains(renderer)) {
            throw new RuntimeException("Attempt to update yuv renderer before it was created");
        }
        ((Renderer) renderer).place(x, y, width, height, scalingType);
    }
}
