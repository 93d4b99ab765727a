/*
 * Binds one vote row of item_vot: the TITLE text, an end-time column and the raw STATUS text. The
 * end-time column shows a fixed ended label when the status equals the closed marker, and ENDTIM
 * otherwise.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Vot;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.List;

public class VotingAdapter extends BaseListAdapter {
	private List<Vot> list;

	public VotingAdapter(Context context) {
		super(context);
	}

	public VotingAdapter(Context context, List<Vot> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_vot;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
		TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
		try {
			Vot vote = list.get(position);
			tv_title.setText("" + CommonUtils.getTextString(vote.getTITLE()));
			String status = vote.getSTATUS();
			// When the status is empty, tv_endtime is left untouched and keeps its previous text.
			if (!StringUtils.isEmpty(status)) {
				if ("已截止".equals(status)) {
					tv_endtime.setText("已结束");
				} else {
					tv_endtime.setText(CommonUtils.getTextString(vote
							.getENDTIM()));
				}
			}
			// The status is shown as it is, so a closed vote shows the closed marker here and the
			// ended label in the end-time column.
			tv_status.setText("" + CommonUtils.getTextString(vote
					.getSTATUS()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
