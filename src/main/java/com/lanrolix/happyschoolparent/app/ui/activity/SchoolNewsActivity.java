/*
 * Lists school news stored as messages in the RongIM system conversation whose target is "news".
 * getSchoolNews is called once, from onCreate, and asks RongIM for history messages with a count
 * of 20. The callback appends any messages it receives to list and refreshes the adapter. Tapping
 * a row opens DetailActivity with that row's NewsMessage info id and type.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.NewsMessage;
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

public class SchoolNewsActivity extends BaseActivity {
    private List<Message> list = new ArrayList<>();
    private PullListView listView;
    private SchoolNewsAdapter adapter;
    private int pIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("学校新闻");
        initView();
        initData();
        getSchoolNews();
    }

    private void initView() {
        listView = getView(R.id.listview);
    }

    private String type = "";
    private int id = 0;

    private void initData() {
        adapter = new SchoolNewsAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // rowId, not position, is used as the index into list, so the adapter's item ids
                // must equal list positions. Each message's content must be a NewsMessage, or the
                // cast fails.
                Message message = list.get((int) rowId);

                NewsMessage msg = (NewsMessage) message.getContent();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "学校新闻");
                bundle.putInt("ID", msg.getNewsExtra().getInfoID());
                bundle.putInt("TYPE", msg.getNewsExtra().getType());
                jump2Activity(bundle, DetailActivity.class);
            }
        });
    }

    RongIMClient.ResultCallback<List<Message>> callback = new RongIMClient.ResultCallback<List<Message>>() {

        @Override
        public void onSuccess(List<Message> messages) {
            // A null or empty result leaves the list as it was. Results are appended and never
            // replace earlier ones.
            if (null == messages || messages.isEmpty())
                return;
            list.addAll(messages);
            adapter.notifyDataSetChanged();

        }

        // Errors are ignored, so a failed fetch leaves the list unchanged.
        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    };

    /**
     * 获取学校新闻，结果经 callback 异步返回
     */
    private List<SchoolNews> getSchoolNews() {
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "news", -1, 20, callback);
        return null;
    }


}
