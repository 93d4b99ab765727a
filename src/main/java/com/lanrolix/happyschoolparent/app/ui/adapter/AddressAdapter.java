/*
 * Binds Address entries to item_address rows, with the name and phone in their own views and one
 * address line that joins an optional "[默认]" mark, then province, city, county, road and detail
 * text in that order. Rows are read by position from the list stored by the two-argument
 * constructor. Any exception while binding is printed, and views set before it keep their new
 * text.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Address;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<Address> {
	private List<Address> list;

	public AddressAdapter(Context context) {
		super(context);
	}

	public AddressAdapter(Context context, List<Address> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_address;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tv_name, tv_phone, tv_address;

		try {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			tv_address = (TextView) view.findViewById(R.id.tv_address);

			Address entity = list.get(position);
			tv_name.setText("" + CommonUtils.getTextString(entity.getCNEENAM()));
			tv_phone.setText("" + CommonUtils.getTextString(entity.getPHONE()));

			// Each region part goes through getTextString, so a missing one adds nothing.
			String regionText = CommonUtils.getTextString(entity.getPROVEN()) + CommonUtils.getTextString(entity.getCITYNAM()) + CommonUtils.getTextString(entity.getCOUNTY());

			String roadText = CommonUtils.getTextString(entity.getROAD());
			String addressText = CommonUtils.getTextString(entity.getADDRESS());
			String loadText = "";
			// equals is called on the value getSTATUS returns. Status "1" puts the mark in front
			// of the address; any other value leaves loadText empty, so nothing is added.
			if (entity.getSTATUS().equals("1")){
				loadText = "[默认]";
			}
			tv_address.setText(loadText + regionText + roadText + addressText);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
