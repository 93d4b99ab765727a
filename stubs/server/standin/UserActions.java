// Stand-in for the app's backend server, which can't be had: accounts, login and the
// registration lookups (schools, grades, classes) plus the home banner.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public final class UserActions {
    private final Random random = new Random();

    public static void register(StandInServer s) {
        UserActions u = new UserActions();
        s.action("JZUSER_YANZHENGMA", u::vcode);
        s.action("JZUSER_JIAREGISTER", u::register);
        s.action("JZUSER_JIALOGIN", UserActions::login);
        s.action("JZUSER_LOGINSTATE", UserActions::loginState);
        s.action("JZUSER_FINDPWD", u::findPwd);
        s.action("BASE_GETSCHOOLLIST", UserActions::schools);
        s.action("BASE_GETGREADLIST", UserActions::grades);
        s.action("BASE_GETCLASSLIST", UserActions::classes);
        s.action("BASE_STARTIMG", c -> ads(c, "ads"));
        s.action("BASE_STUSKYIMG", c -> ads(c, "learnads"));
    }

    /** A user row as the app's User model reads it (avatar as absolute URL). */
    public static JSONObject userView(Call c, JSONObject row) {
        return c.withUrl(row, "userImg");
    }

    private Object vcode(Call c) {
        String phone = c.str("PHONE");
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject row = c.store.find("vcodes", "PHONE", phone); // the codes "sent" by SMS
        if (row == null) c.store.insert("vcodes", row = new JSONObject());
        row.put("PHONE", phone);
        row.put("CODE", code);
        System.out.println("SMS to " + phone + ": " + code); // this machine's console stands in for the phone
        return ""; // the code reaches the phone alone; JIAREGISTER and FINDPWD check it
    }

    private void checkCode(Call c) {
        JSONObject want = c.store.find("vcodes", "PHONE", c.str("PHONE"));
        if (want == null || !want.getString("CODE").equals(c.str("CHKCODE"))) throw new Fail("验证码错误");
    }

    private Object register(Call c) {
        checkCode(c);
        if (c.store.find("users", "PHONE", c.str("PHONE")) != null) throw new Fail("该手机号已注册");
        JSONObject u = new JSONObject(true);
        u.put("ID", c.store.nextId("users", "ID"));
        u.put("SCHNUM", c.num("SCHNUM"));
        for (String k : new String[]{"SCHNAM", "PHONE", "PASWRD", "NAME", "STUNAM", "GRADNO", "CLASS", "MAIL"}) {
            u.put(k, c.str(k));
        }
        for (String k : new String[]{"ADRESS", "CARDID", "BANK", "IMEI", "userImg"}) u.put(k, "");
        u.put("AMOUNT", "0");
        c.store.insert("users", u);
        c.store.table("vcodes").remove(c.store.find("vcodes", "PHONE", c.str("PHONE")));
        return "";
    }

    private static Object login(Call c) {
        JSONObject row = c.store.find("users", "PHONE", c.str("PHONE"));
        if (row == null || !c.str("PASWRD").equals(row.getString("PASWRD"))) throw new Fail("手机号或密码错误");
        JSONObject user = userView(c, row);
        user.put("code", c.server.newSession(row));
        JSONObject people = new JSONObject(true);
        people.put("ID", row.get("ID"));
        people.put("SCHNUM", row.get("SCHNUM"));
        people.put("USNAM", row.get("PHONE"));
        people.put("PERSON", row.get("NAME"));
        people.put("PHONE", row.get("PHONE"));
        people.put("HEADPIC", user.get("userImg"));
        people.put("TORKEN", row.get("PHONE")); // the chat stand-in takes the token as the chat id
        JSONArray peoples = new JSONArray();
        peoples.add(people);
        c.result2 = peoples;
        return user;
    }

    private static Object loginState(Call c) {
        JSONObject row = c.store.find("users", "PHONE", c.str("USNAM"));
        if (row == null) row = c.needUser();
        row.put("LGSTATUS", "在线");
        return row.getString("AMOUNT");
    }

    private Object findPwd(Call c) {
        checkCode(c);
        JSONObject row = c.store.find("users", "PHONE", c.str("PHONE"));
        if (row == null) throw new Fail("该手机号未注册");
        row.put("PASWRD", c.str("PASWRD"));
        c.store.table("vcodes").remove(c.store.find("vcodes", "PHONE", c.str("PHONE")));
        return "";
    }

    private static Object schools(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject s : c.store.rows("schools")) {
            JSONObject o = new JSONObject(true);
            o.put("SCHNUM", String.valueOf(s.get("SCHNUM")));
            o.put("SCHNAM", s.getString("SCHNAM"));
            out.add(o);
        }
        return out;
    }

    /** GRADES of a school: {"一年级": ["一班", ...], ...}, empty when unknown. */
    private static JSONObject gradesOf(Call c) {
        JSONObject school = c.store.find("schools", "SCHNUM", c.num("SCHNUM"));
        JSONObject grades = school == null ? null : school.getJSONObject("GRADES");
        return grades == null ? new JSONObject() : grades;
    }

    private static Object grades(Call c) {
        JSONArray out = new JSONArray();
        for (String g : gradesOf(c).keySet()) out.add(new JSONObject().fluentPut("GRADNM", g));
        return out;
    }

    private static Object classes(Call c) {
        JSONArray out = new JSONArray();
        JSONArray names = gradesOf(c).getJSONArray(c.str("GRADNO"));
        if (names != null) for (Object n : names) out.add(new JSONObject().fluentPut("CLASSNO", n));
        return out;
    }

    /** The school's banner of the home tab (ads) or of the learn tab (learnads). */
    private static Object ads(Call c, String table) {
        JSONArray out = new JSONArray();
        for (JSONObject ad : c.store.where(table, "SCHNUM", c.num("SCHNUM"))) {
            out.add(c.withUrl(ad, "PICTH"));
        }
        return out;
    }
}
