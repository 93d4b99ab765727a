/*
 * Binds ProductList entries to item_my_goods rows with name, price, stock and a picture, and in
 * manager mode adds take-down and edit actions. The picture comes from the first entry of the JSON
 * list in PICTH2, or from PICTH when PICTH2 is empty. Take-down asks for confirmation and sends
 * the product id through HttpRequest; on success it removes the product from the stored list and
 * refreshes. Edit passes the product to AddMyGoodsActivity. setManagerMode only stores the flag,
 * so it takes effect in later onInitView calls.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.GetImage;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.app.ui.activity.AddMyGoodsActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.BaseActivity;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DisplayUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.List;

public class MyGoodsAdapter extends BaseListAdapter<ProductList> {
    private List<ProductList> list;
    /**
     * Read in each onInitView; false hides both action views.
     */
    private boolean isManagerMode = false;
    /**
     * These fields are overwritten on every onInitView, so they point only at the row bound most
     * recently. The click handlers use the product captured as final in each call, not these
     * fields.
     */
    TextView tvName, tvPrice, tvAmount, tvDown, tvModify;
    ImageView ivLogo;

    public MyGoodsAdapter(Context context) {
        super(context);
    }

    /**
     * The raw List is stored as List<ProductList>. The get and remove calls in this class depend
     * on it holding ProductList items.
     */
    public MyGoodsAdapter(Context context, List list) {
        super(context, list);
        this.list = list;
    }

    public void setManagerMode(boolean isManagerMode) {
        this.isManagerMode = isManagerMode;
    }

    @Override
    public int getContentView() {
        return R.layout.item_my_goods;
    }

    @Override
    public void onInitView(View view, int position) {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvDown = (TextView) view.findViewById(R.id.tv_down);
        tvModify = (TextView) view.findViewById(R.id.tv_modify);
        ivLogo = (ImageView) view.findViewById(R.id.img_logo);
        final ProductList product = list.get(position);
        tvName.setText(CommonUtils.getTextString(product.getPRODUCT()));
        tvPrice.setText("￥" + product.getPRICE2());
        tvAmount.setText("库存：" + product.getAMOUNT());
        String picth2 = product.getPICTH2();

        if(!StringUtils.isEmpty(picth2)) {
            // If PICTH2 is non-empty but isListEmpty reports the parsed list as empty, no image is
            // set, and ivLogo keeps its previous picture.
            List<GetImage> getImages = JsonUtil.convertJsonToList(picth2, GetImage.class);
            if(!CommonUtils.isListEmpty(getImages)) {
                GetImage getImage = getImages.get(0);
                String imgUrl = DisplayUtil.getImageUrl(getImage.getImgUrl());
                PrivateClass.setImage(context, imgUrl, ivLogo);
            }
        } else {
            String imgUrl = DisplayUtil.getImageUrl(product.getPICTH());
            PrivateClass.setImage(context, imgUrl, ivLogo);
        }
        if (isManagerMode) {
            tvDown.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            tvDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button, labelled 取消, does nothing; the negative button, 确认,
                    // starts the request.
                    new AlertDialog.Builder(context)
                            .setTitle("物品下架")
                            .setMessage("下架物品后，物品将从列表中消失。")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    HttpRequest.getInstance(context).JZPRODUCT_DOWNPRODUCT(product.getPROID() + "", new CommonOkHttpCallBack() {
                                        @Override
                                        public void onSuccess(String response, String result) {
                                            // remove deletes the first element equal to the
                                            // captured product, so the right item goes even if
                                            // positions have shifted since binding. onError is
                                            // empty, so a failed request leaves the list unchanged
                                            // and shows no message.
                                            list.remove(product);
                                            notifyDataSetChanged();
                                            Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                        }
                                    });
                                }
                            }).show();
                }
            });
            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The product goes into the Bundle as a Serializable under the key "PRODUCT".
                    // context is cast to BaseActivity, so a click throws ClassCastException unless
                    // the adapter was built with a BaseActivity context.
                    bundle.putSerializable("PRODUCT", product);
                    ((BaseActivity)context).jump2Activity(bundle, AddMyGoodsActivity.class);
                }
            });
        } else {
            // Outside manager mode, both action views are hidden each time. Their earlier
            // listeners stay attached but cannot be clicked while the views are GONE.
            tvDown.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
        }

    }

}
