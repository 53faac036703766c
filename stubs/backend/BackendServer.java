/*
 * Stand-in for the app's own backend (the hosts https://service.example/, https://metrics.example/
 * and https://backend.example/ of the Retrofit services): a small HTTP server on loopback, on an
 * ephemeral port, that answers the endpoints the app calls from state kept in memory (users by
 * phone number, the OTPs it sends, JWT pairs, profiles and photos, the feed, unlocks and
 * interactions, packages and orders). Payments (Razorpay orders, Play purchases) stay unpaid:
 * nothing here marks an order or a purchase paid. start() publishes the address in the system
 * property "backend.url", which the app's network module reads as its base URL.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import securitycore.SecurityCore;

public final class BackendServer {
    public static final String URL_PROPERTY = "backend.url";
    static final int PAGE_SIZE = 10;
    static final long OTP_LIFETIME_MS = 5 * 60 * 1000;
    static final int OTP_SENDS_PER_WINDOW = 5;
    static final long OTP_WINDOW_MS = 10 * 60 * 1000;

    public static final class User {
        public final int id;
        public final String phone;
        public String name;
        public final String apiToken;
        public final String referralCode;
        public String firebaseToken, deviceId;
        User(int id, String phone, String apiToken, String referralCode) {
            this.id = id; this.phone = phone; this.apiToken = apiToken; this.referralCode = referralCode;
        }
    }

    public static final class Otp {
        public final String uuid, phone;
        public final int code;
        final long expiresAt;
        int attempts;
        Otp(String uuid, String phone, int code, long expiresAt) {
            this.uuid = uuid; this.phone = phone; this.code = code; this.expiresAt = expiresAt;
        }
    }

    public static final class Photo {
        public final int id, profileId;
        public int order;
        public byte[] bytes;
        public String contentType;
        Photo(int id, int profileId) { this.id = id; this.profileId = profileId; }
    }

    public static final class Order {
        public final int rowId, packageId, profileId, amount;
        public final String id;
        public final long createdAt;
        /** Set only by tests: no request to this server can mark an order paid. */
        public volatile boolean paid;
        public boolean validated;
        Order(int rowId, String id, int packageId, int profileId, int amount) {
            this.rowId = rowId; this.id = id; this.packageId = packageId; this.profileId = profileId;
            this.amount = amount; this.createdAt = System.currentTimeMillis() / 1000;
        }
    }

    public static final class Document {
        public final int id, profileId;
        public final String path, key;
        public byte[] data;
        Document(int id, int profileId, String path, String key) {
            this.id = id; this.profileId = profileId; this.path = path; this.key = key;
        }
    }

    public static final class PlayPurchase {
        public final String token;
        public final List<String> productIds;
        public final int profileId;
        /** Set only by tests, as for orders. */
        public volatile boolean paid;
        public boolean acknowledged;
        PlayPurchase(String token, List<String> productIds, int profileId) {
            this.token = token; this.productIds = productIds; this.profileId = profileId;
        }
    }

    public static final class Purchase {
        public final int id, profileId, packageId;
        public int unlocksLeft;
        public final LocalDate purchasedOn, validTill;
        Purchase(int id, int profileId, int packageId, int unlocks, LocalDate purchasedOn, LocalDate validTill) {
            this.id = id; this.profileId = profileId; this.packageId = packageId; this.unlocksLeft = unlocks;
            this.purchasedOn = purchasedOn; this.validTill = validTill;
        }
    }

    /** type: 1 added, 2 viewed, 3 unlocked (the app's AlertType). */
    public static final class Interaction {
        public final int id, type, fromProfile, toProfile;
        public final long time;
        Interaction(int id, int type, int fromProfile, int toProfile) {
            this.id = id; this.type = type; this.fromProfile = fromProfile; this.toProfile = toProfile;
            this.time = System.currentTimeMillis();
        }
    }

    // ---- state ----
    public final Tokens tokens = new Tokens();
    final Catalog catalog = new Catalog();
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<Integer, User> users = new HashMap<>();
    public final Map<String, Otp> otps = new LinkedHashMap<>();
    /** Every SMS sent, oldest first: phone -> messages. */
    public final Map<String, List<String>> sms = new HashMap<>();
    final Map<String, List<Long>> sendTimes = new HashMap<>();
    /** Profile id -> the stored fields as the app sent them, plus id, user_id and status. */
    public final Map<Integer, JsonObject> profiles = new LinkedHashMap<>();
    public final Map<Integer, Photo> photos = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
    public final Map<Integer, Set<Integer>> reported = new HashMap<>();
    public final List<Interaction> interactions = new ArrayList<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    /** Verification documents by id: registered by the app, then uploaded to their signed URL. */
    public final Map<Integer, Document> documents = new LinkedHashMap<>();
    public final Map<String, PlayPurchase> playPurchases = new LinkedHashMap<>();
    public final List<Purchase> purchases = new ArrayList<>();
    /** Privacy level each profile chose on its package screen (1, everyone, when none was chosen). */
    public final Map<Integer, Integer> privacyLevels = new HashMap<>();
    /** An outage (own profile area: a failed load and its retry): while set, every endpoint answers 503. */
    public volatile boolean down;
    /** A downtime its operator announced (type 1, message title and body, end_time): the status route's answer while down. */
    public volatile JsonObject downtimeNotice;
    /** Submitted forms: support queries, reports, feedback, question answers, tracked actions. */
    public final Map<String, List<JsonElement>> submissions = new HashMap<>();
    /** When the running package campaign started (epoch ms), or null when none runs; set by its operator. */
    public volatile Long campaignStartedAt;
    /** Routes its operator holds (path -> latch): a request to one gets its answer once the latch is released. */
    public final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer http;

    private static BackendServer running;

    /** Starts the server (once per process) and points the app at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            BackendServer server = new BackendServer();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.http.createContext("/", server::handle);
            server.http.setExecutor(Executors.newCachedThreadPool());
            server.http.start();
            running = server;
        }
        System.setProperty(URL_PROPERTY, running.url());
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        System.out.println("backend stand-in listening at " + server.url());
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** The last OTP sent to a phone number, as its SMS would show it, or null. */
    public synchronized String lastOtp(String phone) {
        List<String> messages = sms.get(phone);
        if (messages == null || messages.isEmpty()) return null;
        Matcher m = Pattern.compile("(\\d+)$").matcher(messages.get(messages.size() - 1));
        return m.find() ? m.group(1) : null;
    }

    // ---- HTTP plumbing ----

    static final class Reply extends RuntimeException {
        final int status;
        final JsonElement body;
        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status; this.body = body;
        }
    }

    static final class Req {
        String method, path;
        Map<String, List<String>> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        Map<String, Part> parts;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            try { return Integer.parseInt(q(name)); } catch (Exception e) { return def; }
        }

        JsonElement json() {
            return body == null || body.length == 0 ? JsonNull.INSTANCE
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        String part(String name) {
            Part p = parts == null ? null : parts.get(name);
            return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
        }
    }

    /** Every value sent under one part name, in order. */
    static List<String> partValues(Req r, String name) {
        List<String> values = new ArrayList<>();
        if (r.parts == null) return values;
        for (Map.Entry<String, Part> e : r.parts.entrySet()) {
            if (!e.getKey().equals(name) && !e.getKey().startsWith(name + "#")) continue;
            String text = new String(e.getValue().data, StandardCharsets.UTF_8);
            // A part sent as JSON (Retrofit's converter writes a String part so) carries a JSON string.
            values.add(e.getValue().contentType.contains("json") ? JsonParser.parseString(text).getAsString() : text);
        }
        return values;
    }

    static final class Part {
        String contentType;
        byte[] data;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json";
        try {
            Req r = read(ex);
            CountDownLatch hold = held.get(r.path);
            if (hold != null) hold.await();
            Object result;
            synchronized (this) {
                result = route(r);
            }
            // A created order carries the checkout key in a header, where the app reads it (a
            // made-up test key: no payment is taken here).
            if (result instanceof JsonObject && "order".equals(str((JsonObject) result, "entity"))) {
                ex.getResponseHeaders().set("key-id", "rzp_test_standin");
            }
            if (result instanceof Photo) {
                out = ((Photo) result).bytes;
                type = ((Photo) result).contentType;
                status = 200;
            } else if (result == null) {
                out = new byte[0];
                status = 204;
            } else {
                out = gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
        } catch (Reply reply) {
            status = reply.status;
            out = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = gson.toJson(message("bad request: " + e)).getBytes(StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (status != 204) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (status != 204) os.write(out);
        }
    }

    /** Adds the name=value pairs of a query string or a url-encoded form body to the map. */
    private static void decodePairs(String raw, Map<String, List<String>> into) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) decodePairs(rawQuery, r.query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            r.body = buf.toByteArray();
        }
        String ct = r.headers.getOrDefault("content-type", "");
        if (ct.startsWith("multipart/")) r.parts = multipart(r.body, ct);
        return r;
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        Map<String, Part> parts = new LinkedHashMap<>();
        if (!bm.find()) return parts;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            boolean match = true;
            for (int j = 0; j < delimiter.length && match; j++) match = body[i + j] == delimiter[j];
            if (match) { marks.add(i); i += delimiter.length - 1; }
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + delimiter.length + 2;
            int end = marks.get(k + 1) - 2;
            String section = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = section.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = section.substring(0, split);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!nm.find()) continue;
            Part p = new Part();
            Matcher tm = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            p.contentType = tm.find() ? tm.group(1) : "application/octet-stream";
            p.data = section.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            // A repeated name (an array part) keeps each value: the later ones as name#2, name#3...
            String name = nm.group(1);
            for (int n = 2; parts.containsKey(name); n++) name = nm.group(1) + "#" + n;
            parts.put(name, p);
        }
        return parts;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    static Reply fail(int status, String text) {
        return new Reply(status, message(text));
    }

    private Object route(Req r) {
        String p = r.path;
        String m = r.method;
        Matcher x;
        if (down && downtimeNotice != null && m.equals("GET") && p.equals("lokalapp/")) return downtimeNotice;
        if (down) throw fail(503, "the service is down");
        if (m.equals("POST") && p.equals("api/v1/login/generate-otp/")) return generateOtp(r);
        if (m.equals("POST") && p.equals("api/v1/login/authenticate-otp/")) return authenticateOtp(r);
        if (m.equals("POST") && p.equals("api/v1/login/truecaller/")) throw fail(401, "truecaller sign-in is not available");
        if (m.equals("POST") && p.equals("api/auth_service/token/refresh/")) return refresh(r);
        if (m.equals("GET") && p.equals("lokalapp/")) return downtime();
        if (m.equals("GET") && p.equals("locations/language_preference_bottomsheet/")) return languages();
        if (m.equals("GET") && p.equals("locations/language_config/")) return languageConfig(r.qInt("state_id", 1));
        if (m.equals("GET") && p.equals("locations/language_config/")) return languageConfig();
        if (m.equals("GET") && p.equals("api/v1/locations/state/")) return page(new ArrayList<>(catalog.states.values()), r.qInt("page", 1));
        if (m.equals("GET") && (x = match("api/v1/locations/(\\d+)/districts/?", p)) != null) return districts(Integer.parseInt(x.group(1)), r.qInt("page", 1));
        if (m.equals("GET") && p.equals("api/v1/content-values/")) return contentValues(r);
        if (m.equals("GET") && p.equals("api/v1/content-values/search/")) return searchContentValues(r);
        if (m.equals("GET") && p.equals("api/v1/profile-form/layout")) return formLayout();
        if (m.equals("GET") && p.equals("api/v1/profile-form/")) return form();
        if (m.equals("GET") && (x = match("media/(\\d+)", p)) != null) return photoFile(Integer.parseInt(x.group(1)));

        // ---- analytics and network ----
        // The connectivity probe: a network that reaches this server has internet.
        if (m.equals("HEAD") && p.equals("internet")) return null;
        // Network samples from any user: kept as the app sent them.
        if (m.equals("POST") && p.equals("telemetry/v1/samples/")) return submit("network_samples", r.json(), false);

        // ---- the marketing SDK's reports ----
        // A batch of an SDK instance's data points, kept as the SDK sent it.
        if (m.equals("POST") && (x = match("v2/sdk/report/([^/]+)", p)) != null) return submit("sdk_reports", r.json(), false);

        // A signed upload URL carries its own key instead of the user's token.
        if (m.equals("POST") && (x = match("uploads/(\\d+)/", p)) != null) return receiveDocument(Integer.parseInt(x.group(1)), r);

        User user = authenticate(r);
        if (m.equals("GET") && p.equals("api/v1/profiles/get_profile/")) return ownProfiles(user);
        if (m.equals("POST") && p.equals("api/v1/users/firebase_token/")) return firebaseToken(user, r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("api/v1/profiles/")) return createProfile(user, r);
        if ((x = match("api/v1/profiles/(\\d+)/", p)) != null) {
            int id = Integer.parseInt(x.group(1));
            if (m.equals("GET")) return viewProfile(user, id);
            if (m.equals("PATCH")) return updateProfile(user, id, r);
            if (m.equals("DELETE")) return deleteProfile(user, id);
        }
        if (m.equals("GET") && (x = match("api/v1/profiles/(\\d+)/unlocked-profiles/", p)) != null) return unlockedProfiles(user, Integer.parseInt(x.group(1)), r.qInt("page", 1));
        if (m.equals("GET") && (x = match("api/v1/profiles/(\\d+)/unlock/", p)) != null) return unlock(user, Integer.parseInt(x.group(1)), r.qInt("profile_id", -1), r.qInt("package_id", 0));
        if (m.equals("GET") && (x = match("api/v1/profiles/(\\d+)/interactions/", p)) != null) return interactions(user, Integer.parseInt(x.group(1)), r.qInt("page", 1));
        if (m.equals("GET") && (x = match("api/v1/profiles/(\\d+)/purchase-history/", p)) != null) return purchaseHistory(user, Integer.parseInt(x.group(1)));
        if (m.equals("POST") && (x = match("matrimony/profiles/(\\d+)/viewed/", p)) != null) return viewed(user, Integer.parseInt(x.group(1)));
        if (m.equals("GET") && p.equals("api/v1/feed/")) return feed(user, r, null);
        if (m.equals("POST") && p.equals("api/v1/feed/apply-filters/")) return feed(user, r, r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("api/v1/profile-image/upload/")) return uploadPhoto(user, r);
        if (m.equals("POST") && p.equals("api/v1/profiles/verification-documents/")) return verificationDocuments(user, r);
        if (m.equals("DELETE") && (x = match("api/v1/profile-image/(\\d+)/", p)) != null) return deletePhoto(user, Integer.parseInt(x.group(1)));
        if (m.equals("PUT") && (x = match("matrimony/profile_pic/(\\d+)/", p)) != null) return replacePhoto(user, Integer.parseInt(x.group(1)), r);
        if (m.equals("POST") && p.equals("matrimony/profile_pic/reorder_pictures/")) return reorder(user, r.json().getAsJsonObject());
        if (m.equals("POST") && (x = match("api/v1/profile-image/(\\d+)/face-detection/", p)) != null) return faceDetection(user, Integer.parseInt(x.group(1)));
        if (m.equals("GET") && (x = match("api/v1/packages/(\\d+)/", p)) != null) return packageInfo(user, Integer.parseInt(x.group(1)), r.qInt("profile_id", -1));
        if (m.equals("GET") && p.equals("api/v1/campaigns/packages/")) return campaign();
        if (m.equals("GET") && (x = match("api/v1/profiles/(\\d+)/selected-package/", p)) != null) return selectedPackage(user, Integer.parseInt(x.group(1)));
        if (m.equals("POST") && (x = match("api/v1/profiles/(\\d+)/privacy/", p)) != null) return updatePrivacy(user, Integer.parseInt(x.group(1)), r);
        if (m.equals("GET") && p.equals("common/play-products/")) return playProducts();
        if (m.equals("GET") && p.equals("api/v1/banners/")) return banners(r.qInt("page_no", 1));
        if (m.equals("POST") && p.equals("api/v1/razorpay/order/")) return createOrder(user, r);
        if (m.equals("POST") && p.equals("api/v1/razorpay/validate/")) return validateOrder(user, r);
        if (m.equals("POST") && p.equals("api/v1/razorpay/status/")) return orderStatus(user, r);
        if (m.equals("GET") && p.equals("api/v1/filters/")) return filters();
        if (m.equals("POST") && p.equals("payments/google-play/process-purchase/")) return processPlayPurchase(user, r.json().getAsJsonObject());
        if (m.equals("GET") && p.equals("api/v1/customer-support/faq/")) return faq();
        if (m.equals("GET") && p.equals("api/v1/question-banks/")) return questionBank(r.qInt("question_type", 0));
        if (m.equals("GET") && p.equals("matrimony/messages/")) return page(feedbackReasons(r.qInt("feedback_type", 0)), 1);
        if (m.equals("POST") && p.equals("api/v1/customer-support/report-profile/")) return report(user, r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("api/v1/customer-support/submit-query/")) return submit("query", r.json(), true);
        if (m.equals("POST") && p.equals("api/v1/question-banks/submit-response/")) return submit("question_response", r.json(), false);
        if (m.equals("POST") && p.equals("munch/v1/matrimonyProfile/actions")) return submit("profile_actions", r.json(), false);
        if (m.equals("POST") && (p.equals("matrimony/feedback/") || p.equals("matrimony/write_back_to_us/"))) {
            JsonObject form = new JsonObject();
            for (String name : r.parts == null ? new ArrayList<String>() : new ArrayList<>(r.parts.keySet())) form.addProperty(name, r.part(name));
            return submit(p.contains("feedback") ? "feedback" : "write_back", form, false);
        }
        throw fail(404, "no such endpoint: " + m + " /" + p);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---- login ----

    private JsonObject generateOtp(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        String phone = unmask(str(body, "payload"), 36, SecurityCore.INSTANCE.sendOtpMaskingStartIndex(),
                SecurityCore.INSTANCE.sendOtpMaskingEndIndex());
        if (phone == null) throw fail(400, "invalid mobile number");
        if (!hash(phone).equals(str(body, "login_log"))) throw fail(401, "request altered");
        long now = System.currentTimeMillis();
        List<Long> times = sendTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(t -> t < now - OTP_WINDOW_MS);
        if (times.size() >= OTP_SENDS_PER_WINDOW) {
            JsonObject o = message("too many OTP requests");
            o.addProperty("availableIn", (times.get(0) + OTP_WINDOW_MS - now) / 1000);
            throw new Reply(429, o);
        }
        times.add(now);
        int code = 100000 + random.nextInt(900000);
        String uuid = UUID.randomUUID().toString();
        otps.values().removeIf(o -> o.phone.equals(phone));
        otps.put(uuid, new Otp(uuid, phone, code, now + OTP_LIFETIME_MS));
        String text = "Your login OTP is " + code;
        sms.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
        System.out.println("SMS to " + phone + ": " + text);
        JsonObject o = message("OTP sent");
        o.addProperty("random_uuid", uuid);
        return o;
    }

    /**
     * The phone number in a masked string: the login screen sends a UUID (of uuidLength
     * characters) whose stretch [start, end) is replaced by the number in base 16; the indices
     * are the ones the app's LoginUtils reads (stubs/securitycore).
     */
    static String unmask(String masked, int uuidLength, int start, int end) {
        if (masked == null) return null;
        int length = masked.length() - uuidLength + (end - start);
        if (start < 0 || length <= 0 || start + length > masked.length()) return null;
        try {
            String phone = Long.toString(Long.parseLong(masked.substring(start, start + length), 16));
            return phone.length() == 10 ? phone : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance(SecurityCore.INSTANCE.loginHashingAlgorithm())
                    .digest((text + SecurityCore.INSTANCE.loginSalt()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OTP sent for a login request's mobile_no: an issued random_uuid masked with the number. */
    private Otp pendingFor(String mobile) {
        int start = SecurityCore.INSTANCE.verifyOtpMaskingStartIndex();
        int end = SecurityCore.INSTANCE.verifyOtpMaskingEndIndex();
        for (Otp o : otps.values()) {
            if (!o.phone.equals(unmask(mobile, o.uuid.length(), start, end))) continue;
            int length = mobile.length() - o.uuid.length() + (end - start);
            if (mobile.startsWith(o.uuid.substring(0, start)) && mobile.substring(start + length).equals(o.uuid.substring(end))) return o;
        }
        return null;
    }

    private JsonObject authenticateOtp(Req r) {
        JsonObject payload = r.json().getAsJsonObject().getAsJsonObject("payload");
        if (payload == null || str(payload, "mobile_no") == null) throw fail(400, "invalid request");
        Otp otp = pendingFor(str(payload, "mobile_no"));
        if (otp == null || otp.expiresAt < System.currentTimeMillis()) {
            if (otp != null) otps.remove(otp.uuid);
            throw fail(409, "OTP expired, request a new one");
        }
        JsonElement given = payload.get("otp");
        if (given == null || given.isJsonNull() || given.getAsInt() != otp.code) {
            if (++otp.attempts >= 3) otps.remove(otp.uuid);
            throw fail(400, "wrong OTP");
        }
        otps.remove(otp.uuid);
        User user = user(otp.phone);
        if (str(payload, "name") != null && !str(payload, "name").isEmpty()) user.name = str(payload, "name");
        return loginReply(user);
    }

    private JsonObject loginReply(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("api_token", user.apiToken);
        o.addProperty("is_auth", true);
        o.addProperty("is_verified", true);
        o.addProperty("mobile_no", Long.parseLong(user.phone));
        o.addProperty("name", user.name);
        o.addProperty("referral_code", user.referralCode);
        o.addProperty("user_id", user.id);
        o.add("jwt_tokens", pair(user.id));
        JsonObject own = ownProfile(user);
        if (own != null) {
            o.add("state", location(own.get("state")));
            o.add("district", location(own.get("location")));
        }
        o.addProperty("cross_district_app_user", false);
        return o;
    }

    /** The user of this phone, registered at its first OTP login (or seeded so by a test). */
    public synchronized User user(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(nextId++, phone, UUID.randomUUID().toString().replace("-", ""),
                    Long.toString(Math.abs(random.nextLong()) % 0xFFFFFFL, 36).toUpperCase());
            usersByPhone.put(phone, user);
            users.put(user.id, user);
        }
        return user;
    }

    private JsonObject pair(int userId) {
        JsonObject t = new JsonObject();
        t.addProperty("access", tokens.issue(userId, "access"));
        t.addProperty("refresh", tokens.issue(userId, "refresh"));
        return t;
    }

    private JsonObject refresh(Req r) {
        int userId = tokens.verify(str(r.json().getAsJsonObject(), "refresh"), "refresh");
        if (userId < 0 || !users.containsKey(userId)) throw fail(401, "refresh token is invalid or expired");
        return pair(userId);
    }

    private User authenticate(Req r) {
        String jwt = r.headers.get("jwt-authorization");
        if (jwt != null && jwt.startsWith("Bearer ")) {
            User u = users.get(tokens.verify(jwt.substring(7), "access"));
            if (u != null) return u;
        }
        String token = r.headers.get("authorization");
        if (token != null) {
            for (User u : users.values()) if (token.equals("Token " + u.apiToken)) return u;
        }
        throw fail(401, "authentication credentials were not provided or are invalid");
    }

    // ---- profiles ----

    private JsonObject ownProfile(User user) {
        for (JsonObject p : profiles.values()) if (p.get("user_id").getAsInt() == user.id) return p;
        return null;
    }

    private JsonObject profileOf(int id) {
        JsonObject p = profiles.get(id);
        if (p == null) throw fail(404, "profile not found");
        return p;
    }

    private JsonObject owned(User user, int id) {
        JsonObject p = profileOf(id);
        if (p.get("user_id").getAsInt() != user.id) throw fail(403, "not your profile");
        return p;
    }

    private JsonArray ownProfiles(User user) {
        JsonArray a = new JsonArray();
        JsonObject own = ownProfile(user);
        if (own != null) a.add(selfView(own));
        return a;
    }

    private JsonObject createProfile(User user, Req r) {
        if (ownProfile(user) != null) throw fail(400, "profile already exists");
        JsonObject p = new JsonObject();
        int id = nextId++;
        p.addProperty("id", id);
        p.addProperty("user_id", user.id);
        p.addProperty("status", "VERIFICATION_IN_PROCESS");
        p.addProperty("contact_number", user.phone);
        merge(p, profileFields(r.json().getAsJsonObject(), p));
        return selfView(store(p));
    }

    /** Keeps a new profile; the members already there see it join in their alerts. */
    private JsonObject store(JsonObject p) {
        int id = p.get("id").getAsInt();
        profiles.put(id, p);
        for (JsonObject other : profiles.values()) {
            if (other != p) interactions.add(new Interaction(nextId++, 1, id, other.get("id").getAsInt()));
        }
        return p;
    }

    // ---- home: a returning member ----

    /**
     * Holds the member for this phone number with a complete profile (name, gender, birth date,
     * home state and district, a value for every profile field), made once, and three members of
     * the other gender in the same district, whose joining the member sees in its alerts, as it sees
     * that the first of them viewed its profile.
     * Answers what authenticate-otp answers for the member: api_token, user_id and a JWT pair.
     */
    public synchronized JsonObject returningMember(String phone) {
        User user = user(phone);
        if (ownProfile(user) == null) {
            user.name = "Rahul Jadhav";
            completeProfile(user, "MALE", "1994-06-15", 0);
            String[] names = {"Asha Patil", "Priya Shinde", "Sneha Pawar"};
            for (int i = 0; i < names.length; i++) {
                User other = user("900000000" + i);
                if (ownProfile(other) != null) continue;
                other.name = names[i];
                completeProfile(other, "FEMALE", (1996 + i) + "-02-1" + i, i + 1);
            }
            // The first of them has looked at the member's profile too.
            interactions.add(new Interaction(nextId++, 2, ownProfile(user("9000000000")).get("id").getAsInt(), ownProfile(user).get("id").getAsInt()));
        }
        return loginReply(user);
    }

    /** A profile with every field filled: the nth value of each field, so members differ and filters tell them apart. */
    private void completeProfile(User user, String gender, String dateOfBirth, int nth) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.addProperty("user_id", user.id);
        p.addProperty("status", "VERIFIED");
        p.addProperty("contact_number", user.phone);
        p.addProperty("whatsapp_number", user.phone);
        p.addProperty("name", user.name);
        p.addProperty("gender", gender);
        p.addProperty("date_of_birth", dateOfBirth);
        p.addProperty("state", 2);
        p.addProperty("location", 201);
        for (Map.Entry<String, Integer> f : catalog.fields.entrySet()) {
            List<Catalog.Value> choices = new ArrayList<>();
            for (Catalog.Value v : catalog.values) if (v.fieldId == f.getValue()) choices.add(v);
            if (!choices.isEmpty() && !f.getKey().equals("gender")) p.addProperty(f.getKey(), choices.get(nth % choices.size()).id);
        }
        store(p);
    }

    private Object updateProfile(User user, int id, Req r) {
        JsonObject p = owned(user, id);
        JsonObject body = r.json().getAsJsonObject();
        merge(p, profileFields(body, p));
        // The classic form's container is answered with a status text (ProfileStatusApi.updateProfile reads a String).
        return body.has("page_no") ? new com.google.gson.JsonPrimitive("profile updated") : new JsonObject();
    }

    // ---- profile creation (classic form, dynamic form, step flow) ----

    /** The one form of gender kept and served: matrimony.Gender by name, as MatrimonySelfProfile and MatrimonyProfile read it. */
    static final String[] GENDERS = {"MALE", "FEMALE", "NEUTRAL"};

    /**
     * A profile body in the stored form. The classic form and its worker send a
     * MatrimonyProfileDataContainer (content: the chosen fields, user_location_id: the home
     * district, gender: the ordinal of matrimony.Gender, the name and dob (date of birth, "" when not
     * given) on creation, page_no, have_filled_form and a form status); the dynamic form and the
     * step flow send field maps whose gender is a GenderType id (1 male, 2 female, 3 other).
     * Content is merged into what is stored, field by field.
     */
    private JsonObject profileFields(JsonObject body, JsonObject stored) {
        JsonObject f = body.deepCopy();
        boolean container = f.has("page_no");
        if (container) {
            f.remove("status");
            JsonElement district = f.remove("user_location_id");
            if (district != null && district.isJsonPrimitive() && district.getAsString().matches("\\d+")
                    && catalog.districts.containsKey(district.getAsInt())) {
                f.addProperty("location", district.getAsInt());
                f.add("state", catalog.districts.get(district.getAsInt()).get("state_id"));
            }
            JsonElement dob = f.remove("dob");
            if (dob != null && dob.isJsonPrimitive() && !dob.getAsString().isEmpty()) f.add("date_of_birth", dob);
            if (f.has("content") && f.get("content").isJsonObject() && stored.has("content") && stored.get("content").isJsonObject()) {
                JsonObject content = stored.getAsJsonObject("content").deepCopy();
                merge(content, f.getAsJsonObject("content"));
                f.add("content", content);
            }
        }
        // The step flow sends the home location by the district's title.
        JsonElement state = f.get("state");
        if (state != null && state.isJsonPrimitive() && !state.getAsString().matches("\\d+(\\.0)?")) {
            for (JsonObject d : catalog.districts.values()) {
                if (d.get("title").getAsString().equals(state.getAsString())) { f.add("state", d.get("state_id")); f.add("location", d.get("id")); }
            }
        }
        JsonElement g = f.get("gender");
        if (g != null && g.isJsonPrimitive() && g.getAsJsonPrimitive().isNumber()) {
            int i = g.getAsInt() - (container ? 0 : 1);
            if (i < 0 || i >= GENDERS.length) throw fail(400, "unknown gender " + g);
            f.addProperty("gender", GENDERS[i]);
        }
        return f;
    }

    private static void merge(JsonObject into, JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("user_id")) continue;
            into.add(e.getKey(), e.getValue());
        }
    }

    private Object deleteProfile(User user, int id) {
        owned(user, id);
        profiles.remove(id);
        photos.values().removeIf(ph -> ph.profileId == id);
        unlocked.remove(id);
        interactions.removeIf(i -> i.fromProfile == id || i.toProfile == id);
        return new JsonObject();
    }

    private JsonElement location(JsonElement stored) {
        if (stored == null || stored.isJsonNull()) return JsonNull.INSTANCE;
        if (stored.isJsonObject()) return stored;
        int id = stored.getAsInt();
        JsonObject l = catalog.districts.containsKey(id) ? catalog.districts.get(id) : catalog.states.get(id);
        return l == null ? JsonNull.INSTANCE : l.deepCopy();
    }

    private JsonObject content(JsonObject p) {
        JsonObject content = p.has("content") && p.get("content").isJsonObject() ? p.getAsJsonObject("content").deepCopy() : new JsonObject();
        for (String key : catalog.fields.keySet()) {
            JsonElement v = p.get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                JsonObject field = catalog.profileField(key, v.getAsInt());
                if (field != null) content.add(key, field);
            }
        }
        return content;
    }

    private JsonArray photosOf(int profileId) {
        List<Photo> list = new ArrayList<>();
        for (Photo ph : photos.values()) if (ph.profileId == profileId) list.add(ph);
        list.sort((a, b) -> Integer.compare(a.order, b.order));
        JsonArray a = new JsonArray();
        for (Photo ph : list) a.add(photoJson(ph));
        return a;
    }

    private JsonObject photoJson(Photo ph) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ph.id);
        o.addProperty("file", url() + "media/" + ph.id);
        o.addProperty("thumb_url", url() + "media/" + ph.id);
        o.addProperty("order", ph.order);
        return o;
    }

    static Integer age(JsonElement dob) {
        if (dob == null || !dob.isJsonPrimitive()) return null;
        for (String pattern : new String[] {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "d MMM yyyy"}) {
            try {
                return Period.between(LocalDate.parse(dob.getAsString(), DateTimeFormatter.ofPattern(pattern)), LocalDate.now()).getYears();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private boolean premium(int profileId) {
        for (Purchase pu : purchases) if (pu.profileId == profileId && !pu.validTill.isBefore(LocalDate.now())) return true;
        return false;
    }

    /** The owner's view: MatrimonySelfProfile. */
    private JsonObject selfView(JsonObject p) {
        int id = p.get("id").getAsInt();
        JsonObject o = common(p);
        o.add("state", location(p.get("state")));
        o.add("home_district", location(p.get("location")));
        o.add("home_state", location(p.get("state")));
        o.add("whatsapp_number", p.get("whatsapp_number"));
        o.add("contact_number", p.get("contact_number"));
        o.addProperty("is_active", true);
        JsonObject content = o.getAsJsonObject("content");
        int filled = content.size() + (o.get("name").isJsonNull() ? 0 : 1) + (photosOf(id).size() > 0 ? 1 : 0);
        o.addProperty("completion_percentage", Math.min(100f, 100f * filled / (catalog.fields.size() + 2)));
        // The package whose unlocks the member spends: the active purchase's, else 0, the free tier (no unlocks).
        o.addProperty("unlock_package", 0);
        for (Purchase pu : purchases) if (pu.profileId == id && !pu.validTill.isBefore(LocalDate.now())) o.addProperty("unlock_package", pu.packageId);
        return o;
    }

    private JsonObject common(JsonObject p) {
        int id = p.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("user_id", p.get("user_id"));
        o.add("name", p.has("name") ? p.get("name") : JsonNull.INSTANCE);
        o.addProperty("age", age(p.get("date_of_birth")));
        o.add("date_of_birth", p.get("date_of_birth"));
        o.add("gender", p.get("gender"));
        o.add("location", location(p.get("location")));
        o.add("content", content(p));
        o.add("profile_images", photosOf(id));
        o.add("status", p.get("status"));
        o.add("institute", p.get("institute"));
        o.addProperty("is_premium", premium(id));
        return o;
    }

    /** Another user's view: MatrimonyProfile, with the numbers only once unlocked. */
    private JsonObject otherView(JsonObject p, JsonObject viewer) {
        int id = p.get("id").getAsInt();
        JsonObject o = common(p);
        boolean open = viewer != null && unlocked.getOrDefault(viewer.get("id").getAsInt(), Set.of()).contains(id);
        o.addProperty("contact_number", open ? str(p, "contact_number") : "");
        o.addProperty("whatsapp_number", open ? str(p, "whatsapp_number") : "");
        o.addProperty("is_reported", viewer != null && reported.getOrDefault(viewer.get("id").getAsInt(), Set.of()).contains(id));
        o.addProperty("card_type", 0);
        return o;
    }

    private JsonObject viewProfile(User user, int id) {
        JsonObject p = profileOf(id);
        if (p.get("user_id").getAsInt() == user.id) return selfView(p);
        return otherView(p, ownProfile(user));
    }

    private Object viewed(User user, int id) {
        JsonObject own = ownProfile(user);
        profileOf(id);
        if (own != null && own.get("id").getAsInt() != id) interactions.add(new Interaction(nextId++, 2, own.get("id").getAsInt(), id));
        return new JsonObject();
    }

    // ---- feed, unlocks, interactions ----

    private JsonObject feed(User user, Req r, JsonObject filters) {
        JsonObject own = ownProfile(user);
        String stateId = r.q("state_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : profiles.values()) {
            if (p.get("user_id").getAsInt() == user.id) continue;
            if (own != null && own.has("gender") && p.has("gender") && own.get("gender").equals(p.get("gender"))) continue;
            if (own != null && reported.getOrDefault(own.get("id").getAsInt(), Set.of()).contains(p.get("id").getAsInt())) continue;
            if (stateId != null && !stateId.isEmpty() && p.has("state") && !p.get("state").isJsonNull()
                    && !stateId.equals(location(p.get("state")).getAsJsonObject().get("id").getAsString())) continue;
            if (filters != null && !passes(p, filters)) continue;
            list.add(otherView(p, own));
        }
        return page(list, r.qInt("page", 1));
    }

    /** Filter groups are keyed by profile field; a profile passes when its value is among the options. */
    private boolean passes(JsonObject p, JsonObject filters) {
        JsonObject content = content(p);
        for (Map.Entry<String, JsonElement> group : filters.entrySet()) {
            JsonArray options = group.getValue().getAsJsonObject().getAsJsonArray("options");
            if (options == null || options.size() == 0 || !catalog.fields.containsKey(group.getKey())) continue;
            JsonObject field = content.getAsJsonObject(group.getKey());
            if (field == null) return false;
            boolean any = false;
            for (JsonElement opt : options) {
                if (opt.getAsJsonObject().get("id").getAsInt() == field.get("value_id").getAsInt()) any = true;
            }
            if (!any) return false;
        }
        return true;
    }

    /**
     * The feed's filters: one group per choice field, keyed by the field as apply-filters reads it,
     * each value a checkbox row (value type 4) whose one option carries the value id.
     */
    private JsonObject filters() {
        JsonArray groups = new JsonArray();
        JsonObject items = new JsonObject();
        for (Map.Entry<String, Integer> f : catalog.fields.entrySet()) {
            if (Set.of("profile_for", "gender", "caste", "height").contains(f.getKey())) continue;
            JsonObject g = new JsonObject();
            g.addProperty("id", f.getValue());
            g.addProperty("title", catalog.fieldTitles.get(f.getValue()));
            g.addProperty("english_title", f.getKey());
            g.addProperty("field_type", 4);
            g.addProperty("depends_on", -1);
            g.add("depended_by", new JsonArray());
            groups.add(g);
            JsonArray rows = new JsonArray();
            for (Catalog.Value v : catalog.values) {
                if (v.fieldId != f.getValue()) continue;
                JsonObject option = new JsonObject();
                option.addProperty("id", v.id);
                option.addProperty("title", v.title);
                option.addProperty("english_title", v.title);
                option.addProperty("value_type", 4);
                JsonArray options = new JsonArray();
                options.add(option);
                JsonObject row = new JsonObject();
                row.addProperty("value_type", 4);
                row.addProperty("title", v.title);
                row.addProperty("english_title", v.title);
                row.addProperty("group_name", f.getKey());
                row.add("options", options);
                rows.add(row);
            }
            items.add(f.getKey(), rows);
        }
        JsonObject o = new JsonObject();
        o.add("filter_groups", groups);
        o.add("filter_items", items);
        return o;
    }

    private JsonObject unlockedProfiles(User user, int profileId, int page) {
        JsonObject own = owned(user, profileId);
        List<JsonObject> list = new ArrayList<>();
        for (int id : unlocked.getOrDefault(profileId, Set.of())) {
            if (!profiles.containsKey(id)) continue;
            // Card type 1: an unlocked member's card (with call and WhatsApp, its details not restricted).
            JsonObject card = otherView(profiles.get(id), own);
            card.addProperty("card_type", 1);
            list.add(card);
        }
        return page(list, page);
    }

    private JsonObject unlock(User user, int senderId, int targetId, int packageId) {
        JsonObject own = owned(user, senderId);
        profileOf(targetId);
        Set<Integer> done = unlocked.computeIfAbsent(senderId, k -> new LinkedHashSet<>());
        Purchase usable = null;
        for (Purchase pu : purchases) {
            if (pu.profileId == senderId && pu.unlocksLeft > 0 && !pu.validTill.isBefore(LocalDate.now())
                    && (packageId <= 0 || pu.packageId == packageId)) { usable = pu; break; }
        }
        JsonObject o = new JsonObject();
        if (!done.contains(targetId)) {
            if (usable == null) {
                o.addProperty("status_code", 0);
                o.addProperty("requests_sent", done.size());
                o.addProperty("unlocks_left", 0);
                throw new Reply(402, o);
            }
            usable.unlocksLeft--;
            done.add(targetId);
            interactions.add(new Interaction(nextId++, 3, senderId, targetId));
        }
        int left = 0;
        for (Purchase pu : purchases) if (pu.profileId == senderId && !pu.validTill.isBefore(LocalDate.now())) left += pu.unlocksLeft;
        o.addProperty("status_code", 1);
        o.addProperty("requests_sent", done.size());
        o.addProperty("unlocks_left", left);
        o.add("profile", otherView(profiles.get(targetId), own));
        return o;
    }

    private JsonObject interactions(User user, int profileId, int page) {
        JsonObject own = owned(user, profileId);
        List<JsonObject> list = new ArrayList<>();
        for (int i = interactions.size() - 1; i >= 0; i--) {
            Interaction in = interactions.get(i);
            if (in.toProfile != profileId || !profiles.containsKey(in.fromProfile)) continue;
            JsonObject from = profiles.get(in.fromProfile);
            JsonObject a = new JsonObject();
            a.addProperty("id", in.id);
            String name = str(from, "name") == null ? "Someone" : str(from, "name");
            a.addProperty("title", name + (in.type == 1 ? " joined" : in.type == 2 ? " viewed your profile" : " unlocked your profile"));
            a.addProperty("interaction", String.valueOf(in.type));
            a.addProperty("timestamp", java.time.Instant.ofEpochMilli(in.time).toString());
            a.add("profile", otherView(from, own));
            list.add(a);
        }
        return page(list, page);
    }

    private JsonObject page(List<JsonObject> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        if (from + PAGE_SIZE < all.size()) o.addProperty("next", page + 1); else o.add("next", JsonNull.INSTANCE);
        if (page > 1) o.addProperty("previous", page - 1); else o.add("previous", JsonNull.INSTANCE);
        o.add("results", catalog.list(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))));
        return o;
    }

    // ---- photos ----

    private JsonObject uploadPhoto(User user, Req r) {
        int profileId = Integer.parseInt(r.part("profile_id").trim());
        owned(user, profileId);
        Part file = r.parts.get("profile_pic");
        if (file == null || file.data.length == 0) throw fail(400, "no picture");
        Photo ph = new Photo(nextId++, profileId);
        String order = r.part("order_id");
        ph.order = order == null ? photosOf(profileId).size() : Integer.parseInt(order.trim());
        ph.bytes = file.data;
        ph.contentType = file.contentType;
        photos.put(ph.id, ph);
        return photoJson(ph);
    }

    /** One attachment per document path, each with a signed URL (here, on this server) to upload it to. */
    private JsonArray verificationDocuments(User user, Req r) {
        int profileId = Integer.parseInt(r.part("profile_id").trim());
        owned(user, profileId);
        JsonArray a = new JsonArray();
        for (String path : partValues(r, "documents")) {
            Document d = new Document(nextId++, profileId, path, Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            documents.put(d.id, d);
            JsonObject fields = new JsonObject();
            fields.addProperty("key", d.key);
            JsonObject signed = new JsonObject();
            signed.addProperty("url", url() + "uploads/" + d.id + "/");
            signed.add("fields", fields);
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("content_uri", path);
            o.add("signed_url", signed);
            a.add(o);
        }
        return a;
    }

    private JsonObject receiveDocument(int id, Req r) {
        Document d = documents.get(id);
        if (d == null || !d.key.equals(r.part("key"))) throw fail(403, "bad upload key");
        Part file = r.parts.get("file");
        if (file == null || file.data.length == 0) throw fail(400, "no file");
        d.data = file.data;
        return new JsonObject();
    }

    private Photo ownedPhoto(User user, int id) {
        Photo ph = photos.get(id);
        if (ph == null) throw fail(404, "picture not found");
        owned(user, ph.profileId);
        return ph;
    }

    private Object deletePhoto(User user, int id) {
        photos.remove(ownedPhoto(user, id).id);
        return new JsonObject();
    }

    private JsonObject replacePhoto(User user, int id, Req r) {
        Photo ph = ownedPhoto(user, id);
        Part file = r.parts == null ? null : r.parts.get("profile_pic");
        if (file == null || file.data.length == 0) throw fail(400, "no picture");
        ph.bytes = file.data;
        ph.contentType = file.contentType;
        return photoJson(ph);
    }

    /** Body: picture id -> new order. */
    private Object reorder(User user, JsonObject order) {
        for (Map.Entry<String, JsonElement> e : order.entrySet()) ownedPhoto(user, Integer.parseInt(e.getKey())).order = e.getValue().getAsInt();
        return new JsonObject();
    }

    private Object photoFile(int id) {
        Photo ph = photos.get(id);
        if (ph == null) throw fail(404, "picture not found");
        return ph;
    }

    /** No face detector stands in here: a stored picture is reported as holding a face (code 1). */
    private JsonObject faceDetection(User user, int id) {
        ownedPhoto(user, id);
        JsonObject o = new JsonObject();
        o.addProperty("face_detection_code", 1);
        return o;
    }

    // ---- packages and payments ----

    private JsonObject packageInfo(User user, int id, int profileId) {
        JsonObject pkg = catalog.packages.get(id);
        if (pkg == null) throw fail(404, "package not found");
        JsonObject o = pkg.deepCopy();
        if (profileId > 0) {
            owned(user, profileId);
            Purchase best = null;
            for (Purchase pu : purchases) if (pu.profileId == profileId && pu.packageId == id) best = pu;
            o.addProperty("unlocks_left", best == null ? 0 : best.unlocksLeft);
            o.addProperty("is_valid", best != null && !best.validTill.isBefore(LocalDate.now()));
            if (best != null) o.addProperty("valid_till", best.validTill.toString());
        }
        return o;
    }

    /** The profile's latest package still valid, its contact counts and the privacy it may choose. */
    private JsonObject selectedPackage(User user, int profileId) {
        owned(user, profileId);
        Purchase best = null;
        for (Purchase pu : purchases) {
            if (pu.profileId == profileId && !pu.validTill.isBefore(LocalDate.now())) best = pu;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", profileId);
        o.addProperty("user_id", user.id);
        if (best == null) return o;
        JsonObject pkg = catalog.packages.get(best.packageId);
        JsonObject selected = new JsonObject();
        for (String key : new String[]{"id", "title", "validity", "amount", "description"}) selected.add(key, pkg.get(key));
        o.add("package", selected);
        o.addProperty("num_contacts_remaining", best.unlocksLeft);
        o.addProperty("num_contacts_revealed", pkg.get("unlock_count").getAsInt() - best.unlocksLeft);
        o.addProperty("package_bought_on", best.purchasedOn + "T00:00:00+0000");
        o.addProperty("package_days_left", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), best.validTill)));
        int level = privacyLevels.getOrDefault(profileId, 1);
        JsonArray privacy = new JsonArray();
        String[][] options = {{"1", "Visible to everyone", "Anyone using the app can see your profile"},
                {"2", "Visible to members", "Only members with a package can see your profile"}};
        for (String[] option : options) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Integer.parseInt(option[0]));
            x.addProperty("privacy_level", Integer.parseInt(option[0]));
            x.addProperty("title", option[1]);
            x.addProperty("sub_title", option[2]);
            x.addProperty("is_selected", Integer.parseInt(option[0]) == level);
            privacy.add(x);
        }
        o.add("profile_privacy", privacy);
        return o;
    }

    /** Stores the privacy level a profile with a valid package chose (form fields privacy_id, privacy_level). */
    private JsonElement updatePrivacy(User user, int profileId, Req r) {
        owned(user, profileId);
        Map<String, List<String>> form = new HashMap<>();
        if (r.body != null) decodePairs(new String(r.body, StandardCharsets.UTF_8), form);
        List<String> levels = form.getOrDefault("privacy_level", List.of(""));
        int level = Integer.parseInt(levels.get(levels.size() - 1).trim());
        if (level != 1 && level != 2) throw fail(400, "unknown privacy level");
        boolean valid = false;
        for (Purchase pu : purchases) valid |= pu.profileId == profileId && !pu.validTill.isBefore(LocalDate.now());
        if (!valid) throw fail(403, "privacy needs a valid package");
        privacyLevels.put(profileId, level);
        return new com.google.gson.JsonPrimitive("privacy updated");
    }

    /** The campaign's banners (none: this stand-in holds no banner art), with the running campaign's start. */
    private JsonObject banners(int page) {
        JsonObject o = page(new ArrayList<>(), page);
        o.addProperty("campaign_active", campaignStartedAt != null);
        if (campaignStartedAt != null) o.addProperty("timestamp", campaignStartedAt);
        return o;
    }

    private JsonObject campaign() {
        JsonObject o = new JsonObject();
        o.add("packages", catalog.list(catalog.packages.values()));
        o.addProperty("campaign_active", campaignStartedAt != null);
        if (campaignStartedAt != null) o.addProperty("timestamp", campaignStartedAt);
        o.addProperty("id", 1);
        o.addProperty("file_type", 0);
        return o;
    }

    private JsonArray playProducts() {
        JsonArray a = new JsonArray();
        for (JsonObject pkg : catalog.packages.values()) {
            JsonObject o = new JsonObject();
            o.add("google_billing_product_id", pkg.get("google_billing_product_id"));
            o.addProperty("product_type", "inapp");
            a.add(o);
        }
        return a;
    }

    private JsonArray purchaseHistory(User user, int profileId) {
        owned(user, profileId);
        JsonArray a = new JsonArray();
        for (Purchase pu : purchases) {
            if (pu.profileId != profileId) continue;
            JsonObject pkg = catalog.packages.get(pu.packageId);
            JsonObject o = new JsonObject();
            o.addProperty("id", pu.id);
            o.add("title", pkg.get("title"));
            o.add("amount", pkg.get("amount"));
            o.addProperty("is_active", !pu.validTill.isBefore(LocalDate.now()));
            o.addProperty("purchased_on", pu.purchasedOn.toString());
            o.addProperty("valid_till", pu.validTill.toString());
            o.addProperty("unlocks_left", String.valueOf(pu.unlocksLeft));
            a.add(o);
        }
        return a;
    }

    private JsonObject createOrder(User user, Req r) {
        int packageId = Integer.parseInt(r.part("package_id").trim());
        int profileId = Integer.parseInt(r.part("profile_id").trim());
        owned(user, profileId);
        JsonObject pkg = catalog.packages.get(packageId);
        if (pkg == null) throw fail(404, "package not found");
        int amount = pkg.get("amount").getAsInt() * 100;
        Order order = new Order(nextId++, "order_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE), packageId, profileId, amount);
        orders.put(order.rowId, order);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("order_row_id", order.rowId);
        o.addProperty("entity", "order");
        o.addProperty("amount", amount);
        o.addProperty("amount_paid", 0);
        o.addProperty("amount_due", amount);
        o.addProperty("currency", "INR");
        o.addProperty("status", "created");
        o.addProperty("attempts", 0);
        o.addProperty("created_at", order.createdAt);
        // The order keeps the notes the app sent (a JSON object of key-value pairs), as Razorpay does.
        JsonObject notes = new JsonObject();
        String sent = r.part("notes");
        JsonElement parsed = null;
        try { parsed = sent == null ? null : JsonParser.parseString(sent); } catch (RuntimeException e) { parsed = null; }
        if (parsed != null && parsed.isJsonObject()) notes = parsed.getAsJsonObject();
        else notes.addProperty("notes", sent);
        o.add("notes", notes);
        return o;
    }

    /** An order counts only once it is paid; this stand-in never sees a payment, so it refuses. */
    private Object validateOrder(User user, Req r) {
        Order order = orders.get(Integer.parseInt(r.part("order_row_id").trim()));
        if (order == null) throw fail(404, "order not found");
        owned(user, order.profileId);
        if (!order.paid) throw fail(402, "payment not received");
        if (!order.validated) {
            order.validated = true;
            grant(order.profileId, order.packageId);
        }
        return new JsonObject();
    }

    /**
     * An order's payment status as the app stores it: 2 verified, 3 paid and waiting for
     * verification; an order with no payment (always so here) is a failure.
     */
    private JsonObject orderStatus(User user, Req r) {
        Order order = orders.get(Integer.parseInt(r.part("order_row_id").trim()));
        if (order == null) throw fail(404, "order not found");
        owned(user, order.profileId);
        JsonObject o = new JsonObject();
        o.addProperty("failure", !order.paid);
        o.addProperty("payment_status", order.validated ? 2 : 3);
        return o;
    }

    private JsonObject processPlayPurchase(User user, JsonObject data) {
        JsonArray acknowledged = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("purchases")) {
            JsonObject p = e.getAsJsonObject();
            String token = str(p, "purchase_token");
            if (token == null) continue;
            List<String> products = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("product_ids")) products.add(id.getAsString());
            int profileId = p.get("profile_id").getAsInt();
            owned(user, profileId);
            PlayPurchase purchase = playPurchases.computeIfAbsent(token, t -> new PlayPurchase(t, products, profileId));
            if (!purchase.paid) continue;
            if (!purchase.acknowledged) {
                purchase.acknowledged = true;
                for (JsonObject pkg : catalog.packages.values()) {
                    if (products.contains(pkg.get("google_billing_product_id").getAsString())) grant(profileId, pkg.get("id").getAsInt());
                }
            }
            acknowledged.add(token);
        }
        JsonObject o = new JsonObject();
        o.add("purchase_tokens", acknowledged);
        return o;
    }

    private void grant(int profileId, int packageId) {
        JsonObject pkg = catalog.packages.get(packageId);
        int days = Integer.parseInt(pkg.get("validity").getAsString().replaceAll("\\D", ""));
        purchases.add(new Purchase(nextId++, profileId, packageId, pkg.get("unlock_count").getAsInt(), LocalDate.now(), LocalDate.now().plusDays(days)));
    }

    // ---- reference data and forms ----

    /** Server downtime: type 0, none announced. */
    private static JsonObject downtime() {
        JsonObject o = new JsonObject();
        o.addProperty("type", 0);
        return o;
    }

    /** The onboarding languages (name and locale), in the app's paged LanguageConfig form. */
    private JsonObject languageConfig() {
        JsonArray a = new JsonArray();
        for (JsonElement l : languages().getAsJsonArray("languages")) {
            JsonObject x = new JsonObject();
            x.addProperty("name", l.getAsJsonObject().get("title").getAsString());
            x.addProperty("locale", l.getAsJsonObject().get("locale").getAsString());
            a.add(x);
        }
        JsonObject results = new JsonObject();
        results.addProperty("state_id", -1);
        results.add("language_config", a);
        JsonObject o = new JsonObject();
        o.addProperty("count", a.size());
        o.add("results", results);
        return o;
    }

    private JsonObject languages() {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (String[] l : new String[][] {{"मराठी", "mr"}, {"English", "en"}, {"हिन्दी", "hi"}}) {
            JsonObject x = new JsonObject();
            x.addProperty("title", l[0]);
            x.addProperty("locale", l[1]);
            a.add(x);
        }
        o.add("languages", a);
        return o;
    }

    /** The languages offered in a state's onboarding, one a locale. */
    private JsonObject languageConfig(int stateId) {
        JsonArray list = new JsonArray();
        for (JsonElement l : languages().getAsJsonArray("languages")) {
            JsonObject x = new JsonObject();
            x.add("name", l.getAsJsonObject().get("title"));
            x.add("locale", l.getAsJsonObject().get("locale"));
            list.add(x);
        }
        JsonObject config = new JsonObject();
        config.addProperty("state_id", stateId);
        config.add("language_config", list);
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("results", config);
        return o;
    }

    /** Keeps the user's push token (UpdateFirebaseTokenRequest). */
    private JsonObject firebaseToken(User user, JsonObject body) {
        user.firebaseToken = str(body, "firebase_id");
        user.deviceId = str(body, "device_id");
        return new JsonObject();
    }

    private JsonObject districts(int stateId, int page) {
        if (!catalog.states.containsKey(stateId)) throw fail(404, "state not found");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : catalog.districts.values()) if (d.get("state_id").getAsInt() == stateId) list.add(d);
        return page(list, page);
    }

    private JsonObject contentValues(Req r) {
        int field = r.qInt("content_field", -1);
        if (field < 0 && r.q("content_value_title") != null) field = catalog.fields.getOrDefault(r.q("content_value_title"), -1);
        int category = r.qInt("category", 0);
        JsonArray a = new JsonArray();
        for (Catalog.Value v : catalog.values) {
            if (v.fieldId == field && (category <= 0 || v.category == 0 || v.category == category)) a.add(Catalog.item(v));
            // Without a field, a category names the values that belong to it (the castes of a religion).
            else if (field < 0 && category > 0 && v.category == category) a.add(Catalog.item(v));
        }
        JsonObject o = new JsonObject();
        o.add("results", a);
        return o;
    }

    private JsonObject searchContentValues(Req r) {
        int category = r.qInt("category", 0);
        List<String> terms = new ArrayList<>();
        Integer field = null;
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (e.getKey().equals("category")) continue;
            if (catalog.fields.containsKey(e.getKey())) field = catalog.fields.get(e.getKey());
            for (String v : e.getValue()) if (!v.isEmpty()) terms.add(v.toLowerCase());
        }
        JsonArray a = new JsonArray();
        for (Catalog.Value v : catalog.values) {
            if (field != null && v.fieldId != field) continue;
            if (category > 0 && v.category != 0 && v.category != category) continue;
            for (String t : terms) {
                if (v.title.toLowerCase().contains(t)) { a.add(Catalog.item(v)); break; }
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", a);
        return o;
    }

    /**
     * The V2 flow's screens, one a profile field: gender and profile-for pick from a list, caste also
     * searches; after profile-for, the personal details (name and date of birth, screen type 0).
     */
    private JsonObject formLayout() {
        JsonArray screens = new JsonArray();
        for (Map.Entry<String, Integer> f : catalog.fields.entrySet()) {
            if (f.getKey().equals("gender")) {
                JsonObject personal = new JsonObject();
                personal.addProperty("id", 0);
                personal.addProperty("screen_title", "Personal details");
                personal.addProperty("english_title", "name");
                personal.addProperty("screen_type", "0");
                screens.add(personal);
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", f.getValue());
            s.addProperty("screen_title", catalog.fieldTitles.get(f.getValue()));
            s.addProperty("english_title", f.getKey());
            s.addProperty("screen_type", f.getKey().equals("gender") ? "1" : f.getKey().equals("caste") ? "3" : "2");
            if (f.getKey().equals("caste")) s.addProperty("depends_on", catalog.fields.get("religion"));
            screens.add(s);
        }
        JsonObject mapping = new JsonObject();
        // Each profile-for value maps to the gender it implies (its id, the GenderType) or to 3, none.
        String[][] relations = {{"Self", "3"}, {"Son", "1"}, {"Daughter", "2"}, {"Brother", "1"}, {"Sister", "2"}};
        for (String[] rel : relations) {
            Catalog.Value v = catalog.valueByTitle(catalog.fields.get("profile_for"), rel[0]);
            JsonObject m = new JsonObject();
            m.addProperty("id", Integer.parseInt(rel[1]));
            m.addProperty("title", v.title);
            m.addProperty("gender_type", rel[1]);
            m.addProperty("profile_screen_title", v.title);
            mapping.add(String.valueOf(v.id), m);
        }
        JsonObject o = new JsonObject();
        o.add("profile_form_layout", screens);
        o.add("profile_for_mapping", mapping);
        return o;
    }

    /** The classic form: one entry a field, each with its id, titles and all its values. */
    private JsonObject form() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> f : catalog.fields.entrySet()) {
            JsonObject field = new JsonObject();
            field.addProperty("id", f.getValue());
            field.addProperty("english_name", f.getKey());
            field.addProperty("title", catalog.fieldTitles.get(f.getValue()));
            JsonArray values = new JsonArray();
            for (Catalog.Value v : catalog.values) {
                if (v.fieldId != f.getValue()) continue;
                JsonObject value = Catalog.item(v);
                value.remove("type");
                value.addProperty("english_title", v.title.toLowerCase(java.util.Locale.ROOT));
                values.add(value);
            }
            JsonObject all = new JsonObject();
            all.addProperty("title", catalog.fieldTitles.get(f.getValue()));
            all.add("content_values", values);
            JsonObject categories = new JsonObject();
            categories.add("all", all);
            field.add("categories", categories);
            o.add(f.getKey(), field);
        }
        return o;
    }

    /** The reasons a member may pick on a feedback form of one type (3: a payment query). */
    private List<JsonObject> feedbackReasons(int type) {
        String[] titles = type == 3
                ? new String[] {"Payment failed but money was deducted", "Package not activated after payment", "Refund request", "Other"}
                : new String[0];
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", type * 100 + i + 1);
            o.addProperty("title", titles[i]);
            list.add(o);
        }
        return list;
    }

    private JsonObject faq() {
        JsonObject o = new JsonObject();
        o.add("faq_questions", questionBank(2));
        o.add("submit_query_questions", questionBank(3));
        return o;
    }

    /** By the app's FeedbackFormType: 1 profile deletion, 2 FAQ, 3 support query, 4 profile report. */
    private JsonObject questionBank(int type) {
        String[][] questions = type == 2
                ? new String[][] {{"How do I unlock a contact?", "Buy a package, then tap Unlock on a profile."},
                                  {"How do I edit my profile?", "Open your profile tab and tap Edit."}}
                : type == 3 ? new String[][] {catalog.callBackQuestion}
                : type == 4 ? new String[][] {{"Why are you reporting this profile?", "", "Fake profile", "Already married", "Other"}}
                : new String[][] {{"Why are you leaving?", "", "Found a match", "Not useful", "Other"}, {"Anything else to tell us?", ""}};
        JsonArray a = new JsonArray();
        for (int i = 0; i < questions.length; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("id", type * 100 + i + 1);
            q.addProperty("question_title", questions[i][0]);
            q.addProperty("description", questions[i].length > 1 ? questions[i][1] : "");
            q.addProperty("field_type", 1);
            JsonArray options = new JsonArray();
            for (int k = 2; k < questions[i].length; k++) {
                JsonObject opt = new JsonObject();
                opt.addProperty("id", k - 1);
                opt.addProperty("option_title", questions[i][k]);
                options.add(opt);
            }
            q.add("options", options);
            a.add(q);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", type);
        o.addProperty("question_bank_type", type);
        o.add("questions", a);
        return o;
    }

    private Object report(User user, JsonObject data) {
        JsonObject own = ownProfile(user);
        for (String key : new String[] {"reported_profile_id", "profile_id", "reported_profile"}) {
            if (own != null && data.has(key) && data.get(key).isJsonPrimitive()) {
                reported.computeIfAbsent(own.get("id").getAsInt(), k -> new LinkedHashSet<>()).add(data.get(key).getAsInt());
            }
        }
        return submit("report", data, false);
    }

    private Object submit(String kind, JsonElement data, boolean withId) {
        List<JsonElement> list = submissions.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(data);
        JsonObject o = new JsonObject();
        if (withId) o.addProperty("id", list.size());
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
