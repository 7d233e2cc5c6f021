// Stand-in for the native WebRTC engine (camera, renderer, peer connection), which cannot run on a
// JVM. Plain Java, written from the calls of WebRtcClient, MThread and VideoChatFragment.
package org.webrtc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * One peer connection. It does the offer/answer exchange for real on SDP text: createOffer and
 * createAnswer write a description of the local streams, setLocal/RemoteDescription check and
 * move the signalling state, a remote description that sends media yields a remote stream
 * (onAddStream), setting the local description gathers one host candidate (onIceCandidate), and
 * once both descriptions and a remote candidate are known the ICE state goes to CONNECTED. No
 * media flows. Callbacks run synchronously on the calling thread.
 */
public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    private static final Random RANDOM = new Random();

    private final List<IceServer> iceServers;
    private final MediaConstraints constraints;
    private final Observer observer;
    private final List<MediaStream> localStreams = new LinkedList<>();
    private final List<MediaStream> remoteStreams = new LinkedList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = Math.abs(RANDOM.nextLong() % 1000000000000L);
    private int sessionVersion = 1;

    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(List<IceServer> iceServers, MediaConstraints constraints, Observer observer) {
        this.iceServers = new ArrayList<>(iceServers);
        this.constraints = constraints;
        this.observer = observer;
    }

    public synchronized boolean addStream(MediaStream stream) {
        if (localStreams.contains(stream)) {
            return false;
        }
        localStreams.add(stream);
        observer.onRenegotiationNeeded();
        return true;
    }

    public synchronized void removeStream(MediaStream stream) {
        if (localStreams.remove(stream)) {
            observer.onRenegotiationNeeded();
        }
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /** Ends the connection: signalling and ICE go to CLOSED. */
    public synchronized void close() {
        changeSignaling(SignalingState.CLOSED);
        if (iceConnectionState != IceConnectionState.CLOSED) {
            iceConnectionState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    // ---- offer / answer ----

    public synchronized void createOffer(SdpObserver sdpObserver, MediaConstraints sdpConstraints) {
        if (signalingState != SignalingState.STABLE && signalingState != SignalingState.HAVE_LOCAL_OFFER) {
            sdpObserver.onCreateFailure("CreateOffer called in wrong state: " + signalingState);
            return;
        }
        boolean recvAudio = wants(sdpConstraints, "OfferToReceiveAudio");
        boolean recvVideo = wants(sdpConstraints, "OfferToReceiveVideo");
        StringBuilder sdp = sessionHeader();
        section(sdp, "audio", hasLocal("audio"), recvAudio || hasLocal("audio"), recvAudio);
        section(sdp, "video", hasLocal("video"), recvVideo || hasLocal("video"), recvVideo);
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public synchronized void createAnswer(SdpObserver sdpObserver, MediaConstraints sdpConstraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER || remoteDescription == null) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            return;
        }
        StringBuilder sdp = sessionHeader();
        // One section per section of the offer, in its order; receive what the offer sends.
        for (String kind : mediaKinds(remoteDescription.description)) {
            boolean remoteSends = sends(remoteDescription.description, kind);
            section(sdp, kind, hasLocal(kind), true, remoteSends);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState next = nextState(sdp, true);
        if (next == null) {
            sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm()
                    + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        localDescription = sdp;
        changeSignaling(next);
        sdpObserver.onSetSuccess();
        gatherCandidates();
        checkConnectivity();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState next = nextState(sdp, false);
        if (next == null) {
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm()
                    + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        // Only the leading "v=0" is checked in this stub, while real WebRTC parses the whole
        // description and fails on malformed lines.
        if (sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm()
                    + " sdp: not a session description");
            return;
        }
        remoteDescription = sdp;
        addRemoteStreams(sdp.description);
        changeSignaling(next);
        sdpObserver.onSetSuccess();
        checkConnectivity();
    }

    /** Keeps a candidate of the remote side. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        // Any candidate with text is accepted here, even before a remote description is set and
        // without parsing its line; real WebRTC rejects a candidate added before the remote
        // description.
        if (candidate == null || candidate.sdp == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        checkConnectivity();
        return true;
    }

    // ---- state ----

    /** The state after applying sdp locally or remotely, or null if not allowed now. */
    private SignalingState nextState(SessionDescription sdp, boolean local) {
        if (sdp == null || sdp.type == null) {
            return null;
        }
        switch (sdp.type) {
            case OFFER:
                if (signalingState == SignalingState.STABLE
                        || signalingState == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)) {
                    return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                }
                return null;
            case PRANSWER:
                if (signalingState == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
                    return local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER;
                }
                return null;
            default:
                if (signalingState == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)
                        || signalingState == (local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER)) {
                    return SignalingState.STABLE;
                }
                return null;
        }
    }

    private void changeSignaling(SignalingState next) {
        if (next != signalingState) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
    }

    /** One host candidate, once, after the first local description. */
    private void gatherCandidates() {
        if (gatheringState != IceGatheringState.NEW) {
            return;
        }
        gatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(gatheringState);
        List<String> kinds = mediaKinds(localDescription.description);
        String mid = kinds.isEmpty() ? "audio" : kinds.get(0);
        // This stub makes just one loopback host candidate on a random port and never reads
        // iceServers; real WebRTC gathers candidates from the device's interfaces and from the
        // STUN and TURN servers given.
        int port = 49152 + RANDOM.nextInt(16000);
        observer.onIceCandidate(new IceCandidate(mid, 0, "candidate:" + (1000000000L + RANDOM.nextInt(1000000000))
                + " 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
        gatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(gatheringState);
    }

    /** Both descriptions, a finished negotiation and a remote candidate: the pair connects. */
    private void checkConnectivity() {
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null
                && remoteDescription != null && signalingState == SignalingState.STABLE
                && !remoteCandidates.isEmpty()) {
            // The pair connects at once here, with no connectivity checks, and never reaches
            // COMPLETED, FAILED or DISCONNECTED; real WebRTC runs checks between candidate pairs,
            // can fail, and reports the states asynchronously.
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(iceConnectionState);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    // ---- SDP text ----

    private boolean wants(MediaConstraints sdpConstraints, String key) {
        String value = sdpConstraints != null ? sdpConstraints.find(key) : null;
        if (value == null && constraints != null) {
            value = constraints.find(key);
        }
        return "true".equalsIgnoreCase(value);
    }

    private boolean hasLocal(String kind) {
        for (MediaStream stream : localStreams) {
            if ("audio".equals(kind) ? !stream.audioTracks.isEmpty() : !stream.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private StringBuilder sessionHeader() {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        sdp.append("a=msid-semantic: WMS");
        for (MediaStream stream : localStreams) {
            sdp.append(' ').append(stream.label());
        }
        sdp.append("\r\n");
        return sdp;
    }

    /** Appends an m-section for kind unless it neither sends nor is wanted. */
    private void section(StringBuilder sdp, String kind, boolean send, boolean include, boolean recv) {
        if (!send && !include) {
            return;
        }
        String direction = send && recv ? "sendrecv" : send ? "sendonly" : recv ? "recvonly" : "inactive";
        boolean audio = "audio".equals(kind);
        // These sections carry no ICE credentials and no DTLS fingerprint, and each offers a
        // single codec; descriptions written by real WebRTC include the credentials and
        // fingerprint and list several codecs.
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "100").append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=mid:").append(kind).append("\r\n")
                .append("a=").append(direction).append("\r\n")
                .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:100 VP8/90000\r\n");
        if (send) {
            for (MediaStream stream : localStreams) {
                for (MediaStreamTrack track : audio ? stream.audioTracks : stream.videoTracks) {
                    sdp.append("a=msid:").append(stream.label()).append(' ').append(track.id()).append("\r\n");
                }
            }
        }
    }

    private static List<String> mediaKinds(String description) {
        List<String> kinds = new ArrayList<>();
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                int end = line.indexOf(' ');
                kinds.add(line.substring(2, end < 0 ? line.length() : end));
            }
        }
        return kinds;
    }

    /** Whether the description's section of this kind sends media. */
    private static boolean sends(String description, String kind) {
        String current = null;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = line.substring(2).split(" ")[0];
            } else if (kind.equals(current) && (line.equals("a=sendrecv") || line.equals("a=sendonly"))) {
                return true;
            }
        }
        return false;
    }

    /** A remote stream per msid label in sending sections, announced once through onAddStream. */
    private void addRemoteStreams(String description) {
        List<MediaStream> added = new ArrayList<>();
        Set<String> seenTracks = new HashSet<>();
        String current = null;
        boolean currentSends = false;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = line.substring(2).split(" ")[0];
                currentSends = sends(description, current);
            } else if (line.startsWith("a=msid:") && current != null && currentSends) {
                String[] parts = line.substring("a=msid:".length()).trim().split(" ");
                String label = parts[0];
                String trackId = parts.length > 1 ? parts[1] : label + current;
                if (!seenTracks.add(current + "/" + trackId)) {
                    continue;
                }
                MediaStream stream = findRemote(label);
                if (stream == null) {
                    stream = new MediaStream(label);
                    remoteStreams.add(stream);
                    added.add(stream);
                }
                if (!added.contains(stream)) {
                    continue; // already announced in an earlier negotiation
                }
                if ("audio".equals(current)) {
                    stream.addTrack(new AudioTrack(trackId, null));
                } else if ("video".equals(current)) {
                    stream.addTrack(new VideoTrack(trackId, null));
                }
            }
        }
        for (MediaStream stream : added) {
            observer.onAddStream(stream);
        }
    }

    private MediaStream findRemote(String label) {
        for (MediaStream stream : remoteStreams) {
            if (stream.label().equals(label)) {
                return stream;
            }
        }
        return null;
    }
}
