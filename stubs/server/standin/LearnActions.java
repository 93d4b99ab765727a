// Stand-in for the app's backend server, which can't be had: schedule, documents, online books and the watch's GPS.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LearnActions {

    public static void register(StandInServer s) {
        s.action("JZUSER_GETSCHDULE", LearnActions::schedule);
        s.action("DOCUMENT_GETTYPELIST", c -> types(c, "doc_types"));
        s.action("DOCUMENT_GETONLINETYPELIST", c -> types(c, "book_types"));
        s.action("DOCUMENT_GETDOCUMENTLIST", c -> documents(c, "documents", "DOCTYP", false));
        s.action("DOCUMENT_GETDOCUMENONLINETLIST", c -> documents(c, "books", "DOCTYP", false));
        s.action("DOCUMENT_GETDOCUMENONLINE", c -> documents(c, "books", "DOCNAM", true));
        // The watch's GPS service (GetTracking.aspx, GetHistory.aspx) is a host of its own.
        s.path("/api/", ex -> gps(s, ex));
    }

    private static boolean same(JSONObject row, Call c, String key) {
        return String.valueOf(row.get(key)).equals(c.str(key));
    }

    /** The periods of that school, grade, class and weekday in order: [{..., COUNUM, COURSE}]. */
    private static Object schedule(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject day : c.store.where("courses", "WEEKS", c.str("WEEKS"))) {
            if (!same(day, c, "SCHNUM") || !same(day, c, "GREAD") || !same(day, c, "CLASS")) continue;
            JSONArray courses = day.getJSONArray("COURSES");
            for (int i = 0; i < courses.size(); i++) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"SCHNUM", "GREAD", "CLASS", "WEEKS"}) o.put(k, day.get(k));
                o.put("COUNUM", i + 1);
                o.put("COURSE", courses.getString(i));
                out.add(o);
            }
        }
        return out;
    }

    /** A page of the categories, pictures as URLs. */
    private static Object types(Call c, String table) {
        JSONArray out = c.page(c.store.rows(table));
        for (int i = 0; i < out.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.putAll(out.getJSONObject(i));
            if (o.containsKey("LOGO")) o.put("LOGO", c.url(o.getString("LOGO")));
            out.set(i, o);
        }
        return out;
    }

    /** A page of the school's documents whose key equals (or, with part, holds) the P1 value; DOCPATH as URL. */
    private static Object documents(Call c, String table, String key, boolean part) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : c.store.where(table, "SCHNUM", c.str("SCHNUM"))) {
            String value = String.valueOf(d.get(key));
            if (part ? value.contains(c.str(key)) : value.equals(c.str(key))) {
                found.add(c.withUrl(d, "DOCPATH"));
            }
        }
        return c.page(found);
    }

    /**
     * GetTracking.aspx?id=IMEI: the newest position recorded for the watch, {lat, lng}.
     * GetHistory.aspx?id=IMEI&startTime&endTime ("yyyy-MM-dd HH:mm"): {devices: [{lat, lng}]}
     * of the positions in that range, oldest first.
     */
    private static void gps(StandInServer s, HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        List<JSONObject> points = s.store.where("watch_positions", "IMEI", q.get("id"));
        points.sort((a, b) -> a.getString("TIME").compareTo(b.getString("TIME")));
        JSONObject reply = new JSONObject(true);
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/GetTracking.aspx")) {
            if (points.isEmpty()) {
                reply.put("error", "没有该设备的位置");
            } else {
                JSONObject last = points.get(points.size() - 1);
                reply.put("lat", last.get("lat"));
                reply.put("lng", last.get("lng"));
            }
        } else if (path.endsWith("/GetHistory.aspx")) {
            String start = q.getOrDefault("startTime", ""), end = q.getOrDefault("endTime", "");
            JSONArray devices = new JSONArray();
            for (JSONObject p : points) {
                String minute = p.getString("TIME").substring(0, 16);
                if (minute.compareTo(start) >= 0 && minute.compareTo(end) <= 0) {
                    devices.add(new JSONObject(true).fluentPut("lat", p.get("lat")).fluentPut("lng", p.get("lng")));
                }
            }
            reply.put("devices", devices);
        } else {
            StandInServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
