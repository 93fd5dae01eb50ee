/*
 * Stand-in for the news server that the MIDlet talks to (the real one can't be had).
 * It answers the same requests from the small text files in a data folder.
 *
 * Run:  java stubs/NewsServer.java <port> [dataDir]      (dataDir defaults to stubs/data)
 * The emulator JVM reaches it as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>,
 * so requests carry absolute URLs; only the path is used to pick the answer.
 *
 *   /NewsProxy/getStrilloList.do        type=PrimaPagina | Foto | section code | city  -> list
 *   /NewsProxy/getStrilloListSezioni.do list of sections
 *   /NewsProxy/getStrilloListLocali.do  list of cities
 *   /Proxy/getArticolo.do               url=<headline linkUrl>  -> article, its picture URL as link
 *   /NewsProxy/getPhotoGallery.do       url=<gallery linkUrl>   -> photos
 *   /Updater/midletUpdate.htm           version=...             -> XML updater_response
 *   any other path                      the PNG at dataDir/img/<path>, e.g. /thumb/1.png
 * Unknown type/url/path -> 404, missing required param -> 400.
 *
 * Updates: data/update.txt holds the newest version (1.1, the app's own, so no update by default).
 * To offer an update, copy the data folder, set version=1.2 in its update.txt and start the
 * server with that folder as dataDir.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {

    /** Signals an HTTP error status with a short text. */
    static class Status extends Exception {
        final int code;

        Status(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    static Path dataDir;

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/NewsServer.java <port> [dataDir]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", NewsServer::handle);
        server.start();
        System.out.println("NewsServer listening on 127.0.0.1:" + port + ", data " + dataDir.toAbsolutePath());
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = params(ex);
            switch (path) {
                case "/NewsProxy/getStrilloList.do":
                    send(ex, 200, "application/octet-stream", strilloList(need(p, "type")));
                    break;
                case "/NewsProxy/getStrilloListSezioni.do":
                    send(ex, 200, "application/octet-stream", strilloList("sezioni"));
                    break;
                case "/NewsProxy/getStrilloListLocali.do":
                    send(ex, 200, "application/octet-stream", strilloList("locali"));
                    break;
                case "/Proxy/getArticolo.do":
                    send(ex, 200, "application/octet-stream", article(need(p, "url")));
                    break;
                case "/NewsProxy/getPhotoGallery.do":
                    send(ex, 200, "application/octet-stream", gallery(need(p, "url")));
                    break;
                case "/Updater/midletUpdate.htm":
                    send(ex, 200, "text/xml; charset=UTF-8", update(need(p, "version")));
                    break;
                default:
                    send(ex, 200, "image/png", image(path));
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + p + " -> 200");
        } catch (Status s) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + s.code + " " + s.getMessage());
            send(ex, s.code, "text/plain; charset=UTF-8", (s.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- lists -------------------------------------------------------------------------------

    /** Builds the answer of getStrilloList*: timestamp, count, then 9 strings per row. */
    static byte[] strilloList(String type) throws IOException, Status {
        List<String[]> rows = new ArrayList<>();
        if (type.equalsIgnoreCase("sezioni")) {
            for (String[] s : read("sections.txt", 2))        // code | name
                rows.add(new String[] {s[1], "", "", "", s[0], "", "", "", ""});
        } else if (type.equalsIgnoreCase("locali")) {
            for (String[] c : read("cities.txt", 2))          // city | display name
                rows.add(new String[] {c[1], "", "", "", c[0], "", "", c[0].toLowerCase(), ""});
        } else if (type.equalsIgnoreCase("Foto")) {
            for (String[] g : read("galleries.txt", 6))       // key | title | author | image | link | summary
                rows.add(new String[] {g[1], g[2], g[5], g[3], g[0], g[4], "", "Foto", ""});
        } else {
            boolean known = type.equalsIgnoreCase("PrimaPagina")
                    || find(read("sections.txt", 2), type) != null
                    || find(read("cities.txt", 2), type) != null;
            if (!known)
                throw new Status(404, "unknown type " + type);
            // listKey | category | title | author | summary | imageUrl | key | linkUrl
            for (String[] h : read("headlines.txt", 8))
                if (h[0].equalsIgnoreCase(type))
                    rows.add(new String[] {h[2], h[3], h[4], h[5], h[6], h[7], "", h[1], ""});
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeUTF(read("timestamp.txt", 1).get(0)[0]);
        out.writeInt(rows.size());
        for (String[] r : rows)
            for (String f : r)
                out.writeUTF(f);
        return buf.toByteArray();
    }

    // ---- article and gallery -----------------------------------------------------------------

    static byte[] article(String url) throws IOException, Status {
        String[] a = find(read("articles.txt", 6), url); // link | title | subtitle | date | id | picture
        if (a == null)
            throw new Status(404, "unknown article " + url);
        return utf(a[1], a[2], a[3], a[5], url, a[4]);
    }

    static byte[] gallery(String url) throws IOException, Status {
        String[] g = null;
        for (String[] row : read("galleries.txt", 6))
            if (!url.isEmpty() && row[4].equals(url))
                g = row;
        if (g == null)
            throw new Status(404, "unknown gallery " + url);
        List<String[]> photos = new ArrayList<>();
        for (String[] ph : read("photos.txt", 4))       // galleryLink | imageUrl | caption | description
            if (ph[0].equals(url))
                photos.add(ph);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(photos.size());
        for (String[] ph : photos) {
            out.writeUTF(ph[1]);
            out.writeUTF(ph[2]);
            out.writeUTF(ph[3]);
        }
        out.write(utf(g[1], g[4], g[3], g[5]));
        return buf.toByteArray();
    }

    // ---- updater -----------------------------------------------------------------------------

    static byte[] update(String version) throws IOException {
        Map<String, String> u = new HashMap<>();
        for (String line : Files.readAllLines(dataDir.resolve("update.txt"), StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (!line.startsWith("#") && eq > 0)
                u.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        String message = u.getOrDefault("message", "");
        String result = "no_update";
        if (compareVersions(version, u.getOrDefault("version", "0")) < 0)
            result = "yes_update";
        else if (!message.isEmpty())
            result = "message";
        String xml = "<updater_response>"
                + "<result val=\"" + result + "\"/>"
                + "<message val=\"" + xml(message) + "\"/>"
                + "<messageType val=\"" + xml(u.getOrDefault("messageType", "info")) + "\"/>"
                + "<url val=\"" + xml(result.equals("yes_update") ? u.getOrDefault("url", "") : "") + "\"/>"
                + "<blocking val=\"" + (result.equals("yes_update") && "true".equals(u.get("blocking"))) + "\"/>"
                + "</updater_response>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /** Compares dotted numbers ("1.10" > "1.9"); missing parts count as 0, non-digits are skipped. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = number(x, i) - number(y, i);
            if (d != 0)
                return d < 0 ? -1 : 1;
        }
        return 0;
    }

    static long number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- images ------------------------------------------------------------------------------

    static byte[] image(String path) throws IOException, Status {
        Path img = dataDir.resolve("img").normalize();
        Path file = img.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!path.endsWith(".png") || !file.startsWith(img) || !Files.isRegularFile(file))
            throw new Status(404, "not found " + path);
        return Files.readAllBytes(file);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Reads a data file: one record a line, fields split on '|', blank and '#' lines skipped. */
    static List<String[]> read(String name, int fields) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#"))
                continue;
            String[] parts = line.split("\\|", -1);
            String[] row = new String[fields];
            for (int i = 0; i < fields; i++)
                row[i] = i < parts.length ? parts[i].trim() : "";
            rows.add(row);
        }
        return rows;
    }

    /** The first row whose first field equals key, ignoring case; null if none. */
    static String[] find(List<String[]> rows, String key) {
        for (String[] row : rows)
            if (row[0].equalsIgnoreCase(key))
                return row;
        return null;
    }

    static byte[] utf(String... fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        for (String f : fields)
            out.writeUTF(f);
        return buf.toByteArray();
    }

    /** Query string and form body (UTF-8, URL-encoded), body values winning. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String s, Map<String, String> p) {
        if (s == null)
            return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String need(Map<String, String> p, String name) throws Status {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty())
            throw new Status(400, "missing param " + name);
        return v.trim();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
