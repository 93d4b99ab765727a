// Stand-in for the app's backend server, which can't be had: flea market, shop, favourites, addresses, orders and comments.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tables: "categories" {ID, PTYPE, PROTYP, PICH}, "products" {PROID, PTYPE ("1" flea market, "2" shop), TYPE, PRODUCT,
 * PRICE1, PRICE2, MEMO, AMOUNT (stock), PICS (file names), SJID (seller, 0 = the shop), CREWHO, CRETIM, STATUS
 * (上架/下架)}, "favorites" {JZUSER, PROID, CRETIM}, "addresses" (Address keys, STATUS "1" = default), "orders" (Order
 * keys plus JZUSER buyer, SJID seller, PROID, PAYMOD, MEMO), "comments" (Comment keys). READYTOPAY also pays the
 * votes area's pending "donations" (rows with an ID and STATUS "待支付").
 */
public final class ShopActions {
    static final String ORDERED = "已下单", SHIPPED = "已发货", RECEIVED = "已收货", CANCELLED = "已取消",
            REFUND = "申请退款", COMMENTED = "已评价", DOWN = "下架";

    public static void register(StandInServer s) {
        s.action("JZPRODUCT_GETPRODUCTTYPE", ShopActions::types);
        s.action("JZPRODUCT_GETPRODUCTLIST", c -> products(c, null));
        s.action("JZPRODUCT_GETMYPRODUCTLIST", c -> products(c, c.needUser().get("ID")));
        s.action("JZPRODUCT_GETPRODUCTDETAIL", ShopActions::detail);
        s.action("JZPRODUCT_ADDPRODUCT", c -> saveProduct(c, null));
        s.action("JZPRODUCT_UPDATEPRODUCT", c -> saveProduct(c, myProduct(c)));
        s.action("JZPRODUCT_DOWNPRODUCT", ShopActions::down);
        s.action("JZORDER_ADDFAVORITE", ShopActions::addFavorite);
        s.action("JZORDER_CANCELFAVORITE", ShopActions::cancelFavorite);
        s.action("JZORDER_GETFAVORITE", ShopActions::favorites);
        s.action("JZADDRESS_GETADDRESSLIST", c -> c.store.where("addresses", "JZUSER", c.needUser().get("ID")));
        s.action("JZADDRESS_SAVEADDRESS", ShopActions::saveAddress);
        s.action("JZORDER_ADDORDER", ShopActions::addOrder);
        s.action("JZORDER_READYTOPAY", ShopActions::readyToPay);
        s.action("JZORDER_GETORDERLIST", ShopActions::orders);
        s.action("JZORDER_GETORDERDETAILS", ShopActions::orderDetail);
        s.action("JZORDER_ORDEROPERATION", ShopActions::operate);
        s.action("JZORDER_ADDCOMMENT", ShopActions::addComment);
        s.action("JZORDER_GETCOMMENT", ShopActions::comments);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static <T> List<T> newestFirst(List<T> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static Object types(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject t : c.store.where("categories", "PTYPE", c.str("PTYPE"))) {
            JSONObject o = (JSONObject) t.clone();
            o.put("PICH", c.url(t.getString("PICH")));
            out.add(o);
        }
        return c.page(out);
    }

    /** A product as the app's Product / ProductList read it: PICTH the first picture, PICTH2 all as GetImage. */
    private static JSONObject productView(Call c, JSONObject p) {
        JSONObject v = (JSONObject) p.clone();
        v.remove("PICS");
        JSONArray images = new JSONArray();
        for (Object name : p.getJSONArray("PICS")) {
            JSONObject img = new JSONObject(true);
            JSONObject stored = c.store.find("images", "ImgUrl", name);
            if (stored != null) img.putAll(stored);
            img.put("ImgUrl", c.url(name.toString()));
            images.add(img);
        }
        v.put("PICTH", images.isEmpty() ? "" : images.getJSONObject(0).getString("ImgUrl"));
        v.put("PICTH2", images.isEmpty() ? "" : images.toJSONString());
        return v;
    }

    /** Listed products of a kind (PTYPE), optionally of a category (TYPE), name part (PRODUCT) and seller. */
    private static Object products(Call c, Object seller) {
        if (seller == null && !c.str("SJID").isEmpty()) seller = c.str("SJID");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : c.store.where("products", "PTYPE", c.str("PTYPE"))) {
            if (DOWN.equals(p.getString("STATUS")) || !p.getString("PRODUCT").contains(c.str("PRODUCT"))) continue;
            if (!c.str("TYPE").isEmpty() && !c.str("TYPE").equals(p.getString("TYPE"))) continue;
            if (seller == null || same(seller, p.get("SJID"))) out.add(productView(c, p));
        }
        return c.page(out);
    }

