/*
 * Binds one product row of the item_prolist layout: the name, the current and original prices
 * behind fixed labels, the memo, and a logo image. The image comes from the first entry of a JSON
 * list in PICTH2 when that field is non-empty, and otherwise from PICTH. Both paths resolve the
 * URL through DisplayUtil before PrivateClass loads it into the ImageView.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.GetImage;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DisplayUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.List;

public class ProductListAdapter extends BaseListAdapter {
	/**
	 * These are reassigned on every bind, so they hold only the views of the row bound most
	 * recently.
	 */
	private TextView tvName, tvPriceNow, tvPriceOriginal, tvMemo;
	private ImageView imglogo;
	private List<ProductList> list;

	public ProductListAdapter(Context context) {
		super(context);
	}

	public ProductListAdapter(Context context, List<ProductList> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_prolist;
	}

	@Override
	public void onInitView(View view, int position) {		
		try {
			imglogo = (ImageView) view.findViewById(R.id.img_logo);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvPriceNow = (TextView) view.findViewById(R.id.tv_price_now);
			tvPriceOriginal = (TextView) view.findViewById(R.id.tv_price_original);
			tvMemo = (TextView) view.findViewById(R.id.tv_memo);
			// Any exception while binding, such as an out-of-range position, is printed, and the
			// row keeps whatever was set up to that point.
			ProductList product = list.get(position);
			tvName.setText(CommonUtils.getTextString(product.getPRODUCT()));
			tvPriceNow.setText("现价："+product.getPRICE2());
			tvPriceOriginal.setText("原价："+product.getPRICE1());
			tvMemo.setText(product.getMEMO());
			String picth2=product.getPICTH2();
			if(!StringUtils.isEmpty(picth2)){
				// PICTH2 holds a JSON array of image entries, and only the first entry is shown.
				List<GetImage> getImages=JsonUtil.convertJsonToList(picth2,GetImage.class);
				if(!CommonUtils.isListEmpty(getImages)){					
					GetImage getImage=getImages.get(0);
					String imgUrl = DisplayUtil.getImageUrl(getImage.getImgUrl());
					PrivateClass.setImage(context, imgUrl, imglogo);				
				}
			}else {
				String imgUrl =DisplayUtil.getImageUrl(product.getPICTH());
				PrivateClass.setImage(context, imgUrl, imglogo);	
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
