/*
 * Shows homework notices stored as messages in the RongIM system conversation with the id
 * "homework". onCreate sets the title and attaches the adapter to the shared message list. It then
 * calls getSchoolNews, which asks RongIM for up to 20 history messages. The callback field appends
 * whatever comes back and refreshes the list.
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

public class HomeworkActivity extends BaseActivity {
	private PullListView listView;
	/**
	 * The adapter is built on this same list, so the callback adds to it in place and then
	 * notifies the adapter.
	 */
	private List<Message> list = new ArrayList<Message>();
	private SchoolNewsAdapter adapter;
	
	private int pIndex = 1;
	private String type = "";
	private int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listui);
		TitleBar titleBar = getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle("家庭作业");
		initView();
		initData();
		getSchoolNews();
	}
	private void initView() {
		listView = getView(R.id.listview);
		listView.setDivider(null);
	}
	private void initData() {
		adapter = new SchoolNewsAdapter(this, list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
			}
		});
	}


	/**
	 * Kept as a field so getSchoolNews can pass it. It is called when the history fetch ends,
	 * after the request has been made.
	 */
	RongIMClient.ResultCallback<List<Message>> callback = new RongIMClient.ResultCallback<List<Message>>() {
		@Override
		public void onSuccess(List<Message> messages) {
			// A null or empty result leaves the list as it is with no message to the user; only
			// onError shows a toast.
			if (messages != null && !messages.isEmpty()) {
				list.addAll(messages);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) {
			showToast("未加载到相关数据！");
		}
	};
	private List<SchoolNews> getSchoolNews(){
		List<SchoolNews> schoolNewsList = null;
		// The callback appends without clearing, so each call adds what it receives to what is
		// already shown.
		RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "homework", -1, 20, callback);
		return schoolNewsList;
	}


}