    private static JSONObject product(Call c, Object id) {
        JSONObject p = c.store.find("products", "PROID", id);
        if (p == null) throw new Fail("商品不存在");
        return p;
    }

    private static Object detail(Call c) {
        JSONObject v = productView(c, product(c, c.str("PROID")));
        v.put("FAVORITE", c.user != null && favorite(c) != null ? "已收藏" : "");
        return Collections.singletonList(v);
    }

    /** The caller's own product named by PROID. */
    private static JSONObject myProduct(Call c) {
        JSONObject p = product(c, c.str("PROID"));
        if (!same(p.get("SJID"), c.needUser().get("ID"))) throw new Fail("不是您的物品");
        return p;
    }

    /** Delists the caller's product: it leaves every list. */
    private static Object down(Call c) {
        myProduct(c).put("STATUS", DOWN);
        return "";
    }

    private static Number number(Call c, String key, String error) {
        try {
            BigDecimal n = new BigDecimal(c.str(key).trim());
            if (n.signum() < 0) throw new Fail(error);
            return n.stripTrailingZeros().scale() <= 0 ? (Number) n.intValueExact() : n.doubleValue();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new Fail(error);
        }
    }

    /** Adds a flea-market product of the caller, or updates p. PICTH: picture URLs joined by ","; empty keeps them. */
    private static Object saveProduct(Call c, JSONObject p) {
        JSONObject user = c.needUser();
        if (c.str("PRODUCT").trim().isEmpty()) throw new Fail("请输入物品名称");
        Number price1 = number(c, "PRICE1", "请输入正确的原价"), price2 = number(c, "PRICE2", "请输入正确的现价");
        Number amount = number(c, "AMOUNT", "请输入正确的数量");
        if (!(amount instanceof Integer)) throw new Fail("请输入正确的数量");
        if (p == null) {
            p = new JSONObject(true);
            p.put("PROID", c.store.nextId("products", "PROID"));
            p.put("PTYPE", "1");
            p.put("SJID", user.get("ID"));
            p.put("CREWHO", user.getString("NAME"));
            p.put("CRETIM", Store.now());
            p.put("STATUS", "上架");
            p.put("PICS", new JSONArray());
            c.store.insert("products", p);
        }
        p.put("PRODUCT", c.str("PRODUCT").trim());
        p.put("TYPE", c.str("TYPE"));
        p.put("PRICE1", price1);
        p.put("PRICE2", price2);
        p.put("MEMO", c.str("MEMO"));
        p.put("AMOUNT", amount);
        if (!c.str("PICTH").isEmpty()) {
            JSONArray pics = new JSONArray();
            for (String url : c.str("PICTH").split(",")) pics.add(url.substring(url.lastIndexOf('/') + 1));
            p.put("PICS", pics);
        }
        return p.get("PROID");
    }

    private static JSONObject favorite(Call c) {
        for (JSONObject f : c.store.where("favorites", "JZUSER", c.needUser().get("ID"))) {
            if (same(f.get("PROID"), c.str("PROID"))) return f;
        }
        return null;
    }

    private static Object addFavorite(Call c) {
        product(c, c.str("PROID"));
        if (favorite(c) == null) {
            JSONObject f = new JSONObject(true);
            f.put("JZUSER", c.user.get("ID"));
            f.put("PROID", Call.toInt(c.str("PROID")));
            f.put("CRETIM", Store.now());
            c.store.insert("favorites", f);
        }
        return "";
    }

