// Stand-in for the app's server, which is not part of this code.
// It serves the app's REST calls and h5 pages over HTTP (127.0.0.1:10010) and the video-chat
// signalling WebSocket (127.0.0.1:3000), computing every answer from stubs/server/seed.json and
// from what the app posts. Tests and the start command bring it up with StubServer.start().
package com.obberex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Entry point and store of the stand-in server. Everything the app posts (questions, answers,
 * uploads, loan applications, video pushes) is kept in memory until {@link #reset()}.
 *
 * <p>System properties (all optional): {@code stub.seed} (seed file, default
 * stubs/server/seed.json relative to the working directory), {@code stub.httpPort} (10010),
 * {@code stub.wsPort} (3000).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Guards {@link #db}, the request log and the upload counter. */
    static final Object LOCK = new Object();

    private static JsonObject seed;
    /** The live data: a deep copy of the seed plus what was posted. */
    static JsonObject db;
    static Path uploadDir;
    static int uploadCounter;
    static final List<String> requestLog = new ArrayList<>();

    private static HttpServer http;
    private static volatile CountDownLatch held;
    private static final AtomicInteger failures = new AtomicInteger();
    private static Signalling signalling;

    private StubServer() {
    }

    public static int httpPort() {
        return Integer.getInteger("stub.httpPort", 10010);
    }

    public static int wsPort() {
        return Integer.getInteger("stub.wsPort", 3000);
    }

    /** Starts HTTP and the signalling socket once; later calls do nothing. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            Path seedFile = seedFile();
            seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
            uploadDir = Files.createTempDirectory("stub-uploads");
            uploadDir.toFile().deleteOnExit();
            resetData();

            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort()), 0);
            server.createContext("/", Api::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();

            Signalling ws = new Signalling(new InetSocketAddress("127.0.0.1", wsPort()));
            ws.setReuseAddr(true);
            ws.setDaemon(true);
            ws.start();
            try {
                ws.awaitStarted();
            } catch (RuntimeException e) {
                server.stop(0); // free the HTTP port so a later start() can try again
                throw e;
            }

            http = server;
            signalling = ws;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server failed to start", e);
        }
    }

    /** The stub.seed property, else stubs/server/seed.json in the working directory or the nearest parent that has one. */
    private static Path seedFile() {
        String prop = System.getProperty("stub.seed");
        if (prop != null) {
            return Paths.get(prop);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(f)) {
                return f;
            }
        }
        return Paths.get("stubs/server/seed.json");
    }

    /** Runs both servers until the process is stopped (the README's "servers alone" command). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server: http://127.0.0.1:" + httpPort() + "/  signalling ws://127.0.0.1:" + wsPort());
        Thread.currentThread().join();
    }

    /** Restores the seed, forgets posts, uploads and requests, and closes all signalling sockets. */
    public static void reset() {
        start();
        release();
        failures.set(0);
        resetData();
        signalling.reset();
    }

    private static void resetData() {
        synchronized (LOCK) {
            db = seed.deepCopy();
            for (String key : new String[]{"questions", "answers", "loan_applications", "pushes", "uploads"}) {
                if (!db.has(key)) {
                    db.add(key, new JsonArray());
                }
            }
            requestLog.clear();
        }
    }

    // ---------------------------------------------------------------- test controls

    /** Keeps every HTTP answer back until {@link #release()}, as a slow network would. */
    public static void hold() {
        held = new CountDownLatch(1);
    }

    public static void release() {
        CountDownLatch h = held;
        held = null;
        if (h != null) {
            h.countDown();
        }
    }

    /** The next n REST calls fail with HTTP 503, as a broken network would. */
    public static void failNext(int n) {
        failures.set(n);
    }

    /** Changes the live data, e.g. to empty a list. */
    public static void edit(Consumer<JsonObject> change) {
        start();
        synchronized (LOCK) {
            change.accept(db);
        }
    }

    static void awaitRelease() {
        CountDownLatch h = held;
        if (h != null) {
            try {
                h.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static boolean takeFailure() {
        return failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
    }

    // ---------------------------------------------------------------- read-only views for tests

    /** A read-only snapshot of what the server holds: every value is a String, List or Map. */
    public static Snapshot data() {
        start();
        synchronized (LOCK) {
            return new Snapshot(list("questions"), list("answers"), list("loan_applications"), list("pushes"), list("uploads"));
        }
    }

    public static final class Snapshot {
        /** {id, config_id, userid, user, avater, time, symptom, medication, infective_quantity, report:[url]}; newest has the highest id. */
        public final List<Map<String, Object>> questions;
        /** {id, question_id, userid, diagnosis, plan, created}. */
        public final List<Map<String, Object>> answers;
        /** {id, userId, name, mobileNumber, area (city code), appYears, money, description, time}. */
        public final List<Map<String, Object>> loanApplications;
        /** {id, user_id, room_id, time}. */
        public final List<Map<String, Object>> pushes;
        /** {name, original, part, url, path, size, content_type, userid}. */
        public final List<Map<String, Object>> uploads;

        Snapshot(List<Map<String, Object>> questions, List<Map<String, Object>> answers, List<Map<String, Object>> loans,
                 List<Map<String, Object>> pushes, List<Map<String, Object>> uploads) {
            this.questions = questions;
            this.answers = answers;
            this.loanApplications = loans;
            this.pushes = pushes;
            this.uploads = uploads;
        }

        public Map<String, Object> question(String id) {
            return questions.stream().filter(q -> id.equals(q.get("id"))).findFirst().orElse(null);
        }

        public List<Map<String, Object>> answersOf(String questionId) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : answers) {
                if (questionId.equals(a.get("question_id"))) {
                    out.add(a);
                }
            }
            return Collections.unmodifiableList(out);
        }
    }

    /** Every HTTP request since the last reset, as "METHOD /path?query". */
    public static List<String> requests() {
        synchronized (LOCK) {
            return List.copyOf(requestLog);
        }
    }

    /** One signalling message, received ("in") from or sent ("out") to socketId, in order. */
    public record SignalEvent(String room, String socketId, String direction, String eventName, String data) {
    }

    /** Every signalling message since the last reset. */
    public static List<SignalEvent> signalEvents() {
        start();
        return signalling.events(null);
    }

    /** The signalling messages of one room (the expert's user id). */
    public static List<SignalEvent> signalEvents(String room) {
        start();
        return signalling.events(room);
    }

    /** Names of the events the server received in a room, in order, e.g. [__join, __join, __offer, __answer, __ice_candidate]. */
    public static List<String> receivedEventNames(String room) {
        List<String> names = new ArrayList<>();
        for (SignalEvent e : signalEvents(room)) {
            if ("in".equals(e.direction())) {
                names.add(e.eventName());
            }
        }
        return names;
    }

    /** Socket ids currently joined to a room, in joining order. */
    public static List<String> roomPeers(String room) {
        start();
        return signalling.peers(room);
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) plain(e);
            out.add(m);
        }
        return Collections.unmodifiableList(out);
    }

    /** Converts a JSON tree to unmodifiable Java values. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                m.put(en.getKey(), plain(en.getValue()));
            }
            return Collections.unmodifiableMap(m);
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(plain(x));
            }
            return Collections.unmodifiableList(l);
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
