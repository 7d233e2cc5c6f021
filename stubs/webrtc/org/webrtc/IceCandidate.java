// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

/** A transport address offered by one side: the media section it belongs to and its SDP line. */
public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
