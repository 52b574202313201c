// Stand-in for the game's PHP backend (not rebuilt): answers the app's endpoints from in-memory state seeded from seed.txt.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Usage: {@code java stubs/backend/RummyBackend.java [port]} (default 8080), run from the project root,
 * or in-process: {@code RummyBackend b = RummyBackend.start(0); ... b.port() ... b.stop();}.
 * The seed file is the system property {@code rummy.seed}, else {@code stubs/backend/seed.txt}.
 */
public final class RummyBackend {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String TABLE_DATE = "2024-01-01 00:00:00";
    static final int PAGE_SIZE = 5;

    static final class User {
        String id, username, password, playChips, bonus, club, status, updated;
        String email, mobile, idProof, pan;
        double realChips, reward;
        final List<Map<String, Object>> withdrawals = new ArrayList<>(); // newest first
    }

    static final class Table {
        String id, name, game, gameType, deck, joker, pointValue, minEntry, pool, tableType, status;
        int capacity, joined, online;
    }

    static final class Tournament {
        String id, title, price, entryFee, description;
        int noOfPlayer;
        LocalDateTime regStart, regEnd, start, end;
        final Map<String, Double> players = new LinkedHashMap<>(); // user id -> amount paid
    }

    static final class Notification {
        String userId, id, title, description, image, read, created;
    }

    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Table> tables = new ArrayList<>();
    private final List<Tournament> tournaments = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>(); // "METHOD uri" of each request
    private final HttpServer server;
    private final ExecutorService executor;
    private byte[] logoPng, avatarPng;

