/*
 * Shows the parent's chat conversation list inside a titled screen whose back button closes the
 * page. onCreate inflates the layout and sets up the title bar. It then calls initViews, which
 * swaps a conversation list fragment from the Rong IM kit into the ly_group container.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyConversionAdapter;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class InteractiveActivity extends BaseActivity {
	TitleBar titleBar;
	FrameLayout lyGroup;
	Fragment mConversationListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouplist);
		titleBar=getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle("家校互动");
		lyGroup=getView(R.id.ly_group);
		initViews();
		
	}
	private void initViews(){
		Fragment mConversationListFragment=initConversationList();
		getSupportFragmentManager().beginTransaction().replace(R.id.ly_group, mConversationListFragment).commit();
	}
	/**
	 * Returns the field's fragment when one is set. Otherwise it builds a new list fragment with
	 * the app's own adapter and a conversation-list URI, and does not store it in the field.
	 */
	private Fragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            listFragment.setAdapter(new MyConversionAdapter(RongContext.getInstance()));
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }
}
