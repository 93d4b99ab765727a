/*
 * Lists system messages on the in-school performance page: on create it asks RongIM for up to 20
 * history messages of the SYSTEM conversation with target "comment", and appends whatever arrives
 * to the list the adapter shows.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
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

/**
 * 在校表现
 */
public class PerformentActivity extends BaseActivity {
    private PullListView listView;
    private SchoolNewsAdapter adapter;
    /**
     * Shared with the adapter, so new messages appear by appending them here and calling
     * notifyDataSetChanged.
     */
    private List<Message> list = new ArrayList<>();
    private int pIndex = 1;
    private String type = "";
    private int id = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("在校表现");
        initView();
        // initView must come first, because initData sets the adapter on the list view that
        // initView finds.
        initData();
        getSchoolNews();
    }


    private void initView() {
        listView = getView(R.id.listview);
        listView.setDivider(null);
    }

    private void initData() {

        adapter = new SchoolNewsAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();


            }
        });

    }

    /**
     * Runs once per request: a null or empty reply, or any error, leaves the list as it was and
     * shows nothing to the user.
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
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    };

    /**
     * Only starts the asynchronous request, and results arrive through callback; the return value
     * is always null, and onCreate ignores it.
     */
    private List<SchoolNews> getSchoolNews() {
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM,"comment",-1,20,callback);
        return null;
    }
}