    private RummyBackend(int port) throws IOException {
        seed(Path.of(System.getProperty("rummy.seed", "stubs/backend/seed.txt")));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rummy-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a freshly seeded server; port 0 picks a free port. */
    public static RummyBackend start(int port) {
        try {
            RummyBackend b = new RummyBackend(port);
            System.out.println("Rummy backend stand-in on port " + b.port());
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every request so far, as "METHOD uri" (a POST's form body is not part of it). */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ------------------------------------------------------------------ seed

    private void seed(Path file) throws IOException {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0].trim()) {
                case "setting":
                    settings.put(f[1], f[2]);
                    break;
                case "user": {
                    User u = new User();
                    u.id = f[1]; u.username = f[2]; u.password = f[3]; u.playChips = f[4];
                    u.realChips = Double.parseDouble(f[5]); u.reward = Double.parseDouble(f[6]);
                    u.bonus = f[7]; u.club = f[8]; u.status = f[9]; u.updated = f[10];
                    u.email = f[11]; u.mobile = f[12]; u.idProof = f[13]; u.pan = f[14];
                    users.put(u.id, u);
                    break;
                }
                case "table": {
                    Table t = new Table();
                    t.id = f[1]; t.name = f[2]; t.game = f[3]; t.gameType = f[4];
                    t.capacity = Integer.parseInt(f[5]); t.deck = f[6]; t.joker = f[7];
                    t.pointValue = f[8]; t.minEntry = f[9]; t.pool = f[10]; t.tableType = f[11];
                    t.joined = Integer.parseInt(f[12]); t.online = Integer.parseInt(f[13]); t.status = f[14];
                    tables.add(t);
                    break;
                }
                case "tournament": {
                    Tournament t = new Tournament();
                    t.id = f[1]; t.title = f[2]; t.price = f[3]; t.entryFee = f[4];
                    t.noOfPlayer = Integer.parseInt(f[5]);
                    t.regStart = now.plusHours(Long.parseLong(f[6]));
                    t.regEnd = now.plusHours(Long.parseLong(f[7]));
                    t.start = now.plusHours(Long.parseLong(f[8]));
                    for (String p : f[9].split(",")) {
                        if (!p.isBlank()) t.players.put(p.trim(), fee(t));
                    }
                    t.description = f[10];
                    t.end = f.length > 11 ? now.plusHours(Long.parseLong(f[11])) : t.start;
                    tournaments.add(t);
                    break;
                }
                case "notification": {
                    Notification n = new Notification();
                    n.userId = f[1]; n.id = f[2]; n.title = f[3]; n.description = f[4];
                    n.image = f[5]; n.read = f[6]; n.created = f[7];
                    notifications.add(n);
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown seed line: " + line);
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST")) { // a form-encoded body, as user_details.php is sent
                q.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.endsWith("/join_table")) {
                String html = "<html><body><h1>Table " + html(q.getOrDefault("table_id", ""))
                        + "</h1><p>Player: " + html(q.getOrDefault("user", "")) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/images/logo.png")) {
                send(ex, 200, "image/png", logo());
            } else if (path.startsWith("/uploads/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", avatar());
            } else {
                Map<String, Object> answer = null;
                if (path.endsWith(".php")) {
                    answer = answer(path.substring(path.lastIndexOf('/') + 1, path.length() - 4), q);
                }
                if (answer == null) {
                    send(ex, 404, "application/json", json(obj("status", "failed", "message", "Not found")));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json(answer));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(obj("status", "failed", "message", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ endpoints

    private synchronized Map<String, Object> answer(String name, Map<String, String> q) {
        String base = "http://localhost:" + port();
        switch (name) {
            case "webview":
                return obj("status", "success", "webview_status",
                        List.of(obj("status", settings.getOrDefault("webview_status", "No"))));
            case "get_ip_address":
                return obj("status", "success", "ip_details", List.of(
                        obj("mlink", base + "/game", "tlink", base + "/tournament", "plink", base + "/pappalu"),
                        obj("tlink", base + "/three_deck_tournament")));
            case "get_user_avatar": {
                User u = byName(q.get("username"));
                return u == null ? obj("status", "failed")
                        : obj("status", "success", "user_avatar", "../uploads/" + u.username + ".png");
            }
            case "user_details": {
                User u = byName(q.get("username"));
                if (u == null || !u.password.equals(q.get("password"))) {
                    return obj("status", obj("user", "invalid"), "message", "Invalid username or password");
                }
                return obj("status", obj("user", "valid"), "accounts_details", obj(
                        "user_id", u.id, "account_id", u.id, "play_chips", u.playChips,
                        "real_chips", money(u.realChips), "redeemable_balance", plain(u.reward),
                        "bonus", u.bonus, "player_club", u.club, "player_status", u.status,
                        "updated_date", u.updated));
            }
            case "get_table_point_minentry_value":
                return pointMinEntryValues(q);
            case "search_point_table":
                return search(q, "Point Rummy");
            case "search_pool_table":
                return search(q, "Pool Rummy");
            case "search_deal_table":
                return search(q, "Deal Rummy");
            case "search_pappalu_table":
                return search(q, "Papplu Rummy");
            case "get_player_table_details":
                return tableList(q);
            case "get_notifications":
                return notifications(q);
            case "add_cash": {
                User u = users.get(q.get("user_id"));
                Double amount = num(q.get("amount"));
                if (u == null || amount == null || amount <= 0) return obj("status", "failed");
                u.realChips += amount;
                return obj("status", "success");
            }
            case "get_tournament_details":
                return tournamentList(q.getOrDefault("user_id", ""));
            case "join_tournament":
                return joinTournament(q);
            case "withdraw_tournament_table":
                return withdrawTournament(q);
            case "get_user": {
                User u = users.get(q.get("user_id"));
                return obj("status", "success", "user_details", u == null ? List.of() : List.of(obj(
                        "user_id", u.id, "username", u.username, "rewardPoints", plain(u.reward),
                        "real_chips", money(u.realChips))));
            }
            case "redeem_points":
                return redeem(q);
            case "get_user_kyc_details": {
                User u = byIdOrName(q.get("user_id"), q.get("username"));
                if (u == null) return obj("status", "failed", "kyc_details", List.of());
                return obj("status", "success", "kyc_details", List.of(obj("email_status", u.email,
                        "mobile_status", u.mobile, "id_proof_status", u.idProof, "pan_status", u.pan)));
            }
            case "get_withdrawal_amount": {
                User u = users.get(q.containsKey("userId") ? q.get("userId") : q.get("user_id"));
                return obj("status", "success", "withdrawal_amount", money(u == null ? 0 : u.realChips));
            }
            case "add_withdraw_details":
                return addWithdrawal(q);
            case "get_withdrawal_history": {
                User u = users.get(q.get("user_id"));
                return obj("status", "success", "withdrawal_details",
                        u == null ? List.of() : new ArrayList<>(u.withdrawals));
            }
            case "get_user_real_chips": {
                User u = users.get(q.get("user_id"));
                return u == null ? obj("success", "0", "points", "0.00")
                        : obj("success", "1", "points", money(u.realChips));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> pointMinEntryValues(Map<String, String> q) {
        TreeMap<Double, String> values = new TreeMap<>();
        String gameType = q.getOrDefault("game_type", "");
        for (Table t : tables) {
            if (!t.status.equalsIgnoreCase("Active")
                    || !matches(q.get("no_of_player"), String.valueOf(t.capacity))
                    || !matches(q.get("game"), t.game)
                    || !matches(gameType, t.gameType)
                    || (t.gameType.equalsIgnoreCase("Pool Rummy") && !matches(q.get("pool"), t.pool))
                    || !matches(q.get("deck"), t.deck)) {
                continue;
            }
            boolean byPoint = t.gameType.equalsIgnoreCase("Point Rummy") || t.gameType.equalsIgnoreCase("Papplu Rummy");
            String v = byPoint ? t.pointValue : t.minEntry;
            Double d = num(v);
            if (d != null) values.putIfAbsent(d, v);
        }
        if (values.isEmpty()) return obj("status", "failed");
        List<Object> list = new ArrayList<>();
        for (String v : values.values()) list.add(obj("value", v));
        return obj("status", "success", "value_array", list);
    }

    private Map<String, Object> search(Map<String, String> q, String defaultType) {
        String gameType = empty(q.get("game_type")) ? defaultType : q.get("game_type");
        Double points = num(q.get("points"));
        for (Table t : tables) {
            if (!t.status.equalsIgnoreCase("Active") || t.joined >= t.capacity
                    || !matches(q.get("no_of_player"), String.valueOf(t.capacity))
                    || !matches(q.get("game"), t.game)
                    || !matches(gameType, t.gameType)
                    || !matches(q.get("min_entry"), t.minEntry)
                    || !matches(q.get("deck"), t.deck)
                    || !matches(q.get("pool"), t.pool)
                    || !matches(q.get("deal_type"), t.tableType)) {
                continue;
            }
            if (!empty(q.get("points")) && (points == null
                    || !(points.equals(num(t.pointValue)) || points.equals(num(t.minEntry))))) {
                continue;
            }
            t.joined++;
            t.online++;
            return obj("status", "success", "table_status", "Join", "table_details", List.of(row(t, false)));
        }
        return obj("status", "failed", "message", "Table not found");
    }

    private Map<String, Object> tableList(Map<String, String> q) {
        Double from = num(q.get("fromPoints")), to = num(q.get("toPoints"));
        List<Object> rows = new ArrayList<>();
        for (Table t : tables) {
            Double entry = num(t.minEntry);
            if (!matches(q.get("gameType"), t.gameType) || !matches(q.get("game"), t.game)
                    || !matches(q.get("playerCapacity"), String.valueOf(t.capacity))
                    || !matches(q.get("deck"), t.deck) || !matches(q.get("poolType"), t.pool)
                    || !matches(q.get("dealType"), t.tableType)
                    || (from != null && (entry == null || entry < from))
                    || (to != null && (entry == null || entry > to))) {
                continue;
            }
            rows.add(row(t, true));
        }
        return obj("table_details", rows);
    }

    private static Map<String, Object> row(Table t, boolean full) {
        Map<String, Object> r = obj("table_id", t.id, "table_name", t.name, "game_type", t.gameType,
                "point_value", t.pointValue, "min_entry", t.minEntry, "status", t.status,
                "player_capacity", String.valueOf(t.capacity), "game", t.game, "table_type", t.tableType,
                "pool", t.pool, "table_no", t.id, "creared_on", TABLE_DATE, "joker_type", t.joker,
                "table_status", t.joined < t.capacity ? "Open" : "Full", "updated_on", TABLE_DATE);
        if (full) {
            r.put("join_player_count", String.valueOf(t.joined));
            r.put("user_id", "");
            r.put("online_player", String.valueOf(t.online));
            r.put("deck", t.deck);
        }
        return r;
    }

    private Map<String, Object> notifications(Map<String, String> q) {
        User u = byIdOrName(q.get("user_id"), q.get("username"));
        List<Notification> mine = new ArrayList<>();
        for (Notification n : notifications) {
            if (u != null && n.userId.equals(u.id)) mine.add(n);
        }
        mine.sort(Comparator.comparing((Notification n) -> n.created)
                .thenComparing(n -> num(n.id) == null ? 0 : num(n.id)).reversed());
        String total = String.valueOf(mine.size());
        Double page = num(q.get("page"));
        int from = ((page == null ? 1 : page.intValue()) - 1) * PAGE_SIZE;
        if (from < 0 || from >= mine.size()) return obj("status", "failed", "total_record", total);
        List<Object> list = new ArrayList<>();
        for (Notification n : mine.subList(from, Math.min(from + PAGE_SIZE, mine.size()))) {
            list.add(obj("id", n.id, "title", n.title, "description", n.description, "image", n.image,
                    "read_status", n.read, "created_date", n.created));
        }
        return obj("status", "success", "total_record", total, "notification_details", list);
    }

    private Map<String, Object> tournamentList(String userId) {
        LocalDateTime now = LocalDateTime.now();
        List<Object> list = new ArrayList<>();
        for (Tournament t : tournaments) {
            boolean joined = !userId.isEmpty() && t.players.containsKey(userId);
            list.add(obj("tournament_id", t.id, "title", t.title, "price", t.price, "entry_fee", t.entryFee,
                    "start_date", DATE.format(t.start), "start_time", TIME.format(t.start),
                    "reg_start_date", DATE.format(t.regStart), "reg_start_time", TIME.format(t.regStart),
                    "reg_end_date", DATE.format(t.regEnd), "reg_end_time", TIME.format(t.regEnd),
                    "no_of_player", String.valueOf(t.noOfPlayer), "player_count", String.valueOf(t.players.size()),
                    "user_id", joined ? userId : "", "status", now.isBefore(t.end) ? "active" : "end",
                    "description", t.description));
        }
        return obj("status", "success", "tournament_details", list);
    }

    private Map<String, Object> joinTournament(Map<String, String> q) {
        User u = users.get(q.get("user_id"));
        Tournament t = tournament(q.get("tournamentId"));
        Double amount = empty(q.get("amount")) ? (t == null ? null : fee(t)) : num(q.get("amount"));
        String why = u == null ? "Unknown user" : t == null ? "Unknown tournament"
                : !registrationOpen(t) ? "Registration is not open"
                : t.players.containsKey(u.id) ? "Already joined"
                : t.players.size() >= t.noOfPlayer ? "Tournament is full"
                : amount == null || amount < 0 ? "Invalid amount"
                : u.realChips < amount ? "Insufficient balance" : null;
        if (why != null) return obj("status", "failed", "message", why);
        t.players.put(u.id, amount);
        u.realChips -= amount;
        return obj("status", "success", "message", "Joined tournament");
    }

    private Map<String, Object> withdrawTournament(Map<String, String> q) {
        User u = users.get(q.get("user_id"));
        Tournament t = tournament(q.get("tournamentId"));
        String why = u == null ? "Unknown user" : t == null ? "Unknown tournament"
                : !t.players.containsKey(u.id) ? "Not joined"
                : !registrationOpen(t) ? "Registration is closed" : null;
        if (why != null) return obj("status", "failed", "message", why);
        u.realChips += t.players.remove(u.id);
        return obj("status", "success", "message", "Withdrawn from tournament");
    }

    private Map<String, Object> redeem(Map<String, String> q) {
        User u = users.get(q.get("user_id"));
        Double amount = num(q.get("amount"));
        String why = u == null ? "Unknown user" : amount == null ? "Invalid amount"
                : amount < 100 ? "Minimum redeem amount is 100"
                : amount > u.reward ? "Insufficient reward points" : null;
        if (why != null) return obj("status", "failed", "message", why);
        u.reward -= amount;
        u.realChips += amount;
        return obj("status", "success", "message", "Chips redeemed");
    }

    private Map<String, Object> addWithdrawal(Map<String, String> q) {
        User u = users.get(q.get("user_id"));
        Double amount = num(q.get("amount"));
        String why = u == null ? "Unknown user"
                : !(verified(u.email) && verified(u.mobile) && verified(u.idProof) && verified(u.pan))
                ? "Please verify your all KYC document first"
                : amount == null ? "Invalid amount"
                : amount < 100 ? "Minimum withdrawal amount is 100"
                : amount > u.realChips ? "Insufficient balance" : null;
        if (why != null) return obj("status", "failed", "message", why);
        u.realChips -= amount;
        u.withdrawals.add(0, obj("amount", money(amount), "request_date", STAMP.format(LocalDateTime.now()),
                "status", "Pending"));
        return obj("status", "success", "message", "Withdrawal request added");
    }

    // ------------------------------------------------------------------ helpers

    private User byName(String name) {
        for (User u : users.values()) {
            if (u.username.equals(name)) return u;
        }
        return null;
    }

    private User byIdOrName(String id, String name) {
        return !empty(id) && users.containsKey(id) ? users.get(id) : byName(name);
    }

    private Tournament tournament(String id) {
        for (Tournament t : tournaments) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    private static boolean registrationOpen(Tournament t) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(t.regStart) && now.isBefore(t.regEnd);
    }

    private static double fee(Tournament t) {
        Double d = num(t.entryFee);
        return d == null ? 0 : d;
    }

    private static boolean verified(String s) {
        return "Verified".equalsIgnoreCase(s);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A filter matches when it is not given, or equals the value (numerically when both are numbers). */
    private static boolean matches(String filter, String value) {
        if (empty(filter)) return true;
        Double a = num(filter), b = num(value);
        if (a != null && b != null) return a.equals(b);
        return filter.trim().equalsIgnoreCase(value == null ? "" : value.trim());
    }

    static Double num(String s) {
        if (empty(s)) return null;
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String plain(double d) {
        return new BigDecimal(money(d)).stripTrailingZeros().toPlainString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static byte[] json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void writeJson(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) o) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, item);
            }
            sb.append(']');
        } else {
            String s = String.valueOf(o);
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private synchronized byte[] logo() throws IOException {
        if (logoPng == null) logoPng = png(0x1565C0);
        return logoPng;
    }

    private synchronized byte[] avatar() throws IOException {
        if (avatarPng == null) avatarPng = png(0xEF6C00);
        return avatarPng;
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
