/*
 * Binds Order entries to item_order rows: order number, status, product name, amount and picture,
 * plus two action labels chosen from the status string. tv_go holds the main action. tvCancel
 * holds a second action, shown only for received orders that have not been reviewed. Only labels
 * and visibility are set here; this class attaches no click listeners.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Order;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.List;

public class MyorderAdapter extends BaseListAdapter<Order> {
    private List<Order> list;

    public MyorderAdapter(Context context) {
        super(context);
    }

    public MyorderAdapter(Context context, List<Order> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_order;
    }

    @Override
    public void onInitView(View view, int position) {
        ImageView img_logo;
        TextView tv_title, tv_price, tv_order, tv_status;
        TextView tv_go, tvCancel;

        try {
            img_logo = (ImageView) view.findViewById(R.id.img_logo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_order = (TextView) view.findViewById(R.id.tv_order);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_go = (TextView) view.findViewById(R.id.tv_go);
            // tvCancel is the view with id tv_go2. Only the "已收货" branch sets its text or shows it.
            tvCancel = (TextView) view.findViewById(R.id.tv_go2);

            Order entity = list.get(position);
            tv_order.setText("订单号：" + entity.getID());
            tv_status.setText("" + CommonUtils.getTextString(entity.getSTATUS()));
            tv_title.setText("" + CommonUtils.getTextString(entity.getPRODUCT()));
            tv_price.setText("" + entity.getAMOUNT());

            PrivateClass.setImage(context, entity.getPICTH(), img_logo);
            // This is the same value shown in tv_status. Matching uses exact strings, so a status
            // with extra spaces falls through to the last branch.
            String status = entity.getSTATUS();
            // An empty status skips every branch, so tv_go and tvCancel keep the text and
            // visibility they had before this call.
            if (!StringUtils.isEmpty(status)) {
                // "已下单" shows cancel and "已发货" shows confirm receipt. Both hide tvCancel,
                // which a reused row may still show.
                if ("已下单".equals(status)) {
                    tv_go.setText("取消订单");
                    tv_go.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.INVISIBLE);
                } else if ("已发货".equals(status)) {
                    tv_go.setText("确认收货");
                    tv_go.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.INVISIBLE);
                } else if ("已收货".equals(status)) {
                    String common = entity.getCOMMON();
                    // A received order whose COMMON is "已评价" shows that word in tv_go and clears
                    // and hides tvCancel. Any other COMMON, null included, shows 评价 and the 申请退款
                    // option.
                    if(common != null && "已评价".equals(common)) {
                        tv_go.setText("已评价");
                        tvCancel.setText("");
                        tv_go.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.INVISIBLE);
                    } else {
                        tv_go.setText("评价");
                        tvCancel.setText("申请退款");
                        tv_go.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other non-empty status hides both action views. INVISIBLE keeps their
                    // space in the layout, which GONE would not.
                    tv_go.setVisibility(View.INVISIBLE);
                    tvCancel.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
