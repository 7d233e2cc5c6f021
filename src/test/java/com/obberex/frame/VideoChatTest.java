/*
 * Tests a video call from an expert's profile using a second party, Peer, that talks the JSON
 * signalling protocol over a WebSocket to the stub at port 3000 in the expert's room. Messages
 * have the form {eventName, data}: the names clients send start with "__" and the names they
 * receive start with "_". The app's side is checked by reflection: the call fragment's client
 * thread, its webRtcClient, and its peerConnections map keyed by the remote socket id. hangUp
 * closes the peer, destroys the call screen, closes the app's socket and waits for its thread to
 * end.
 */
package com.obberex.frame;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obberex.frame.convenientpeople.expert.ExpertDetailActivity;
import com.obberex.frame.convenientpeople.expert.VideoChatActivity;
import com.obberex.stub.StubServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.webrtc.PeerConnection;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video call from an expert's profile, signalled with a second peer in the expert's room. */
public class VideoChatTest extends AppTest {

    /**
     * The expert's userid, which is also the signalling room both sides join.
     */
    private static final String ROOM = "2001";
    /**
     * A minimal SDP with audio and video sections, sent as the peer's offer or answer. The test
     * checks that it reaches the app's connection verbatim as the remote description.
     */
    private static final String SDP = "v=0\r\no=- 7 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=msid-semantic: WMS PEER\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\na=sendrecv\r\na=msid:PEER PEERa0\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 100\r\nc=IN IP4 0.0.0.0\r\na=mid:video\r\na=sendrecv\r\na=msid:PEER PEERv0\r\n";

    /**
     * Set by the tests that use them, and closed by hangUp.
     */
    private Peer peer;
    private ActivityController<VideoChatActivity> call;

    /** A second party in the room, speaking the signalling protocol directly. */
    static class Peer extends WebSocketClient {
        /**
         * Messages arrive on the socket's own thread while the test polls from its thread, so the
         * list must allow both at once.
         */
        final List<JsonObject> received = new CopyOnWriteArrayList<>();

        Peer() throws Exception {
            super(URI.create("ws://127.0.0.1:3000"));
            // Blocks until the socket is open, because join can only be sent over an open
            // connection.
            connectBlocking();
            send("__join", json("room", ROOM));
        }

        void send(String event, JsonObject data) {
            JsonObject msg = new JsonObject();
            msg.addProperty("eventName", event);
            msg.add("data", data);
            // Sends {"eventName": event, "data": data} as one text frame.
            send(msg.toString());
        }

        /**
         * Returns the data of the first message with that name, or null if none has arrived yet,
         * so await can poll it.
         */
        JsonObject got(String event) {
            for (JsonObject m : received) {
                if (event.equals(m.get("eventName").getAsString())) {
                    return m.getAsJsonObject("data");
                }
            }
            return null;
        }

        /**
         * Keeps every message, in arrival order, for got() to search.
         */
        @Override public void onMessage(String message) {
            received.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override public void onOpen(ServerHandshake handshake) { }

        @Override public void onClose(int code, String reason, boolean remote) { }

        @Override public void onError(Exception ex) { }
    }

    private static JsonObject json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject sdp(String type, String to) {
        // socketId names the receiver, and sdp carries the type together with SDP.
        JsonObject data = json("socketId", to);
        JsonObject sdp = json("type", type);
        sdp.addProperty("sdp", SDP);
        data.add("sdp", sdp);
        return data;
    }

