// Stands in for the modules' backend: the cloud-save server (getuserdatav8/saveuserdatav8), the
// rank-list server (/rank/*), the mail server (getUserEmail/sendEmailToUser) and the statistics server
// (<address>/event, <address>/feedback). One HTTP server on 127.0.0.1; every answer is computed from
// the request and the state kept here.
package backend;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModuleBackendServer {
    /** Port named by the settings file; another free port is taken when it is busy. */
    public static final int DEFAULT_PORT = 18090;

    private static HttpServer server;
    private static final SecureRandom random = new SecureRandom();
    // cloud save: gameId/channelId/userId -> save
    private static final Map<String, Save> saves = new HashMap<>();
    private static final Map<String, Integer> tokens = new HashMap<>();
    // rank: gameId/rankId -> uid -> entry
    private static final Map<String, Map<String, Entry>> boards = new HashMap<>();
    // mail: gameId/userId -> mails
    private static final Map<String, JsonArray> mails = new HashMap<>();
    private static int nextMailId = 1;
    // statistics: path -> reported events / feedback
    private static final Map<String, List<JsonObject>> statistics = new HashMap<>();

    private static final class Save {
        int version;
        byte[] blob;
    }

    private static final class Entry {
        String uid;
        Long score;
        String data = "{}";
    }

    private ModuleBackendServer() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:18090. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", DEFAULT_PORT), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            server.createContext("/", ModuleBackendServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json;charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (ModuleBackendServer.class) {
                if (name.equals("getuserdatav8")) {
                    reply = getUserData(query);
                    type = "application/octet-stream";
                } else if (name.equals("saveuserdatav8")) {
                    reply = saveUserData(query, body).getBytes(StandardCharsets.UTF_8);
                } else if (path.contains("/rank/")) {
                    reply = rank(name, query, body).toString().getBytes(StandardCharsets.UTF_8);
                } else if (name.equals("getUserEmail") || name.equals("sendEmailToUser")) {
                    reply = mail(name, query, body).toString().getBytes(StandardCharsets.UTF_8);
                } else if (name.equals("event") || name.equals("feedback")) {
                    reply = statistics(path, body).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
            }
        } catch (RuntimeException e) {
            reply = new JsonObject().add("code", -1).add("msg", "bad request: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // ---- statistics ----

    private static JsonObject statistics(String path, byte[] body) {
        JsonObject record = Json.parse(new String(body, StandardCharsets.UTF_8)).asObject();
        statistics.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
        return new JsonObject().add("code", 0).add("msg", "ok");
    }

    /** What was sent to that path (e.g. /account/feedback), oldest first. */
    public static synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(statistics.getOrDefault(path, new ArrayList<>()));
    }

    // ---- cloud save ----

    private static String saveKey(Map<String, String> query) {
        return query.get("gameId") + "/" + query.get("channelId") + "/" + query.get("userId");
    }

    /** code byte, LE version, LE token, then the stored blob (code 1) or nothing (code 2: no save). */
    private static byte[] getUserData(Map<String, String> query) {
        if (isEmpty(query.get("secret")) || isEmpty(query.get("userId"))) {
            return new byte[]{3};
        }
        String key = saveKey(query);
        int token = random.nextInt();
        tokens.put(key, token);
        Save save = saves.get(key);
        byte[] blob = save == null ? new byte[0] : save.blob;
        ByteBuffer buffer = ByteBuffer.allocate(9 + blob.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) (save == null ? 2 : 1)).putInt(save == null ? 0 : save.version).putInt(token).put(blob);
        return buffer.array();
    }

    private static String saveUserData(Map<String, String> query, byte[] body) {
        if (isEmpty(query.get("secret")) || isEmpty(query.get("userId")) || body.length == 0) {
            return "{\"code\":0,\"msg\":\"missing parameter\"}";
        }
        Save save = new Save();
        save.version = Integer.parseInt(query.get("version"));
        save.blob = body;
        saves.put(saveKey(query), save);
        return "{\"code\":1,\"msg\":\"ok\"}";
    }

    // ---- rank ----

    private static JsonObject rank(String name, Map<String, String> query, byte[] body) {
        JsonObject result = new JsonObject().add("code", 1);
        if (name.equals("getRankInfo")) {
            List<Entry> sorted = sorted(board(query.get("gameId"), query.get("rankId")));
            JsonObject info = new JsonObject().add("rankId", query.get("rankId")).add("userNum", sorted.size());
            if (!sorted.isEmpty()) {
                info.add("topScore", sorted.get(0).score).add("topUid", sorted.get(0).uid);
            }
            return result.add("msg", info);
        }
        if (name.startsWith("get")) {
            JsonObject request = Json.parse(query.get("data")).asObject().get("info").asObject();
            JsonObject msg = new JsonObject();
            if (name.equals("getUserNumInRank")) {
                for (JsonValue id : request.get("rankIdArray").asArray()) {
                    msg.add(id.asString(), sorted(board(query.get("gameId"), id.asString())).size());
                }
                return result.add("msg", msg);
            }
            List<Entry> sorted = sorted(board(query.get("gameId"), text(request.get("rankId"))));
            if (name.equals("getPlayersInfoByUids")) {
                for (JsonValue uid : request.get("uidArray").asArray()) {
                    for (int i = 0; i < sorted.size(); i++) {
                        if (sorted.get(i).uid.equals(uid.asString())) {
                            msg.add(uid.asString(), person(sorted.get(i), i + 1));
                        }
                    }
                }
            } else if (name.equals("getPlayersInfoByRankIds")) {
                JsonArray range = request.get("rankArray").asArray();
                int from = Integer.parseInt(text(range.get(0)));
                int to = Integer.parseInt(text(range.get(range.size() - 1)));
                for (int rank = Math.max(from, 1); rank <= Math.min(to, sorted.size()); rank++) {
                    msg.add(String.valueOf(rank), person(sorted.get(rank - 1), rank));
                }
            } else {
                return new JsonObject().add("code", 0).add("msg", "unknown " + name);
            }
            return result.add("msg", msg);
        }
        JsonObject request = Json.parse(new String(body, StandardCharsets.UTF_8)).asObject();
        Map<String, Entry> board = board(text(request.get("gameId")), text(request.get("rankId")));
        JsonObject data = Json.parse(new String(Base64.getDecoder().decode(request.get("data").asString()), StandardCharsets.UTF_8)).asObject();
        JsonArray uids = data.get("uidArray").asArray();
        JsonValue scores = data.get("scoreArray");
        JsonValue dataArray = data.get("dataArray");
        for (int i = 0; i < uids.size(); i++) {
            String uid = uids.get(i).asString();
            Entry entry = board.get(uid);
            if (entry == null) {
                entry = new Entry();
                entry.uid = uid;
                board.put(uid, entry);
            }
            if (scores != null && i < scores.asArray().size()) {
                entry.score = (long) Double.parseDouble(text(scores.asArray().get(i)));
            }
            if (dataArray != null && i < dataArray.asArray().size()) {
                entry.data = dataArray.asArray().get(i).asString();
            }
        }
        return result.add("msg", "ok");
    }

    private static Map<String, Entry> board(String gameId, String rankId) {
        String key = gameId + "/" + rankId;
        if (!boards.containsKey(key)) {
            boards.put(key, new LinkedHashMap<>());
        }
        return boards.get(key);
    }

    /** Entries with a score, highest first; equal scores keep the order they came in. */
    private static List<Entry> sorted(Map<String, Entry> board) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : board.values()) {
            if (entry.score != null) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> Long.compare(b.score, a.score));
        return list;
    }

    private static String person(Entry entry, int rank) {
        return new JsonObject().add("uid", entry.uid).add("score", entry.score).add("rank", rank).add("data", entry.data).toString();
    }

    // ---- mail ----

    /** Mail answers use code 0 for success. */
    private static JsonObject mail(String name, Map<String, String> query, byte[] body) {
        if (name.equals("getUserEmail")) {
            JsonArray list = mails.get(query.get("gameId") + "/" + query.get("userId"));
            return new JsonObject().add("code", 0).add("msg", "success").add("data", list == null ? new JsonArray() : list);
        }
        JsonObject request = Json.parse(new String(body, StandardCharsets.UTF_8)).asObject();
        JsonArray userIds = request.get("userIds").asArray();
        if (userIds.isEmpty()) {
            return new JsonObject().add("code", 1).add("msg", "userIds is empty");
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonValue userId : userIds) {
            String key = text(request.get("gameId")) + "/" + text(userId);
            if (!mails.containsKey(key)) {
                mails.put(key, new JsonArray());
            }
            mails.get(key).add(new JsonObject()
                    .add("emailId", nextMailId++)
                    .add("title", request.get("title"))
                    .add("content", request.get("content"))
                    .add("attachment", request.get("attachment"))
                    .add("expiration", request.get("expiration"))
                    .add("sendTime", now));
        }
        return new JsonObject().add("code", 0).add("msg", "success");
    }

    // ---- helpers ----

    private static String text(JsonValue value) {
        return value.isString() ? value.asString() : value.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
