/*
 * Robolectric tests that drive the parent app's learning screens against a test server whose store
 * they read and edit: the timetable, paged document lists with downloads, online books and book
 * search, and the child's location map with its history trace. The timetable is checked by
 * capturing the strings the grids pass to drawText. List rows are found by the text they show, and
 * an opened file is compared byte for byte with the server's seed copy. Each test logs in, then
 * builds or starts an activity and follows the intents it fires to the next screen. Some checks
 * depend on the clock: today's weekday for the schedule, and position times set as offsets from
 * now.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.AppTestBase;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.utils.DateUtil;

import cn.qqtheme.framework.view.WheelView;

import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Learning tools: schedule, documents, online books and search, the child's location and trace.
 */
public class LearningToolsTest extends AppTestBase {

    /** The texts drawn with drawText(String, ...) — the timetable grids' cells — in drawing order. */
    private static List<String> drawn(View root) {
        // Collected in the order the grids call drawText, which is what shows() matches runs
        // against.
        List<String> texts = new ArrayList<>();
        // Only this drawText overload is overridden, so text drawn through other overloads is not
        // collected. The bitmap takes root's laid-out size, so root must already have a nonzero
        // width and height, or createBitmap throws.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** True when the screen draws the row label followed by these courses. */
    private static boolean shows(View root, String label, List<String> courses) {
        // Copied so that inserting the label does not change the caller's list, which is often a
        // subList view.
        List<String> run = new ArrayList<>(courses);
        run.add(0, label);
        // The label and every course must be drawn as adjacent strings. For example, "第三节"
        // followed by "美术", "", "书法" matches only if those four calls come in a row; an empty cell
        // counts as drawn.
        return Collections.indexOfSubList(drawn(root), run) >= 0;
    }

    private List<String> courses(String week) {
        // Returns the COURSES array of the store record whose WEEKS value is this weekday label.
        // The schedule test treats the first three entries as the morning and the rest as the
        // afternoon.
        return server.store.find("courses", "WEEKS", week).getJSONArray("COURSES").toJavaList(String.class);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int rows(ListView list) {
        // Counts data rows only, because the adapter's count also includes header and footer
        // views. For example, an adapter count of 11 with one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static TextView footer(ListView list) {
        // The last adapter position is the footer. This assumes the list has a footer and that the
        // footer is a TextView.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The row of the list that shows this text. */
    private View row(ListView list, String text) {
        waitUntil(() -> {
            // Idling on every check gives the list time to bind the row before it is searched
            // again.
            idleFor(20); // lets the list lay out its rows
            return findText(list, text) != null;
        });
        View view = findText(list, text);
        // Climbs from the matched text to the list's direct child, the row view that
        // getPositionForView and performClick need.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void clickRow(ListView list, String text) {
        View view = row(list, text);
        int position = list.getPositionForView(view);
        // Goes through the list's OnItemClickListener, unlike download(), which clicks the row
        // view itself.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** Taps the document row and waits for its download to finish. */
    private void download(ListView list, String name) {
        row(list, name).performClick();
        // The row is found again on every check, because the list may rebind its rows while the
        // download runs.
        waitUntil(() -> findText(row(list, name), "已完成") != null);
    }

    /** The activity opened the downloaded copy of that seed file. */
    private void assertOpens(Activity from, String name) throws Exception {
        // Reads the intent the activity started, which must be a view action.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data path is read from disk, so the downloaded copy must exist at that
        // local path and match the seed file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(server.filesDir, name).toPath()),
                Files.readAllBytes(new File(open.getData().getPath()).toPath()));
    }

    @Test
    public void scheduleShowsTodayThenTheChosenDays() {
        login();
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        ScheduleActivity schedule = controller.get();
        View root = schedule.getWindow().getDecorView();
        TextView week = schedule.findViewById(R.id.tv_week);
        // Today's weekday label, in the same form DateUtil gives for the current time in
        // milliseconds passed as a string; the screen should open on it.
        String today = DateUtil.getWeek(System.currentTimeMillis() + "");
        assertEquals(today, week.getText().toString());
        assertEquals("张小明", ((TextView) schedule.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一年级  一班", ((TextView) schedule.findViewById(R.id.tv_class)).getText().toString());
        List<String> todays = courses(today);
        // The morning row must show today's first three courses after its label. The afternoon row
        // is checked only when today has more than three.
        waitUntil(() -> shows(root, "第三节", todays.subList(0, 3))
                && (todays.size() == 3 || shows(root, "第八节", todays.subList(3, todays.size()))));
        // The grids draw without a background of their own too.
        schedule.findViewById(R.id.classview_am).setBackground(null);
        schedule.findViewById(R.id.classview_pm).setBackground(null);

        // Tapping the weekday text opens the day picker popup.
        week.performClick();
        click(latestPopup().getContentView(), "星期一");
        List<String> monday = courses("星期一");
        // Monday has eight courses: entries 0 to 2 go to the morning row and entries 3 to 7 to the
        // afternoon row.
        waitUntil(() -> shows(root, "第三节", monday.subList(0, 3)) && shows(root, "第八节", monday.subList(3, 8)));
        assertEquals("星期一", week.getText().toString());

        // Saturday has three periods (one of them empty): the afternoon is cleared, not left on Monday's.
        week.performClick();
        View days = latestPopup().getContentView();
        // After Monday is chosen, the picker shows its Monday entry in opaque red.
        assertEquals(0xFFFF0000, ((TextView) days.findViewById(R.id.mon)).getCurrentTextColor());
        click(days, "星期六");
        // Monday's first afternoon course, which must disappear when a day with only morning
        // periods is shown.
        List<String> stale = monday.subList(3, 4);
        waitUntil(() -> shows(root, "第三节", Arrays.asList("美术", "", "书法")) && !shows(root, "第八节", stale));
        assertEquals("星期六", week.getText().toString());

        // Back on the screen after Monday was chosen, today's three periods also empty Monday's afternoon.
        week.performClick();
        click(latestPopup().getContentView(), "星期一");
        // Monday's afternoon is drawn again before the resume case starts, so the check that
        // follows is not trivially true.
        waitUntil(() -> shows(root, "第八节", stale));
        // Rewrites today's record in the server store to three periods. The resumed screen must
        // load today again rather than keep Monday.
        server.store.find("courses", "WEEKS", today).put("COURSES", Arrays.asList("阅读", "", "手工"));
        // A pause then resume triggers the screen's reload.
        controller.pause().resume();
        waitUntil(() -> shows(root, "第三节", Arrays.asList("阅读", "", "手工")) && !shows(root, "第八节", stale));
        assertEquals(today, week.getText().toString());
    }

    @Test
    public void documentsPageByPageDownloadOpenAndShowInTheManager() throws Exception {
        login();
        FileDownLoadActivity types = start(FileDownLoadActivity.class);
        ListView typeList = types.findViewById(R.id.listview);
        // Waiting for one type row means the type list has loaded before it is counted.
        row(typeList, "英语");
        assertEquals(3, rows(typeList));
        // The listener count is recorded before the detail screen exists. The final check shows
        // that destroying the screen leaves the count as it was.
        int listeners = downloadListeners();
        clickRow(typeList, "语文");
        Intent opened = shadowOf(types).getNextStartedActivity();
        assertEquals(FileDownDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen is built from the captured intent so that its controller can later
        // pause, stop and destroy it.
        ActivityController<FileDownDetailActivity> detailScreen = Robolectric.buildActivity(FileDownDetailActivity.class, opened).setup();
        FileDownDetailActivity detail = detailScreen.get();
        ListView list = detail.findViewById(R.id.lvDownloadFileList);
        // The first page holds ten documents, and the footer offers "加载更多".
        waitUntil(() -> rows(list) == 10);
        assertEquals("加载更多", footer(list).getText().toString());
        footer(list).performClick();
        // One more document arrives on the next page, and the footer then reads "没有更多了".
        waitUntil(() -> rows(list) == 11);
        assertEquals("没有更多了", footer(list).getText().toString());

        String name = "语文第1单元拼音练习";
        assertEquals("未下载", ((TextView) row(list, name).findViewById(R.id.tv_state)).getText().toString());
        download(list, name);
        // The row's size text must equal the short size format of the seed file's byte length.
        String size = Formatter.formatShortFileSize(detail, new File(server.filesDir, "learning-yw01.txt").length());
        assertEquals(size, ((TextView) row(list, name).findViewById(R.id.tv_size)).getText().toString());
        // Tapping a finished row opens the file instead of downloading it again.
        row(list, name).performClick();
        assertOpens(detail, "learning-yw01.txt");
        detailScreen.pause().stop().destroy();
        assertEquals(listeners, downloadListeners());

        // The title bar's "下载列表" entry opens the download manager, which lists files by their file
        // names.
        click(types.findViewById(R.id.titleBar), "下载列表");
        FileDownLoaderActivity manager = next(types, FileDownLoaderActivity.class);
        ListView files = manager.findViewById(R.id.listview);
        assertEquals("已完成", ((TextView) row(files, "learning-yw01.txt").findViewById(R.id.tv_state)).getText().toString());
        clickRow(files, "learning-yw01.txt");
        assertOpens(manager, "learning-yw01.txt");
    }

    @Test
    public void aMissingFileFailsAndADeletedDownloadIsFetchedAgain() throws Exception {
        // Document 12's DOCPATH is changed before login, so that row's download ends in "下载失败".
        server.store.find("documents", "DOCID", 12).put("DOCPATH", "learning-gone.txt");
        login();
        FileDownLoadActivity types = start(FileDownLoadActivity.class);
        clickRow(types.findViewById(R.id.listview), "数学");
        FileDownDetailActivity detail = next(types, FileDownDetailActivity.class);
        ListView list = detail.findViewById(R.id.lvDownloadFileList);
        row(list, "数学10以内加减法练习").performClick();
        waitUntil(() -> findText(row(list, "数学10以内加减法练习"), "下载失败") != null);

        String name = "数学认识图形练习";
        download(list, name);
        // Downloads are written under GlobleVariable.File_FILEPATH with the document's file name.
        File local = new File(GlobleVariable.File_FILEPATH, "learning-sx2.txt");
        // delete() returning true shows that the download did write the file there.
        assertTrue(local.delete());
        row(list, name).performClick();
        // With the local copy gone, tapping the row starts no viewer.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Instead the row downloads the file again, and the state returns to "已完成" once the file
        // is back on disk.
        waitUntil(() -> local.exists() && findText(row(list, name), "已完成") != null);
        row(list, name).performClick();
        assertOpens(detail, "learning-sx2.txt");
    }

    @Test
    public void onlineBookDownloadsAndOpens() throws Exception {
        login();
        BookTypeActivity types = start(BookTypeActivity.class);
        ListView typeList = types.findViewById(R.id.listview);
        // Waiting for a type row means the category list has loaded before one is clicked.
        row(typeList, "童话故事");
        clickRow(typeList, "科普读物");
        FileDownDetailActivity books = next(types, FileDownDetailActivity.class);
        ListView list = books.findViewById(R.id.lvDownloadFileList);
        row(list, "十万个为什么");
        // The "科普读物" category holds exactly two books.
        assertEquals(2, rows(list));
        download(list, "昆虫记");
        row(list, "昆虫记").performClick();
        assertOpens(books, "learning-book5.txt");
    }

    @Test
    public void bookSearchRefusesAnEmptyKeywordAndListsTheSchoolsMatchingBooks() {
        login();
        BookTypeActivity types = start(BookTypeActivity.class);
        ViewGroup bar = types.findViewById(R.id.titleBar);
        // The search action is an image in the title bar, so every visible ImageView child of the
        // bar is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                bar.getChildAt(i).performClick();
            }
        }
        SearchBookActivity search = next(types, SearchBookActivity.class);
        click(search.getWindow().getDecorView(), "搜索");
        assertEquals("请输入书名关键字", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next check cannot pass on the first toast.
        ShadowToast.reset();
        // A keyword made only of spaces is refused like an empty one.
        type(search, R.id.edt_key, "   ");
        click(search.getWindow().getDecorView(), "搜索");
        assertEquals("请输入书名关键字", ShadowToast.getTextOfLatestToast());

        // Spaces around the keyword do not stop the search from matching "童话".
        type(search, R.id.edt_key, " 童话 ");
        click(search.getWindow().getDecorView(), "搜索");
        FileDownDetailActivity found = next(search, FileDownDetailActivity.class);
        ListView list = found.findViewById(R.id.lvDownloadFileList);
        row(list, "安徒生童话");
        row(list, "格林童话");
        assertEquals(2, rows(list)); // not 童话大王, a book of another school
    }

    @Test
    public void childLocationAfterTheImeiIsFilledInThenHistoryTrace() {
        // Three positions for this IMEI, from three days, two hours and one hour ago.
        String imei = "356938035643809";
        addPosition(imei, -3 * 24 * 60, "22.530000", "114.040000");
        addPosition(imei, -120, "22.550000", "114.060000");
        addPosition(imei, -60, "22.551000", "114.061000");
        // A newer position belonging to another IMEI, which must not appear for this child.
        addPosition("111111111111111", -30, "23.000000", "113.000000");
        login();
        ChildActivity child = start(ChildActivity.class);
        // Since no IMEI has been entered yet, the screen opens a dialog and keeps the start-time
        // control hidden.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, child.findViewById(R.id.tv_start_time).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so next() can still open the editor, and the intent is
        // kept for receiveResult below.
        Intent edit = shadowOf(child).peekNextStartedActivityForResult().intent;
        EditMyInfoActivity editor = next(child, EditMyInfoActivity.class);
        type(editor, R.id.edt_cardbk, "工商银行");
        type(editor, R.id.edt_cardnb, "6222020000000000");
        type(editor, R.id.edt_homeaddress, "幸福路1号");
        type(editor, R.id.edt_imei, imei);
        click(editor.findViewById(R.id.titleBar), "保存");
        waitUntil(editor::isFinishing);
        // The result returned is a cancel, yet the map still loads from the IMEI just saved.
        shadowOf(child).receiveResult(edit, Activity.RESULT_CANCELED, null);
        // The marker goes to this IMEI's newest point, (22.551, 114.061), not to the other IMEI's
        // position 30 minutes ago.
        waitUntil(() -> child.marker != null);
        assertNear(child.marker.getPosition(), 22.551, 114.061);
        assertNear(child.aMap.getCameraPosition().target, 22.551, 114.061);

        // A second start, after the IMEI is saved, shows the start-time control that opens the
        // picker popup.
        ChildActivity live = start(ChildActivity.class);
        live.findViewById(R.id.tv_start_time).performClick();
        View picker = latestPopup().getContentView();
        ViewGroup wheels = picker.findViewById(R.id.ly_container);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(5); // yesterday, 00:00
        click(picker, "确定");
        // 86400000 ms is one day, which gives yesterday's date in the same format the screen
        // shows.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday + " 00:00", ((TextView) live.findViewById(R.id.tv_start_time)).getText().toString());
        // Confirming a start time opens another ChildActivity that shows the history trace.
        ChildActivity history = next(live, ChildActivity.class);
        waitUntil(() -> history.polyline != null);
        assertTrue(findText(history.findViewById(R.id.titleBar), "历史轨迹") != null);
        List<LatLng> trace = history.polyline.getPoints();
        // Only points after yesterday 00:00 remain, oldest first. The three-day-old point is
        // always before that time, while the points from two hours and one hour ago are always
        // after it.
        assertEquals(2, trace.size());
        assertNear(trace.get(0), 22.55, 114.06);
        assertNear(trace.get(1), 22.551, 114.061);
    }

    private static void assertNear(LatLng point, double lat, double lng) {
        // A tolerance of 1e-5 degrees absorbs rounding between the stored strings and LatLng
        // doubles.
        assertEquals(lat, point.latitude, 1e-5);
        assertEquals(lng, point.longitude, 1e-5);
    }

    private void addPosition(String imei, int minutes, String lat, String lng) {
        // The offset in minutes is turned into milliseconds, so -120 stamps a time two hours
        // before now. The time is written as local "yyyy-MM-dd HH:mm:ss" text.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
        server.store.insert("watch_positions", new JSONObject().fluentPut("IMEI", imei).fluentPut("TIME", time)
                .fluentPut("lat", lat).fluentPut("lng", lng));
    }
}
