/*
 * STAND-IN for the app's REST API server (the real one can't be had). Not part of the app.
 * An HTTP server on com.sun.net.httpserver + Gson that keeps real state in memory: accounts with
 * passwords, keys and tokens, a plan per account, the free trial per device id (imei), payments,
 * push tokens, tickets and messages per user. Data (plans, servers, languages, ...) comes from
 * stubs/data, read relative to the working directory (the repo root).
 * It also opens a "VPN endpoint": a TCP socket that accepts and holds connections; the servers'
 * .ovpn configs and Cisco hosts point at it (one trial server points at a port where nothing listens).
 */
package com.lorrivio.stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API stand-in. Run it for a person with {@code main [port]} (default 8480); in tests use
 * {@link #start(int)} with 0 and point the app at {@link #baseUrl()} / {@link #mainConfigUrl()}.
 * <ul>
 * <li>Google login: the id token is either a JWT-shaped "header.payload.signature" whose payload is
 * base64url JSON with an "email" claim, or the e-mail itself. The signature is not verified.</li>
 * <li>In-app purchases: Google's purchase signature is not verified; any non-empty one is accepted.</li>
 * <li>Plans: listed with their title in the requested language; a language no plan has a title in
 * (e.g. "DE") gets an empty list.</li>
 * <li>Ads: for an active free plan, by language (ads.json); a language with none (e.g. "FA") gets no ad.</li>
 * <li>Web payments stay unpaid until a test calls {@link #markPaid(String)}.</li>
 * </ul>
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$", PHONE = "^\\+?[0-9]{7,15}$";

    private record R(int code, String type, byte[] body) {}

    static class Sub { JsonObject plan; Instant expireAt; Sub(JsonObject p, Instant e) { plan = p; expireAt = e; } }

    static class Account {
        String key = UUID.randomUUID().toString(), token, login, password, name = "", lastName = "";
        Sub plan;
        List<Ticket> tickets = new ArrayList<>();
    }

    static class Device { Account account; Sub free; }

    static class Payment { Account account; JsonObject plan; String callback; boolean paid; }

    static class Ticket {
        int id; String title, status = "open", createdAt = now();
        List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final HttpServer http;
    private final ServerSocket vpn;
    private final Thread acceptor;
    private final List<Socket> held = new ArrayList<>();
    private final String base, configUrl;
    private final JsonObject config, initial, plans, ads;
    private final JsonArray languages;
    private final List<Object> servers = new ArrayList<>();
    private boolean serversListed = true;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private int ticketIds;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        configUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/config/main.json";
        vpn = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        int dead;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { dead = s.getLocalPort(); }
        Map<String, String> subst = Map.of("{BASE}", base, "{VPN_PORT}", "" + vpn.getLocalPort(), "{DEAD_PORT}", "" + dead);
        Path dir = Paths.get("stubs", "data");
        Map<String, String> text = new HashMap<>();
        for (String f : List.of("config.json", "initial.json", "plans.json", "ads.json", "languages.json", "vps.json", "client.ovpn")) {
            String t = Files.readString(dir.resolve(f));
            for (Map.Entry<String, String> e : subst.entrySet()) t = t.replace(e.getKey(), e.getValue());
            text.put(f, t);
        }
        config = JsonParser.parseString(text.get("config.json")).getAsJsonObject();
        initial = JsonParser.parseString(text.get("initial.json")).getAsJsonObject();
        plans = JsonParser.parseString(text.get("plans.json")).getAsJsonObject();
        ads = JsonParser.parseString(text.get("ads.json")).getAsJsonObject();
        languages = JsonParser.parseString(text.get("languages.json")).getAsJsonArray();
        for (JsonElement e : JsonParser.parseString(text.get("vps.json")).getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject(), o = v.getAsJsonObject("openvpn");
            String ovpn = text.get("client.ovpn").replace("{REMOTE}", o.get("remote").getAsString());
            servers.add(map("country", str(v, "country"), "flag", base + "flags/" + str(v, "cc") + ".png", "ip", str(v, "ip"),
                    "for_trial", v.get("for_trial").getAsBoolean(), "protocols", map(
                            "openvpn", map("cert", Base64.getEncoder().encodeToString(ovpn.getBytes(StandardCharsets.UTF_8)),
                                    "username", str(o, "username"), "password", str(o, "password")),
                            "cisco", v.get("cisco"))));
        }
        acceptor = new Thread(() -> {
            try {
                // Each accepted connection is only kept open and closed on stop(), and nothing is
                // ever read from or written to it, so unlike a real OpenVPN or AnyConnect server
                // no handshake or tunnel follows the TCP connect.
                while (true) { Socket s = vpn.accept(); synchronized (held) { held.add(s); } }
            } catch (IOException ignored) { }
        }, "vpn-endpoint");
        acceptor.setDaemon(true);
        acceptor.start();
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the data in ./stubs/data. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/api/" */
    public String baseUrl() { return base; }

    /** The main config URL: {"domains":[...]} (a dead domain first, then {@link #baseUrl()}). */
    public String mainConfigUrl() { return configUrl; }

    /** Port of the VPN endpoint (the live remote of the servers' configs and the Cisco host). */
    public int vpnEndpointPort() { return vpn.getLocalPort(); }

    public void stop() {
        http.stop(0);
        try { vpn.close(); acceptor.join(2000); } catch (IOException | InterruptedException ignored) { }
        synchronized (held) { for (Socket s : held) try { s.close(); } catch (IOException ignored) { } }
    }

    /** Test hook: the last version "initial" reports (1.5.849 in the data). */
    public synchronized void setLastVersion(String version) { initial.addProperty("last_version", version); }

    /** Test hook, the gateway's side: marks a payment paid (its id or its pay URL) and gives the account the plan. */
    public synchronized boolean markPaid(String paymentIdOrUrl) {
        Payment p = payments.get(paymentIdOrUrl.substring(paymentIdOrUrl.lastIndexOf('/') + 1));
        if (p == null || p.paid) return false;
        p.paid = true;
        activate(p.account, p.plan);
        return true;
    }

    /** Test hook: the account's current plan expires now (an expired plan is no plan). */
    public synchronized boolean expirePlan(String email) {
        Account a = find(email);
        if (a == null || a.plan == null) return false;
        a.plan.expireAt = Instant.now().minus(1, ChronoUnit.MINUTES);
        return true;
    }

    /** Test hook: whether "vps" lists the servers of the data (false: an empty list). */
    public synchronized void setServersListed(boolean listed) { serversListed = listed; }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("API stand-in: " + s.baseUrl() + "\nmain config: " + s.mainConfigUrl()
                + "\nVPN endpoint: 127.0.0.1:" + s.vpnEndpointPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        R r;
        try {
            synchronized (this) { r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), params(ex)); }
        } catch (Exception e) {
            r = msg(500, "Server error: " + e);
        }
        if (r.body == null) {
            ex.sendResponseHeaders(r.code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.code, r.body.length);
            ex.getResponseBody().write(r.body);
        }
        ex.close();
    }

    private R route(String method, String path, Map<String, String> p) throws IOException {
        if (path.equals("/config/main.json")) return json(200, config);
        if (!path.startsWith("/api/")) return msg(404, "Not found");
        String r = method + " " + path.substring(5);
        if ((r.startsWith("GET flags/") || r.startsWith("GET ads/")) && r.endsWith(".png")) return png(r);
        if (r.startsWith("GET pay/")) return payPage(r.substring(8));
        if (r.startsWith("GET languages/")) return languageFile(r.substring(14));
        Account a = auth(p);
        switch (r) {
            case "GET check": return msg(200, "ok");
            case "GET initial": return json(200, map("initial", initial));
            case "POST device/token": {
                String token = p.getOrDefault("token", "");
                if (token.isEmpty()) return msg(400, "The token is empty");
                pushTokens.putIfAbsent(token, p.getOrDefault("device_type", ""));
                return json(200, map("result", "" + (new ArrayList<>(pushTokens.keySet()).indexOf(token) + 1)));
            }
            case "GET languages": return json(200, map("status", 200, "message", "ok", "data", languages));
            case "POST user/free-trial": {
                Device d = devices.get(p.getOrDefault("imei", ""));
                if (d != null && d.account != null && active(d.account)) return msg(402, "This device has an account with an active plan, please log in");
                if (d != null && d.free != null && !d.free.expireAt.isAfter(Instant.now())) return msg(403, "The free trial of this device has ended");
                return msg(200, "The free trial is available");
            }
            case "POST user/register": {
                String login = login(p), pass = p.getOrDefault("password", "");
                if (!valid(login) || pass.isEmpty()) return msg(400, "Enter a valid e-mail or phone number and a password");
                if (find(login) != null) return msg(409, "This e-mail is already registered");
                return user(create(login, pass, p.get("imei")), "Your account has been created");
            }
            case "POST user/login": {
                Account u = find(login(p));
                if (u == null) return new R(204, null, null);
                if (u.password == null || !u.password.equals(p.get("password"))) return msg(400, "Wrong password");
                return user(signIn(u, p.get("imei")), "Welcome back");
            }
            case "POST user/google": {
                String email = googleEmail(p.getOrDefault("id_token", ""));
                if (email == null) return msg(400, "Invalid Google id token");
                Account u = find(email);
                return user(u == null ? create(email, null, p.get("imei")) : signIn(u, p.get("imei")), "Welcome");
            }
            case "POST user/profile":
                if (a == null) return unauthorized();
                bind(p.get("imei"), a);
                return user(a, "ok");
            case "POST user/update": {
                if (a == null) return unauthorized();
                String email = login(p), pass = p.getOrDefault("new_password", "");
                if (!valid(email)) return msg(400, "Invalid e-mail");
                Account other = find(email);
                if (other != null && other != a) return msg(400, "This e-mail belongs to another account");
                a.login = email;
                a.name = p.getOrDefault("name", "");
                a.lastName = p.getOrDefault("last_name", "");
                if (!pass.isEmpty()) a.password = pass;
                return msg(200, "Your profile has been updated");
            }
            case "POST user/forgot-password": {
                Account u = find(login(p));
                if (u == null) return msg(404, "No account is registered with this e-mail");
                return msg(200, "A link to reset your password has been sent to " + u.login);
            }
            case "GET vps": return json(200, map("status", 200, "message", "ok", "data", serversListed ? servers : List.of()));
            case "GET ads":
                if (a == null) return unauthorized();
                return json(200, map("initial", map("ads", active(a) && a.plan.plan.get("price").getAsDouble() == 0 ? ads.get(p.getOrDefault("lang", "EN")) : null)));
            case "GET plans": {
                if (a == null) return unauthorized();
                List<Object> list = new ArrayList<>();
                for (JsonElement e : plans.getAsJsonArray("plans")) {
                    Map<String, Object> m = plan(e.getAsJsonObject(), p.getOrDefault("lang", "EN"), null);
                    if (m.get("title") != null) list.add(m);
                }
                return json(200, map("status", 200, "message", "ok", "data", list));
            }
            case "POST subscription/register": {
                if (a == null) return unauthorized();
                JsonObject plan = findPlan(p.get("plan_id"));
                if (plan == null) return new R(204, null, null);
                String prefix = gateway(plan, "name", p.get("gateway"), "prefix");
                if (prefix == null || prefix.equals("gp_"))
                    return msg(400, "This gateway is not offered for this plan");
                Payment pay = new Payment();
                pay.account = a; pay.plan = plan; pay.callback = p.get("callback_url");
                String id = UUID.randomUUID().toString();
                payments.put(id, pay);
                return json(200, map("status", 200, "message", "ok", "data", base + "pay/" + id));
            }
            case "POST subscription/in-app": {
                if (a == null) return unauthorized();
                JsonObject plan = findPlan(p.get("plan_id"));
                if (plan == null || gateway(plan, "prefix", p.get("prefix"), "name") == null || !"1".equals(p.get("purchase_state"))
                        || p.getOrDefault("signature", "").isEmpty()) return msg(400, "The purchase was not completed");
                activate(a, plan);
                return msg(200, "Your plan is active");
            }
            case "GET tickets": {
                if (a == null) return unauthorized();
                List<Object> list = new ArrayList<>();
                for (Ticket t : a.tickets) list.add(0, map("id", t.id, "title", t.title, "status", t.status, "created_at", t.createdAt));
                return json(200, map("status", 200, "message", "ok", "data", list));
            }
            case "GET tickets/messages": {
                if (a == null) return unauthorized();
                Ticket t = ticket(a, p.get("ticket_id"));
                if (t == null) return msg(404, "No such ticket");
                return json(200, map("status", 200, "message", "ok", "data", t.messages));
            }
            case "POST tickets/messages": {
                if (a == null) return unauthorized();
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return msg(400, "The message is empty");
                Ticket t;
                if ("0".equals(p.get("ticket_id"))) {
                    t = new Ticket();
                    t.id = ++ticketIds;
                    t.title = content.split("\n")[0];
                    a.tickets.add(t);
                } else if ((t = ticket(a, p.get("ticket_id"))) == null) {
                    return msg(404, "No such ticket");
                }
                t.messages.add(message(t.id, content, true));
                t.status = "open";
                return msg(200, "Your message has been sent");
            }
            default: return msg(404, "Not found");
        }
    }

    // ---- accounts and plans

    private Account auth(Map<String, String> p) {
        for (Account a : accounts)
            if (a.key.equals(p.get("user_key")) && a.token != null && a.token.equals(p.get("user_token"))) return a;
        return null;
    }

    private Account find(String login) {
        for (Account a : accounts) if (a.login.equalsIgnoreCase(login)) return a;
        return null;
    }

    private Account create(String login, String password, String imei) {
        Account a = new Account();
        a.login = login;
        a.password = password;
        accounts.add(a);
        Device d = devices.computeIfAbsent(imei == null ? "" : imei, k -> new Device());
        if (d.free == null) {
            JsonObject free = plans.getAsJsonObject("free");
            a.plan = d.free = new Sub(free, Instant.now().plus(free.get("days").getAsLong(), ChronoUnit.DAYS));
        }
        return signIn(a, imei);
    }

    private Account signIn(Account a, String imei) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        bind(imei, a);
        return a;
    }

    private void bind(String imei, Account a) {
        devices.computeIfAbsent(imei == null ? "" : imei, k -> new Device()).account = a;
    }

    private static boolean active(Account a) { return a.plan != null && a.plan.expireAt.isAfter(Instant.now()); }

    private static void activate(Account a, JsonObject plan) {
        a.plan = new Sub(plan, Instant.now().plus(plan.get("days").getAsLong(), ChronoUnit.DAYS));
    }

    private R user(Account a, String message) {
        return json(200, map("status", 200, "message", message, "data", map("user_key", a.key, "user_token", a.token,
                "email", a.login, "name", a.name, "last_name", a.lastName,
                "plan", active(a) ? plan(a.plan.plan, "EN", a.plan.expireAt) : null)));
    }

    /** A plan as PlanModel JSON, titled in lang (title null when the plan has none in it). */
    private static Map<String, Object> plan(JsonObject p, String lang, Instant expireAt) {
        JsonObject titles = p.getAsJsonObject("title");
        JsonElement title = titles.get(lang.toUpperCase());
        if (title == null && expireAt != null) title = titles.entrySet().iterator().next().getValue();
        return map("plan_id", p.get("plan_id").getAsInt(), "google_plan_id", str(p, "google_plan_id"),
                "title", title == null ? null : title.getAsString(), "price", p.get("price").getAsDouble(),
                "currency", str(p, "currency"), "expire_at", expireAt == null ? null : expireAt.truncatedTo(ChronoUnit.SECONDS).toString(),
                "gateways", p.has("gateways") ? p.get("gateways") : new JsonArray());
    }

    private JsonObject findPlan(String id) {
        for (JsonElement e : plans.getAsJsonArray("plans"))
            if (e.getAsJsonObject().get("plan_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The field "want" of the plan's gateway whose "field" is value, null when none. */
    private static String gateway(JsonObject plan, String field, String value, String want) {
        for (JsonElement g : plan.getAsJsonArray("gateways"))
            if (g.getAsJsonObject().get(field).getAsString().equals(value)) return str(g.getAsJsonObject(), want);
        return null;
    }

    private static String googleEmail(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            String email = parts.length == 3 ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("email").getAsString() : idToken;
            return email.trim().toLowerCase().matches(EMAIL) ? email.trim().toLowerCase() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String login(Map<String, String> p) { return p.getOrDefault("email", "").trim().toLowerCase(); }

    private static boolean valid(String login) { return login.matches(EMAIL) || login.matches(PHONE); }

    // ---- tickets

    private static Ticket ticket(Account a, String id) {
        for (Ticket t : a.tickets) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    private static Map<String, Object> message(int ticketId, String content, boolean fromUser) {
        return map("ticket_id", ticketId, "content", content, "from_user", fromUser, "sent_at", now());
    }

    // ---- files, pages and images

    private R languageFile(String file) throws IOException {
        for (JsonElement l : languages)
            if (str(l.getAsJsonObject(), "lang_file").equals(file) && Files.exists(Paths.get("stubs", "data", file)))
                return json(200, JsonParser.parseString(Files.readString(Paths.get("stubs", "data", file))));
        return new R(204, null, null);
    }

    private R payPage(String id) {
        Payment p = payments.get(id);
        String body = p == null ? "<h1>Unknown payment</h1>" : "<h1>Payment " + id + "</h1><p>" + plan(p.plan, "EN", null).get("title")
                + ": " + p.plan.get("price").getAsString() + " " + str(p.plan, "currency") + "</p><p>Status: " + (p.paid ? "paid" : "unpaid") + "</p>";
        return new R(p == null ? 404 : 200, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid-colour placeholder PNG, its colour made from the file name. */
    private static R png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() * 0x9E3779B1) & 0xFFFFFF;
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new R(200, "image/png", out.toByteArray());
    }

    // ---- plumbing

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String q : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (q == null || q.isEmpty()) continue;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    private static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    private static R json(int code, Object o) {
        return new R(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static R msg(int code, String message) { return json(code, map("status", code, "message", message)); }

    private static R unauthorized() { return msg(401, "Invalid user key or token"); }
}
