// Stand-in for the app's backend server, which can't be had: its in-memory data, seeded from data.json.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Tables = the top-level arrays of data.json; rows are JSONObjects, changed in place. */
public final class Store {
    private final JSONObject tables;

    Store(File data) throws IOException {
        tables = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8),
                Feature.OrderedField);
    }

    /** The table of that name (an empty one is made when data.json has none). */
    public JSONArray table(String name) {
        JSONArray t = tables.getJSONArray(name);
        if (t == null) tables.put(name, t = new JSONArray());
        return t;
    }

    public List<JSONObject> rows(String table) {
        JSONArray t = table(table);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) out.add(t.getJSONObject(i));
        return out;
    }

    /** Rows whose key equals value, compared as text (so 1 matches "1"). */
    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    /** First row whose key equals value, or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest int in that column. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JSONObject row : rows(table)) max = Math.max(max, Call.toInt(row.get(key)));
        return max + 1;
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
