// Stand-in for the app's backend server, which can't be had: a small HTTP server that serves
// /API/APIJZ.ashx (and /files/) from in-memory state seeded by stubs/server/data.json.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** Every area registers its actions and paths here; add a line per new area. */
    private static void registerAreas(StandInServer s) {
        UserActions.register(s);
        FileActions.register(s);
        NewsActions.register(s);
        AccountActions.register(s);
        LearnActions.register(s);
        ShopActions.register(s);
        VoteActions.register(s);
    }

    public final Store store;
    /** Seed files (stubs/server/files/) and files uploaded while running. */
    public final File filesDir, uploadDir;
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Object> sessions = new HashMap<>(); // code -> user ID
    private final String signCode = System.getProperty("standin.signcode", "YOUR_SIGN_CODE");
    /** The request URIs of /API/APIJZ.ashx, as a server's access log keeps them. */
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        File data = new File(System.getProperty("standin.data", "stubs/server/data.json")).getAbsoluteFile();
        store = new Store(data);
        filesDir = new File(data.getParentFile(), "files");
        uploadDir = Files.createTempDirectory("standin-uploads").toFile();
        // Default executor: one thread handles all requests, so the state needs no locking.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/API/APIJZ.ashx", this::handle);
        registerAreas(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8098);
        StandInServer s = start(port);
        System.out.println("Stand-in server: http://127.0.0.1:" + s.getPort() + "/API/APIJZ.ashx");
    }

    /** Registers an action of /API/APIJZ.ashx. */
    public void action(String name, Action a) {
        actions.put(name, a);
    }

    /** Registers a plain handler for every path under prefix (e.g. "/api/" for the GPS host). */
    public void path(String prefix, HttpHandler h) {
        http.createContext(prefix, h);
    }

    /** Starts a session for that user and returns its fresh code. */
    public String newSession(JSONObject user) {
        String code = UUID.randomUUID().toString().replace("-", "");
        sessions.put(code, user.get("ID"));
        return code;
    }

    public String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return "http://127.0.0.1:" + getPort() + "/files/" + name;
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String error = "", result = "", result2 = "";
        try {
            accessLog.add(ex.getRequestURI().toString());
            Map<String, String> params = new HashMap<>();
            List<Call.Part> files = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) parseMultipart(body, boundary(type), params, files);
                else parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String p1 = params.getOrDefault("P1", "");
            if (!p1.isEmpty() && !p1.startsWith("{")) p1 = URLDecoder.decode(p1, "UTF-8");
            String action = params.getOrDefault("action", "");
            Action a = actions.get(action);
            if (a == null) throw new Fail("未知的接口: " + action);
            if (!signOk(action + signCode + p1, params.get("sign"))) throw new Fail("签名错误");
            Call c = new Call(this, action, params, p1.isEmpty() ? new JSONObject() : JSON.parseObject(p1));
            c.files.addAll(files);
            Object id = params.get("code") == null ? null : sessions.get(params.get("code"));
            c.user = id == null ? null : store.find("users", "ID", id);
            result = text(a.run(c));
            result2 = text(c.result2);
        } catch (Fail f) {
            error = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            error = "服务器错误: " + e;
        }
        JSONObject env = new JSONObject(true);
        env.put("error", error);
        env.put("result", result);
        env.put("result2", result2);
        send(ex, 200, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static String text(Object o) {
        return o == null ? "" : o instanceof String || o instanceof Number ? o.toString() : JSON.toJSONString(o);
    }

    /** sign = lower-case hex MD5(action + SIGN_CODE + P1 + yyyyMMdd), today or yesterday. */
    private static boolean signOk(String base, String sign) throws Exception {
        LocalDate today = LocalDate.now();
        for (LocalDate d : new LocalDate[]{today, today.minusDays(1)}) {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((base + d.format(DateTimeFormatter.BASIC_ISO_DATE)).getBytes(StandardCharsets.UTF_8));
            if (String.format("%032x", new BigInteger(1, md5)).equals(sign)) return true;
        }
        return false;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        String b = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
    }

    /** Text parts go into params, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Call.Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF (or the closing "--")
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) params.put(name, new String(data, StandardCharsets.UTF_8));
            else files.add(new Call.Part(name, filename, data));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
