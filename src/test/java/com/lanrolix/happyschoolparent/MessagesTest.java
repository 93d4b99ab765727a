/*
 * Drives the message screens end to end: messages are injected into the chat library with push,
 * screens load their lists, and the tests read adapter rows and follow the intents those rows
 * start. Covers the home conversation list, the news, notice, homework and performance lists, the
 * detail pages, attachment downloads with progress, failure and retry, the interaction and
 * contacts screens, sending in a chat, and switching accounts. Download tests record the
 * downloader's listener count before and compare it after, so screens must remove every listener
 * they add. stepUntil runs the main looper one task at a time to capture each intermediate label.
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.app.CommentMessage;
import com.lanrolix.happyschoolparent.app.HomeWorkMessage;
import com.lanrolix.happyschoolparent.app.NewsMessage;
import com.lanrolix.happyschoolparent.app.NoticeMessage;
import com.lanrolix.happyschoolparent.app.model.NewsExtra;
import com.lanrolix.happyschoolparent.app.ui.activity.DetailActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.HomeworkActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.InteractiveActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyContactActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.NoticeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.PerformentActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SchoolNewsActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MessageContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {

    @Test
    public void homeTabListsConversationsAndOpensEach() {
        // Login comes first so the home tab and its conversation list exist before the messages
        // arrive.
        MainActivity main = login();
        // One message per conversation type and target; the system target ids are matched below
        // with the screen each row must open.
        push(ConversationType.SYSTEM, "news", news("运动会结束了", 1, 1));
        push(ConversationType.SYSTEM, "notice", new NoticeMessage("五一放假", extra(1, 2)));
        push(ConversationType.SYSTEM, "homework", new HomeWorkMessage("抄写生字", "{}"));
        push(ConversationType.SYSTEM, "comment", new CommentMessage("上课认真"));
        push(ConversationType.PRIVATE, "13900000001", text("你好"));
        push(ConversationType.GROUP, "1", text("开会"));
        waitUntil(() -> conversationList(main, R.id.ly_conversation) != null);
        ListView list = conversationList(main, R.id.ly_conversation);
        // The group conversation is pushed last, so the wait ends once its row appears.
        waitUntil(() -> row(list, "1") >= 0);
        // The summary is the row view's second child and must show the news message's content.
        TextView summary = (TextView) ((android.view.ViewGroup) list.getAdapter()
                .getView(row(list, "news"), null, list)).getChildAt(1);
        assertEquals("运动会结束了", summary.getText().toString());

        String[] targets = {"news", "notice", "homework", "comment", "13900000001", "1"};
        Class<?>[] screens = {SchoolNewsActivity.class, NoticeActivity.class, HomeworkActivity.class,
                PerformentActivity.class, ConversationActivity.class, ConversationActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // A null view is passed, so the list's click handler must work from the position
            // alone.
            list.performItemClick(null, row(list, targets[i]), 0);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void schoolNewsListsNewestFirstAndOpensDetail() {
        // Pushed in this order, the second push must appear as the first row.
        push(ConversationType.SYSTEM, "news", news("图书角开放", 2, 1));
        push(ConversationType.SYSTEM, "news", news("运动会结束了", 1, 1));
        SchoolNewsActivity screen = start(SchoolNewsActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        // The adapter count includes header rows, so with one header, more than two means both
        // items are in.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        assertEquals("运动会结束了", rowText(list, 0, R.id.tv_title));
        assertEquals("图书角开放", rowText(list, 1, R.id.tv_title));

        // Opens the earlier-pushed item; its detail body is read from the server record for that
        // id and type.
        clickRow(list, 1);
        DetailActivity detail = next(screen, DetailActivity.class);
        waitUntil(() -> findText(detail.findViewById(R.id.titleBar), "图书角开放") != null);
        assertEquals("每天午休时间图书角向全体同学开放。", text(detail, R.id.tv_news));
        // That record has no attachment, so the attachment label is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_enclosure).getVisibility());
    }

    @Test
    public void noticesListAndOpenDetail() {
        push(ConversationType.SYSTEM, "notice", new NoticeMessage("五一放假", extra(1, 2)));
        NoticeActivity screen = start(NoticeActivity.class);
        assertNotNull(findText(screen.findViewById(R.id.titleBar), "学校通知及公告"));
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("五一放假", rowText(list, 0, R.id.tv_title));

        clickRow(list, 0);
        DetailActivity detail = next(screen, DetailActivity.class);
        // The detail title differs from the pushed text, which shows the page reads its record by
        // id and type.
        waitUntil(() -> findText(detail.findViewById(R.id.titleBar), "五一放假通知") != null);
        assertEquals("5月1日至5月5日放假，5月6日正常上课。", text(detail, R.id.tv_news));
    }

    @Test
    public void homeworkAttachmentDownloadsWithProgressOpensAndOffersRetryOnFailure() {
        // Four homework cases: a null extra, an empty JSON extra, a path the server does not serve
        // and one it does; the first two show no attachment.
        push(ConversationType.SYSTEM, "homework", new HomeWorkMessage("预习课文", null));
        push(ConversationType.SYSTEM, "homework", new HomeWorkMessage("背诵古诗", "{}"));
        push(ConversationType.SYSTEM, "homework", new HomeWorkMessage("做练习",
                "{\"DocPath\":\"" + server.url("messages-missing.txt") + "\"}"));
        push(ConversationType.SYSTEM, "homework", new HomeWorkMessage("抄写生字",
                "{\"DocPath\":\"" + server.url("messages-homework.txt") + "\"}"));
        // Listener count before the screen exists; it must match once both downloads have ended.
        int listeners = downloadListeners();
        HomeworkActivity screen = start(HomeworkActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 3);
        TextView good = enclosure(list, "抄写生字");
        TextView missing = enclosure(list, "做练习");
        assertEquals(View.GONE, enclosure(list, "背诵古诗").getVisibility());
        assertEquals("下载附件", good.getText().toString());

        good.performClick();
        // The label must be disabled synchronously on click, before any queued task runs.
        assertFalse(good.isEnabled());
        // Every label the view shows is captured; a full-progress label must have reached the view
        // before the finished label.
        List<String> shown = stepUntil(good, "打开附件");
        assertTrue(shown.toString(), shown.contains("正在下载(100.0%)"));
        // Once finished, a click opens the file: an ACTION_VIEW intent for the saved file, named
        // after the last segment of the address.
        good.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File file = new File(open.getData().getPath());
        assertTrue(file.isFile());
        assertEquals("messages-homework.txt", file.getName());

        // The missing file fails, turns the label to retry and enables it again, while the
        // finished row keeps its open label.
        missing.performClick();
        stepUntil(missing, "重新下载");
        assertTrue(missing.isEnabled());
        assertEquals("打开附件", good.getText().toString());
        // A retry click resets the label to the plain downloading text at once, then fails again.
        missing.performClick();
        assertEquals("正在下载", missing.getText().toString());
        stepUntil(missing, "重新下载");
        // Both downloads have ended, so every listener added during them must be gone.
        assertEquals(listeners, downloadListeners());

        // The row that showed an attachment, reused for a homework without one, shows none.
        View reused = list.getAdapter().getView(list.getHeaderViewsCount() + 3, (View) good.getParent(), list);
        assertEquals("预习课文", text(reused, R.id.tv_title));
        assertEquals(View.GONE, reused.findViewById(R.id.tv_enclosure).getVisibility());
    }

    @Test
    public void performanceListsComments() {
        push(ConversationType.SYSTEM, "comment", new CommentMessage("上课认真，积极发言"));
        PerformentActivity screen = start(PerformentActivity.class);
        assertNotNull(findText(screen.findViewById(R.id.titleBar), "在校表现"));
        ListView list = screen.findViewById(R.id.listview);
        // With one header row, more than one means the comment item arrived.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("上课认真，积极发言", rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void detailAttachmentDownloadsOpensAndShowsRetryOnFailure() {
        // Two detail pages built straight from intents with the same id, type 1 and type 2; both
        // records carry an attachment.
        int listeners = downloadListeners();
        ActivityController<DetailActivity> newsScreen = detail(1, 1), noticeScreen = detail(1, 2);
        DetailActivity news = newsScreen.get();
        DetailActivity notice = noticeScreen.get();
        TextView newsFile = news.findViewById(R.id.tv_enclosure);
        TextView noticeFile = notice.findViewById(R.id.tv_enclosure);
        // Each label reads the attachment text only after its record has loaded.
        waitUntil(() -> "附件".equals(newsFile.getText().toString())
                && "附件".equals(noticeFile.getText().toString()));

        newsFile.performClick();
        assertTrue(stepUntil(newsFile, "打开").contains("正在下载(100.0%)"));
        newsFile.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(new File(open.getData().getPath()).isFile());

        // Stopping the server makes the second download fail; the first page keeps its open label,
        // so the state is kept per page.
        server.stop();
        noticeFile.performClick();
        stepUntil(noticeFile, "重新下载");
        assertTrue(noticeFile.isEnabled());
        assertEquals("打开", newsFile.getText().toString());
        // Destroying both pages must remove every listener they registered, back to the count
        // taken before either was built.
        newsScreen.pause().stop().destroy();
        noticeScreen.pause().stop().destroy();
        assertEquals(listeners, downloadListeners());
    }

    @Test
    public void interactionShowsPrivateAndGroupConversationsOnly() {
        push(ConversationType.PRIVATE, "13900000002", text("明天见"));
        push(ConversationType.GROUP, "2", text("家委会开会"));
        push(ConversationType.SYSTEM, "news", news("运动会结束了", 1, 1));
        InteractiveActivity screen = start(InteractiveActivity.class);
        assertNotNull(findText(screen.findViewById(R.id.titleBar), "家校互动"));
        waitUntil(() -> conversationList(screen, R.id.ly_group) != null);
        ListView list = conversationList(screen, R.id.ly_group);
        waitUntil(() -> row(list, "13900000002") >= 0 && row(list, "2") >= 0);
        // System conversations must not appear in this list.
        assertEquals(-1, row(list, "news"));

        // The group row opens a chat whose target id extra is the group id.
        list.performItemClick(null, row(list, "2"), 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void contactsListTeachersAndParentsUnderInitialsWithGroupsAndOpenChats() {
        login();
        MyContactActivity screen = start(MyContactActivity.class);
        ListView list = screen.findViewById(R.id.lv_contact);
        // One header holds the group entries and five contacts follow, giving six adapter rows.
        waitUntil(() -> list.getHeaderViewsCount() == 1 && list.getAdapter().getCount() == 6);
        String[] names = {"王芳（老师）", "陈刚（老师）", "李红（家长）", "刘强（家长）", "王磊（家长）"};
        // Expected section header per contact: an empty string is shown but blank, null means
        // hidden because the row shares the previous initial, and a letter starts a new initial
        // group.
        String[] headers = {"", null, "l", null, "w"};
        for (int i = 0; i < names.length; i++) {
            // i + 1 skips the group header row.
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            TextView header = row.findViewById(R.id.tv_header);
            assertEquals(headers[i], header.getVisibility() == View.GONE ? null : header.getText().toString());
        }
        View groups = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(groups, "一年级一班家长群"));
        // The second class's group must not be listed in the header.
        assertNull(findText(groups, "一年级二班家长群"));

        // Position 3 is the first parent; the chat intent carries the contact's phone as target
        // and the display name as title.
        list.performItemClick(null, 3, list.getAdapter().getItemId(3));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("13900000001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("李红（家长）", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
        ((View) findText(groups, "阳光小学家委会").getParent().getParent()).performClick();
        // The click above went to the text's grandparent, the entry's clickable container; its
        // chat intent must carry the group type and the group id.
        chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("group", chat.getStringExtra(ConversationActivity.EXTRA_TYPE));
        assertEquals("2", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void chatOpenedFromContactsSendsTextThatIsTheLatestOnHomeUntilAnotherParentSignsIn() {
        MainActivity main = login();
        MyContactActivity contacts = start(MyContactActivity.class);
        ListView list = contacts.findViewById(R.id.lv_contact);
        waitUntil(() -> list.getHeaderViewsCount() == 1 && list.getAdapter().getCount() == 6);
        // Position 1 is the first contact after the header.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        ConversationActivity chat = next(contacts, ConversationActivity.class);
        ListView lines = chat.findViewById(android.R.id.list);
        int before = lines.getAdapter().getCount();
        // Sending with an empty box must add no line; idleFor lets any posted work run before the
        // count is compared.
        click(chat.getWindow().getDecorView(), "发送");
        idleFor(100);
        assertEquals(before, lines.getAdapter().getCount());
        type(chat, android.R.id.edit, "老师好");
        click(chat.getWindow().getDecorView(), "发送");
        waitUntil(() -> lines.getAdapter().getCount() == before + 1);
        // The sent line ends with the sender prefix and the text.
        assertTrue(lines.getAdapter().getItem(before).toString().endsWith("  我：老师好"));
        // The box is cleared after a successful send.
        assertEquals("", text(chat, android.R.id.edit));
        ListView home = conversationList(main, R.id.ly_conversation);
        // The private conversation moves to the top of the home list, with the sent text as its
        // latest summary.
        waitUntil(() -> row(home, "13700000001") == 0);
        View latest = home.getAdapter().getView(0, null, home);
        assertEquals("[王芳（老师）, 老师好]", "[" + ((TextView) ((android.view.ViewGroup) latest).getChildAt(0)).getText()
                + ", " + ((TextView) ((android.view.ViewGroup) latest).getChildAt(1)).getText() + "]");

        // 我的 → 设置 → 退出登录, then another parent signs in: the first parent's chats are not theirs.
        server.store.insert("users", ((JSONObject) server.store.find("users", "PHONE", PHONE).clone())
                .fluentPut("ID", 2).fluentPut("PHONE", "13900139000"));
        // The new user is cloned from the first with only id and phone changed, so the seed
        // password still signs it in.
        SettingActivity setting = start(SettingActivity.class);
        click(setting.getWindow().getDecorView(), "退出登录");
        // Logging out returns to the login screen, where the second account signs in.
        MainActivity other = signIn(next(setting, LoginActivity.class), "13900139000");
        waitUntil(() -> conversationList(other, R.id.ly_conversation) != null);
        assertEquals(-1, row(conversationList(other, R.id.ly_conversation), "13700000001"));
    }

    @Test
    public void contactsServerErrorShowsToast() {
        login();
        // Changing the account's phone makes the contacts request fail on the server, and the
        // screen must show its error toast.
        MyApplication.getInstance().getUserInfo().setPHONE("13000000000");
        start(MyContactActivity.class);
        waitToast("未加载到相关数据！");
    }

    /**
     * Injects a message as if received by the chat library, keyed by conversation type and target
     * id.
     */
    private static void push(ConversationType type, String targetId, MessageContent content) {
        RongIM.getInstance().receiveMessage(type, targetId, content);
    }

    /**
     * The id and type pair is what the detail page uses to look up its record.
     */
    private static NewsExtra extra(int id, int type) {
        NewsExtra extra = new NewsExtra();
        extra.setInfoID(id);
        extra.setType(type);
        return extra;
    }

    private static NewsMessage news(String content, int id, int type) {
        return new NewsMessage(content, extra(id, type));
    }

    /**
     * A message content with only a summary, enough for the list rows to show text.
     */
    private static MessageContent text(final String text) {
        return new MessageContent() {
            @Override
            public String getSummary() {
                return text;
            }
        };
    }

    /**
     * Builds a fully set-up detail page from ID and TYPE extras and returns the controller so the
     * test can destroy it later.
     */
    private ActivityController<DetailActivity> detail(int id, int type) {
        Intent intent = new Intent().putExtra("ID", id).putExtra("TYPE", type);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    /** The Rong conversation list the screen holds in that container, once its fragment is in. */
    private static ListView conversationList(Activity activity, int container) {
        // Null until the conversation fragment has added its list as the container's first child.
        android.view.ViewGroup group = activity.findViewById(container);
        return group != null && group.getChildCount() > 0 ? (ListView) group.getChildAt(0) : null;
    }

    /** Position of the conversation with that target id, -1 when absent. */
    private static int row(ListView list, String targetId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to UIConversation, so this works only on chat-library
            // conversation lists.
            if (targetId.equals(((UIConversation) adapter.getItem(i)).getTargetId())) return i;
        }
        return -1;
    }

    /** Text of a view in the index-th data row (after the header rows). */
    private static String rowText(ListView list, int index, int id) {
        // Adapter positions count the header rows, so the data index is shifted by their number.
        View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        // The adapter's item id is passed so handlers that read the id get the matching value.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** The attachment label of the row with that title. */
    private static TextView enclosure(ListView list, String title) {
        // Builds a fresh view for each position, header rows included, and matches any view
        // showing the title exactly.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, title) != null) return row.findViewById(R.id.tv_enclosure);
        }
        throw new AssertionError("no row " + title);
    }

    /** Runs main-thread tasks one at a time until the view shows text; returns each text it showed. */
    private static List<String> stepUntil(TextView view, String text) {
        List<String> shown = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // The loop stops as soon as the label matches; tasks still queued are left for later
        // steps.
        while (!text.equals(view.getText().toString())) {
            assertTrue("timed out; shown " + shown, System.currentTimeMillis() < end);
            // An idle looper means the download thread has not posted yet, so the test sleeps
            // instead of failing.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                // Running one task at a time lets each intermediate label be recorded before the
                // next one overwrites it.
                looper.runOneTask();
                shown.add(view.getText().toString());
            }
        }
        return shown;
    }
}
