// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

import java.util.Locale;

/** An offer or answer: its type and its SDP text. */
public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER;

        /** The form used on the wire: "offer", "pranswer", "answer". */
        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
