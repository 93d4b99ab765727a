/*
 * Binds BenefiList entries to item_benefilist rows, filling the name, date and amount from the
 * list stored by the two-argument constructor. The date is cut to its first space-separated part,
 * and the amount is shown with two decimals and a 元 suffix. tv_school is looked up but never
 * filled.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.BenefiList;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BenefiListAdapter extends BaseListAdapter<BenefiList> {
	private List<BenefiList> list;

	public BenefiListAdapter(Context context) {
		super(context);
	}

	public BenefiListAdapter(Context context, List<BenefiList> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_benefilist;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tv_school, tv_name, tv_date, tv_money;

		try {
			tv_school = (TextView) view.findViewById(R.id.tv_school);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_money = (TextView) view.findViewById(R.id.tv_money);

			BenefiList entry = list.get(position);
			tv_name.setText("" + CommonUtils.getTextString(entry.getNAME()));

			// Only the text before the first space is kept, e.g. "A B" shows "A"; with no space the
			// whole text is shown.
			String date = entry.getCRETIM();
			// An empty date skips setText, so tv_date keeps whatever text it had before this call.
			if(!StringUtils.isEmpty(date)) {
				tv_date.setText("" + CommonUtils.getTextString(date.contains(" ") ? date.substring(0, date.indexOf(" ")) : date));
			}
			// The pattern "#.00" always prints two decimals and drops a leading zero: 12.5 becomes
			// "12.50" and 0.5 becomes ".50".
			DecimalFormat df = new DecimalFormat("#.00");

			tv_money.setText(df.format(entry.getMONEY()) + "元");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
