/*
 * Binds one product-category row of item_common_one: the PROTYP text becomes the title, and
 * Picasso loads the PICH image URL into the logo view with a default drawable as the placeholder.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.ProductType;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductTypeListAdapter extends BaseListAdapter {

	private List<ProductType> list;

	public ProductTypeListAdapter(Context context) {
		super(context);
	}

	public ProductTypeListAdapter(Context context, List<ProductType> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_common_one;
	}

	@Override
	public void onInitView(View view, int position) {		
		try {
			ImageView img_logo = (ImageView) view.findViewById(R.id.img_logo);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			// Only the two-argument constructor sets list, and any binding error is caught and
			// printed below.
			ProductType productType = list.get(position);
			tv_title.setText("" + CommonUtils.getTextString(productType.getPROTYP()));
			// When PICH is empty no load starts, so the ImageView keeps whatever it showed before.
			if(!StringUtils.isEmpty(productType.getPICH()))
				Picasso.with(context)
				.load(productType.getPICH())
				.placeholder(R.drawable.default_image)
				.into(img_logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
