/*
 * Binds Benefi entries to item_benefit rows, showing the title, a picture and the amount raised.
 * The list and a type string are both set in the only constructor; type is stored but never read
 * in this class.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Benefi;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

import java.util.List;

public class BenefitAdapter extends BaseListAdapter<Benefi> {
	private List<Benefi> benefitList;
	private String type;

	public BenefitAdapter(Context context, List<Benefi> benefitList, String type) {
		super(context, benefitList);
		this.benefitList = benefitList;
		this.type = type;
	}

	@Override
	public int getContentView() {
		return R.layout.item_benefit;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tv_title, tv_account;
		ImageView img_logo;

		// These lookups sit outside the try, so a failed cast here reaches the caller instead of
		// being printed.
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_account = (TextView) view.findViewById(R.id.tv_account);
		img_logo = (ImageView) view.findViewById(R.id.img_logo);


		try {
			Benefi benefit = benefitList.get(position);
			tv_title.setText(""
					+ CommonUtils.getTextString(benefit.getTITLE()));
			PrivateClass.setImage(context, benefit.getPICTH(), img_logo);

			// getAMOUNT is joined as it is, with no number formatting, unlike the two-decimal
			// amounts in BenefiListAdapter.
			tv_account.setText("已募集资金：" + benefit.getAMOUNT() + "元");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
