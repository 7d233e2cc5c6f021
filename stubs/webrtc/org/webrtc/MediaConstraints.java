// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

/** Key/value constraints, mandatory and optional. */
public class MediaConstraints {

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new LinkedList<>();
    public final List<KeyValuePair> optional = new LinkedList<>();

    /** Value of a constraint, mandatory first; null when absent. */
    String find(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) return pair.getValue();
        }
        for (KeyValuePair pair : optional) {
            if (pair.getKey().equals(key)) return pair.getValue();
        }
        return null;
    }
}