    private static Object cancelFavorite(Call c) {
        c.store.table("favorites").remove(favorite(c));
        return "";
    }

    private static Object favorites(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : newestFirst(c.store.where("favorites", "JZUSER", c.needUser().get("ID")))) {
            JSONObject p = c.store.find("products", "PROID", f.get("PROID"));
            if (p != null) out.add(productView(c, p));
        }
        return c.page(out);
    }

    /** Adds an address of the caller (STATUS "ADDRESS"); the first one becomes the default. */
    private static Object saveAddress(Call c) {
        JSONObject user = c.needUser();
        for (String k : new String[]{"CNEENAM", "PHONE", "ADDRESS"}) {
            if (c.str(k).trim().isEmpty()) throw new Fail("请填写完整的收货地址");
        }
        JSONObject a = new JSONObject(true);
        a.put("ID", c.store.nextId("addresses", "ID"));
        a.put("JZUSER", user.get("ID"));
        for (String k : new String[]{"CNEENAM", "PHONE", "PC", "PROVEN", "CITYNAM", "COUNTY", "ROAD", "ADDRESS"}) {
            a.put(k, c.str(k));
        }
        a.put("STATUS", c.store.where("addresses", "JZUSER", user.get("ID")).isEmpty() ? "1" : "0");
        a.put("CRETIME", Store.now());
        c.store.insert("addresses", a);
        return a.get("ID");
    }

    /** Creates the caller's order for QTY of a listed product within its stock; the stock goes down. */
    private static Object addOrder(Call c) {
        JSONObject user = c.needUser();
        JSONObject p = product(c, c.num("PROID"));
        int qty = c.num("QTY"), stock = p.getIntValue("AMOUNT");
        if (DOWN.equals(p.getString("STATUS"))) throw new Fail("商品已下架");
        if (qty <= 0 || qty > stock) throw new Fail("库存不足");
        if (c.str("RECEIVER").isEmpty() || c.str("ADDRESS").isEmpty()) throw new Fail("请选择收货地址");
        if (c.str("PAYMOD").isEmpty()) throw new Fail("请选择支付方式");
        p.put("AMOUNT", stock - qty);
        JSONObject o = new JSONObject(true);
        o.put("ID", c.store.nextId("orders", "ID"));
        o.put("JZUSER", user.get("ID"));
        o.put("SJID", p.get("SJID"));
        o.put("PROID", p.get("PROID"));
        o.put("PRODUCT", p.get("PRODUCT"));
        o.put("PICTH", p.getJSONArray("PICS").isEmpty() ? "" : p.getJSONArray("PICS").getString(0));
        o.put("QTY", qty);
        o.put("PRICE1", p.get("PRICE1"));
        o.put("PRICE2", p.get("PRICE2"));
        o.put("AMOUNT", number(c, "PAYAMT", "支付金额错误"));
        o.put("PAYMOD", c.str("PAYMOD"));
        for (String k : new String[]{"RECEIVER", "PHONE", "ADDRESS"}) o.put(k, c.str(k));
        o.put("STATUS", ORDERED);
        o.put("COMMON", "");
        o.put("MEMO", "");
        o.put("CRETIME", Store.now());
        c.store.insert("orders", o);
        return o.get("ID");
    }

    /** A pay string for the caller's new order of that ID, or else for a pending donation of that ID. */
    private static Object readyToPay(Call c) {
        JSONObject user = c.needUser();
        JSONObject o = c.store.find("orders", "ID", c.str("ID"));
        if (o != null && same(o.get("JZUSER"), user.get("ID")) && ORDERED.equals(o.getString("STATUS"))) {
            return "out_trade_no=order" + o.get("ID") + "&total_fee=" + o.get("AMOUNT");
        }
        JSONObject d = c.store.find("donations", "ID", c.str("ID"));
        if (d == null || !"待支付".equals(d.getString("STATUS"))) throw new Fail("订单不存在");
        return "out_trade_no=donation" + d.get("ID") + "&total_fee=" + d.get("MONEY");
    }

    private static JSONObject orderView(Call c, JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.put("PICTH", c.url(o.getString("PICTH")));
        return v;
    }

    /** Orders the caller bought or sold, newest first. */
    private static Object orders(Call c) {
        Object me = c.needUser().get("ID");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : newestFirst(c.store.rows("orders"))) {
            if (same(o.get("JZUSER"), me) || same(o.get("SJID"), me)) out.add(orderView(c, o));
        }
        return c.page(out);
    }

    /** The caller's order by key ID; seller = the caller sold it. */
    private static JSONObject order(Call c, String key, boolean sellerToo) {
        JSONObject o = c.store.find("orders", "ID", c.num(key));
        Object me = c.needUser().get("ID");
        if (o == null || !same(o.get("JZUSER"), me) && !(sellerToo && same(o.get("SJID"), me))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static Object orderDetail(Call c) {
        JSONObject v = orderView(c, order(c, "ID", true));
        v.put("OWN", same(v.get("SJID"), c.user.get("ID")) ? "卖家" : "买家");
        return Collections.singletonList(v);
    }

    /**
     * The buyer's steps: cancel a new order, confirm a shipped one, ask a refund (with MEMO) of a received one;
     * the seller's step: ship a new order.
     */
    private static Object operate(Call c) {
        String status = c.str("STATUS");
        boolean ship = SHIPPED.equals(status);
        JSONObject o = order(c, "ID", ship);
        String now = o.getString("STATUS");
        String from = CANCELLED.equals(status) ? ORDERED : RECEIVED.equals(status) ? SHIPPED
                : REFUND.equals(status) ? RECEIVED : ship ? ORDERED : null;
        if (from == null) throw new Fail("不支持的操作");
        if (ship && !same(o.get("SJID"), c.user.get("ID"))) throw new Fail("不支持的操作");
        if (!from.equals(now)) throw new Fail("订单" + now + "，不能" + status);
        if (REFUND.equals(status) && c.str("MEMO").trim().isEmpty()) throw new Fail("请输入退款原因");
        if (CANCELLED.equals(status)) {
            JSONObject p = c.store.find("products", "PROID", o.get("PROID"));
            if (p != null) p.put("AMOUNT", p.getIntValue("AMOUNT") + o.getIntValue("QTY"));
        }
        o.put("STATUS", status);
        if (!c.str("MEMO").isEmpty()) o.put("MEMO", c.str("MEMO"));
        return "";
    }

    /** The buyer rates a received order once; it is then marked commented. */
    private static Object addComment(Call c) {
        JSONObject o = order(c, "ORDERID", false);
        if (!RECEIVED.equals(o.getString("STATUS"))) throw new Fail("收货后才能评价");
        if (COMMENTED.equals(o.getString("COMMON"))) throw new Fail("该订单已评价");
        if (c.str("MEMO").trim().isEmpty()) throw new Fail("请输入评价内容");
        JSONObject m = new JSONObject(true);
        m.put("ID", c.store.nextId("comments", "ID"));
        m.put("ORDERID", o.get("ID"));
        m.put("ZJUSER", c.user.get("ID"));
        m.put("MEMO", c.str("MEMO"));
        m.put("STAR", Math.max(0, Math.min(5, c.num("STAR"))));
        m.put("CRETIME", Store.now());
        c.store.insert("comments", m);
        o.put("COMMON", COMMENTED);
        return m.get("ID");
    }

    /** The caller's comments (ORDERID empty) or those of one order, newest first. */
    private static Object comments(Call c) {
        List<JSONObject> rows = c.str("ORDERID").isEmpty()
                ? c.store.where("comments", "ZJUSER", c.needUser().get("ID"))
                : c.store.where("comments", "ORDERID", c.str("ORDERID"));
        return c.page(newestFirst(rows));
    }
}
