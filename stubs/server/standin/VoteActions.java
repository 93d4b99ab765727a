// Stand-in for the app's backend server, which can't be had: votes and the charity fund.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "votes" (OPTIONS = option names, DID = index + 1), "ballots" ({HID, DID, USERID}, one per user and vote),
 * "funds", and "donations" ({ID, FUNDID, NAME, MONEY, CRETIM, STATUS "待支付"/"已支付", USERID}); a fund's amount
 * and records are its paid donations.
 */
public final class VoteActions {

    public static void register(StandInServer s) {
        s.action("JZVODE_GETVODELIST", VoteActions::votes);
        s.action("JZVODE_GETVODEDETAILS", VoteActions::voteDetails);
        s.action("JZVODE_TOUPIAO", VoteActions::vote);
        s.action("JZFUND_GETFUNDLIST", VoteActions::funds);
        s.action("JZFUND_GETFUNDDETAILS", VoteActions::fundDetails);
        s.action("JZFUND_FUNDMX", VoteActions::donate);
    }

    private static boolean closed(JSONObject vote) {
        return Store.now().compareTo(vote.getString("ENDTIM")) > 0;
    }

    private static JSONObject findVote(Call c) {
        JSONObject vote = c.store.find("votes", "VOTEID", c.num("HID"));
        if (vote == null) throw new Fail("投票不存在");
        return vote;
    }

    private static Object votes(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : c.store.where("votes", "SCHNUM", c.num("SCHNUM"))) {
            JSONObject o = new JSONObject(true);
            o.putAll(v);
            o.remove("OPTIONS");
            o.put("STATUS", closed(v) ? "已截止" : "进行中");
            List<JSONObject> ballots = c.store.where("ballots", "HID", v.get("VOTEID"));
            o.put("QTY", ballots.size());
            boolean voted = false;
            for (JSONObject b : ballots) voted |= c.user != null && b.getIntValue("USERID") == c.user.getIntValue("ID");
            o.put("TOUPIAO", voted ? "已投票" : "未投票");
            out.add(o);
        }
        return c.page(out);
    }

    private static Object voteDetails(Call c) {
        JSONObject vote = findVote(c);
        JSONArray names = vote.getJSONArray("OPTIONS");
        List<JSONObject> ballots = c.store.where("ballots", "HID", vote.get("VOTEID"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            int qty = 0;
            for (JSONObject b : ballots) if (b.getIntValue("DID") == i + 1) qty++;
            JSONObject o = new JSONObject(true);
            o.put("HID", vote.get("VOTEID"));
            o.put("DID", i + 1);
            o.put("NAME", names.getString(i));
            o.put("QTY", qty);
            o.put("RATE", (ballots.isEmpty() ? 0 : Math.round(qty * 100.0 / ballots.size())) + "%");
            out.add(o);
        }
        return out;
    }

    private static Object vote(Call c) {
        JSONObject user = c.needUser();
        JSONObject vote = findVote(c);
        if (closed(vote)) throw new Fail("投票已截止");
        for (JSONObject b : c.store.where("ballots", "HID", vote.get("VOTEID"))) {
            if (b.getIntValue("USERID") == user.getIntValue("ID")) throw new Fail("您已投过票");
        }
        int did = c.num("DID");
        if (did < 1 || did > vote.getJSONArray("OPTIONS").size()) throw new Fail("投票项不存在");
        JSONObject ballot = new JSONObject(true);
        ballot.put("HID", vote.get("VOTEID"));
        ballot.put("DID", did);
        ballot.put("USERID", user.get("ID"));
        c.store.insert("ballots", ballot);
        return "";
    }

    private static List<JSONObject> paid(Call c, Object fundId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : c.store.where("donations", "FUNDID", fundId)) {
            if ("已支付".equals(d.getString("STATUS"))) out.add(d);
        }
        return out;
    }

    private static Object funds(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject f : c.store.where("funds", "SCHNUM", c.num("SCHNUM"))) {
            if (!c.str("ID").isEmpty() && !c.str("ID").equals(f.getString("ID"))) continue;
            JSONObject o = c.withUrl(f, "PICTH");
            BigDecimal amount = BigDecimal.ZERO;
            for (JSONObject d : paid(c, f.get("ID"))) amount = amount.add(d.getBigDecimal("MONEY"));
            o.put("AMOUNT", amount);
            o.put("STATUS", LocalDate.now().toString().compareTo(f.getString("UAVDAT")) > 0 ? "已结束" : "进行中");
            out.add(o);
        }
        return out;
    }

    private static Object fundDetails(Call c) {
        List<JSONObject> rows = paid(c, c.num("ID"));
        rows.sort((a, b) -> b.getString("CRETIM").compareTo(a.getString("CRETIM")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"ID", "FUNDID", "NAME", "MONEY", "CRETIM"}) o.put(k, d.get(k));
            out.add(o);
        }
        return c.page(out);
    }

    /** A pending donation as the app sends it (FUNDID, NAME, MONEY); its id is the reply. */
    private static Object donate(Call c) {
        JSONObject user = c.needUser();
        BigDecimal money;
        try {
            money = new BigDecimal(c.str("MONEY"));
        } catch (NumberFormatException e) {
            throw new Fail("捐款金额错误");
        }
        if (money.signum() <= 0) throw new Fail("捐款金额错误");
        JSONObject d = new JSONObject(true);
        d.put("ID", c.store.nextId("donations", "ID"));
        d.put("FUNDID", c.num("FUNDID"));
        d.put("NAME", c.str("NAME"));
        d.put("MONEY", money);
        d.put("CRETIM", Store.now());
        d.put("STATUS", "待支付");
        d.put("USERID", user.get("ID"));
        c.store.insert("donations", d);
        return d.get("ID");
    }
}
