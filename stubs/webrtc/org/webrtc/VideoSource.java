// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

/** Video fed by a camera capturer; stop/restart stop and resume the capture. */
public class VideoSource {
    final VideoCapturerAndroid capturer;
    final MediaConstraints constraints;

    VideoSource(VideoCapturerAndroid capturer, MediaConstraints constraints) {
        this.capturer = capturer;
        this.constraints = constraints;
        capturer.capturing = true;
    }

    public void stop() {
        capturer.capturing = false;
    }

    public void restart() {
        capturer.capturing = true;
    }
}
