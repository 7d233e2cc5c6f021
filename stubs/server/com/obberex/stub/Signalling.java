// Stand-in for the app's server, which is not part of this code: the video-chat signalling socket.
// Messages are JSON {eventName, data}, with the event names of com.obberex.webrtc.bean.VideoChatBase.
package com.obberex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Rooms of sockets. {@code __join {room}} answers {@code _peers {you, connections}} and tells the
 * others {@code _new_peer {socketId}}; {@code __offer}, {@code __answer} and {@code __ice_candidate}
 * go to data.socketId as {@code _offer}, {@code _answer} and {@code _ice_candidate} with socketId
 * replaced by the sender's; {@code _remove_peer} from a client, or its socket closing, announces
 * {@code _remove_peer {socketId}} to the rest of its room. Socket ids are plain letters and digits,
 * because the app re-reads data.toString() with a lenient parser.
 */
final class Signalling extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private int counter;
    private final Map<String, WebSocket> sockets = new HashMap<>();
    private final Map<String, String> roomOf = new HashMap<>();
    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    private final List<StubServer.SignalEvent> log = new ArrayList<>();

    Signalling(InetSocketAddress address) {
        super(address);
    }

    void awaitStarted() {
        try {
            if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
                throw new IllegalStateException("signalling socket did not start", startError);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        String id = "peer" + (++counter);
        conn.setAttachment(id);
        sockets.put(id, conn);
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String id = conn.getAttachment();
        if (id != null && sockets.get(id) == conn) {
            leave(id);
            sockets.remove(id);
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        String id = conn.getAttachment();
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            log.add(new StubServer.SignalEvent(roomOf.get(id), id, "in", "(unreadable)", message));
            return;
        }
        String event = msg.has("eventName") && !msg.get("eventName").isJsonNull() ? msg.get("eventName").getAsString() : "";
        JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        String logRoom = "__join".equals(event) && str(data, "room") != null ? str(data, "room") : roomOf.get(id);
        log.add(new StubServer.SignalEvent(logRoom, id, "in", event, data.toString()));

        switch (event) {
            case "__join": {
                String room = str(data, "room");
                if (room == null || room.isEmpty()) {
                    return;
                }
                leave(id);
                Set<String> members = rooms.computeIfAbsent(room, r -> new LinkedHashSet<>());
                List<String> others = new ArrayList<>(members);
                members.add(id);
                roomOf.put(id, room);
                JsonObject peers = new JsonObject();
                peers.addProperty("you", id);
                peers.add("connections", StubServer.GSON.toJsonTree(others));
                send(id, "_peers", peers);
                for (String other : others) {
                    JsonObject np = new JsonObject();
                    np.addProperty("socketId", id);
                    send(other, "_new_peer", np);
                }
                break;
            }
            case "__offer":
            case "__answer":
            case "__ice_candidate": {
                String target = str(data, "socketId");
                String room = roomOf.get(id);
                if (target == null || room == null || !room.equals(roomOf.get(target))) {
                    return;
                }
                JsonObject out = data.deepCopy();
                out.addProperty("socketId", id);
                send(target, event.substring(1), out);
                break;
            }
            case "_remove_peer":
            case "__leave":
                leave(id);
                break;
            default:
                break;
        }
    }

    private void leave(String id) {
        String room = roomOf.remove(id);
        if (room == null) {
            return;
        }
        Set<String> members = rooms.get(room);
        members.remove(id);
        for (String other : members) {
            JsonObject rp = new JsonObject();
            rp.addProperty("socketId", id);
            send(other, "_remove_peer", rp);
        }
        if (members.isEmpty()) {
            rooms.remove(room);
        }
    }

    private void send(String to, String event, JsonElement data) {
        WebSocket conn = sockets.get(to);
        JsonObject msg = new JsonObject();
        msg.addProperty("eventName", event);
        msg.add("data", data);
        log.add(new StubServer.SignalEvent(roomOf.get(to), to, "out", event, data.toString()));
        if (conn != null && conn.isOpen()) {
            conn.send(msg.toString());
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    synchronized List<StubServer.SignalEvent> events(String room) {
        List<StubServer.SignalEvent> out = new ArrayList<>();
        for (StubServer.SignalEvent e : log) {
            if (room == null || room.equals(e.room())) {
                out.add(e);
            }
        }
        return List.copyOf(out);
    }

    synchronized List<String> peers(String room) {
        Set<String> members = rooms.get(room);
        return members == null ? List.of() : List.copyOf(members);
    }

    /** Forgets rooms and the log, then closes every open socket. */
    void reset() {
        List<WebSocket> open;
        synchronized (this) {
            rooms.clear();
            roomOf.clear();
            log.clear();
            open = new ArrayList<>(sockets.values());
            sockets.clear();
        }
        for (WebSocket c : open) {
            c.close();
        }
    }
}
