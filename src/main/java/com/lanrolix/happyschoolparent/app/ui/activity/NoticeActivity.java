/*
 * Shows school notices taken from the RongIM SYSTEM conversation with target "notice", rather than
 * from the app's HTTP requests. onCreate builds the adapter in initData before getSchoolNews
 * starts the history query, so the shared callback has an adapter to update when results arrive.
 * Tapping a notice opens DetailActivity with a fixed title plus the notice's info ID and type.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.NoticeMessage;
import com.lanrolix.happyschoolparent.app.model.SchoolNews;
import com.lanrolix.happyschoolparent.app.ui.adapter.SchoolNewsAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.grumoon.pulllistview.PullListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    private PullListView listView;
    private SchoolNewsAdapter adapter;
    private List<Message> list = new ArrayList<Message>();
    private int pIndex = 1;
    private String type = "";
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);

        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("学校通知及公告");
        initView();
        initData();
        getSchoolNews();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listView = getView(R.id.listview);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        adapter = new SchoolNewsAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id indexes list, and the message content is cast to NoticeMessage, so a
                // message with any other content type would throw a ClassCastException here.
                Message message = list.get((int) id);
                NoticeMessage msg = (NoticeMessage) message.getContent();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "学校通知及公告");
                bundle.putInt("ID", msg.getNewsExtra().getInfoID());
                bundle.putInt("TYPE", msg.getNewsExtra().getType());
                jump2Activity(bundle, DetailActivity.class);
            }
        });

    }


    /**
     * Created with the activity, before onCreate, so it exists when getSchoolNews passes it on;
     * results are appended to earlier rows, never replacing them, and a null or empty result
     * changes nothing.
     */
    RongIMClient.ResultCallback<List<Message>> callback = new RongIMClient.ResultCallback<List<Message>>() {
        @Override
        public void onSuccess(List<Message> messages) {
            if (messages != null && !messages.isEmpty()) {
                list.addAll(messages);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {

        }
    };

    /**
     * 获得学校校区通知
     */
    private List<SchoolNews> getSchoolNews() {
        // Asks for up to 20 messages, with -1 as the starting message id; the rows arrive only
        // through callback, and the method always returns null.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "notice", -1, 20, callback);
        return null;
    }

}
