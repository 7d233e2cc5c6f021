// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

/** Connects a video track to a drawing target (see VideoRendererGui.create). */
public class VideoRenderer {

    /** A drawing target for frames. No frames are decoded on a JVM. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
