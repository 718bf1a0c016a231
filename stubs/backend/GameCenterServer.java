// Stands in for the game-center API server that the SDK's Retrofit service (app.service.ApiService)
// calls: one HTTP server on 127.0.0.1; every answer is computed from the request and the state kept
// here: the agreement version and who signed which version (devices by their x-uuid header, users by
// uid), real-name records (per device; the ID number comes RSA-encrypted with the public key of the
// string resource game_sdk_public_key, whose private key is here), remaining play time (minors
// outside the allowed hours get code 7004), the published game versions and packages (apk/info
// sources: 1 the account service package, 2 the game center) whose APK files it serves under
// /files/, the amount each user paid (paid orders are told by the payment side, addPaidOrder) and
// the VIP grade it gives, the game's announcements, the union activities and the login activity
// (their pictures are served under /image/NAME.png, one solid colour each, their links as plain pages
// under /page/). Answers are JSON {code, message, data}; code 0 is success. The login config
// carries the quit dialog's configs, whose cover image (/exit/cover.png) and "view more" page
// (/exit/more) are served here too.
package backend;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class GameCenterServer {
    /** Port named by the settings file; another free port is taken when it is busy. */
    public static final int DEFAULT_PORT = 18091;
    private static final String API = "/game/union/sdk/v2/";
    /** Daily play time of minors; others play without a limit within the day. */
    private static final long MINOR_SECONDS = 3600;
    private static final long DAY_SECONDS = 86400;
    /** Each VIP grade takes this much more paid (fen); grades run from 1 to 15. */
    private static final long GRADE_STEP_FEN = 5000;
    private static final int TOP_GRADE = 15;

    /** Code of the remaining-time answer when a minor may not play at this hour. */
    private static final int NOT_GAME_PERIOD = 7004;
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDAGnX13IAdDVi1zKgpczgfx8l205MLsJSPVulC/rQ/UHHwGb98gF5mgPZy95sfhkFq4ylmn/je9iUPwVs7hNkiBEITHTcSYdg1cnQvBaEsES1q4mLmShMPtCaLmoGC1/4njGuv5hhl0VdcICA5eXlffjE0V228Yg79lPrYtfJXfpN45EjIcs0ki+LHzYmxd0YgB/B79RcyEm6AIKjUcS/i8dOsuqXzthcZIzWkoW8wBHiROulFzQSvMsar//m048UsC8ljZmjj9DTCMSx7nfa4Uj1ZTwumVyHcXwTjuMx2tmZAHZON/9pPnGoNBDeuayt/Z3BkOzazZp7ZQMlywk2pAgMBAAECggEAA4TFW42AYzsKJu2EUjRw3Yda4oXmXM5zlvSJxtcqrtMAY0KorG64slPzL6pNX+E+2k0mEvuKVjskwdce0d/eQkgMFcfxNeSVtNTpDK6jtxtRcHKMSsxZV25LTnKA1y6xnw1slro2NDDTbGj1biTfDkEd3mf2wJgwAhqnRZTl+kHbgP39jcSz4Gd/yo4G1Sv8QO8u34P7XChTCkGUKRkpe2Z4LYCzVhBkF9AbmEPbXg56rkfNKWifGf2QTUdEUJPajs+3eBGNv1PYv+vej4/82dretupT31vJaVaOzOPm4iEyt2VDgu1z1DLuY6scRgOmyV++a8gAeGJQ5t0GnaOgAQKBgQD0Su2+Mr1onOte6SclNFu0cUBIxaXvhbj09KZkwZM4NLpp9INhbRd0Ab5ue2OkFYl+wmpnc+0E2Zu5r2ft5UGnxLQDuVrRHF3THAX6ogLA1eqSNfsB0/Ux1161TzsorW36ZDHNPv1glOorTkAvTuWAX5vG92GtcwlWiLeQ89u6AQKBgQDJT0Em6jDnk/Vv5Zk3MS6273nQFT3oQxC10SACgB3Sic02iub8ysBMjHl2d+yTgMss/9jmkBDbBdDpEHoFMMJ1jWpk45QetvRJIXkPgg1CoN1wPPQSrNX1aOZZQHx+an3lzcO+a3dwFDCKn7xz9Ws5R4UStRketWfXi8DHqoaDqQKBgQDCyXwHzC163KRQaVftMnJszmCTpgVJlzaDGxASBsd8aY66LV0UsgehWEKflYM9sm6PxDVTh/vVgi3JQTN9XO+c9hsTXRgs5JFrY0zhK41GdUs0ihY6vucjdrbtmt9w79hhbsLHBRLDj/mnzh0fm6kjUxjC7T3VL4SimyDDU65AAQKBgEjYYAgX6Jh0BvV1zMqXBoN2BstQVHWOhyZzxTSCbcg4y0R4YPuK1qkcj/tZjAcYLO1cq31LFn5bDWy45J6qNUPaZ2yYmYm/xIgOD8OX2PqKQXcS53M2jbnfOrODTUlleadFnRZzxuWMuMAA622+mg1BHxtU4wEkva3WyWy2/TP5AoGBAKe4e0fTnFr78FPB4+xOnY1RMbrLmvndBRapuo4YGlkoisral8np+OtkEaJodJ2GXjF804Xxji+YfGNm/iwbVqia6nzoaQq8u2kgbDM6lNBwuDU8u31kKVGrI25xyVuqISYGlJilatM/+rNw7sTmUe11q7YXOtrLBIOHmKT4h4sw";

    private static HttpServer server;
    /** Hours of the day [from, to) in which minors may play. */
    private static int minorFromHour = 0;
    private static int minorToHour = 24;
    private static int agreementVersion = 1;
    private static String agreementUpdateText;
    private static String privacyUpdateText;
    private static final Map<String, Integer> deviceSigned = new HashMap<>();
    private static final Map<String, Integer> userSigned = new HashMap<>();
    /** device → adult */
    private static final Map<String, Boolean> realNames = new HashMap<>();
    /** package → its newest published version */
    private static final Map<String, JsonObject> appVersions = new HashMap<>();
    /** apk/info source → {versionCode, downloadUrl} */
    private static final Map<Integer, JsonObject> packages = new HashMap<>();
    /** served file name → size */
    private static final Map<String, Long> files = new HashMap<>();
    /** user → amount paid (fen) */
    private static final Map<String, Long> paidByUser = new HashMap<>();
    /** order → {grade before it, grade after it, amount (fen)} */
    private static final Map<String, long[]> paidOrders = new HashMap<>();
    /** Pictures' paths are relative to the server; each answer makes them absolute. */
    /** The game's announcements: none until published (setAnnouncements). */
    private static JsonArray announcements = new JsonArray();
    /** The union activities every user is offered: none until published (setActivities). */
    private static JsonArray activities = new JsonArray();
    private static JsonObject loginActivity = defaultLoginActivity();

    private GameCenterServer() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:18091. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", DEFAULT_PORT), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            server.createContext("/", GameCenterServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Publishes a new agreement version: everyone who signed before has signed an older one. */
    public static synchronized void updateAgreement(String agreementText, String privacyText) {
        agreementVersion++;
        agreementUpdateText = agreementText;
        privacyUpdateText = privacyText;
    }

    /** Publishes a version of a game: an update query of an older version gets it, with its APK's URL. */
    public static synchronized void publishUpdate(String packageName, String versionName, long versionCode,
            String description, long apkSize, boolean forceUpdate) {
        String file = packageName + "-" + versionCode + ".apk";
        files.put(file, apkSize);
        appVersions.put(packageName, new JsonObject().add("packageName", packageName).add("apkName", packageName)
                .add("versionName", versionName).add("versionCode", versionCode).add("updateDescription", description)
                .add("apkSize", apkSize).add("forceUpdate", forceUpdate).add("apkUrl", fileUrl(file)));
    }

    /** Publishes the package of an apk/info source (1 account service, 2 game center) at a version. */
    public static synchronized void publishPackage(int source, long versionCode, long apkSize) {
        String file = "package" + source + "-" + versionCode + ".apk";
        files.put(file, apkSize);
        packages.put(source, new JsonObject().add("versionCode", versionCode).add("downloadUrl", fileUrl(file)));
    }

    private static String fileUrl(String file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + file;
    }

    /** The payment side tells of a paid order: the user's grade follows the sum the user paid. */
    public static synchronized void addPaidOrder(String user, String orderNo, long amountFen) {
        long before = paidByUser.getOrDefault(user, 0L);
        paidByUser.put(user, before + amountFen);
        paidOrders.put(orderNo, new long[] {grade(before), grade(before + amountFen), amountFen});
    }

    /** Minors may play from fromHour to toHour (exclusive) only. */
    public static synchronized void setMinorPlayHours(int fromHour, int toHour) {
        minorFromHour = fromHour;
        minorToHour = toHour;
    }

    /** Forgets every signature and record (a fresh server). */
    public static synchronized void reset() {
        agreementVersion = 1;
        agreementUpdateText = null;
        privacyUpdateText = null;
        deviceSigned.clear();
        userSigned.clear();
        realNames.clear();
        appVersions.clear();
        packages.clear();
        files.clear();
        paidByUser.clear();
        paidOrders.clear();
        minorFromHour = 0;
        minorToHour = 24;
        announcements = new JsonArray();
        activities = new JsonArray();
        loginActivity = defaultLoginActivity();
    }

    /** Replaces the game's announcements (objects as the announcement config lists them). */
    public static synchronized void setAnnouncements(JsonArray list) {
        announcements = list;
    }

    /** Replaces the union activities every user is offered. */
    public static synchronized void setActivities(JsonArray list) {
        activities = list;
    }

    private static JsonObject defaultLoginActivity() {
        return new JsonObject().add("activityCode", "login-gift").add("configContent", new JsonObject()
                .add("imageUrl", "/image/login.png").add("horizonImageURL", "/image/login.png")
                .add("cancelLoginTips", "登录即可领取新人礼包，确定不登录吗？"));
    }

    /** A copy of the list whose relative links and pictures point at this server. */
    private static JsonValue absolute(JsonValue value) {
        if (value.isArray()) {
            JsonArray copy = new JsonArray();
            value.asArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        }
        if (value.isObject()) {
            JsonObject copy = new JsonObject();
            value.asObject().forEach(member -> copy.add(member.getName(), absolute(member.getValue())));
            return copy;
        }
        return value.isString() && value.asString().startsWith("/")
                ? Json.value("http://127.0.0.1:" + server.getAddress().getPort() + value.asString()) : value;
    }

    /** A solid picture, its colour taken from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage picture = new BufferedImage(720, 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = picture.getGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        graphics.fillRect(0, 0, 720, 400);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        String device = exchange.getRequestHeaders().getFirst("x-uuid");
        if (path.startsWith("/exit/")) {
            serveExitFile(exchange, path);
            return;
        }
        if (path.startsWith("/image/") || path.startsWith("/page/")) {
            boolean picture = path.startsWith("/image/");
            byte[] content = picture ? image(path) : ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", picture ? "image/png" : "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
            return;
        }
        JsonObject reply;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : Json.parse(text).asObject();
            synchronized (GameCenterServer.class) {
                reply = answer(path.startsWith(API) ? path.substring(API.length()) : path, body, device);
            }
        } catch (RuntimeException e) {
            reply = fail("bad request: " + e);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String api, JsonObject body, String device) {
        switch (api) {
            case "sign/udid/query":
                return querySign(device, deviceSigned, "UUID");
            case "sign/uid/query":
                return querySign(body.getString("uid", null), userSigned, "UID");
            case "sign/udid":
                return sign(device, deviceSigned);
            case "sign/uid":
                return sign(body.getString("uid", null), userSigned);
            case "user/real/authorize":
                return authorize(device, body.getString("idNumber", ""), body.getString("realName", ""));
            case "user/remain/time":
                return remainTime(Boolean.FALSE.equals(realNames.get(device)));
            case "announcement/config":
                return ok(new JsonObject().add("announcements", absolute(announcements)));
            case "activity/config":
                return isEmpty(body.getString("uid", null)) ? fail("not logged in") : ok(absolute(activities));
            case "activity/login/config":
                return ok(absolute(loginActivity));
            case "apk/info":
                JsonObject apk = packages.get(body.getInt("source", 0));
                return ok(apk != null ? apk : new JsonObject().add("downloadUrl", ""));
            case "apps/update":
                JsonObject newest = appVersions.get(body.getString("packageName", ""));
                return ok(newest != null && newest.getLong("versionCode", 0) > body.getLong("versionCode", 0) ? newest : null);
            case "config/login":
                return ok(loginConfig());
            case "report/cancel":
            case "user/game/info":
            case "config":
            case "login/data":
            case "login/host":
            case "common/data":
            case "common/data/query":
                return ok(null);
            case "pay/vip/hint":
                return vipHint(body.getString("payOrderNo", ""));
            default:
                return null;
        }
    }

    /** An APK file of the published size: bytes 0, 1, 2, … (mod 256). */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Long size;
        synchronized (GameCenterServer.class) {
            size = files.get(name);
        }
        if (size == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = new byte[size.intValue()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The quit dialog's configs (shown twice a day each) and the game center's download page. */
    private static JsonObject loginConfig() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JsonArray buttons = new JsonArray()
                .add(new JsonObject().add("code", "EXIT_GAME").add("text", "狠心退出").add("textColor", "#FFFFFF").add("buttonColor", "#E84026"))
                .add(new JsonObject().add("code", "SEEK_MORE").add("text", "看看活动").add("textColor", "#FFFFFF").add("buttonColor", "#256FFF"));
        JsonObject exitConfig = new JsonObject().add("id", "exit-1").add("version", "1").add("exposeCount", 2)
                .add("backgroundImage", base + "/exit/cover.png").add("link", base + "/exit/more").add("buttons", buttons);
        return new JsonObject().add("exitConfigs", new JsonArray().add(exitConfig))
                .add("gameCenterDownloadUrl", base + "/exit/more");
    }

    /** The quit dialog's cover (a plain orange picture) and its "view more" page. */
    private static void serveExitFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        if (path.equals("/exit/cover.png")) {
            BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(0xFF8A00));
            graphics.fillRect(0, 0, 600, 400);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes = "<html><body><h1>更多活动</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject querySign(String who, Map<String, Integer> signed, String kind) {
        if (isEmpty(who)) {
            return fail("no " + kind.toLowerCase() + " given");
        }
        Integer version = signed.get(who);
        JsonObject data = new JsonObject()
                .add("has" + kind + "Agreed", version != null)
                .add("has" + kind + "AgreedLatest", version != null && version == agreementVersion);
        if (version != null && version != agreementVersion) {
            data.add("agreementUpdateContent", agreementUpdateText).add("privacyUpdateContent", privacyUpdateText);
        }
        return ok(data);
    }

    private static JsonObject sign(String who, Map<String, Integer> signed) {
        if (isEmpty(who)) {
            return fail("nobody to sign for");
        }
        signed.put(who, agreementVersion);
        return ok(null);
    }

    private static JsonObject remainTime(boolean minor) {
        int hour = LocalTime.now().getHour();
        if (minor && (hour < minorFromHour || hour >= minorToHour)) {
            return fail("当前时段无法进行游戏").set("code", NOT_GAME_PERIOD);
        }
        return ok(new JsonObject().add("remainSeconds", minor ? MINOR_SECONDS : DAY_SECONDS));
    }

    /** An 18-digit ID number with its birth date at digits 7-14; adult from 18 years on. */
    private static JsonObject authorize(String device, String encryptedId, String realName) {
        String idNumber;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            idNumber = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedId)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return fail("身份信息有误");
        }
        if (isEmpty(device) || realName.trim().isEmpty() || !idNumber.matches("\\d{17}[\\dXx]")) {
            return fail("身份信息有误");
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return fail("身份信息有误");
        }
        boolean adult = !birth.plusYears(18).isAfter(LocalDate.now());
        realNames.put(device, adult);
        return ok(new JsonObject().add("hasRealName", true).add("adult", adult));
    }

    private static int grade(long paidFen) {
        return (int) Math.min(TOP_GRADE, 1 + paidFen / GRADE_STEP_FEN);
    }

    /** The grade a paid order brought, its growth (yuan) and a coupon activity for each grade it reached. */
    private static JsonObject vipHint(String orderNo) {
        long[] order = paidOrders.get(orderNo);
        if (order == null) {
            return fail("order not found");
        }
        JsonArray activities = new JsonArray();
        for (long grade = order[0] + 1; grade <= order[1]; grade++) {
            activities.add(new JsonObject().add("couponId", "vip-" + grade).add("taskCode", "vip_upgrade_" + grade));
        }
        JsonObject upgrade = new JsonObject().add("upgraded", order[1] > order[0] ? 1 : 0)
                .add("currentGrade", order[1]).add("growVal", order[2] / 100);
        return ok(new JsonObject().add("upgradeInfo", upgrade).add("activities", activities));
    }

    private static JsonObject ok(JsonValue data) {
        JsonObject reply = new JsonObject().add("code", 0).add("message", "success");
        return data == null ? reply : reply.add("data", data);
    }

    private static JsonObject fail(String message) {
        return new JsonObject().add("code", 1).add("message", message);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
