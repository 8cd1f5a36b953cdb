// Stand-in for the app's backend server (which can't be had here): the endpoints of the app's ApiService
// over an in-memory store seeded from stubs/server/seed.json. Start: BackendServer.main([port]).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class BackendServer {

    static final String DIR = "stubs/server/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> NO_AUTH = Arrays.asList("api/user/login", "api/user/forgot-password",
            "api/user/new-user-token", "api/user/set-password");
    static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd h:mm a", "yyyy-MM-dd HH:mm",
            "dd-MMM-yy h:mm a", "yyyy-MM-dd", "dd-MMM-yy"};

    /** The list's names of the share types the app sends (1 trip from now, 2 time, 3 location, 4 trip from its start). */
    static final String[] SHARE_TYPES = {null, "Trip Based (Current Location)", "Time Based", "Location Based",
            "Trip Based (Specified Location)"};

    public final JsonObject db;
    final LocalDate today = LocalDate.now();
    final long startMillis = System.currentTimeMillis();
    /**
     * Sessions live only in this map, so they are lost when the process stops. No token here ever
     * times out, unlike what the 401 message suggests: a token stays valid until logout or
     * swap-vehicle removes it.
     */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    int nextId = 5000; // above the seed's ids, so a new report or trip never takes one of theirs

    interface Route {
        Object handle(Req r);
    }

    /** An error reply: HTTP status = responseCode, body {msg, responseCode}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The request: JSON body and query parameters, read alike; the caller's session. */
    static class Req {
        JsonObject body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        JsonObject session;
        String token;
        String host;

        String s(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() ? e.getAsString() : query.get(key);
        }

        double d(String key) {
            String v = s(key);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on port " + server.http.getAddress().getPort());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public BackendServer(int port) throws IOException {
        // All data comes from seed.json and is held in memory only. Shares, manual trips and
        // call-backs start empty on every run, and every change is gone once the process stops.
        try (FileReader reader = new FileReader(DIR + "seed.json")) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String name : new String[]{"shares", "manualTrips", "callbacks"}) {
            db.add(name, new JsonArray());
        }
        int alertId = 0;
        for (JsonElement alert : db.getAsJsonArray("alerts")) {
            alert.getAsJsonObject().addProperty("id", ++alertId);
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            // These three pages are plain files read from beside seed.json. The match is exact, so
            // every other path goes to the route table.
            if (path.equals("pdf/brochure.pdf") || path.equals("faq") || path.equals("terms")) {
                byte[] file = Files.readAllBytes(Paths.get(DIR + (path.endsWith(".pdf") ? "brochure.pdf" : path + ".html")));
                send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8", file);
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                throw new Fail(404, "No such endpoint: " + path);
            }
            Req r = read(ex);
            if (!NO_AUTH.contains(path)) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
                r.session = sessions.get(r.token);
                if (r.session == null) {
                    throw new Fail(401, "Your session has expired. Please log in again.");
                }
            }
            Object reply;
            synchronized (db) {
                reply = route.handle(r);
            }
            sendJson(ex, 200, reply);
        } catch (Fail f) {
            sendJson(ex, f.code, obj("msg", f.getMessage(), "responseCode", f.code));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 400, obj("msg", "Bad request: " + e, "responseCode", 400));
        }
    }

    Req read(HttpExchange ex) {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                r.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        if (body.isJsonObject()) {
            r.body = body.getAsJsonObject();
        }
        return r;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- JSON and store helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("responseCode", 200);
        return o;
    }

    /** A refusal of login, forgot-password, new-user-token, set-password and manual-trip create (whose callbacks read no error body): HTTP 200, the outcome in responseCode (the screens tell the codes apart). */
    static JsonObject refuse(int code, String msg) {
        return obj("responseCode", code, "msg", msg);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    static String f1(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    List<JsonObject> all(String table, Predicate<JsonObject> filter) {
        return StreamSupport.stream(db.getAsJsonArray(table).spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(filter).collect(Collectors.toList());
    }

    JsonObject one(String table, Predicate<JsonObject> filter, String notFound) {
        List<JsonObject> found = all(table, filter);
        if (found.isEmpty()) {
            throw new Fail(404, notFound);
        }
        return found.get(0);
    }

    JsonObject user(String mobile) {
        List<JsonObject> found = all("users", u -> str(u, "mobile").equals(mobile));
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject sessionUser(Req r) {
        return user(str(r.session, "mobile"));
    }

    /** The caller's vehicle named by the request key (an imei key or a vehicle-user-map id key). */
    JsonObject vehicle(Req r, String key) {
        String value = r.s(key);
        JsonArray own = sessionUser(r).getAsJsonArray("vehicles");
        return one("vehicles", v -> own.contains(v.get("vum_id"))
                && String.valueOf(value).equals(str(v, key.equals("imei") ? "imei" : "vum_id")), "Vehicle not found");
    }

    static int vum(JsonObject o) {
        return o.has("vum_id") ? o.get("vum_id").getAsInt() : o.get("vum").getAsInt();
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- time, distance, places ----

    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String fmt(LocalDateTime t, String pattern) {
        return t == null ? null : t.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    static LocalDateTime parseDate(String s, boolean endOfDay) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        for (String p : DATE_PATTERNS) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(p, Locale.ENGLISH);
                return p.contains("m") ? LocalDateTime.parse(s.trim(), f)
                        : LocalDate.parse(s.trim(), f).atTime(endOfDay ? LocalTime.MAX : LocalTime.MIN);
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        throw new Fail(400, "Unreadable date: " + s);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    JsonObject nearestPlace(double lat, double lon) {
        List<JsonObject> list = new ArrayList<>();
        for (String kind : new String[]{"parking", "fuel"}) {
            db.getAsJsonObject("places").getAsJsonArray(kind).forEach(p -> list.add(p.getAsJsonObject()));
        }
        return list.stream().min(Comparator.comparingDouble(p -> km(lat, lon,
                p.get("lat").getAsDouble(), p.get("lon").getAsDouble()))).get();
    }

    // ---- trips ----

    List<JsonObject> trips(JsonObject vehicle) {
        int vum = vum(vehicle);
        List<JsonObject> list = all("trips", t -> vum(t) == vum);
        list.sort(Comparator.comparing(this::start));
        return list;
    }

    /** A trip by its trip_id or its trip_dtls_id (the consolidation names trips by the latter). */
    JsonObject trip(JsonObject vehicle, String id) {
        return trips(vehicle).stream().filter(t -> str(t, "id").equals(id) || str(t, "id").substring(1).equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "Trip not found: " + id));
    }

    static boolean live(JsonObject t) {
        return t.has("live");
    }

    /**
     * Times are made up relative to this process. A finished trip lies its seeded number of days
     * from today at its seeded clock times, so day -1 with start "08:30" is yesterday at 08:30. A
     * live trip began startMinAgo minutes before the server started. This keeps the data current
     * on whatever day the server runs.
     */
    LocalDateTime start(JsonObject t) {
        return live(t) ? LocalDateTime.ofInstant(Instant.ofEpochMilli(startMillis - t.get("startMinAgo").getAsLong() * 60000), ZoneId.systemDefault())
                : today.plusDays(t.get("day").getAsInt()).atTime(LocalTime.parse(str(t, "start")));
    }

    LocalDateTime end(JsonObject t) {
        // A live trip's end is the current moment, so its duration, average speed and seconds keep
        // growing with every call.
        return live(t) ? LocalDateTime.now() : today.plusDays(t.get("day").getAsInt()).atTime(LocalTime.parse(str(t, "end")));
    }

    /** The points the car has sent: all of a finished trip; a live trip's grow by one every 15 s. */
    List<double[]> points(JsonObject t) {
        List<double[]> list = new ArrayList<>();
        t.getAsJsonArray("points").forEach(p -> list.add(GSON.fromJson(p, double[].class)));
        // No car sends points here; a live trip reveals its seeded points over time instead. It
        // shows 3 at once, then one more every 15 s, capped at the number seeded. For example, 70
        // s after start gives 3 + 70000 / 15000 = 3 + 4 = 7 points.
        int sent = live(t) ? (int) Math.min(list.size(), 3 + (System.currentTimeMillis() - startMillis) / 15000) : list.size();
        return list.subList(0, sent);
    }

    double distance(JsonObject t) {
        List<double[]> p = points(t);
        double sum = 0;
        for (int i = 1; i < p.size(); i++) {
            sum += km(p.get(i - 1)[0], p.get(i - 1)[1], p.get(i)[0], p.get(i)[1]);
        }
        return sum;
    }

    long seconds(JsonObject t) {
        return (millis(end(t)) - millis(start(t))) / 1000;
    }

    int score(JsonObject t) {
        return live(t) ? -2 : Math.max(1, 100 - 8 * t.getAsJsonArray("events").size());
    }

    double economy(JsonObject t, String fuel) {
        return t.has(fuel) && t.get(fuel).getAsDouble() > 0 ? distance(t) / t.get(fuel).getAsDouble() : 0;
    }

    /** Where the car is, [lat, lon]: the last point of its latest trip, else its seeded location. */
    double[] location(JsonObject vehicle) {
        List<JsonObject> trips = trips(vehicle);
        if (trips.isEmpty()) {
            return GSON.fromJson(vehicle.get("location"), double[].class);
        }
        List<double[]> p = points(trips.get(trips.size() - 1));
        return Arrays.copyOf(p.get(p.size() - 1), 2);
    }

    /** Seconds the car has stood since its last trip ended (since the server started when it has none); 0 on a trip. */
    long parkedSeconds(JsonObject vehicle) {
        List<JsonObject> trips = trips(vehicle);
        JsonObject last = trips.isEmpty() ? null : trips.get(trips.size() - 1);
        if (last != null && live(last)) {
            return 0;
        }
        return (System.currentTimeMillis() - (last == null ? startMillis : millis(end(last)))) / 1000;
    }

    /** Fuel (or CNG) the trips used. */
    static double used(List<JsonObject> trips, String fuel) {
        return trips.stream().mapToDouble(t -> t.has(fuel) ? t.get(fuel).getAsDouble() : 0).sum();
    }

    boolean labelTaken(JsonObject vehicle, String label) {
        return !all("reports", rep -> vum(rep) == vum(vehicle) && str(rep, "label").equalsIgnoreCase(label)).isEmpty();
    }

    /** Seconds since the car last reported (the app shows "Updated <age>"): a live trip's newest point, else its status. */
    long reportAge(JsonObject vehicle) {
        JsonObject t = liveTrip(vehicle);
        // For a live trip, the newest revealed point counts as reported 15 s after the one before
        // it. With 7 points revealed, that is startMillis + 4 * 15 s. Otherwise the seeded status
        // age is counted back from server start.
        long at = t != null ? startMillis + Math.max(0, points(t).size() - 3) * 15000L
                : startMillis - vehicle.getAsJsonObject("status").get("ageMin").getAsLong() * 60000;
        return Math.max(0, (System.currentTimeMillis() - at) / 1000);
    }

    JsonObject liveTrip(JsonObject vehicle) {
        return trips(vehicle).stream().filter(BackendServer::live).findFirst().orElse(null);
    }

    /** The trips a request names, oldest first: filter "1" the finished ones in the date range, else those of trip_id (a comma list), none named: the recent five finished. */
    List<JsonObject> selectTrips(Req r, JsonObject vehicle) {
        String ids = r.s("trip_id");
        if ("1".equals(r.s("filter"))) {
            LocalDateTime from = parseDate(r.s("fromDate"), false), to = parseDate(r.s("toDate"), true);
            return trips(vehicle).stream().filter(t -> !live(t) && !start(t).isBefore(from) && !start(t).isAfter(to))
                    .collect(Collectors.toList());
        }
        if (ids == null || ids.isEmpty()) {
            List<JsonObject> done = trips(vehicle).stream().filter(t -> !live(t)).collect(Collectors.toList());
            return done.subList(Math.max(0, done.size() - 5), done.size());
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            list.add(trip(vehicle, id.trim()));
        }
        return list;
    }

    JsonObject tripRow(JsonObject t) {
        List<double[]> p = points(t);
        double[] a = p.get(0), b = p.get(p.size() - 1);
        double hours = Math.max(seconds(t), 1) / 3600.0;
        return obj("trip_dtls_id", str(t, "id").substring(1), "trip_id", str(t, "id"),
                "trip_sdte", fmt(start(t), "dd-MMM-yy"), "trip_stme", fmt(start(t), "h:mm a"),
                "trip_edte", fmt(end(t), "dd-MMM-yy"), "trip_etme", fmt(end(t), "h:mm a"),
                "trip_slat", a[0], "trip_slon", a[1], "trip_sloc", str(nearestPlace(a[0], a[1]), "address"),
                "trip_elat", b[0], "trip_elon", b[1], "trip_eloc", str(nearestPlace(b[0], b[1]), "address"),
                "trip_totdis", f1(distance(t)), "trip_status", live(t) ? "started" : "completed",
                "fe_ncng", f1(economy(t, "fuel")), "fe_cng", f1(economy(t, "cng")), "aspeed", f1(distance(t) / hours),
                "mspeed", f1(p.stream().mapToDouble(x -> x[2]).max().orElse(0)), "trip_dbeh", String.valueOf(score(t)),
                "con_trip_ids", str(t, "id"));
    }

    /** A report (consolidated or manual trip): its trips' row, summed. */
    JsonObject reportRow(JsonObject report, JsonObject vehicle) {
        List<JsonObject> trips = new ArrayList<>();
        report.getAsJsonArray("trips").forEach(id -> trips.add(trip(vehicle, id.getAsString())));
        trips.sort(Comparator.comparing(this::start));
        JsonObject first = tripRow(trips.get(0)), last = tripRow(trips.get(trips.size() - 1));
        double dist = trips.stream().mapToDouble(this::distance).sum();
        long secs = trips.stream().mapToLong(this::seconds).sum();
        JsonObject row = first.deepCopy();
        for (String k : new String[]{"trip_edte", "trip_etme", "trip_elat", "trip_elon", "trip_eloc"}) {
            row.add(k, last.get(k));
        }
        double fuel = used(trips, "fuel"), cng = used(trips, "cng");
        return merge(row, obj("trip_id", str(report, "id"), "trip_dtls_id", str(report, "id").substring(1),
                "trip_label", str(report, "label"), "trip_type", str(report, "type"), "trip_totdis", f1(dist),
                "con_tot_duration", String.valueOf(secs), "aspeed", f1(dist / Math.max(secs, 1) * 3600),
                "mspeed", f1(trips.stream().mapToDouble(t -> Double.parseDouble(str(tripRow(t), "mspeed"))).max().getAsDouble()),
                "fe_ncng", f1(fuel > 0 ? dist / fuel : 0), "fe_cng", f1(cng > 0 ? dist / cng : 0),
                "trip_dbeh", String.valueOf((int) trips.stream().mapToInt(this::score).average().getAsDouble()),
                "con_trip_ids", trips.stream().map(t -> str(t, "id")).collect(Collectors.joining(","))));
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    JsonObject loginData(JsonObject u, JsonObject v) {
        return obj("vehicle_model", str(v, "model"), "vehicle_reg_num", str(v, "reg"), "vehicle_user_map_id", vum(v),
                "IMEI", str(v, "imei"), "cng_supported", str(v, "cng"), "CNG_THR1", v.get("CNG_THR1"), "tel", str(v, "tel"),
                "NCNG_TH1", v.get("NCNG_TH1"), "fuel_type", str(v, "fuel"), "mobile_number", Long.parseLong(str(u, "mobile")),
                "username", str(u, "name"), "GPS", location(v),
                "First_login", u.has("loggedIn") ? "N" : "Y", "VIN", str(v, "VIN"),
                "lut", reportAge(v),
                "CNT_Vehicles", u.getAsJsonArray("vehicles").size());
    }

    JsonObject newSession(JsonObject u, JsonObject v, String msgKey) {
        String token = token();
        sessions.put(token, obj("mobile", str(u, "mobile"), "vum", vum(v)));
        JsonObject reply = ok("tkn", token, msgKey, "Welcome " + str(u, "name"), "userdata", loginData(u, v));
        u.addProperty("loggedIn", true);
        return reply;
    }

    JsonObject issueOtp(JsonObject u) {
        String otp = String.format("%06d", random.nextInt(1000000));
        // A resend keeps the attempt id of the OTP still open: the app echoes the id of its first request.
        int attempt = !u.has("oai") ? 1 : u.get("oai").getAsInt() + (u.has("otp") ? 0 : 1);
        u.addProperty("otp", otp);
        u.addProperty("oai", attempt);
        u.addProperty("otpAt", System.currentTimeMillis());
        // The OTP is only printed to this server's console. No SMS is sent, though the reply tells
        // the user one was, so the code has to be read from this output.
        System.out.println("OTP for " + str(u, "mobile") + ": " + otp);
        return u;
    }

    JsonObject ownerWithVehicle(Req r, String mobileKey, String regKey) {
        JsonObject u = user(String.valueOf(r.s(mobileKey)));
        if (u == null) {
            return null;
        }
        for (JsonElement id : u.getAsJsonArray("vehicles")) {
            if (all("vehicles", v -> vum(v) == id.getAsInt() && str(v, "reg").equalsIgnoreCase(r.s(regKey))).size() > 0) {
                return u;
            }
        }
        return null;
    }

    JsonObject otpReply(JsonObject u, Req r) {
        issueOtp(u);
        return ok("msg", "An OTP has been sent to your registered mobile number",
                "userdata", obj("OAI", u.get("oai"), "Mobile", str(u, "mobile"), "VRN", r.s("VDTLS").toUpperCase()));
    }

    JsonObject alertConfig(JsonObject v) {
        if (!v.has("alertConfig")) {
            v.add("alertConfig", db.getAsJsonObject("alertConfig").deepCopy());
        }
        return v.getAsJsonObject("alertConfig");
    }

    /** The vehicle's shares still running (a location share has no end). */
    List<JsonObject> activeShares(JsonObject v) {
        return all("shares", s -> vum(s) == vum(v) && (s.get("duration").getAsLong() == 0
                || System.currentTimeMillis() < s.get("tsSt").getAsLong() + s.get("duration").getAsLong() * 60000));
    }

    JsonObject manualTrip(JsonObject v) {
        List<JsonObject> found = all("manualTrips", m -> vum(m) == vum(v));
        return found.isEmpty() ? null : found.get(0);
    }

    JsonArray nearby(Req r, String kind) {
        double[] at = location(vehicle(r, "imei"));
        double lat = at[0], lon = at[1];
        JsonArray result = new JsonArray();
        db.getAsJsonObject("places").getAsJsonArray(kind).forEach(e -> {
            JsonObject p = e.getAsJsonObject();
            double d = km(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
            // Distances are straight-line haversine km from the car, and the time assumes 25 km/h,
            // so 5 km gives 12 min. No road routing is done here.
            result.add(obj("parkingname", str(p, "name"), "destination", str(p, "address"), "distance", f1(d),
                    "time", Math.max(1, Math.round(d / 25 * 60)) + " min", "fDistance", (float) d, "originLat", lat,
                    "originLng", lon, "destLat", p.get("lat"), "destLng", p.get("lon")));
        });
        return result;
    }

    JsonObject geofenceRow(JsonObject g) {
        JsonObject row = g.deepCopy();
        row.remove("vum");
        row.remove("day");
        row.addProperty("date", fmt(today.plusDays(g.get("day").getAsInt()).atStartOfDay(), "dd-MMM-yy"));
        row.addProperty("geo_location", str(nearestPlace(g.get("c_lat").getAsDouble(), g.get("c_lon").getAsDouble()), "address"));
        return row;
    }

    // ---- endpoints (in ApiService's order) ----

    void route(String key, Route route) {
        routes.put(key, route);
    }

    void addRoutes() {
        route("POST api/user/login", r -> {
            JsonObject u = user(r.s("mobile_number"));
            if (compareVersions(r.s("version_number"), str(db, "minVersion")) < 0) {
                return refuse(301, "Please update the app to continue");
            }
            if (u != null && !u.has("pwd")) {
                return refuse(308, "Your password is not set yet. Please set your password.");
            }
            if (u == null || !str(u, "pwd").equals(r.s("pwd"))) {
                return refuse(401, "Invalid mobile number or password");
            }
            u.addProperty("device_token", r.s("device_token"));
            int first = u.getAsJsonArray("vehicles").get(0).getAsInt();
            return newSession(u, one("vehicles", v -> vum(v) == first, "Vehicle not found"), "msg");
        });
        route("POST api/user/forgot-password", r -> {
            JsonObject u = ownerWithVehicle(r, "mobile", "VDTLS");
            return u == null ? refuse(404, "No account matches this mobile number and vehicle") : otpReply(u, r);
        });
        route("POST api/user/new-user-token", r -> {
            JsonObject u = ownerWithVehicle(r, "mobile", "VDTLS");
            if (u != null && u.has("pwd")) {
                return refuse(307, "You are already registered. Please log in.");
            }
            return u == null ? refuse(404, "No account matches this mobile number and vehicle") : otpReply(u, r);
        });
        route("POST api/user/set-password", r -> {
            JsonObject u = user(r.s("Mobile"));
            if (u == null || !u.has("otp") || !r.s("OAI").equals(str(u, "oai"))) {
                return refuse(310, "Please request a new OTP");
            }
            if (System.currentTimeMillis() - u.get("otpAt").getAsLong() > 10 * 60000) {
                return refuse(410, "The OTP has expired. Please request a new one.");
            }
            if (!str(u, "otp").equals(r.s("OTP"))) {
                return refuse(401, "The OTP is not correct");
            }
            u.addProperty("pwd", r.s("pwd"));
            u.remove("otp");
            return ok("msg", "Your password has been set");
        });
        route("POST api/user/vehicles", r -> {
            JsonArray list = new JsonArray();
            sessionUser(r).getAsJsonArray("vehicles").forEach(id -> {
                JsonObject v = one("vehicles", x -> vum(x) == id.getAsInt(), "Vehicle not found");
                list.add(obj("VIN", str(v, "VIN"), "VEHICLE_REG_NUM", str(v, "reg"), "VEHICLE_VARIANT", str(v, "variant"),
                        "FUEL_TYPE", str(v, "fuel"), "VEHICLE_USER_MAP_ID", String.valueOf(vum(v))));
            });
            return ok("msg", "Vehicles", "userdata", list);
        });
        route("POST api/user/swap-vehicle", r -> {
            JsonObject v = vehicle(r, "vum_id");
            sessions.remove(r.token);
            return newSession(sessionUser(r), v, "message");
        });
        route("POST api/user/name", r -> {
            sessionUser(r).addProperty("name", r.s("name"));
            return ok("msg", "Name updated");
        });
        route("POST api/user/logout", r -> {
            sessions.remove(r.token);
            return ok("msg", "Logged out");
        });
        route("GET api/vehicle/about", r -> merge(ok("message", "Plan details"), vehicle(r, "vum_id").getAsJsonObject("plan")));
        route("GET api/vehicle/status", r -> {
            JsonObject v = vehicle(r, "imei"), status = v.getAsJsonObject("status").deepCopy();
            status.remove("ageMin");
            status.addProperty("lut", reportAge(v));
            status.addProperty("tpt", String.valueOf(parkedSeconds(v)));
            return merge(status, ok("msg", "Vehicle status"));
        });
        route("GET api/vehicle/location", r -> ok("data", location(vehicle(r, "imei"))));
        route("GET api/trip/status", r -> {
            JsonObject v = vehicle(r, "imei"), t = liveTrip(v);
            List<JsonObject> trips = trips(v);
            return t != null ? ok("trId", str(t, "id"), "trSts", millis(start(t)) / 1000, "st", "started", "msg", "Trip in progress")
                    : ok("trId", trips.isEmpty() ? null : str(trips.get(trips.size() - 1), "id"), "trSts", 0, "st", "stopped",
                    "msg", "No trip in progress");
        });
        route("GET api/trip/live", r -> {
            // The points after the caller's count c when the caller tracked this trip (tId), else all of them;
            // a parked car reports one point, where it stands.
            JsonObject v = vehicle(r, "imei"), t = liveTrip(v);
            List<double[]> p = t != null ? points(t) : Arrays.asList(Arrays.copyOf(location(v), 3));
            String asked = r.s("tId");
            int c = (int) r.d("c"), from = t != null && str(t, "id").equals(asked) && c >= 0 && c <= p.size() ? c : 0;
            JsonArray gps = new JsonArray();
            p.subList(from, p.size()).forEach(x -> gps.add(GSON.toJsonTree(new double[]{x[0], x[1]})));
            String lut = String.valueOf(reportAge(v));
            if (t == null) {
                return ok("msg", "No trip in progress", "tST", "ended", "GSM", str(v, "gsm"), "isnts", false, "c", p.size(), "GPS", gps, "lut", lut,
                        "vST", obj("dis", "0", "spd", "0", "td", "0", "tpt", String.valueOf(parkedSeconds(v))));
            }
            return ok("msg", "Trip in progress", "tId", str(t, "id"), "tST", "started", "GSM", str(v, "gsm"),
                    "isnts", asked != null && !asked.isEmpty() && !asked.equals(str(t, "id")), "GPS", gps, "c", p.size(),
                    "tstm", fmt(start(t), "yyyy-MM-dd HH:mm:ss"), "lut", lut,
                    "vST", obj("dis", String.valueOf(Math.round(distance(t) * 1000)), "spd", String.valueOf(p.get(p.size() - 1)[2]),
                            "td", String.valueOf(seconds(t) * 1000), "tpt", "0"));
        });
        route("GET api/trip/last", r -> {
            JsonObject v = vehicle(r, "vum_id");
            List<JsonObject> trips = trips(v);
            JsonObject reply = ok("msg", "Last trip", "vumId", vum(v),
                    "isSLActive", activeShares(v).isEmpty() ? 0 : 1,
                    "isCustTripActive", manualTrip(v) == null ? 0 : 1);
            if (trips.isEmpty()) {
                return merge(reply, obj("ttd", 0, "drvScr", "-1"));
            }
            JsonObject t = trips.get(trips.size() - 1);
            return merge(reply, obj("tdId", Integer.parseInt(str(t, "id").substring(1)), "tId", str(t, "id"),
                    "tst", fmt(start(t), "yyyy-MM-dd HH:mm:ss"), "ted", live(t) ? null : fmt(end(t), "yyyy-MM-dd HH:mm:ss"),
                    "ttd", distance(t), "drvScr", String.valueOf(score(t))));
        });
        route("POST api/trip/list", r -> {
            List<JsonObject> trips = selectTrips(r, vehicle(r, "vum_id"));
            JsonArray data = new JsonArray();
            for (int i = trips.size() - 1; i >= 0; i--) {
                data.add(tripRow(trips.get(i)));
            }
            return ok("message", trips.isEmpty() ? "No trips found" : "Trips", "user", obj(
                    "tsd", trips.isEmpty() ? null : fmt(start(trips.get(0)), "dd-MMM-yy h:mm a"),
                    "ted", trips.isEmpty() ? null : fmt(end(trips.get(trips.size() - 1)), "dd-MMM-yy h:mm a"), "data", data));
        });
        route("POST api/trip/route", r -> {
            JsonObject t = trip(vehicle(r, "imei"), r.s("tId"));
            return ok("tId", str(t, "id"), "GPS", points(t));
        });
        route("POST api/trip/analytics", r -> {
            List<JsonObject> trips = selectTrips(r, vehicle(r, "vum_id"));
            double dist = trips.stream().mapToDouble(this::distance).sum();
            long secs = trips.stream().mapToLong(this::seconds).sum();
            double fuel = used(trips, "fuel"), cng = used(trips, "cng");
            JsonArray groups = new JsonArray();
            db.getAsJsonArray("behaviour").forEach(e -> {
                JsonObject g = e.getAsJsonObject();
                JsonArray elements = new JsonArray();
                int[] total = {0};
                g.getAsJsonObject("codes").entrySet().forEach(c -> {
                    int n = countEvents(trips, c.getKey());
                    total[0] += n;
                    elements.add(obj("ename", c.getValue().getAsString(), "eid", c.getKey(), "evalue", Math.min(100, n * 20),
                            "isSelected", false));
                });
                groups.add(obj("name", str(g, "name"), "id", str(g, "id"), "star", Math.max(1, 5 - total[0]), "element", elements));
            });
            return ok("message", trips.isEmpty() ? "No trips found" : "Trip analytics", "user", obj(
                    "tot_dist", dist, "trip_dur_sec", secs, "trip_td", secs / 3600.0, "trip_cnt", trips.size(),
                    "avg_spd", dist / Math.max(secs, 1) * 3600,
                    "max_spd", trips.stream().flatMap(t -> points(t).stream()).mapToDouble(x -> x[2]).max().orElse(0),
                    "mil_pd", fuel > 0 ? dist / fuel : 0, "mil_cng", cng > 0 ? dist / cng : 0,
                    "trip_dbeh", trips.stream().mapToInt(this::score).average().orElse(-1), "data", groups));
        });
        route("POST api/trip/graph", r -> {
            List<JsonObject> trips = selectTrips(r, vehicle(r, "vum_id"));
            List<LocalDate> days = trips.stream().map(t -> start(t).toLocalDate()).distinct().sorted().collect(Collectors.toList());
            float[][] series = new float[4][days.size()];
            for (int i = 0; i < days.size(); i++) {
                LocalDate day = days.get(i);
                List<JsonObject> ofDay = trips.stream().filter(t -> start(t).toLocalDate().equals(day)).collect(Collectors.toList());
                series[0][i] = (float) ofDay.stream().mapToDouble(this::distance).sum();
                series[1][i] = (float) ofDay.stream().mapToInt(this::score).average().orElse(0);
                series[2][i] = (float) ofDay.stream().mapToDouble(t -> economy(t, "cng")).average().orElse(0);
                series[3][i] = (float) ofDay.stream().mapToDouble(t -> economy(t, "fuel")).average().orElse(0);
            }
            return ok("message", "Graph analytics", "user", obj("dataFor", "0".equals(r.s("filter")) ? "Days of the recent trips" : "Days",
                    "tsd", days.isEmpty() ? null : fmt(days.get(0).atStartOfDay(), "dd-MMM-yy h:mm a"),
                    "ted", days.isEmpty() ? null : fmt(days.get(days.size() - 1).atTime(23, 59), "dd-MMM-yy h:mm a"),
                    "data", days.isEmpty() ? new JsonArray() : jsonArray(obj("dist", series[0], "dvngScr", series[1], "feCNG", series[2], "fePD", series[3]))));
        });
        route("POST api/trip/insight", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonArray codes = r.body.has("filter") ? r.body.getAsJsonArray("filter") : new JsonArray();
            JsonObject data = new JsonObject();
            for (String id : r.s("trip_id").split(",")) {
                JsonObject t = trip(v, id.trim());
                List<double[]> p = points(t);
                long t0 = millis(start(t)), span = millis(end(t)) - t0;
                t.getAsJsonArray("events").forEach(e -> {
                    JsonArray ev = e.getAsJsonArray();
                    String code = ev.get(0).getAsString();
                    if (codes.size() == 0 || codes.contains(ev.get(0))) {
                        double[] a = p.get(Math.min(ev.get(1).getAsInt(), p.size() - 1)), b = p.get(Math.min(ev.get(2).getAsInt(), p.size() - 1));
                        if (!data.has(code)) {
                            data.add(code, new JsonArray());
                        }
                        data.getAsJsonArray(code).add(obj("slat", a[0], "slon", a[1], "elat", b[0], "elon", b[1],
                                "stime", t0 + span * ev.get(1).getAsInt() / Math.max(1, p.size() - 1),
                                "etime", t0 + span * ev.get(2).getAsInt() / Math.max(1, p.size() - 1)));
                    }
                });
            }
            return ok("message", "Driving insight", "user", obj("data", data));
        });
        route("POST api/trip/report", r -> {
            JsonObject v = vehicle(r, "vum_id");
            String filter = r.s("filter"), label = r.s("label");
            List<JsonObject> rows = all("reports", rep -> vum(rep) == vum(v)).stream().map(rep -> reportRow(rep, v))
                    .collect(Collectors.toList());
            if ("1".equals(filter)) {
                LocalDateTime from = parseDate(r.s("fromDate"), false), to = parseDate(r.s("toDate"), true);
                rows.removeIf(row -> {
                    LocalDateTime s = parseDate(str(row, "trip_sdte") + " " + str(row, "trip_stme"), false);
                    return s.isBefore(from) || s.isAfter(to);
                });
            } else if ("2".equals(filter)) {
                rows.removeIf(row -> !str(row, "trip_label").toLowerCase().contains(String.valueOf(label).toLowerCase()));
            }
            return ok("message", rows.isEmpty() ? "No reports found" : "Reports", "user",
                    obj("tsd", r.s("fromDate"), "ted", r.s("toDate"), "data", rows));
        });
        route("POST api/trip/consolidated-trajectory", r -> {
            JsonObject v = vehicle(r, "imei");
            JsonArray trajectories = new JsonArray();
            for (String id : r.s("consTripId").split(",")) {
                JsonArray gps = new JsonArray();
                points(trip(v, id.trim())).forEach(x -> gps.add(GSON.toJsonTree(new double[]{x[0], x[1]})));
                trajectories.add(obj("tripId", id.trim(), "GPS", gps));
            }
            return ok("trajectories", trajectories);
        });
        route("GET api/trip/consolidate/label", r -> {
            JsonObject v = vehicle(r, "vum_id");
            return ok("isLblExists", labelTaken(v, r.s("ctlbl")));
        });
        route("POST api/trip/consolidate", r -> {
            JsonObject v = vehicle(r, "vumId");
            JsonArray ids = new JsonArray();
            r.body.getAsJsonArray("trIds").forEach(id -> ids.add(str(trip(v, id.getAsString()), "id")));
            if (labelTaken(v, r.s("ctlbl"))) {
                throw new Fail(409, "A report with this name already exists");
            }
            db.getAsJsonArray("reports").add(obj("id", "R" + (++nextId), "vum", vum(v), "label", r.s("ctlbl"), "type", r.s("cttyp"), "trips", ids));
            return ok("msg", "Trips consolidated successfully");
        });
        route("GET api/manual-trip/status", r -> {
            JsonObject v = vehicle(r, "vum_id"), m = manualTrip(v);
            // isCIP: the trips of a manual trip ended less than a minute ago are still being consolidated.
            int cip = v.has("consolidating") && System.currentTimeMillis() < v.get("consolidating").getAsLong() ? 1 : 0;
            return m == null ? ok("msg", "No manual trip in progress", "isCIP", cip, "isCustTripActive", 0)
                    : ok("msg", "Manual trip in progress", "ctId", m.get("ctId"), "ctst", m.get("start").getAsLong() * 1000,
                    "ctlbl", str(m, "label"), "cttyp", str(m, "type"), "isCIP", cip, "isCustTripActive", 1);
        });
        route("POST api/manual-trip/create", r -> {
            JsonObject v = vehicle(r, "vumId");
            if (manualTrip(v) != null) {
                return refuse(409, "A manual trip is already in progress");
            }
            long start = (long) r.d("trSts") > 0 ? (long) r.d("trSts") : System.currentTimeMillis() / 1000;
            db.getAsJsonArray("manualTrips").add(obj("ctId", ++nextId, "vum", vum(v), "label", r.s("ctnm"), "type", r.s("cttyp"), "start", start));
            return ok("msg", "Manual trip started");
        });
        route("POST api/manual-trip/end", r -> {
            // discard "1" drops the trips, "2" keeps them with the running trip named by nctlbl, else keeps the finished ones.
            JsonObject v = vehicle(r, "vumId"), m = manualTrip(v);
            if (m == null || !str(m, "ctId").equals(r.s("ctId"))) {
                throw new Fail(404, "No manual trip in progress");
            }
            JsonObject running = "2".equals(r.s("discard")) ? trip(v, r.s("nctlbl")) : null;
            db.getAsJsonArray("manualTrips").remove(m);
            JsonArray ids = new JsonArray();
            trips(v).stream().filter(t -> (!live(t) || t == running) && millis(start(t)) / 1000 >= m.get("start").getAsLong())
                    .forEach(t -> ids.add(str(t, "id")));
            if ("1".equals(r.s("discard")) || ids.size() == 0) {
                return ok("msg", "1".equals(r.s("discard")) ? "Manual trip discarded" : "Manual trip ended");
            }
            db.getAsJsonArray("reports").add(obj("id", "R" + (++nextId), "vum", vum(v), "label", str(m, "label"), "type", str(m, "type"), "trips", ids));
            // The report is added at once, just above. This flag only makes manual-trip/status
            // answer isCIP 1 for the next 60 s, as if the trips were still being consolidated.
            v.addProperty("consolidating", System.currentTimeMillis() + 60000);
            // The app tells this reply apart by its text (string manual_end_trip_consolidation_msg).
            return ok("msg", "Manual trip ended. Trip consolidation is in progress.");
        });
        route("POST api/share/create", r -> {
            JsonObject v = vehicle(r, "imei");
            if (activeShares(v).size() >= 5) {
                throw new Fail(429, "You can share at most 5 locations at a time. Stop one to share again.");
            }
            // A trip share from its starting point is pinned where the running trip started.
            JsonObject t = liveTrip(v);
            double[] at = "4".equals(r.s("tshTyp")) && t != null ? points(t).get(0) : location(v);
            String id = "S" + (++nextId);
            db.getAsJsonArray("shares").add(obj("id", id, "vum", vum(v), "tshTyp", r.s("tshTyp"), "duration", (long) r.d("duration"),
                    "tsSt", System.currentTimeMillis(), "lat", at[0], "long", at[1],
                    "url", "http://" + r.host + "/share?tId=" + id));
            return ok("msg", "Share link created", "url", "http://" + r.host + "/share?tId=" + id);
        });
        route("GET api/share/list", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonArray list = new JsonArray();
            activeShares(v).forEach(s -> list.add(obj("tshTyp", SHARE_TYPES[Integer.parseInt(str(s, "tshTyp"))],
                    "tsSt", str(s, "tsSt"), "url", str(s, "url"), "lat", s.get("lat"), "long", s.get("long"))));
            return ok("msg", list.size() == 0 ? "Nothing shared" : "Shared locations", "urlList", list);
        });
        route("POST api/share/delete", r -> {
            JsonArray own = sessionUser(r).getAsJsonArray("vehicles");
            db.getAsJsonArray("shares").remove(one("shares", s -> str(s, "id").equals(r.s("tId")) && own.contains(s.get("vum")), "Share not found"));
            return ok("msg", "Sharing stopped");
        });
        route("POST api/alert/history", r -> {
            JsonObject v = vehicle(r, "vum_id");
            List<JsonObject> alerts = all("alerts", a -> vum(a) == vum(v));
            if (r.d("filter") == 1) {
                LocalDateTime from = parseDate(r.s("from_date"), false), to = parseDate(r.s("to_date"), true);
                Set<String> wanted = new HashSet<>();
                if (r.body.has("alert_mapping")) {
                    r.body.getAsJsonArray("alert_mapping").forEach(m -> wanted.add(m.getAsString()));
                }
                alerts.removeIf(a -> alertTime(a).isBefore(from) || alertTime(a).isAfter(to)
                        || !wanted.isEmpty() && !wanted.contains(str(a, "alertID")));
            }
            alerts.sort(Comparator.comparing(this::alertTime).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject a : alerts) {
                String type = str(one("alertTypes", t -> str(t, "ALERT_MAPPING").equals(str(a, "alertID")), "Unknown alert"), "ALERT_TYPE");
                String lat = str(a, "lat"), lon = str(a, "lon");
                data.add(obj("mAlertId", a.get("id"), "alertID", a.get("alertID"),
                        "alertMessage", str(a, "message"), "alertType", type, "alertLocation",
                        "http://maps.google.com/maps/place/" + lat + "," + lon + "?q=" + lat + "," + lon,
                        "alertDate", fmt(alertTime(a), "dd-MMM-yy hh:mm a"), "alertTime", fmt(alertTime(a), "hh:mm a"),
                        "location", str(nearestPlace(a.get("lat").getAsDouble(), a.get("lon").getAsDouble()), "address"),
                        "coordinates", lat + "," + lon, "mLat", lat, "mLng", lon, "vumId", vum(v), "readFlag", 1,
                        "mTripNumber", a.has("trip") ? Integer.parseInt(str(a, "trip").substring(1)) : -1,
                        "reason", a.has("reason") ? str(a, "reason") : "NA", "helpmsg", a.has("help") ? str(a, "help") : ""));
            }
            return ok("message", data.size() == 0 ? "No alerts found" : "Alerts", "data", data);
        });
        route("GET api/alert/types", r -> ok("message", "Alert types", "data", db.getAsJsonArray("alertTypes")));
        route("GET api/alert/config", r -> ok("msg", "Alert settings", "data", alertConfig(vehicle(r, "vum_id"))));
        route("POST api/alert/config", r -> {
            JsonObject config = alertConfig(vehicle(r, "vum_id"));
            for (String key : config.keySet()) {
                if (r.body.has(key) && !key.endsWith("_TH")) {
                    config.addProperty(key, r.body.get(key).getAsInt());
                }
            }
            return ok("msg", "Alert settings saved");
        });
        route("POST api/alert/config/reset", r -> {
            JsonObject v = vehicle(r, "vum_id");
            v.remove("alertConfig");
            JsonObject config = alertConfig(v);
            if (!"1".equals(r.s("cng"))) {
                config.addProperty("CNG_THR1", 0);
            }
            return ok("msg", "Alert settings reset", "data", config);
        });
        route("GET api/geofence/list", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonArray list = new JsonArray();
            all("geofences", g -> vum(g) == vum(v)).forEach(g -> list.add(geofenceRow(g)));
            return ok("msg", "Geofences", "user", list, "listSize", list.size(),
                    "notifyMsg", list.size() >= 5 ? "You have 5 geofences, the most allowed. Delete one to add another." : "");
        });
        route("POST api/geofence/save", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonObject g;
            if ("Y".equals(r.s("update"))) {
                g = one("geofences", x -> vum(x) == vum(v) && str(x, "geofence_id").equals(r.s("gf_id")), "Geofence not found");
            } else {
                if (all("geofences", x -> vum(x) == vum(v)).size() >= 5) {
                    throw new Fail(403, "You can create at most 5 geofences");
                }
                g = obj("vum", vum(v), "geofence_id", ++nextId, "day", 0);
                db.getAsJsonArray("geofences").add(g);
            }
            merge(g, obj("gf_type", r.s("gf_type"), "gf_label", r.s("gf_label"), "c_lat", r.d("c_lat"), "c_lon", r.d("c_lon"),
                    "c_radius", r.d("c_radius"), "s_lat", r.d("s_lat"), "s_long", r.d("s_lon"), "e_lat", r.d("e_lat"),
                    "e_long", r.d("e_lon"), "len", (int) r.d("len"), "brd", (int) r.d("brd"),
                    "active", r.s("active") == null ? "Y" : r.s("active"),
                    "GPS", r.body.has("GPS") ? r.body.get("GPS") : new JsonArray()));
            return ok("msg", "Y".equals(r.s("update")) ? "Geofence updated" : "Geofence created");
        });
        route("POST api/geofence/action", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonObject g = one("geofences", x -> vum(x) == vum(v) && str(x, "geofence_id").equals(r.s("gf_id")), "Geofence not found");
            if ("D".equals(r.s("active"))) {
                db.getAsJsonArray("geofences").remove(g);
                return ok("msg", "Geofence deleted");
            }
            g.addProperty("active", r.s("active"));
            return ok("msg", "Y".equals(r.s("active")) ? "Geofence enabled" : "Geofence disabled");
        });
        route("GET api/contact/list", r -> {
            JsonObject v = vehicle(r, "vum_id");
            JsonArray list = new JsonArray();
            all("contacts", c -> vum(c) == vum(v)).forEach(c -> {
                JsonObject row = c.deepCopy();
                row.remove("vum");
                list.add(row);
            });
            return obj("user", ok("message", list.size() == 0 ? "No emergency contacts" : "Emergency contacts", "data", list));
        });
        route("POST api/contact/create", r -> {
            JsonObject v = vehicle(r, "vum_id");
            List<JsonObject> contacts = all("contacts", c -> vum(c) == vum(v));
            if (contacts.size() >= 5) {
                throw new Fail(403, "You can add at most 5 emergency contacts");
            }
            if (contacts.stream().anyMatch(c -> str(c, "sec_mobile").equals(r.s("Sec_Mobile")))) {
                throw new Fail(409, "This mobile number is already an emergency contact");
            }
            int id = all("contacts", c -> true).stream().mapToInt(c -> c.get("sec_userid").getAsInt()).max().orElse(0) + 1;
            JsonObject contact = obj("vum", vum(v), "sec_userid", id);
            db.getAsJsonArray("contacts").add(contact);
            fillContact(contact, r);
            return ok("msg", "Emergency contact created");
        });
        route("POST api/contact/update", r -> {
            JsonObject v = vehicle(r, "vum_id");
            fillContact(one("contacts", c -> vum(c) == vum(v) && str(c, "sec_userid").equals(r.s("Sec_user_id")), "Contact not found"), r);
            return ok("msg", "Emergency contact updated");
        });
        route("POST api/contact/delete", r -> {
            JsonObject v = vehicle(r, "vum_id");
            db.getAsJsonArray("contacts").remove(one("contacts",
                    c -> vum(c) == vum(v) && str(c, "sec_userid").equals(r.s("sec_userid")), "Contact not found"));
            return ok("msg", "Emergency contact deleted");
        });
        route("POST api/helpdesk/callback", r -> {
            JsonObject u = sessionUser(r);
            db.getAsJsonArray("callbacks").add(obj("mobile", str(u, "mobile"), "vum", r.session.get("vum"), "ts", r.s("ts"), "reason", r.s("reason")));
            // A call-back request is only stored and printed; nothing else in this stub acts on
            // it.
            System.out.println("Call-back requested by " + str(u, "mobile") + " at " + r.s("ts") + ": " + r.s("reason"));
            return ok("msg", "Your request has been submitted");
        });
        route("GET api/nearby/parking", r -> obj("mResponseCode", 200, "mMessage", "Nearby parking", "resultset", nearby(r, "parking")));
        route("GET api/nearby/fuel", r -> obj("mResponseCode", 200, "mMessage", "Nearby fuel stations", "resultset", nearby(r, "fuel")));
    }

    int countEvents(List<JsonObject> trips, String code) {
        int n = 0;
        for (JsonObject t : trips) {
            for (JsonElement e : t.getAsJsonArray("events")) {
                n += e.getAsJsonArray().get(0).getAsString().equals(code) ? 1 : 0;
            }
        }
        return n;
    }

    LocalDateTime alertTime(JsonObject a) {
        return today.plusDays(a.get("day").getAsInt()).atTime(LocalTime.parse(str(a, "time")));
    }

    void fillContact(JsonObject c, Req r) {
        JsonObject permissions = r.body.has("Sec_alert_permisions") ? r.body.getAsJsonObject("Sec_alert_permisions") : new JsonObject();
        JsonObject alert = merge(obj("geo_m", 0, "geo_val", 0, "lowf_m", 0, "lowf_val", 0, "ospeed_m", 0, "ospeed_val", 0, "sec_prm", 1, "tow_m", 0, "tow_val", 0), permissions);
        merge(c, obj("sec_usr", r.s("Sec_Name"), "sec_mobile", r.s("Sec_Mobile"), "sec_email", r.s("Sec_Email_ID"),
                "sec_relation", r.s("Sec_Relation"), "alert", alert));
    }

    static JsonArray jsonArray(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
