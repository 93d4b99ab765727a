/*
 * Binds Account entries to item_myrecord rows: creation time, mode and amount come from the entry,
 * and the name comes from the logged-in user that MyApplication holds. Every row therefore shows
 * the same name, the current user's getSTUNAM, and not a value from the Account.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Account;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

import java.util.List;

public class MyAccountAdapter extends BaseListAdapter<Account> {

    private List<Account> list;

    public MyAccountAdapter(Context context) {
        super(context);
    }

    public MyAccountAdapter(Context context, List<Account> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_myrecord;
    }

    @Override
    public void onInitView(View view, int position) {

        TextView tv_date, tv_what, tv_name, tv_money;

        try {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_what = (TextView) view.findViewById(R.id.tv_what);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);

            Account entity = list.get(position);

            tv_date.setText("" + CommonUtils.getTextString(entity.getCRETIME()));
            tv_what.setText("" + CommonUtils.getTextString(entity.getMODE()));

            // If getUserInfo returns null, the getSTUNAM call throws after the amount is set. The
            // exception is printed, and the row keeps its date, mode and amount but not the name.
            User userInfo = MyApplication.getInstance().getUserInfo();

            tv_money.setText("" + entity.getAMOUNT());
            String sname = userInfo.getSTUNAM();
            tv_name.setText("" + CommonUtils.getTextString(sname));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
