package com.lanrolix.happyschoolparent.app.ui.adapter;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * Conversation rows of the home tab and of the home-school interaction screen.
 */
public class MyConversionAdapter extends ConversationListAdapter {

    /**
     * Behaves exactly as ConversationListAdapter; the subclass only gives the app a type of its
     * own.
     */
    public MyConversionAdapter(RongContext context) {
        super(context);
    }
}
