// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

/**
 * A camera capturer. The stand-in has one front and one back camera, named as a device names
 * them; it captures no frames.
 */
public class VideoCapturerAndroid {

    private static final String BACK = "Camera 0, Facing back, Orientation 90";
    private static final String FRONT = "Camera 1, Facing front, Orientation 270";

    private String cameraName;
    boolean capturing;

    private VideoCapturerAndroid(String cameraName) {
        this.cameraName = cameraName;
    }

    public static String getNameOfFrontFacingDevice() {
        return FRONT;
    }

    public static String getNameOfBackFacingDevice() {
        return BACK;
    }

    /** A capturer for the named camera (null: the front one); null if there is no such camera. */
    public static VideoCapturerAndroid create(String name) {
        if (name == null || name.isEmpty()) {
            name = FRONT;
        }
        if (!FRONT.equals(name) && !BACK.equals(name)) {
            return null;
        }
        return new VideoCapturerAndroid(name);
    }

    /** Moves to the other camera. */
    public boolean switchCamera() {
        cameraName = FRONT.equals(cameraName) ? BACK : FRONT;
        return true;
    }

    String cameraName() {
        return cameraName;
    }
}
