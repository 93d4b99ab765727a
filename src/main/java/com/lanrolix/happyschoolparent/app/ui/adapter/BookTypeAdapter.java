/*
 * Binds BookType entries to item_common_one rows and sets only the title, from getDOCTYPE.
 * img_logo is found but gets no image here, so it keeps whatever it already showed.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.BookType;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

import java.util.List;

public class BookTypeAdapter extends BaseListAdapter<BookType> {
	private List<BookType> bookTypeList;

	public BookTypeAdapter(Context context) {
		super(context);
	}

	/**
	 * Rows come from bookTypeList, so this constructor is needed for anything to display.
	 */
	public BookTypeAdapter(Context context, List<BookType> bookTypeList) {
		super(context, bookTypeList);
		this.bookTypeList = bookTypeList;
	}

	@Override
	public int getContentView() {
		return R.layout.item_common_one;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tv_title;
		ImageView img_logo;

		try {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			img_logo = (ImageView) view.findViewById(R.id.img_logo);

			// An out-of-range position throws inside the try and is printed, and the title keeps
			// its previous text.
			BookType bookType = bookTypeList.get(position);
			tv_title.setText("" + CommonUtils.getTextString(bookType.getDOCTYPE()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
