/*
 * Tests the poll and charity fund screens by driving them through list rows the way a user would
 * tap them. The helpers turn a data-row index into an adapter position past the list's header
 * rows. openDetail builds a VotDetailActivity straight from a hand-made Vot, so a test can reach a
 * poll without going through the list. Before opening screens, tests change server replies and
 * stored rows through server. Afterwards they check both what the screen shows and what the server
 * stored.
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.app.model.Vot;
import com.lanrolix.happyschoolparent.app.ui.activity.BenefiDetailActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.BenefiListActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.BenefiPlanActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.BenefitActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.PayBenefiActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.VotDetailActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.VotingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VotesAndFundTest extends AppTestBase {

    /**
     * Each list screen used here keeps its list under the id listview.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** Data rows shown by the list (its own header and footer rows left out). */
    private static int rows(ListView lv) {
        // For example, an adapter count of 12 with one header and one footer gives 10 data rows.
        // On the donation records screen, the footer is the row clicked to load more.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int index) {
        // This builds a fresh view from current adapter data because no convertView is passed. It
        // is not the view actually on screen.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

    private static void clickRow(ListView lv, int index) {
        int pos = lv.getHeaderViewsCount() + index;
        // performItemClick hands the list's item-click listener the same position and id a real
        // tap on that row would.
        lv.performItemClick(row(lv, index), pos, lv.getItemIdAtPosition(pos));
    }

    private static ViewGroup options(Activity detail) {
        // Option rows sit inside ll_frame, and the tests find the clickable ones by numeric tag.
        return (ViewGroup) detail.findViewById(R.id.ll_frame);
    }

    private VotDetailActivity openDetail(Vot vot) {
        Intent intent = new Intent().putExtra("model", vot);
        VotDetailActivity detail = Robolectric.buildActivity(VotDetailActivity.class, intent).setup().get();
        // Returns only after the options have loaded, so callers can click them straight away.
        waitUntil(() -> options(detail).getChildCount() > 0);
        return detail;
    }

    @Test
    public void votingCountsTheChosenOptionThenShowsResults() {
        login();
        ActivityController<VotingActivity> controller = Robolectric.buildActivity(VotingActivity.class).setup();
        VotingActivity voting = controller.get();
        ListView lv = list(voting);
        // The seeded data gives two polls: the first is still open, and the second shows a status
        // text in place of an end time.
        waitUntil(() -> rows(lv) == 2);
        assertEquals("春游地点投票", text(row(lv, 0), R.id.tv_title));
        assertEquals("2099-12-31 18:00:00", text(row(lv, 0), R.id.tv_endtime));
        assertEquals("已结束", text(row(lv, 1), R.id.tv_endtime));

        clickRow(lv, 0);
        VotDetailActivity detail = next(voting, VotDetailActivity.class);
        waitUntil(() -> options(detail).getChildCount() == 3);
        // Before this vote, 2 of 40 people have taken part.
        assertEquals("参与：2/40", text(detail.getWindow().getDecorView(), R.id.tv_join));
        View button = detail.findViewById(R.id.tv_toupiao);
        button.performClick();
        // Voting with nothing checked only shows a toast and leaves the screen open.
        waitToast("请勾选投票项");
        // Tag 1 is clicked and then tag 2. Afterwards option 2 shows 2 votes out of 3
        // participants, which is 2/3 rounded to 67%.
        options(detail).findViewWithTag(1).performClick();
        options(detail).findViewWithTag(2).performClick();
        button.performClick();
        waitToast("投票成功");
        // A successful vote closes the detail screen.
        assertTrue(detail.isFinishing());

        // Pausing and resuming the list makes it reload, after which the first poll reports the
        // voted status.
        controller.pause().resume();
        waitUntil(() -> "已投票".equals(((Vot) lv.getItemAtPosition(lv.getHeaderViewsCount())).getTOUPIAO()));
        clickRow(lv, 0);
        VotDetailActivity after = next(voting, VotDetailActivity.class);
        waitUntil(() -> options(after).getChildCount() == 3);
        // Once the user has voted, the vote button is hidden and the shares are shown.
        assertEquals(View.GONE, after.findViewById(R.id.tv_toupiao).getVisibility());
        assertEquals("参与：3/40", text(after.getWindow().getDecorView(), R.id.tv_join));
        View chosen = options(after).getChildAt(1);
        assertEquals("2.科技馆", text(chosen, R.id.tv_title));
        assertEquals("2", text(chosen, R.id.tv_qty));
        assertEquals("67%", text(chosen, R.id.tv_rate));
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.tv_rate).getVisibility());

        // The closed poll has two options with one and two votes, shown as 33% and 67% with the
        // vote button hidden.
        clickRow(lv, 1);
        VotDetailActivity closed = next(voting, VotDetailActivity.class);
        waitUntil(() -> options(closed).getChildCount() == 2);
        assertEquals(View.GONE, closed.findViewById(R.id.tv_toupiao).getVisibility());
        assertEquals("67%", text(options(closed).getChildAt(0), R.id.tv_rate));
        assertEquals("33%", text(options(closed).getChildAt(1), R.id.tv_rate));

        // Shares sent as a decimal, empty or not at all still show their options, which can be chosen.
        server.action("JZVODE_GETVODEDETAILS", c -> "[{\"HID\":1,\"DID\":1,\"NAME\":\"植物园\",\"QTY\":1,\"RATE\":\"33.3%\"},"
                + "{\"HID\":1,\"DID\":2,\"NAME\":\"科技馆\",\"QTY\":2,\"RATE\":\"\"},{\"HID\":1,\"DID\":3,\"NAME\":\"动物园\",\"QTY\":0}]");
        // Only VOTEID is set, with no end time or status. The replaced server action supplies RATE
        // as a decimal string, an empty string, or leaves it out.
        Vot odd = new Vot();
        odd.setVOTEID(1);
        VotDetailActivity shares = openDetail(odd);
        assertEquals(3, options(shares).getChildCount());
        options(shares).findViewWithTag(3).performClick();
        assertTrue(((CheckBox) options(shares).findViewWithTag(3)).isChecked());
        // Opened with no vote at all, the screen loads nothing instead of crashing.
        assertEquals(0, options(Robolectric.buildActivity(VotDetailActivity.class).setup().get()).getChildCount());
    }

    /** A screen opened from a list that has gone stale still cannot vote twice or on a closed poll. */
    @Test
    public void serverRefusesSecondVoteAndClosedPoll() {
        // Hand-built Vot objects stand for list data that has gone stale, so any refusal has to
        // come from the server. The open poll carries a far-future end time.
        login();
        Vot open = new Vot();
        open.setVOTEID(1);
        open.setENDTIM("2099-12-31 18:00:00");
        VotDetailActivity first = openDetail(open);
        options(first).findViewWithTag(1).performClick();
        first.findViewById(R.id.tv_toupiao).performClick();
        waitToast("投票成功");
        VotDetailActivity second = openDetail(open);
        options(second).findViewWithTag(3).performClick();
        second.findViewById(R.id.tv_toupiao).performClick();
        // The second screen still shows a vote button, so only the server's reply stops the repeat
        // vote.
        waitToast("您已投过票");

        Vot ended = new Vot();
        ended.setVOTEID(2);
        // The client-side STATUS is set, yet poll 2 is still refused with the closed-poll toast.
        ended.setSTATUS("进行中");
        VotDetailActivity closed = openDetail(ended);
        options(closed).findViewWithTag(1).performClick();
        closed.findViewById(R.id.tv_toupiao).performClick();
        waitToast("投票已截止");
        // Poll 2 must still hold 3 ballots (the two and one behind its 67% and 33%), so the
        // refused vote stored nothing.
        assertEquals(3, server.store.where("ballots", "HID", 2).size());
    }

    @Test
    public void fundDetailPlanRecordsAndDonationToPayment() {
        login();
        // Moving fund 3 into the user's school makes the list show three rows.
        server.store.find("funds", "ID", 3).put("SCHNUM", 1); // a second open fund of the school
        BenefitActivity funds = start(BenefitActivity.class);
        ListView lv = list(funds);
        waitUntil(() -> rows(lv) == 3);
        assertEquals("图书角募捐", text(row(lv, 0), R.id.tv_title));
        // The fund list shows amounts with one decimal place, while the records screen shows two.
        assertEquals("已募集资金：440.5元", text(row(lv, 0), R.id.tv_account));
        assertEquals("已募集资金：200.0元", text(row(lv, 1), R.id.tv_account));

        clickRow(lv, 1);
        // The second row is an ended fund, so the amount buttons are hidden and the finished
        // marker is shown.
        BenefiDetailActivity ended = next(funds, BenefiDetailActivity.class);
        assertEquals(View.GONE, ended.findViewById(R.id.ll_money).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_finish).getVisibility());

        clickRow(lv, 0);
        BenefiDetailActivity detail = next(funds, BenefiDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("图书角募捐", text(root, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_money).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_finish).getVisibility());

        // tv_bottom opens the plan screen, which repeats the end date and the amount raised.
        detail.findViewById(R.id.tv_bottom).performClick();
        BenefiPlanActivity plan = next(detail, BenefiPlanActivity.class);
        assertEquals("2099-12-31", text(plan.getWindow().getDecorView(), R.id.tv_bplan_endtime));
        assertEquals("440.5", text(plan.getWindow().getDecorView(), R.id.tv_bplan_account));

        click(root, "捐款列表");
        BenefiListActivity records = next(detail, BenefiListActivity.class);
        ListView rl = list(records);
        waitUntil(() -> rows(rl) == 10);
        // This reads adapter position 1 directly, without the header offset that row() adds.
        assertEquals("440.50", text(rl.getAdapter().getView(1, null, rl), R.id.tv_money));
        assertEquals("何小天", text(row(rl, 0), R.id.tv_name));
        assertEquals("2024-03-12", text(row(rl, 0), R.id.tv_date));
        // The last adapter position is the footer. Clicking it loads the next page of records,
        // which takes the count from 10 to 11.
        View footer = rl.getAdapter().getView(rl.getAdapter().getCount() - 1, null, rl);
        footer.performClick();
        waitUntil(() -> rows(rl) == 11);
        assertEquals("刘小红", text(row(rl, 10), R.id.tv_name));
        assertEquals("50.00元", text(row(rl, 10), R.id.tv_money));

        // Choosing an amount creates a pending donation on the server and opens payment with that
        // record's ID as the "result" extra.
        click(root, "50元");
        PayBenefiActivity pay = next(detail, PayBenefiActivity.class);
        List<JSONObject> pending = server.store.where("donations", "STATUS", "待支付");
        // The newest pending donation is taken as the last one returned by where().
        JSONObject donation = pending.get(pending.size() - 1);
        assertEquals("张小明", donation.getString("NAME"));
        assertEquals(1, donation.getIntValue("FUNDID"));
        assertEquals("50", donation.getString("MONEY"));
        assertEquals(donation.getString("ID"), pay.getIntent().getStringExtra("result"));

        View shop = pay.findViewById(R.id.btn_shop);
        shop.performClick();
        // The same toast appears with the default choice and again after checking cb_wx. reset()
        // clears the earlier toast, so the second assertion cannot pass on the first one.
        assertEquals("暂时只支持支付宝", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.cb_wx).performClick();
        ShadowToast.reset();
        shop.performClick();
        assertEquals("暂时只支持支付宝", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.cb_zfb).performClick();
        // Checking cb_zfb unchecks cb_wx, so only one method is selected at a time.
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_wx)).isChecked());
        shop.performClick();
        // Only with cb_zfb chosen does the click get past the method check; the test then waits
        // for the toast that follows.
        waitToast("支付未完成");

        // The third row is fund 3, moved into the school at the start of this test. Its 10 amount
        // must produce a pending donation with FUNDID 3.
        clickRow(lv, 2);
        BenefiDetailActivity second = next(funds, BenefiDetailActivity.class);
        click(second.getWindow().getDecorView(), "10元");
        next(second, PayBenefiActivity.class);
        pending = server.store.where("donations", "STATUS", "待支付");
        donation = pending.get(pending.size() - 1);
        // Comparing the joined text accepts the fields whether they are stored as numbers or
        // strings, e.g. 3 and "10" both give "[3, 10]".
        assertEquals("[3, 10]", "[" + donation.get("FUNDID") + ", " + donation.get("MONEY") + "]");
    }
}
