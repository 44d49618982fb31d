/*
 * Stand-in for the dealer-portal backend, which can't be had. Not part of the app.
 * stubs/hosts (given to the JVM with -Djdk.net.hosts.file) points distportal.example,
 * orders.example, portal.example and distportal.acme.example at 127.0.0.1, where this server
 * answers on port 80 (http) and 443 (https, key from -Dstub.keystore / -Dstub.keystore.password).
 * Paths are the same on every host. It works from its own in-memory state, seeded from
 * stubs/backend/seed.json (or -Dstub.seed=FILE): firms and OTPs, the region tree, divisions with
 * distributors, media, units and the catalogue, orders, notifications, LR rows, ratings, uploads
 * and feedback. The calls and reply keys follow the app's code (see backend-calls.md).
 */
package com.galsatix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    private static final String STARTED = "stub.backend.started";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Reads both dd-MM-yyyy and d-M-yyyy. */
    private static final DateTimeFormatter ANY_DAY = DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final String TERMS = "<html><head><title>Terms and Conditions</title></head><body>"
            + "<h2>Terms and Conditions</h2><p>Orders placed through the dealer app are subject to acceptance by the distributor.</p>"
            + "<p>Prices are those of the catalogue on the day of the order. Your details are used only to serve your orders.</p></body></html>";
    private static final Random RANDOM = new Random();
    private static final List<JsonObject> orders = new ArrayList<>();
    private static final List<JsonObject> ratings = new ArrayList<>();
    private static final List<JsonObject> feedback = new ArrayList<>();
    private static final Set<String> uploaded = new HashSet<>();
    private static JsonObject seed;
    private static Path uploads;
    private static long nextOrderId = 1;
    private static long nextUserId = 1;

    private BackendServer() {
    }

    /** Starts the stand-in and blocks (for starting it by hand). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in started (" + System.getProperty(STARTED) + "); stop it with Ctrl-C");
        Thread.currentThread().join();
    }

    /**
     * Starts the http listener (and the https one when stub.keystore is set) on 127.0.0.1 and
     * returns. Only the first call in a JVM does anything, whatever the class loader.
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            List<HttpServer> servers = new ArrayList<>();
            try {
                load();
                servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 0));
                String keystore = System.getProperty("stub.keystore", "");
                if (!keystore.isEmpty()) {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
                    servers.add(https);
                }
                ExecutorService pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-backend");
                    t.setDaemon(true);
                    return t;
                });
                // Started from a daemon thread so that the servers' dispatcher threads are daemons too.
                Thread starter = new Thread(() -> {
                    for (HttpServer server : servers) {
                        server.createContext("/", BackendServer::exchange);
                        server.setExecutor(pool);
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.setProperty(STARTED, "here");
            } catch (BindException e) {
                servers.forEach(server -> server.stop(0));
                System.err.println("stub backend: port in use (" + e.getMessage() + "); taking it that the stand-in runs there");
                System.setProperty(STARTED, "elsewhere");
            } catch (Exception e) {
                throw new IllegalStateException("stub backend did not start", e);
            }
        }
    }

    private static void load() throws IOException {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/backend/seed.json"));
        seed = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
        uploads = Files.createTempDirectory("stub-uploads");
        for (JsonObject firm : each(seed, "firms")) {
            nextUserId = Math.max(nextUserId, number(s(firm, "un").replaceAll("\\D", "")) + 1);
        }
        for (JsonObject order : each(seed, "orders")) {
            JsonObject reply = placeOrder(order, LocalDate.now().minusDays(order.get("daysAgo").getAsInt()), s(order, "orderid"));
            if (!s(reply, "resp").equals("1")) {
                throw new IllegalStateException("seed order " + s(order, "orderid") + ": " + s(reply, "msg"));
            }
        }
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (lower.startsWith("/images/") && lower.length() > 8) {
                send(ex, 200, "image/png", png(path.substring(8)));
            } else if (lower.equals("/dealer-app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (lower.equals("/mobile/termsandconditions.html")) {
                send(ex, 200, "text/html; charset=utf-8", TERMS.getBytes(StandardCharsets.UTF_8));
            } else if (lower.equals("/api/fileupload") || lower.startsWith("/mobile/") && lower.endsWith(".aspx")) {
                String call = lower.substring(lower.lastIndexOf('/') + 1).replace(".aspx", "");
                JsonObject q = type.toLowerCase(Locale.ROOT).startsWith("multipart/")
                        ? Multipart.parse(type, body, uploads, call.equals("fileupload") ? "file" : null)
                        : request(body, ex.getRequestURI().getRawQuery());
                JsonObject reply;
                synchronized (BackendServer.class) {
                    reply = route(call, q);
                }
                if (Boolean.getBoolean("stub.log")) {
                    System.err.println("stub backend: " + path + " " + q + " -> " + reply);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", ("No such call: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", ("No such page: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A JSON object body, else form fields; query-string fields are added either way. */
    private static JsonObject request(byte[] body, String query) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean json = text.startsWith("{");
        JsonObject q = json ? new Gson().fromJson(text, JsonObject.class) : new JsonObject();
        for (String form : new String[]{json ? "" : text, query == null ? "" : query}) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq > 0 ? URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8) : "";
                if (!key.isEmpty() && !q.has(key)) {
                    q.addProperty(key, URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static JsonObject route(String call, JsonObject q) {
        JsonObject firm = firm(s(q, "un"));
        switch (call) {
            case "initialsignup":
                return initialSignUp(q);
            case "signup":
                return signUp(q);
            case "login":
                if (firm == null) {
                    return fail("Unknown user, please sign in again", "listDiv");
                }
                if (!s(q, "mobno").isEmpty() && !s(q, "mobno").equals(s(firm, "mobile"))) {
                    return fail("Mobile number does not match, please sign in again", "listDiv");
                }
                return account(firm, q, "Login successful");
            case "viewregion":
                return ok("listregion", list(each(seed, "regions"), "rid", "rname"));
            case "viewdistrict": {
                JsonObject region = find(each(seed, "regions"), "rid", s(q, "rid"));
                return region == null ? fail("Unknown region", "listdistrict") : ok("listdistrict", list(each(region, "districts"), "did", "dname"));
            }
            case "viewcity": {
                for (JsonObject region : each(seed, "regions")) {
                    JsonObject district = find(each(region, "districts"), "did", s(q, "did"));
                    if (district != null) {
                        return ok("listcity", list(each(district, "cities"), "cid", "cname"));
                    }
                }
                return fail("Unknown district", "listcity");
            }
            case "useralldivision": {
                if (firm == null) {
                    return fail("Unknown user", "listdiv");
                }
                JsonArray divs = new JsonArray();
                for (JsonObject div : divisions(firm)) {
                    divs.add(obj("divid", s(div, "divid"), "divname", s(div, "divname"), "lstDistributor", list(each(div, "distributors"), "distid", "distname")));
                }
                return ok("listdiv", divs);
            }
            case "viewunit": {
                JsonObject div = division(firm, s(q, "DivID"));
                if (div == null) {
                    return fail(firm == null ? "Unknown user" : "Unknown division", "listunit");
                }
                JsonArray units = new JsonArray();
                for (JsonElement unit : div.getAsJsonArray("units")) {
                    units.add(obj("unit", unit.getAsString()));
                }
                return ok("listunit", units);
            }
            case "viewcategoryproductlist":
                return catalogue(firm, q);
            case "getdivmedium": {
                JsonObject div = division(firm, s(q, "divid").isEmpty() ? s(q, "DivID") : s(q, "divid"));
                return div == null ? fail(firm == null ? "Unknown user" : "Unknown division", "listMediumDetails")
                        : ok("listMediumDetails", list(each(div, "media"), "mediumid", "mediumdesc"));
            }
            case "upgradeapp": {
                if (firm == null) {
                    return fail("Unknown user", "listupgrade");
                }
                String upgrade = upgrade(s(q, "appver"));
                JsonObject reply = ok("listupgrade", new JsonArray());
                reply.addProperty("msg", upgrade.equals("YES") ? "Version " + s(seed, "appVersion") + " is available" : "You are using the latest version");
                return with(reply, "un", s(firm, "un"), "UpgradeApp", upgrade, "ForceUpdate", s(seed, "forceUpdate"));
            }
            case "placeorder":
                return placeOrder(q, LocalDate.now(), null);
            case "vieworder":
                return viewOrder(firm, q);
            case "vieworderdetails": {
                JsonObject order = find(orders, "orderid", s(q, "orderid"));
                if (firm == null || order == null || !s(order, "user").equals(s(firm, "un"))) {
                    return fail(firm == null ? "Unknown user" : "Order " + s(q, "orderid") + " not found", "listDistributor");
                }
                JsonArray lines = new JsonArray();
                for (JsonObject line : each(order, "lines")) {
                    JsonObject row = line.deepCopy();
                    for (String key : new String[]{"DISTRIBUTOR", "distributorname", "distcity", "ORDERDATE", "Remarks", "region"}) {
                        row.add(key, order.get(key));
                    }
                    lines.add(with(row, "cdate1", s(order, "ORDERDATE")));
                }
                return with(ok("listDistributor", lines), "orderid", s(order, "orderid"));
            }
            case "mynotification":
                return notifications(firm, q);
            case "productcatalog":
                return productDetail(firm, q);
            case "productrating": {
                JsonObject[] product = product(null, s(q, "pcode"));
                float rating = (float) decimal(s(q, "Rating"), -1);
                if (firm == null || product == null || rating < 1 || rating > 5) {
                    return fail(firm == null ? "Unknown user" : product == null ? "Unknown product " + s(q, "pcode") : "Rating must be from 1 to 5");
                }
                ratings.add(obj("un", s(firm, "un"), "pcode", s(q, "pcode"), "Rating", s(q, "Rating"), "Remarks", s(q, "Remarks")));
                return obj("resp", "1", "msg", "Thank you for your rating", "Rating", s(q, "Rating"), "rating", s(q, "Rating"),
                        "pcode", s(q, "pcode"), "Pcode", s(q, "pcode"));
            }
            case "fileupload": {
                JsonArray files = q.getAsJsonArray("_files");
                if (firm == null || files == null || files.size() == 0) {
                    return fail(firm == null ? "Unknown user" : "No file received");
                }
                files.forEach(f -> uploaded.add(f.getAsString()));
                return obj("resp", "1", "msg", "File uploaded", "files", files);
            }
            case "feedback":
                return feedback(firm, q);
            case "viewlrdetails":
                return lrDetails(firm, s(q, "un"));
            default:
                return null;
        }
    }

    private static JsonObject initialSignUp(JsonObject q) {
        String mobile = s(q, "mobno");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit mobile number", "listDiv");
        }
        JsonObject firm = find(each(seed, "firms"), "mobile", mobile);
        JsonObject reply = account(firm == null ? newFirm(mobile) : firm, q, "OTP sent to " + mobile);
        return with(reply, "OTP", String.valueOf(1000 + RANDOM.nextInt(9000)));
    }

    private static JsonObject signUp(JsonObject q) {
        String mobile = s(q, "mobno");
        String city = s(q, "city");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit mobile number", "listDiv");
        }
        if (s(q, "firm_name").isEmpty() || s(q, "owner_name").isEmpty()) {
            return fail("Firm name and owner name are required", "listDiv");
        }
        if (!city.isEmpty() && place(city) == null) {
            return fail("Unknown city " + city, "listDiv");
        }
        JsonObject firm = find(each(seed, "firms"), "mobile", mobile);
        boolean registered = firm != null && firm.has("firm_name");
        firm = firm == null ? newFirm(mobile) : firm;
        with(firm, "firm_name", s(q, "firm_name"), "owner_name", s(q, "owner_name"), "email_id", s(q, "email_id"));
        if (!city.isEmpty()) {
            firm.addProperty("cid", city);
        }
        return account(firm, q, registered ? "Details updated" : "Registered successfully");
    }

    /** A mobile number not seen before: a firm record with no details yet. */
    private static JsonObject newFirm(String mobile) {
        JsonObject firm = obj("mobile", mobile, "un", "U" + nextUserId++, "status", s(seed, "newFirmStatus"),
                "divisions", seed.get("newFirmDivisions").deepCopy());
        seed.getAsJsonArray("firms").add(firm);
        return firm;
    }

    /** The sign-in reply: the firm's details (when registered), app flags and its divisions. */
    private static JsonObject account(JsonObject firm, JsonObject q, String msg) {
        JsonObject reply = obj("resp", "1", "msg", msg, "un", s(firm, "un"), "status", s(firm, "status"), "mobileNo", s(firm, "mobile"),
                "UpgradeApp", upgrade(s(q, "appver")), "ForceUpdate", s(seed, "forceUpdate"),
                "POPUP_FLAG", s(seed, "popupFlag"), "POPUP_URL", s(seed, "popupUrl"));
        if (firm.has("firm_name")) {
            with(reply, "firm_name", s(firm, "firm_name"), "owner_name", s(firm, "owner_name"), "email_id", s(firm, "email_id"));
            JsonObject place = place(s(firm, "cid"));
            if (place != null) {
                place.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            }
        }
        JsonArray divs = new JsonArray();
        for (JsonObject div : divisions(firm)) {
            divs.add(obj("resp", "1", "msg", "", "un", s(firm, "un"), "status", s(firm, "status"), "DivID", s(div, "divid"),
                    "DivName", s(div, "divname"), "lstDistributor", list(each(div, "distributors"), "distid", "distname")));
        }
        reply.add("listDiv", divs);
        return reply;
    }

    /** The division's categories and products; products tied to other media are left out. */
    private static JsonObject catalogue(JsonObject firm, JsonObject q) {
        JsonObject div = division(firm, s(q, "DivID"));
        if (div == null) {
            return fail(firm == null ? "Unknown user" : "Unknown division", "listcat");
        }
        JsonPrimitive medium = new JsonPrimitive(s(q, "mediumid"));
        boolean byMedium = find(each(div, "media"), "mediumid", medium.getAsString()) != null;
        JsonArray cats = new JsonArray();
        for (JsonObject cat : each(div, "categories")) {
            JsonArray products = new JsonArray();
            for (JsonObject p : each(cat, "listprod")) {
                if (!byMedium || !p.has("media") || p.getAsJsonArray("media").contains(medium)) {
                    JsonObject copy = p.deepCopy();
                    copy.remove("media");
                    products.add(copy);
                }
            }
            if (products.size() > 0) {
                cats.add(obj("cid", s(cat, "cid"), "cat", s(cat, "cat"), "catimg", s(cat, "catimg"), "listprod", products));
            }
        }
        return ok("listcat", cats);
    }

    /** Checks and stores an order; prices come from the catalogue, times the unit's mqty. */
    private static JsonObject placeOrder(JsonObject q, LocalDate day, String orderid) {
        JsonObject firm = firm(s(q, "un"));
        JsonObject div = division(firm, s(q, "DivID"));
        JsonObject dist = distributor(s(q, "distid"));
        JsonElement lines = q.get("listprod");
        if (lines != null && lines.isJsonPrimitive()) {
            lines = new Gson().fromJson(lines.getAsString(), JsonElement.class);
        }
        if (div == null || dist == null || lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) {
            return fail(firm == null ? "Unknown user" : div == null ? "Unknown division" : dist == null ? "Please select a distributor"
                    : "Please add at least one product");
        }
        JsonArray stored = new JsonArray();
        double total = 0;
        long quantities = 0;
        for (JsonElement element : lines.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            String pid = s(line, "pid");
            JsonObject[] found = product(div, pid);
            long qty = number(s(line, "quantity"));
            if (found == null || qty <= 0) {
                return fail(found == null ? "Product " + pid + " is not in " + s(div, "divname") : "Invalid quantity for " + pid);
            }
            JsonObject p = found[2];
            List<JsonObject> units = each(p, "listunit");
            JsonObject unit = s(line, "unit").isEmpty() ? units.get(0) : find(units, "unit", s(line, "unit"));
            if (unit == null) {
                return fail("Unknown unit " + s(line, "unit") + " for " + pid);
            }
            long mqty = number(s(unit, "mqty"));
            double price = p.get("amt").getAsDouble() * qty * mqty;
            total += price;
            quantities += qty;
            stored.add(obj("pcode", pid, "Pname", s(p, "prd"), "QTY", String.valueOf(qty), "UOM", s(unit, "unit"), "tprice", money(price),
                    "baseqty", String.valueOf(qty * mqty), "BASEUNIT", s(units.get(0), "unit")));
        }
        String id = orderid == null ? String.valueOf(nextOrderId) : orderid;
        nextOrderId = Math.max(nextOrderId, number(id) + 1);
        JsonObject place = place(s(firm, "cid"));
        orders.add(obj("orderid", id, "user", s(firm, "un"), "DivID", s(div, "divid"), "DISTRIBUTOR", s(dist, "distid"),
                "distributorname", s(dist, "distname"), "distcity", s(dist, "distcity"), "mediumid", s(q, "mediumid"),
                "ORDERDATE", day.format(DAY), "entrydate", day.format(DAY), "DELIVERYDATE", "", "totalamt", money(total),
                "TQTY", String.valueOf(quantities), "Remarks", s(q, "Remarks"), "Payterm", "", "region", s(place, "rname"), "lines", stored));
        return obj("resp", "1", "msg", "Order placed successfully", "orderid", id, "totalamt", money(total));
    }

    private static JsonObject viewOrder(JsonObject firm, JsonObject q) {
        if (firm == null) {
            return fail("Unknown user", "listDistributor");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(s(q, "fromdate"), ANY_DAY);
            to = LocalDate.parse(s(q, "todate"), ANY_DAY);
        } catch (DateTimeParseException e) {
            return fail("Invalid date, expected dd-MM-yyyy", "listDistributor");
        }
        JsonArray rows = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            LocalDate day = LocalDate.parse(s(order, "ORDERDATE"), DAY);
            if (s(order, "user").equals(s(firm, "un")) && !day.isBefore(from) && !day.isAfter(to)
                    && (s(q, "DivID").isEmpty() || s(q, "DivID").equals(s(order, "DivID")))
                    && (s(q, "orderid").isEmpty() || s(q, "orderid").equals(s(order, "orderid")))) {
                JsonObject row = order.deepCopy();
                row.remove("lines");
                row.remove("user");
                rows.add(row);
            }
        }
        return rows.size() == 0 ? fail("No orders found in given criteria.", "listDistributor") : ok("listDistributor", rows);
    }

    private static JsonObject notifications(JsonObject firm, JsonObject q) {
        long lotno = s(q, "lotno").isEmpty() ? 1 : number(s(q, "lotno"));
        long lotsize = s(q, "lotsize").isEmpty() ? 10 : number(s(q, "lotsize"));
        if (firm == null || lotno < 1 || lotsize < 1) {
            return fail(firm == null ? "Unknown user" : "Invalid page", "lstNotification");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject note : each(seed, "notifications")) {
            if (s(note, "un").equals(s(firm, "un"))) {
                mine.add(note);
            }
        }
        JsonArray page = new JsonArray();
        for (long i = (lotno - 1) * lotsize; i < Math.min(mine.size(), lotno * lotsize); i++) {
            page.add(with(mine.get((int) i).deepCopy(), "msg", ""));
        }
        JsonObject reply = ok("lstNotification", page);
        return with(reply, "msg", page.size() == 0 ? "No notifications" : "");
    }

    /** The product of pid, from any division (the app sends DivID "" from a notification). */
    private static JsonObject productDetail(JsonObject firm, JsonObject q) {
        JsonObject[] x = product(null, s(q, "pid"));
        if (firm == null || x == null) {
            return fail(firm == null ? "Unknown user" : "Product " + s(q, "pid") + " not found", "listProDet");
        }
        JsonObject p = x[2];
        JsonArray list = new JsonArray();
        list.add(obj("pid", s(p, "pid"), "pname", s(p, "prd"), "amt", money(p.get("amt").getAsDouble()), "prodesc", s(p, "prodesc"),
                "catid", s(x[1], "cid"), "cat", s(x[1], "cat"), "listImages", p.get("listImages").deepCopy(), "listunit", p.get("listunit").deepCopy()));
        return ok("listProDet", list);
    }

    /** Retrofit sends listfile[] of names uploaded before; the older screen sends the files with it. */
    private static JsonObject feedback(JsonObject firm, JsonObject q) {
        if (firm == null || s(q, "Description").isEmpty()) {
            return fail(firm == null ? "Unknown user" : "Please enter your feedback");
        }
        JsonArray files = new JsonArray();
        if (q.has("_files")) {
            q.getAsJsonArray("_files").forEach(f -> {
                uploaded.add(f.getAsString());
                files.add(f);
            });
        } else {
            for (JsonObject f : each(q, "listfile")) {
                String name = Multipart.clean(s(f, "filename"));
                if (!uploaded.contains(name)) {
                    return fail("File " + s(f, "filename") + " was not uploaded");
                }
                files.add(name);
            }
        }
        feedback.add(obj("un", s(firm, "un"), "Name", s(q, "Name"), "Description", s(q, "Description"), "MRP", s(q, "MRP"), "files", files));
        return obj("resp", "1", "msg", "Feedback submitted successfully");
    }

    /** LR rows of the distributor given as un, or of all the firm's distributors. */
    private static JsonObject lrDetails(JsonObject firm, String un) {
        if (firm == null) {
            return fail("Unknown user", "listLRDetails");
        }
        Set<String> distids = new LinkedHashSet<>();
        if (distributor(un) != null) {
            distids.add(un);
        } else {
            divisions(firm).forEach(div -> each(div, "distributors").forEach(d -> distids.add(s(d, "distid"))));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject lr : each(seed, "lrDetails")) {
            if (distids.contains(s(lr, "distid"))) {
                JsonObject row = lr.deepCopy();
                row.remove("distid");
                rows.add(row);
            }
        }
        JsonObject head = distids.isEmpty() ? null : distributor(distids.iterator().next());
        return with(ok("listLRDetails", rows), "distributorName", s(head, "distname"), "disributorCode", s(head, "distid"));
    }

    // ---- seed look-ups

    /** The firm whose un this is, else the first firm that has this distributor (the app often sends distid as un). */
    private static JsonObject firm(String un) {
        JsonObject firm = find(each(seed, "firms"), "un", un);
        if (firm != null || distributor(un) == null) {
            return firm;
        }
        for (JsonObject f : each(seed, "firms")) {
            for (JsonObject div : divisions(f)) {
                if (find(each(div, "distributors"), "distid", un) != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> divisions(JsonObject firm) {
        List<JsonObject> list = new ArrayList<>();
        firm.getAsJsonArray("divisions").forEach(id -> list.add(find(each(seed, "divisions"), "divid", id.getAsString())));
        return list;
    }

    /** The firm's division with this id, or null. */
    private static JsonObject division(JsonObject firm, String divid) {
        return firm == null ? null : find(divisions(firm), "divid", divid);
    }

    private static JsonObject distributor(String distid) {
        for (JsonObject div : each(seed, "divisions")) {
            JsonObject dist = find(each(div, "distributors"), "distid", distid);
            if (dist != null) {
                return dist;
            }
        }
        return null;
    }

    /** Every product as {division, category, product}. */
    private static List<JsonObject[]> products() {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject div : each(seed, "divisions")) {
            for (JsonObject cat : each(div, "categories")) {
                for (JsonObject p : each(cat, "listprod")) {
                    list.add(new JsonObject[]{div, cat, p});
                }
            }
        }
        return list;
    }

    /** The product with this pid, in the division when one is given. */
    private static JsonObject[] product(JsonObject div, String pid) {
        for (JsonObject[] x : products()) {
            if ((div == null || x[0] == div) && s(x[2], "pid").equals(pid)) {
                return x;
            }
        }
        return null;
    }

    /** City, district and region ids and names of a city id, or null. */
    private static JsonObject place(String cid) {
        for (JsonObject r : each(seed, "regions")) {
            for (JsonObject d : each(r, "districts")) {
                JsonObject c = find(each(d, "cities"), "cid", cid);
                if (c != null) {
                    return obj("cid", cid, "cname", s(c, "cname"), "did", s(d, "did"), "dname", s(d, "dname"), "rid", s(r, "rid"), "rname", s(r, "rname"));
                }
            }
        }
        return null;
    }

    /** "YES" when appver is older than the seed's appVersion (dotted numbers compared in turn). */
    private static String upgrade(String appver) {
        String[] have = appver.split("\\.");
        String[] current = s(seed, "appVersion").split("\\.");
        for (int i = 0; i < Math.max(have.length, current.length); i++) {
            long a = i < have.length ? number(have[i].replaceAll("\\D.*", "")) : 0;
            long b = i < current.length ? number(current[i]) : 0;
            if (a != b) {
                return a < b ? "YES" : "NO";
            }
        }
        return "NO";
    }

    // ---- placeholders

    private static byte[] png(String name) throws IOException {
        // Every name under /images/ gets the same kind of placeholder, a flat 96-pixel square
        // whose hue comes from the low byte of the name's hash, rather than a stored picture. The
        // same name always gives the same colour.
        int size = 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            // The download is a zip holding only this text file, with no manifest or code. Android
            // therefore cannot install it as an app update, unlike a real package.
            zip.write(("Placeholder APK of version " + s(seed, "appVersion") + " from the backend stand-in.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- JSON helpers

    /** The trimmed string value of key, "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(String text, double otherwise) {
        try {
            return text.isEmpty() ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static List<JsonObject> each(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (!value.isEmpty() && s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Copies of the items holding just these keys, as strings. */
    private static JsonArray list(List<JsonObject> items, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.addProperty(key, s(item, key));
            }
            array.add(copy);
        }
        return array;
    }

    /** Adds key/value pairs: JSON elements as they are, numbers as numbers, the rest as strings. */
    private static JsonObject with(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value != null) {
                o.addProperty(key, value.toString());
            }
        }
        return o;
    }

    private static JsonObject obj(Object... pairs) {
        return with(new JsonObject(), pairs);
    }

    private static JsonObject ok(String listKey, JsonArray list) {
        return obj("resp", "1", "msg", "", listKey, list);
    }

    private static JsonObject fail(String msg, String... emptyLists) {
        JsonObject o = obj("resp", "0", "msg", msg);
        for (String key : emptyLists) {
            o.add(key, new JsonArray());
        }
        return o;
    }
}
