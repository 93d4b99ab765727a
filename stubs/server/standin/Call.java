// Stand-in for the app's backend server, which can't be had: one request as an action sees it.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Call {
    /** A file part of a multipart POST. */
    public static final class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    public final StandInServer server;
    public final Store store;
    public final String action;
    /** Query / form fields (action, sign, code, pindex, pcount, ftype, ...). */
    public final Map<String, String> params;
    /** Parsed P1 ({} when none was sent). */
    public final JSONObject p1;
    public final List<Part> files = new ArrayList<>();
    /** The caller (a row of the "users" table) found by "code", or null. */
    public JSONObject user;
    /** Optional second payload, sent as "result2". */
    public Object result2;

    Call(StandInServer server, String action, Map<String, String> params, JSONObject p1) {
        this.server = server;
        this.store = server.store;
        this.action = action;
        this.params = params;
        this.p1 = p1;
    }

    /** P1 value as text, "" when absent. */
    public String str(String key) {
        Object v = p1.get(key);
        return v == null ? "" : v.toString();
    }

    /** P1 value as int, 0 when absent or not a number. */
    public int num(String key) {
        return toInt(p1.get(key));
    }

    public static int toInt(Object v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller, or error "请先登录". */
    public JSONObject needUser() {
        if (user == null) throw new Fail("请先登录");
        return user;
    }

    /** Absolute URL of a file name kept in the data ("" stays "", http URLs stay as they are). */
    public String url(String name) {
        return server.url(name);
    }

    /** A copy of the row with that file-name column as an absolute URL. */
    public JSONObject withUrl(JSONObject row, String key) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        copy.put(key, url(row.getString(key)));
        return copy;
    }

    /** Slice by pindex (1-based) / pcount (default 10); the whole list when no pindex was sent. */
    public JSONArray page(List<?> list) {
        JSONArray out = new JSONArray();
        if (params.get("pindex") == null) {
            out.addAll(list);
            return out;
        }
        int count = toInt(params.get("pcount"));
        if (count <= 0) count = 10;
        int from = Math.max(0, toInt(params.get("pindex")) - 1) * count;
        for (int i = from; i < list.size() && i < from + count; i++) out.add(list.get(i));
        return out;
    }
}