    private static JsonObject candidate(String to) {
        // A fixed host candidate on the loopback address, for the audio section with label 0.
        JsonObject data = json("socketId", to);
        data.addProperty("id", "audio");
        data.addProperty("label", 0);
        data.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0");
        return data;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            // Looks only at fields declared on the object's own class, not inherited ones.
            // Reflection failures become AssertionError so the test fails with the cause.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's signalling client and peer connections live in the fragment's MThread. */
    private Object webRtcClient() {
        // The call fragment sits in frame_layout, and its client field holds the thread. The
        // result is null until that thread exists.
        Object fragment = call.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Object thread = field(fragment, "client");
        return thread == null ? null : field(thread, "webRtcClient");
    }

    @SuppressWarnings("unchecked")
    private PeerConnection connection(String socketId) {
        Object client = webRtcClient();
        // The app keys its connections by the remote party's socket id. The result is null before
        // the client exists or after that peer is dropped.
        return client == null ? null : ((Map<String, PeerConnection>) field(client, "peerConnections")).get(socketId);
    }

    /** Opens expert 2001's profile as the expert list does and taps its video chat button. */
    private VideoChatActivity openCall() {
        // Opens the profile with the same extras the expert list passes: userid and avatar path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra("userid", ROOM).putExtra("img", "/static/avatar/2001.png");
        ExpertDetailActivity profile = start(ExpertDetailActivity.class, intent);
        TextView name = profile.findViewById(R.id.tv_name);
        await("the expert's profile", () -> name.getText().toString().contains("李明华"));
        click(profile, R.id.rl_chat_video);
        Intent started = nextStarted(profile);
        assertEquals(VideoChatActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept in call so hangUp can destroy the screen.
        call = Robolectric.buildActivity(VideoChatActivity.class, started).setup();
        return call.get();
    }

    private static int icon(VideoChatActivity activity, int id) {
        // The drawable resource each icon was created from shows the button's state.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callFromProfilePushesJoinsAndExchangesOfferAnswerAndIce() throws Exception {
        // The peer joins first, so the app's join makes it the one that sends the offer.
        peer = new Peer();
        await("the peer in the room", () -> StubServer.roomPeers(ROOM).size() == 1);
        String peerId = StubServer.roomPeers(ROOM).get(0);

        VideoChatActivity activity = openCall();
        assertEquals("李明华", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Opening the call records a push for user 1001 into the expert's room.
        await("the push", () -> !StubServer.data().pushes.isEmpty());
        Map<String, Object> push = StubServer.data().pushes.get(0);
        assertEquals("1001", push.get("user_id"));
        assertEquals(ROOM, push.get("room_id"));

        // If the wait fails, the message also shows the room's events, the client and the last
        // toast.
        try {
            await("the app's offer and candidate", () -> peer.got("_offer") != null && peer.got("_ice_candidate") != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; signalling " + StubServer.receivedEventNames(ROOM)
                    + ", client " + webRtcClient() + ", toast " + lastToast(), e);
        }
        JsonObject offer = peer.got("_offer");
        String appId = offer.get("socketId").getAsString();
        // The room lists the peer first and the app second, in join order.
        assertEquals(List.of(peerId, appId), StubServer.roomPeers(ROOM));
        assertEquals("offer", offer.getAsJsonObject("sdp").get("type").getAsString());
        assertTrue(offer.getAsJsonObject("sdp").get("sdp").getAsString().contains("m=video"));

        // The answer and the candidate are addressed to the app's socket id.
        peer.send("__answer", sdp("answer", appId));
        peer.send("__ice_candidate", candidate(appId));
        // In the app, the connection to the peer is keyed by the peer's id. It must reach
        // CONNECTED with stable signalling.
        await("the answer and candidate applied",
                () -> connection(peerId) != null && connection(peerId).iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED);
        assertEquals(PeerConnection.SignalingState.STABLE, connection(peerId).signalingState());
        assertEquals(SDP, connection(peerId).getRemoteDescription().description);
        // The stub must have received exactly these six events, in this order.
        assertEquals(List.of("__join", "__join", "__offer", "__ice_candidate", "__answer", "__ice_candidate"),
                StubServer.receivedEventNames(ROOM));

        // The mute button toggles between its highlight and normal icons.
        click(activity, R.id.iv_voice_options);
        assertEquals(R.drawable.silence_highlight, icon(activity, R.id.iv_voice_options));
        click(activity, R.id.iv_voice_options);
        assertEquals(R.drawable.silence_normal, icon(activity, R.id.iv_voice_options));

        // Speakerphone starts on. Turning it off leaves communication mode, and turning it on
        // again restores the highlight icon.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.speaker_highlight, icon(activity, R.id.iv_voice_mode));
        click(activity, R.id.iv_voice_mode);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(R.drawable.speaker_normal, icon(activity, R.id.iv_voice_mode));
        click(activity, R.id.iv_voice_mode);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.speaker_highlight, icon(activity, R.id.iv_voice_mode));

        // The camera button toggles its icon the same way.
        click(activity, R.id.iv_camera_options);
        assertEquals(R.drawable.camera_switch_highlight, icon(activity, R.id.iv_camera_options));
        click(activity, R.id.iv_camera_options);
        assertEquals(R.drawable.camera_switch_normal, icon(activity, R.id.iv_camera_options));

        // Hanging up finishes the screen.
        click(activity, R.id.iv_stop);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void peerJoiningLaterGetsTheAppsAnswerAndItsLeavingDropsTheConnection() throws Exception {
        openCall();
        // The app joins first and alone, so it must answer the later peer's offer.
        await("the app in the room", () -> StubServer.roomPeers(ROOM).size() == 1 && webRtcClient() != null);
        String appId = StubServer.roomPeers(ROOM).get(0);

        peer = new Peer();
        await("the peer's join", () -> peer.got("_peers") != null);
        // The peer's own id comes back in _peers under "you".
        String peerId = peer.got("_peers").get("you").getAsString();
        peer.send("__offer", sdp("offer", appId));
        peer.send("__ice_candidate", candidate(appId));
        await("the app's answer and candidate", () -> peer.got("_answer") != null && peer.got("_ice_candidate") != null);
        assertEquals("answer", peer.got("_answer").getAsJsonObject("sdp").get("type").getAsString());
        await("the connection", () -> connection(peerId) != null
                && connection(peerId).iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED);

        // When the peer's socket closes, the app drops its connection, and only the app stays in
        // the room.
        peer.closeBlocking();
        await("the peer dropped", () -> connection(peerId) == null);
        assertEquals(List.of(appId), StubServer.roomPeers(ROOM));
    }

    @Test
    public void aRecreatedCallScreenCallsTheSameRoomOnce() throws Exception {
        openCall();
        await("the app in the room", () -> StubServer.roomPeers(ROOM).size() == 1 && webRtcClient() != null);
        // After a recreate, only one call fragment may exist, the expert's name shows again, and a
        // second push goes to the same room.
        call.recreate();
        assertEquals(1, call.get().getSupportFragmentManager().getFragments().size());
        assertEquals("李明华", ((TextView) call.get().findViewById(R.id.tv_name)).getText().toString());
        await("the second push", () -> StubServer.data().pushes.size() == 2);
        assertEquals(ROOM, StubServer.data().pushes.get(1).get("room_id"));
        await("the app back in the room", () -> webRtcClient() != null && StubServer.roomPeers(ROOM).size() == 2);
    }

    @Test
    public void signallingDropsWhatIsSentOnceTheSocketIsClosed() throws Exception {
        // The app's own signalling client, used directly and without any screen.
        com.obberex.webrtc.WebSocketClient app = new com.obberex.webrtc.WebSocketClient(URI.create("ws://127.0.0.1:3000"), ROOM);
        assertTrue(app.connectBlocking());
        await("the join", () -> StubServer.roomPeers(ROOM).size() == 1);
        app.closeBlocking();
        // A send after close must not reach the stub, so the only event recorded is the join.
        app.sendRemoveRoom("peer");
        assertEquals(List.of("__join"), StubServer.receivedEventNames(ROOM));
    }

    @After
    public void hangUp() throws Exception {
        if (peer != null) {
            peer.closeBlocking();
        }
        if (call != null) {
            // The client and its thread are read before destroy, because they are reached through
            // the fragment.
            Object client = webRtcClient();
            Thread thread = field(call.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout), "client");
            call.pause().stop().destroy();
            if (client != null) {
                ((WebSocketClient) field(client, "client")).closeBlocking();
            }
            if (thread != null) {
                // Waits up to 10 seconds for the client thread, which must have ended by then.
                thread.join(10000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
