/*
 * Shows one order passed in as a serialized extra, asks the server on each resume whether the
 * current user is its seller or its buyer, and relabels the bottom buttons to suit the order
 * status and that role. The displayed fields come from the passed-in Order, while the server reply
 * only decides the role. The button labels also serve as the page's state: onClick reads the right
 * button's current text to choose which request to send, so initDatas, the refund and comment
 * forms and onClick must all use the same strings. A successful status change or comment closes
 * the page.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Order;
import com.lanrolix.happyschoolparent.app.model.OrderDetail;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDeatilActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Order currOrder;
    /**
     * Holds the five star views in index order 0 to 4, filled by initView; starAction relies on
     * this order matching each star's tag.
     */
    private List<ImageView> starList = new ArrayList<>();
    private ImageView star0;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    /**
     * The rating sent with a comment, 1 to 5: starAction stores the tapped star's index plus one
     * (third star gives 3); untouched, 5 is sent.
     */
    private int currStar = 5;
    private Button btn_left_submit;
    private Button btn_right_submit;
    private EditText edt_content;
    private LinearLayout ll_comment;
    private TextView tv_phone;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_address;
    /**
     * Role codes passed to initDatas: SELLER when the detail's OWN field equals the seller string,
     * BUYER otherwise.
     */
    private final int SELLER = 0;
    private final int BUYER = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // The root stays hidden until the detail request succeeds; on error it remains hidden and
        // only a toast appears.
        findViewById(R.id.root).setVisibility(View.GONE);
        // Without extras currOrder stays null, getHttpData then sends nothing, and the page stays
        // blank.
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent()))
            currOrder = (Order) getIntent().getExtras().getSerializable("model");
        initView();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the button labels are rebuilt by initDatas each time the
        // page returns to the front.
        super.onResume();
        //获取订单详情
        getHttpData();
    }

    /**
     * Requests the detail by currOrder's id but uses only the first element's OWN field, to pick
     * the role; nothing is sent while currOrder is null.
     */
    private void getHttpData() {
        if (currOrder!=null) {
            int id = currOrder.getID();
            //根据订单id获取订单信息
            HttpRequest.getInstance(this).JZORDER_GETORDERDETAILS(id, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String response, String result) {
                    // Made visible before parsing, so the page shows even when the result is empty
                    // or unparsable, with the buttons keeping their layout labels.
                    findViewById(R.id.root).setVisibility(View.VISIBLE);
                    if (!PrivateClass.isResultEmpty(result)) {
                        try {
                            List<OrderDetail> list = JsonUtil.convertJsonToList(result, OrderDetail.class);
                            // An empty list makes get(0) throw; the catch below swallows it and
                            // initDatas is not called.
                            OrderDetail orderDetail = list.get(0);
                            if(getString(R.string.seller).equals(orderDetail.getOWN())){
                                //卖家
                                initDatas(SELLER);
                            }else{
                                //买家
                                initDatas(BUYER);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    showToast(errorMessage);
                }
            });
        }
    }

    /**
     * Fills the views from currOrder and picks the right button's label from status and role:
     * waiting to ship gives the seller sendout and the buyer cancelod; waiting for receipt gives
     * the seller back and the buyer confod; received gives the seller back, and the buyer back if
     * already commented, otherwise the comment label plus the refund button on the left; any other
     * non-empty status gives back. An empty status leaves the labels untouched.
     */
    private void initDatas(int type) {
        try {
            ImageView img_logo = (ImageView) findViewById(R.id.img_logo);
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            TextView tv_price = (TextView) findViewById(R.id.tv_price);
            TextView tv_order = (TextView) findViewById(R.id.tv_order);
            TextView tv_status = (TextView) findViewById(R.id.tv_status);
            tv_order.setText("订单号：" + currOrder.getID());
            tv_status.setText(""+CommonUtils.getTextString(currOrder.getSTATUS()));

            tv_title.setText(""+ CommonUtils.getTextString(currOrder.getPRODUCT()));
            tv_price.setText(""+currOrder.getAMOUNT());
            PrivateClass.setImage(this,currOrder.getPICTH(),img_logo);
            tv_time.setText("下单时间：" + currOrder.getCRETIME());
            tv_name.setText(currOrder.getRECEIVER());
            tv_phone.setText(currOrder.getPHONE());
            tv_address.setText(currOrder.getADDRESS());
            String status = currOrder.getSTATUS();
            if (!StringUtils.isEmpty(status)) {
                if (getString(R.string.order_one).equals(status)) {
                    //待发货状态
                    if (type == SELLER) {
                        btn_right_submit.setText(R.string.sendout);

                    } else {
                        btn_right_submit.setText(R.string.cancelod);
                    }

                } else if (getString(R.string.order_there).equals(status)) {
                    //待收货状态
                    if (type == SELLER) {
                        btn_right_submit.setText(R.string.back);
                    } else {
                        btn_right_submit.setText(R.string.confod);

                    }

                } else if (getString(R.string.order_two).equals(status)) {
                    if(type==SELLER){
                        btn_right_submit.setText(R.string.back);
                    }else{
                        String common = currOrder.getCOMMON();
                        // Only the exact already-commented text sends the buyer to back; any other
                        // value, including null, offers the comment and refund buttons, and the
                        // comment label is a literal that onClick compares against directly.
                        if(common!= null && "已评价".equals(common)){
                            btn_right_submit.setText(R.string.back);
                        }else {
                            //已收货状态
                            btn_right_submit.setText("评价");
                            btn_left_submit.setVisibility(View.VISIBLE);
                            btn_left_submit.setText(R.string.reqmoney);

                        }

                    }

                } else {
                    btn_right_submit.setText(R.string.back);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new status for the current order, with a reason only for refunds and null otherwise;
     * success closes the page, while failure only shows a toast and leaves the page open.
     */
    private void JZORDER_ORDEROPERATION(String status,String reason) {
        HttpRequest.getInstance(this).JZORDER_ORDEROPERATION(currOrder.getID(), status, reason, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Posts the typed text as a comment together with the chosen rating; success closes the page.
     */
    private void JZORDER_ADDCOMMENT(String content) {
        // currStar is sent as-is, 1 to 5 (see field).
        HttpRequest.getInstance(this).JZORDER_ADDCOMMENT(currOrder.getID(),content, currStar, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }


    /**
     * Looks up the views once; it must run before initDatas or any click handling, since those use
     * the fields assigned here.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.order_detail));
        star0 = getView(R.id.star0);
        star1 = getView(R.id.star1);
        star2 = getView(R.id.star2);
        star3 = getView(R.id.star3);
        star4 = getView(R.id.star4);

        btn_left_submit = getView(R.id.btn_left_submit);
        btn_right_submit = getView(R.id.btn_right_submit);
        ll_comment = getView(R.id.ll_comment);
        edt_content = getView(R.id.edt_content);
        tv_time = getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        tv_phone = getView(R.id.tv_phone);
        tv_address = getView(R.id.tv_address);

        starList.add(star0);
        starList.add(star1);
        starList.add(star2);
        starList.add(star3);
        starList.add(star4);

        btn_left_submit.setOnClickListener(this);
        btn_right_submit.setOnClickListener(this);
    }

    int flag = -1;//标记是点击的退款还是评论的按钮 0表示退款 1表示评论

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_submit:

                // Acts only while the left button shows the refund label, which initDatas sets for
                // a received, uncommented buyer order; it turns the comment box into a
                // refund-reason form, hides ll_top, makes the right button confirm and sets flag
                // to 0.
                if (getString(R.string.reqmoney).equals(btn_left_submit.getText())) {
                    //申请退款
                    edt_content.setHint("请输入退款原因");
                    ll_comment.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_top).setVisibility(View.GONE);
                    btn_right_submit.setVisibility(View.VISIBLE);
                    btn_left_submit.setVisibility(View.GONE);
                    btn_right_submit.setText(R.string.confirm);

                    flag = 0;

                }

                break;
            case R.id.btn_right_submit:
                // Captured before the comment branch below changes the text, so the click that
                // opens the comment form is not also read as a confirm and does not try to submit.
                String rightText = btn_right_submit.getText().toString();
                if ("评价".equals(btn_right_submit.getText())) {
                    ll_comment.setVisibility(View.VISIBLE);
                    // Unlike the refund form, ll_top stays visible here, and flag 1 routes the
                    // later confirm to the comment request.
                    findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
                    btn_right_submit.setVisibility(View.VISIBLE);
                    btn_left_submit.setVisibility(View.GONE);
                    btn_right_submit.setText(R.string.confirm);
                    flag = 1;
                }
                if (getString(R.string.confirm).equals(rightText)) {
                    String reason = edt_content.getText().toString();
                    // An empty text shows the field's hint as the prompt and sends nothing; that
                    // hint is the refund-reason hint set above, or the layout's own hint for
                    // comments.
                    if(StringUtils.isEmpty(reason)){
                        showToast(edt_content.getHint().toString());
                    }else {
                        // Flag 0 sends the refund status with the reason; any other value,
                        // including the initial -1, sends a comment.
                        if (flag == 0) {
                            //申请退款
                            JZORDER_ORDEROPERATION("申请退款", reason);
                        } else {
                            JZORDER_ADDCOMMENT(reason);
                        }

                    }
                }

                // Each remaining label maps to one action: cancel, confirm receipt and ship each
                // send a new status with no reason, and back just closes the page.
                if (getString(R.string.cancelod).equals(rightText)) {
                    //取消订单 status改为已取消
                    JZORDER_ORDEROPERATION("已取消", null);
                }
                if (getString(R.string.confod).equals(rightText)) {
                    //确定收货 status改为已收货
                    JZORDER_ORDEROPERATION("已收货", null);

                }
                if (getString(R.string.back).equals(rightText)) {
                    //返回
                    finish();

                }
                if (getString(R.string.sendout).equals(rightText)) {
                    //发货 status改为已发货
                    JZORDER_ORDEROPERATION("已发货", null);
                }
                break;
        }

    }

    /**
     * Reads the tapped star's tag as its index and lights every star up to and including it; for
     * tag "2", stars 0 to 2 get the pressed image and stars 3 and 4 the normal one. A tag that is
     * not a number throws NumberFormatException.
     */
    public void starAction(View view) {
        String tag = (String) view.getTag();
        int choose = Integer.parseInt(tag);
        currStar = choose + 1;
        for (int i = 0; i < starList.size(); i++) {
            if (i <= choose) {
                starList.get(i).setImageResource(R.drawable.stars_cb_pressed);
            } else {
                starList.get(i).setImageResource(R.drawable.stars_cb_normal);

            }
        }
    }
}
