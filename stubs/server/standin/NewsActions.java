// Stand-in for the app's backend server, which can't be had: messages, news, notices and contacts.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class NewsActions {

    public static void register(StandInServer s) {
        s.action("JZNOTICE_GETSCHOOLNEWSDETAILS", NewsActions::details);
        s.action("JZUSER_CONTACT", NewsActions::contact);
        s.action("JZUSER_MYGROUP", NewsActions::groups);
    }

    /** The news (TYPEID 1) or notice (TYPEID 2) of that ID, as a one-item list; ATTMENT as an absolute URL. */
    private static Object details(Call c) {
        for (JSONObject row : c.store.where("school_news", "ID", c.num("ID"))) {
            if (Call.toInt(row.get("TYPEID")) == c.num("TYPE")) {
                JSONArray out = new JSONArray();
                out.add(c.withUrl(row, "ATTMENT"));
                return out;
            }
        }
        throw new Fail("未找到该信息");
    }

    /** result = the parents of the caller's class (registered users and seeded ones), result2 = its teachers. */
    private static Object contact(Call c) {
        JSONObject me = c.store.find("users", "PHONE", c.str("PHONE"));
        if (me == null) throw new Fail("用户不存在");
        List<JSONObject> parents = new ArrayList<>(c.store.rows("users"));
        parents.addAll(c.store.rows("class_parents"));
        JSONArray out = new JSONArray();
        for (JSONObject p : parents) {
            if (sameClass(p, me)) {
                JSONObject user = new JSONObject(true);
                user.put("ID", p.get("ID"));
                user.put("NAME", p.get("NAME"));
                user.put("PHONE", p.get("PHONE"));
                user.put("userImg", c.url(p.getString("userImg")));
                out.add(user);
            }
        }
        JSONArray teachers = new JSONArray();
        for (JSONObject t : c.store.rows("teachers")) {
            if (sameClass(t, me)) {
                JSONObject teacher = new JSONObject(true);
                teacher.put("ID", t.getString("ID"));
                teacher.put("NAME", t.get("NAME"));
                teacher.put("USNAM", t.get("USNAM"));
                teacher.put("HEADPIC", c.url(t.getString("HEADPIC")));
                teachers.add(teacher);
            }
        }
        c.result2 = teachers;
        return out;
    }

    private static boolean sameClass(JSONObject a, JSONObject b) {
        return String.valueOf(a.get("SCHNUM")).equals(String.valueOf(b.get("SCHNUM")))
                && String.valueOf(a.get("GRADNO")).equals(String.valueOf(b.get("GRADNO")))
                && String.valueOf(a.get("CLASS")).equals(String.valueOf(b.get("CLASS")));
    }

    /** The chat groups whose MEMBERS hold the phone sent as USNAM. */
    private static Object groups(Call c) {
        String phone = c.str("USNAM");
        JSONArray out = new JSONArray();
        for (JSONObject g : c.store.rows("chat_groups")) {
            JSONArray members = g.getJSONArray("MEMBERS");
            if (members != null && members.contains(phone)) {
                JSONObject group = new JSONObject(true);
                group.put("GROUPID", g.get("GROUPID"));
                group.put("GROUPNM", g.get("GROUPNM"));
                group.put("DESCRIPTION", g.get("DESCRIPTION"));
                group.put("USNAM", phone);
                out.add(group);
            }
        }
        return out;
    }
}
