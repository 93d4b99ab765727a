// Stand-in for the app's backend server, which can't be had: profile, password and the parent's account.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

public final class AccountActions {

    public static void register(StandInServer s) {
        s.action("JZUSER_UPDATEUSER", AccountActions::updateUser);
        s.action("JZUSER_UPDATEPWD", AccountActions::updatePwd);
        s.action("JZUSER_CHECKOUT", AccountActions::checkout);
        s.action("JZMOVE_GETMOVELIST", AccountActions::moves);
        s.action("JZMOVE_READYTOCHARGE", AccountActions::readyToCharge);
        s.action("JZMOVE_ADDMOVEMAGE", AccountActions::withdraw);
    }

    /** Stores the editable profile fields on user ID (NAME is the card holder's name). */
    private static Object updateUser(Call c) {
        JSONObject row = c.store.find("users", "ID", c.num("ID"));
        if (row == null) throw new Fail("用户不存在");
        for (String k : new String[]{"GRADNO", "CLASS", "ADRESS", "CARDID", "NAME", "BANK", "MAIL", "IMEI"}) {
            row.put(k, c.str(k));
        }
        return "";
    }

    private static Object updatePwd(Call c) {
        JSONObject row = c.store.find("users", "PHONE", c.str("PHONE"));
        if (row == null) throw new Fail("用户不存在");
        if (!c.str("PASWRD").equals(row.getString("PASWRD"))) throw new Fail("原密码错误");
        if (c.str("NewPASWRD").isEmpty()) throw new Fail("请输入新密码");
        if (!c.str("NewPASWRD").equals(c.str("NewPASWRD1"))) throw new Fail("两次输入的密码不一致");
        row.put("PASWRD", c.str("NewPASWRD"));
        return "";
    }

    private static Object checkout(Call c) {
        JSONObject row = c.store.find("users", "PHONE", c.str("USNAM"));
        if (row == null) row = c.needUser();
        row.put("LGSTATUS", c.str("LGSTATUS"));
        return "";
    }

    /** The caller's account records, newest first, paged. */
    private static Object moves(Call c) {
        List<JSONObject> rows = c.store.where("moves", "JZUSER", c.needUser().get("ID"));
        rows.sort((a, b) -> Call.toInt(b.get("ID")) - Call.toInt(a.get("ID")));
        return c.page(rows);
    }

    private static BigDecimal amount(Call c) {
        try {
            BigDecimal amount = new BigDecimal(c.str("AMOUNT").trim());
            if (amount.signum() > 0) return amount;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("请输入正确的金额");
    }

    private static JSONObject record(Call c, String table, JSONObject user, BigDecimal amount) {
        JSONObject row = new JSONObject(true);
        row.put("ID", c.store.nextId(table, "ID"));
        row.put("JZUSER", user.get("ID"));
        row.put("TYPE", c.str("TYPE"));
        row.put("MODE", c.str("MODE"));
        row.put("AMOUNT", amount);
        row.put("CRETIME", Store.now());
        return c.store.insert(table, row);
    }

    /** A pending recharge; the balance changes only once it is paid. Result = the payment string. */
    private static Object readyToCharge(Call c) {
        BigDecimal amount = amount(c);
        JSONObject charge = record(c, "charges", c.needUser(), amount);
        charge.put("STATUS", "待支付");
        return "out_trade_no=CZ" + charge.get("ID") + "&subject=" + c.str("TYPE") + "&total_amount=" + amount.toPlainString();
    }

    /** A withdrawal: no more than the balance, which it lowers; recorded as an account move. */
    private static Object withdraw(Call c) {
        JSONObject user = c.needUser();
        BigDecimal amount = amount(c);
        BigDecimal balance = new BigDecimal(user.getString("AMOUNT"));
        if (amount.compareTo(balance) > 0) throw new Fail("余额不足");
        user.put("AMOUNT", balance.subtract(amount).stripTrailingZeros().toPlainString());
        record(c, "moves", user, amount);
        return "";
    }
}
