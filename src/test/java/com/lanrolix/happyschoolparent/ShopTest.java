/*
 * Robolectric tests for the shopping side of the app: the flea market where users list and take
 * down their own goods, the store's categories with paging, search and picture viewer, favourites,
 * checkout with an address and a payment method, the order lifecycle with comments, and the mall's
 * protocol screen. Lists are read by asking the adapter for each data row's view, not by looking
 * at laid-out children, so rows can be checked without scrolling. A refresh is made by feeding the
 * list a drag gesture. After each action the tests check both the screens and the stub server's
 * rows, found with row().
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.app.ui.activity.AddMyGoodsActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.AddressActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.AdvertDetailActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.EditMyInfoActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.GoodsSearchActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyCommentActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MycollectActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MygoodsActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyorderActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.OrderDeatilActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ProductDetailActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ProductListActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ProtocolActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SettleAccountsActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SocialPracticeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.StoreActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ViewPagerActivity;
import com.lanrolix.happyschoolparent.global.GlobleVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTestBase {

    /**
     * Returns the first row of a stub server table whose given column equals the value.
     */
    private JSONObject row(String table, String key, Object value) {
        return server.store.find(table, key, value);
    }

    /** Fills the profile fields buying in the flea market needs, then logs in. */
    private void loginComplete() {
        // Address, bank and card number are filled in the user row before login, so the logged-in
        // profile counts as complete for buying.
        row("users", "PHONE", PHONE).fluentPut("ADRESS", "阳光路1号").fluentPut("BANK", "工商银行").fluentPut("CARDID", "6222");
        login();
    }

    private <T extends Activity> T open(Class<T> cls, String key, int value) {
        // Builds the activity straight from an intent with one int extra, the way other screens
        // open it, and setup() takes it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list's data rows, each bound by its adapter. */
    private static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwrapping drops the header and footer, so only data rows are counted and returned.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<View> out = new ArrayList<>();
        // Passing null as the recycled view makes the adapter inflate and bind a fresh view for
        // every row.
        for (int i = 0; i < a.getCount(); i++) out.add(a.getView(i, null, list));
        return out;
    }

    private List<String> texts(Activity a, int listId, int id) {
        List<String> out = new ArrayList<>();
        for (View v : rows((ListView) a.findViewById(listId))) out.add(text(v, id));
        return out;
    }

    private void waitRows(Activity a, int count) {
        // Polled until the number of data rows matches, so 0 can be awaited after a list has been
        // emptied.
        waitUntil(() -> rows((ListView) a.findViewById(R.id.listview)).size() == count);
    }

    /** Taps data row index of a list, as the user does (positions count the pull header). */
    private static void tapRow(Activity a, int listId, int index) {
        ListView list = a.findViewById(listId);
        // Item clicks count header views, so data row 0 in a list with one header is position 1.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Pulls the list down and lets go: a refresh. */
    private void pull(Activity a) {
        View list = a.findViewById(R.id.listview);
        // Every event shares this down time, so the list sees one gesture.
        long t = SystemClock.uptimeMillis();
        // A press at y 10, a move to y 600 and a release there make a 590 pixel drag downward at x
        // 10.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /** The pull list's footer text ("加载更多" / "没有更多了"). */
    private static String footer(Activity a) {
        ListView list = a.findViewById(R.id.listview);
        // The last item of the outer, header-wrapped adapter is the footer, which the code reads
        // as a TextView.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void fleaMarketNeedsProfileThenListsMarketAndMyGoods() {
        login();
        SocialPracticeActivity sale = start(SocialPracticeActivity.class);
        // With no address, bank or card in the profile, buying is refused and the profile editor
        // is started instead.
        click(sale.getWindow().getDecorView(), "我要买");
        waitToast("请先完善资料");
        assertEquals(EditMyInfoActivity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());

        // The sale screen stays open; after the profile is completed and the user logs in again,
        // the same tap opens the list.
        loginComplete();
        click(sale.getWindow().getDecorView(), "我要买");
        MygoodsActivity buy = next(sale, MygoodsActivity.class);
        // The market list shows every listed good and hides the bottom button used to add goods.
        waitRows(buy, 4);
        assertEquals("[旧版故事书, 遥控汽车, 儿童自行车, 校服外套]", texts(buy, R.id.listview, R.id.tv_name).toString());
        assertEquals(View.GONE, buy.findViewById(R.id.tv_bottom).getVisibility());

        click(sale.getWindow().getDecorView(), "我要卖");
        MygoodsActivity mine = next(sale, MygoodsActivity.class);
        // The user's own list shows only their 2 goods, each with its stock.
        waitRows(mine, 2);
        assertEquals("[旧版故事书, 遥控汽车]", texts(mine, R.id.listview, R.id.tv_name).toString());
        assertEquals("库存：1", text(rows(mine.findViewById(R.id.listview)).get(0), R.id.tv_amount));
        // The take-down action stays hidden until the manage button is tapped.
        assertEquals(View.GONE, rows(mine.findViewById(R.id.listview)).get(0).findViewById(R.id.tv_down).getVisibility());
        mine.findViewById(R.id.tv_manager).performClick();
        assertEquals(View.VISIBLE, rows(mine.findViewById(R.id.listview)).get(0).findViewById(R.id.tv_down).getVisibility());
    }

    @Test
    public void addGoodsWithPictureEditThemAndTakeThemDown() throws Exception {
        login();
        MygoodsActivity mine = open(MygoodsActivity.class, "type", GlobleVariable.LIST_PERSIONAL);
        waitRows(mine, 2);
        mine.findViewById(R.id.tv_bottom).performClick();
        AddMyGoodsActivity add = next(mine, AddMyGoodsActivity.class);
        Spinner types = add.findViewById(R.id.sp_type);
        // The type spinner is filled from the server, so the test waits for its 3 entries before
        // choosing the second.
        waitUntil(() -> types.getCount() == 3);
        types.setSelection(1);
        click(add.getWindow().getDecorView(), "保存");
        // Saving with no name is refused before anything else is checked.
        waitToast("请输入物品名称");
        type(add, R.id.edt_name, "台灯");
        type(add, R.id.edt_price1, "50");
        type(add, R.id.edt_price2, "20");
        // A fractional quantity is only refused when saving, after the picture has been added.
        type(add, R.id.edt_amount, "1.5");
        click(add.getWindow().getDecorView(), "添加图片");
        // Adding a picture starts a pick for a result; the result hands back the Uri of a copied
        // PNG.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File picture = File.createTempFile("lamp", ".png");
        // Copies a sample picture from the stub server's files folder, a path relative to the
        // working directory.
        Files.copy(Paths.get("stubs/server/files/shop-pen.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(add.getWindow().getDecorView(), "保存");
        waitToast("请输入正确的数量");
        type(add, R.id.edt_amount, "1");
        click(add.getWindow().getDecorView(), "保存");
        waitToast("保存成功");
        assertTrue(add.isFinishing());
        JSONObject lamp = row("products", "PRODUCT", "台灯");
        // The saved row has type 1 with the type name of the second spinner entry, and SJID 1.
        assertEquals("[1, 玩具, 1]", "[" + lamp.get("PTYPE") + ", " + lamp.get("TYPE") + ", " + lamp.get("SJID") + "]");
        assertEquals(1, lamp.getJSONArray("PICS").size());

        // The new item only shows after a refresh, as the third row.
        pull(mine);
        waitRows(mine, 3);
        mine.findViewById(R.id.tv_manager).performClick();
        // The modify action of the third row opens the editor filled with that item's values.
        rows(mine.findViewById(R.id.listview)).get(2).findViewById(R.id.tv_modify).performClick();
        AddMyGoodsActivity edit = next(mine, AddMyGoodsActivity.class);
        assertEquals("20", text(edit.getWindow().getDecorView(), R.id.edt_price2));
        type(edit, R.id.edt_price2, "15");
        click(edit.getWindow().getDecorView(), "保存");
        waitToast("保存成功");
        // Saving an edit without a new picture keeps the one stored picture.
        assertEquals(1, lamp.getJSONArray("PICS").size());
        pull(mine);
        // The list shows the price with a currency sign, and it needs another refresh to show the
        // edit.
        waitUntil(() -> "￥15".equals(text(rows(mine.findViewById(R.id.listview)).get(2), R.id.tv_price)));

        rows(mine.findViewById(R.id.listview)).get(2).findViewById(R.id.tv_down).performClick();
        // In this dialog the negative button is the one that confirms taking the item down.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitToast("下架成功");
        // The item leaves the user's list without a refresh.
        assertEquals("[旧版故事书, 遥控汽车]", texts(mine, R.id.listview, R.id.tv_name).toString());
        MygoodsActivity buy = open(MygoodsActivity.class, "type", GlobleVariable.LIST_MYBUY);
        waitRows(buy, 4);
        // The market list no longer offers the item either.
        assertTrue(!texts(buy, R.id.listview, R.id.tv_name).contains("台灯"));
    }

    @Test
    public void shopCategoriesPagedProductsSearchAndDetailPictures() {
        StoreActivity store = start(StoreActivity.class);
        waitRows(store, 3);
        assertEquals("[文具, 图书, 体育]", texts(store, R.id.listview, R.id.tv_title).toString());
        tapRow(store, R.id.listview, 0);
        ProductListActivity products = next(store, ProductListActivity.class);
        // The first category's first page holds 10 products and ends with a load-more footer.
        waitRows(products, 10);
        assertEquals("加载更多", footer(products));
        ListView list = products.findViewById(R.id.listview);
        // Clicking the footer's view loads the next page, which adds 2 products.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitRows(products, 12);
        assertEquals("书包", text(rows(list).get(11), R.id.tv_name));

        tapRow(products, R.id.listview, 11);
        ProductDetailActivity detail = next(products, ProductDetailActivity.class);
        // The detail loads asynchronously; prices are shown as doubles, such as 25.0 and the old
        // price 27.0.
        waitUntil(() -> "25.0".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        assertEquals("27.0", text(detail.getWindow().getDecorView(), R.id.oldprice));
        assertEquals("1/1", text(detail.getWindow().getDecorView(), R.id.tv_count));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The product has one picture, so the pager holds one page and the counter reads 1/1.
        waitUntil(() -> pager.getChildCount() == 1);
        pager.getChildAt(0).performClick();
        ViewPagerActivity viewer = next(detail, ViewPagerActivity.class);
        // Tapping the picture opens the viewer with the list of picture URLs the server gave.
        assertEquals("[" + server.url("shop-bag.png") + "]", viewer.getIntent().getStringArrayListExtra("images").toString());
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.tv_count));

        // The title bar's right picture: its children are back, title, right text, right picture.
        ((ViewGroup) store.findViewById(R.id.titleBar)).getChildAt(3).performClick();
        GoodsSearchActivity search = next(store, GoodsSearchActivity.class);
        search.findViewById(R.id.tv_search).performClick();
        // An empty search is refused with a toast before any request.
        waitToast("请输入搜索内容");
        type(search, R.id.edt_search, "书");
        search.findViewById(R.id.tv_search).performClick();
        // Searching a single character finds one product; a term with no match leaves the list
        // empty.
        waitRows(search, 1);
        assertEquals("书包", text(rows(search.findViewById(R.id.listview)).get(0), R.id.tv_name));
        type(search, R.id.edt_search, "钢琴");
        search.findViewById(R.id.tv_search).performClick();
        waitRows(search, 0);
    }

    @Test
    public void favouriteAndUnfavouriteAProduct() {
        login();
        ProductDetailActivity detail = open(ProductDetailActivity.class, "PROID", 1);
        View bar = detail.findViewById(R.id.titleBar);
        // The favourite button's text comes from the server, so the test waits for it before
        // tapping.
        waitUntil(() -> findText(bar, "收藏") != null);
        click(bar, "收藏");
        waitUntil(() -> findText(bar, "已收藏") != null);
        // A second detail screen for the same product reads the favourite state back from the
        // server.
        ProductDetailActivity again = open(ProductDetailActivity.class, "PROID", 1);
        waitUntil(() -> findText(again.findViewById(R.id.titleBar), "已收藏") != null);
        MycollectActivity collect = start(MycollectActivity.class);
        waitRows(collect, 1);
        assertEquals("中性笔", text(rows(collect.findViewById(R.id.listview)).get(0), R.id.tv_title));

        // Unfavouriting on the first screen removes the server row, but the open collection list
        // only drops it after a refresh.
        click(bar, "已收藏");
        waitUntil(() -> findText(bar, "收藏") != null);
        assertNull(row("favorites", "PROID", 1));
        pull(collect);
        waitRows(collect, 0);
        MycollectActivity after = start(MycollectActivity.class);
        // A fresh collection list with no favourites shows the end-of-list footer and no rows.
        waitUntil(() -> "没有更多了".equals(footer(after)));
        assertTrue(rows(after.findViewById(R.id.listview)).isEmpty());
    }

    /**
     * The request openAddresses() recorded; chooseAddress() replies to it, so it has to be set
     * first.
     */
    private ShadowActivity.IntentForResult addressRequest;

    private AddressActivity openAddresses(SettleAccountsActivity settle) {
        settle.findViewById(R.id.tv_choseaddress).performClick();
        addressRequest = shadowOf(settle).getNextStartedActivityForResult();
        // The settle screen asks for an address with request code 16.
        assertEquals(16, addressRequest.requestCode);
        // Robolectric only records started activities, so the address screen is built from the
        // recorded intent by hand.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, addressRequest.intent).setup().get();
        waitUntil(() -> !rows(address.findViewById(R.id.lv_address)).isEmpty());
        return address;
    }

    private void chooseAddress(SettleAccountsActivity settle, AddressActivity address, int index) {
        tapRow(address, R.id.lv_address, index);
        assertTrue(address.isFinishing());
        // The address screen's result code and data are handed back to the settle screen as the
        // answer to its request.
        shadowOf(settle).receiveResult(addressRequest.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
    }

    private SettleAccountsActivity buy(ProductDetailActivity detail, String quantity) {
        type(detail, R.id.edt_num, quantity);
        detail.findViewById(R.id.tv_shop).performClick();
        return next(detail, SettleAccountsActivity.class);
    }

    @Test
    public void buyWithinStockWithAnAddressAndPayment() {
        login();
        ProductDetailActivity detail = open(ProductDetailActivity.class, "PROID", 13);
        waitUntil(() -> "25.0".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        // Product 13 has a stock of 2, so three taps on the plus button stop at 2.
        for (int i = 0; i < 3; i++) detail.findViewById(R.id.img_add).performClick();
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.edt_num));

        // A quantity typed past the stock is not capped here: 3 at 25.0 each makes the 75.0 shown.
        SettleAccountsActivity settle = buy(detail, "3"); // typed past the stock of 2
        assertEquals("支付金额： 75.0元", text(settle.getWindow().getDecorView(), R.id.tv_money));
        settle.findViewById(R.id.btn_shop).performClick();
        waitToast("请选择收货地址");
        AddressActivity address = openAddresses(settle);
        // The user has one saved address, marked as default.
        assertEquals("[[默认]北京市北京市海淀区学院路阳光小区1号楼]", texts(address, R.id.lv_address, R.id.tv_address).toString());
        click(address.findViewById(R.id.titleBar), "新增");
        click(address.getWindow().getDecorView(), "保存地址");
        waitToast("请输入收货人");
        type(address, R.id.edt_name, "王家长");
        type(address, R.id.edt_phone, "123");
        type(address, R.id.edt_proven, "上海市");
        type(address, R.id.edt_city, "上海市");
        type(address, R.id.edt_address, "花园路8号");
        click(address.getWindow().getDecorView(), "保存地址");
        // A 3-digit phone is refused when the address is saved.
        waitToast("请输入正确的手机号");
        type(address, R.id.edt_phone, "13900139001");
        click(address.getWindow().getDecorView(), "保存地址");
        waitUntil(() -> rows(address.findViewById(R.id.lv_address)).size() == 2);
        // The new address is added after the default one, its province, city and street joined.
        assertEquals("上海市上海市花园路8号", text(rows(address.findViewById(R.id.lv_address)).get(1), R.id.tv_address));
        chooseAddress(settle, address, 1);
        assertEquals("王家长", text(settle.getWindow().getDecorView(), R.id.tv_name));
        settle.findViewById(R.id.btn_shop).performClick();
        waitToast("请选择支付方式");
        settle.findViewById(R.id.cb_zfb).performClick();
        settle.findViewById(R.id.btn_shop).performClick();
        // With an address and a payment method, the server still refuses 3 because only 2 are in
        // stock.
        waitToast("库存不足");

        SettleAccountsActivity again = buy(detail, "2");
        // Index 0 picks the default address.
        chooseAddress(again, openAddresses(again), 0);
        again.findViewById(R.id.cb_wx).performClick();
        again.findViewById(R.id.cb_zfb).performClick();
        // Checking Alipay after WeChat unchecks WeChat, as the payment boxes act as a single
        // choice.
        assertTrue(!((CheckBox) again.findViewById(R.id.cb_wx)).isChecked());
        again.findViewById(R.id.btn_shop).performClick();
        // The unpaid order is still created: order 5 for 2 items at 25 totals 50, sent to the
        // default address's receiver.
        waitToast("支付未完成");
        JSONObject order = row("orders", "ID", 5);
        assertEquals("[新华字典, 2, 50, 张家长, 已下单]", "[" + order.get("PRODUCT") + ", " + order.get("QTY") + ", "
                + order.get("AMOUNT") + ", " + order.get("RECEIVER") + ", " + order.get("STATUS") + "]");
        // Ordering took the product's stock down from 2 to 0.
        assertEquals(0, row("products", "PROID", 13).getIntValue("AMOUNT"));
        MyorderActivity orders = start(MyorderActivity.class);
        // The new order is listed first, ahead of the four seeded ones, with the action to cancel
        // it.
        waitRows(orders, 5);
        View first = rows(orders.findViewById(R.id.listview)).get(0);
        assertEquals("[订单号：5, 新华字典, 已下单, 取消订单]", "[" + text(first, R.id.tv_order) + ", " + text(first, R.id.tv_title)
                + ", " + text(first, R.id.tv_status) + ", " + text(first, R.id.tv_go) + "]");
    }

    private OrderDeatilActivity openOrder(MyorderActivity orders, int index) {
        tapRow(orders, R.id.listview, index);
        OrderDeatilActivity detail = next(orders, OrderDeatilActivity.class);
        waitUntil(() -> detail.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return detail;
    }

    private String status(int id) {
        return row("orders", "ID", id).getString("STATUS");
    }

    @Test
    public void orderDetailCancelConfirmRefundAndComment() {
        login();
        MyorderActivity orders = start(MyorderActivity.class);
        waitRows(orders, 4);
        // Orders are listed newest first.
        assertEquals("[订单号：4, 订单号：3, 订单号：2, 订单号：1]", texts(orders, R.id.listview, R.id.tv_order).toString());
        ListView list = orders.findViewById(R.id.listview);
        int h = list.getHeaderViewsCount(); // a row that showed received order 3, reused for new order 1
        View reused = list.getAdapter().getView(h + 3, list.getAdapter().getView(h + 1, null, list), list);
        // Binding a new order into a view recycled from a received order must hide the second
        // action again.
        assertEquals(View.INVISIBLE, reused.findViewById(R.id.tv_go2).getVisibility());
        // Order 4 is one the user sold, so its detail offers shipping.
        OrderDeatilActivity sold = openOrder(orders, 0);
        click(sold.getWindow().getDecorView(), "发货");
        waitUntil(sold::isFinishing);
        assertEquals("已发货", status(4));

        // Order 1 is new and can be cancelled.
        OrderDeatilActivity fresh = openOrder(orders, 3);
        assertEquals("订单号：1", text(fresh.getWindow().getDecorView(), R.id.tv_order));
        click(fresh.getWindow().getDecorView(), "取消订单");
        waitUntil(fresh::isFinishing);
        assertEquals("已取消", status(1));

        // Order 2 has been shipped and can be marked received.
        OrderDeatilActivity shipped = openOrder(orders, 2);
        click(shipped.getWindow().getDecorView(), "确认收货");
        waitUntil(shipped::isFinishing);
        assertEquals("已收货", status(2));

        OrderDeatilActivity received = openOrder(orders, 1);
        // A received order shows the comment button on the right.
        assertEquals("评价", text(received.getWindow().getDecorView(), R.id.btn_right_submit));
        click(received.getWindow().getDecorView(), "申请退款");
        // Starting a refund hides the top part of the detail, and submitting it needs a reason.
        assertEquals(View.GONE, received.findViewById(R.id.ll_top).getVisibility());
        click(received.getWindow().getDecorView(), "提交");
        waitToast("请输入退款原因");
        type(received, R.id.edt_content, "尺码不合适");
        click(received.getWindow().getDecorView(), "提交");
        waitUntil(received::isFinishing);
        // The refund request stores its status and the reason as MEMO on the order.
        assertEquals("[申请退款, 尺码不合适]", "[" + status(3) + ", " + row("orders", "ID", 3).get("MEMO") + "]");

        pull(orders);
        // After a refresh the third row is order 2, now received.
        waitUntil(() -> "已收货".equals(text(rows(orders.findViewById(R.id.listview)).get(2), R.id.tv_status)));
        OrderDeatilActivity rate = openOrder(orders, 2);
        click(rate.getWindow().getDecorView(), "评价");
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ll_comment).getVisibility());
        rate.findViewById(R.id.star2).performClick(); // the third star
        type(rate, R.id.edt_content, "很好");
        click(rate.getWindow().getDecorView(), "提交");
        waitUntil(rate::isFinishing);
        // Commenting marks the order's COMMON column as commented.
        assertEquals("已评价", row("orders", "ID", 2).getString("COMMON"));
        MyCommentActivity comments = start(MyCommentActivity.class);
        waitRows(comments, 1);
        View comment = rows(comments.findViewById(R.id.listview)).get(0);
        assertEquals("[订单号：2, 很好]", "[" + text(comment, R.id.tv_orderno) + ", " + text(comment, R.id.tv_content) + "]");
        // The third star, star2, is stored as a rating of 3.
        assertEquals(3, row("comments", "ORDERID", 2).getIntValue("STAR"));
        // With 3 stars, the fifth star image, s4, keeps the normal drawable.
        assertEquals(R.drawable.stars_cb_normal, shadowOf(((ImageView) comment.findViewById(R.id.s4)).getDrawable()).getCreatedFromResId());
        pull(orders);
        // Once commented, the list row's action reads as commented and the detail's right button
        // only goes back.
        waitUntil(() -> "已评价".equals(text(rows(orders.findViewById(R.id.listview)).get(2), R.id.tv_go)));
        assertEquals("返回", text(openOrder(orders, 2).getWindow().getDecorView(), R.id.btn_right_submit));
    }

    @Test
    public void mallProtocolDisagreeClosesAgreeSavesAndOpensTheMall() {
        ProtocolActivity disagree = start(ProtocolActivity.class);
        disagree.findViewById(R.id.tv_disagree).performClick();
        assertTrue(disagree.isFinishing());
        // Disagreeing finishes the screen without opening anything.
        assertNull(shadowOf(disagree).getNextStartedActivity());

        ProtocolActivity agree = start(ProtocolActivity.class);
        agree.findViewById(R.id.tv_agree).performClick();
        // Agreeing saves a true "agree" flag in the "agree" preferences.
        assertTrue(agree.getSharedPreferences("agree", Context.MODE_PRIVATE).getBoolean("agree", false));
        AdvertDetailActivity mall = next(agree, AdvertDetailActivity.class);
        assertNotNull(findText(mall.findViewById(R.id.titleBar), "商城"));
        // The mall opens in a web view whose last loaded URL is "mall.example".
        assertEquals("mall.example", shadowOf((WebView) mall.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(agree.isFinishing());
    }
}
