package com.lanrolix.happyschoolparent.app.ui.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The home tab's conversation list.
 */
public class MyConversationListFragment extends ConversationListFragment {
}
