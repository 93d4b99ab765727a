/*
 * Binds Collect entries to itemshare_goods_collect rows with the product name, the price as it is,
 * and a picture from getPICTH set through PrivateClass.setImage. Rows come from the list stored by
 * the two-argument constructor. Any exception while binding is printed, and the views after it in
 * that row are left untouched.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Collect;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

import java.util.List;

public class MycollectAdapter extends BaseListAdapter<Collect> {
    private List<Collect> list;

    public MycollectAdapter(Context context) {
        super(context);
    }

    public MycollectAdapter(Context context, List<Collect> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public int getContentView() {
        return R.layout.itemshare_goods_collect;
    }

    @Override
    public void onInitView(View view, int position) {
        ImageView img_logo;
        TextView tv_title, tv_price;

        try {
            img_logo = (ImageView) view.findViewById(R.id.img_logo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);

            Collect entity = list.get(position);
            tv_title.setText("" + CommonUtils.getTextString(entity.getPRODUCT()));
            // getPRICE2 is joined to an empty string with no formatting or currency mark, unlike
            // MyGoodsAdapter, which puts ￥ in front.
            tv_price.setText("" + entity.getPRICE2());

            PrivateClass.setImage(context, entity.getPICTH(), img_logo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
