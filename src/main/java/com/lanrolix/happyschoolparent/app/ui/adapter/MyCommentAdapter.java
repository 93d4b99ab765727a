/*
 * Binds Comment entries to item_comment rows: order number, memo, date, and a five-star rating
 * drawn with the ImageViews s1 to s5. The star views are put in a list in display order so that
 * one loop can light the first views and reset the rest. tv_name is looked up but never filled.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Comment;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends BaseListAdapter<Comment> {
	private List<Comment> list;

	public MyCommentAdapter(Context context) {
		super(context);
	}

	public MyCommentAdapter(Context context, List<Comment> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_comment;
	}

	@Override
	public void onInitView(View view, int position) {
		ImageView s1, s2, s3 , s4, s5;
		final TextView tv_name, tv_orderno, tv_content, tv_date;

		try {
			s1 = (ImageView) view.findViewById(R.id.s1);
			s2 = (ImageView) view.findViewById(R.id.s2);
			s3 = (ImageView) view.findViewById(R.id.s3);
			s4 = (ImageView) view.findViewById(R.id.s4);
			s5 = (ImageView) view.findViewById(R.id.s5);
			List<ImageView> imageViews = new ArrayList<>();
			imageViews.add(s1);
			imageViews.add(s2);
			imageViews.add(s3);
			imageViews.add(s4);
			imageViews.add(s5);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_orderno = (TextView) view.findViewById(R.id.tv_orderno);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_date = (TextView) view.findViewById(R.id.tv_date);

			Comment entity = list.get(position);
			tv_orderno.setText("订单号：" + entity.getORDERID());
			tv_content.setText("" + CommonUtils.getTextString(entity.getMEMO()));
			// tv_date is set here from getDate and set again at the end from getCRETIME, so the
			// later value is the one shown. If anything in between throws, the getDate text stays.
			tv_date.setText("" + CommonUtils.getTextString(entity.getDate()));
			int star = entity.getSTAR();
			// A view at index i is lit when i < star; for example, star 3 lights indices 0, 1 and
			// 2.
			for(int i = 0; i < imageViews.size(); i++) {
				// Every view gets one of the two drawables on every call, so no lit star is left
				// over from an earlier rating. A star of 0 or below lights none, and 5 or more
				// lights all five.
				if(i < star)
					imageViews.get(i).setImageResource(R.drawable.stars_cb_pressed);
				else
					imageViews.get(i).setImageResource(R.drawable.stars_cb_normal);
			}
			tv_date.setText(CommonUtils.getTextString(entity.getCRETIME()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
