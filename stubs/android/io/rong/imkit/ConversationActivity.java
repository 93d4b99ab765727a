// Stand-in for the RongCloud chat SDK, which can't be had: a plain chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

/**
 * Shows a conversation's title and its messages, oldest at the top, the user's own marked 我; follows new
 * messages. A text typed in the field is sent with 发送.
 */
public class ConversationActivity extends Activity {
    /** ConversationType.getName() of the conversation, e.g. "private". */
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> lines;
    private final Observer observer = (o, arg) -> load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(
                getIntent().getStringExtra(EXTRA_TYPE).toUpperCase(Locale.ROOT));
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title == null || title.isEmpty() ? targetId : title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        root.addView(titleView);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(lines);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(this);
        final EditText text = new EditText(this);
        text.setId(android.R.id.edit);
        input.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (text.getText().length() > 0) {
                RongIM.getInstance().sendMessage(type, targetId, TextMessage.obtain(text.getText().toString()));
                text.setText("");
            }
        });
        input.addView(send);
        root.addView(input);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RongIM.getInstance().addObserver(observer);
        load();
    }

    @Override
    protected void onStop() {
        RongIM.getInstance().deleteObserver(observer);
        super.onStop();
    }

    private void load() {
        RongIM.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        lines.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message m = messages.get(i);
                            lines.add(format.format(new Date(m.getSentTime())) + "  "
                                    + (m.getSenderUserId() == null ? "" : "我：")
                                    + (m.getContent() == null ? "" : m.getContent().getSummary()));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
