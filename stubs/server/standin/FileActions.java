// Stand-in for the app's backend server, which can't be had: GET /files/<name> and BASE_IMGUPLOAD.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class FileActions {
    public static void register(StandInServer s) {
        s.path("/files/", ex -> serve(s, ex));
        s.action("BASE_IMGUPLOAD", FileActions::upload);
    }

    /** Uploads first, then the seed files; 404 when neither has it. */
    private static void serve(StandInServer s, HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        String name = new File(path).getName();
        File f = new File(s.uploadDir, name);
        if (!f.isFile()) f = new File(s.filesDir, name);
        if (!f.isFile()) {
            StandInServer.send(ex, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes("UTF-8"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        StandInServer.send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /**
     * Stores every imgFile part; result = [GetImage {ID, FileName, ImgUrl, Type, CRETIM}],
     * result2 = the first URL. With ftype=userimg the caller's avatar becomes that picture.
     */
    private static Object upload(Call c) throws IOException {
        String ftype = c.params.getOrDefault("ftype", "");
        JSONObject user = "userimg".equals(ftype) ? c.needUser() : null;
        JSONArray out = new JSONArray();
        for (Call.Part p : c.files) {
            int id = c.store.nextId("images", "ID");
            int dot = p.filename.lastIndexOf('.');
            String stored = "up" + id + (dot < 0 ? ".jpg" : p.filename.substring(dot).toLowerCase());
            Files.write(new File(c.server.uploadDir, stored).toPath(), p.data);
            JSONObject img = new JSONObject(true);
            img.put("ID", id);
            img.put("FileName", p.filename);
            img.put("ImgUrl", stored);
            img.put("Type", ftype);
            img.put("CRETIM", Store.now());
            c.store.insert("images", img);
            JSONObject view = new JSONObject(true);
            view.putAll(img);
            view.put("ImgUrl", c.url(stored));
            out.add(view);
            if (user != null) user.put("userImg", stored);
        }
        c.result2 = out.isEmpty() ? "" : out.getJSONObject(0).getString("ImgUrl");
        return out;
    }
}
