/*
 * Binds User entries to item_contact rows as a grouped list: a header label appears only on the
 * first row of each run of equal getHEADER values, and then come the name and avatar. It keeps no
 * list of its own and reads getList() from the base class. Rows must already be ordered by header,
 * or headers repeat.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<User> {
    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_contact;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tvHeader;
        ImageView ivAvatar;
        TextView tvName;

        tvHeader = (TextView) view.findViewById(R.id.tv_header);
        ivAvatar = (ImageView) view.findViewById(R.id.per_friend_header);
        tvName = (TextView) view.findViewById(R.id.tv_name);

        List<User> list = getList();
        // For headers A, A, B the label shows at positions 0 and 2 and is hidden at 1. Position 0
        // always shows it.
        if (position > 0 && list.get(position).getHEADER().equals(
                list.get(position - 1).getHEADER())) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(list.get(position).getHEADER());
        }

        tvName.setText(list.get(position).getNAME());

        PrivateClass.setImage(context, list.get(position).getUserImg(), ivAvatar);
    }

}
