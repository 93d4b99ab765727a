/*
 * Shows one product's details and lets the user pick a quantity, toggle the favorite state and go
 * on to checkout. onCreate reads the product id and a FROM flag from the intent, looks up the
 * views, then requests the product detail. The success callback fills in the two prices, the memo
 * and a one-image pager, and sets the favorite toggle in the title bar when FROM is 0. The
 * quantity stepper and the shop button share onClick, which reads the product field set by that
 * callback to cap the quantity and build the checkout bundle. When FROM is 1, the shop button and
 * container are hidden.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.GetImage;
import com.lanrolix.happyschoolparent.app.model.Product;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DisplayUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    TitleBar titleBar;
    ImageView imgreduce, imgadd;
    EditText edtnum;
    Button tvsubmit, tvshop;
    private int proid;
    private TextView oldprice;
    private TextView tv_memo;
    private int type;
    private ViewPager mPager;
    private ArrayList<String> imagList = new ArrayList<String>();
    private Product product;
    private TextView tv_count;
    private TextView tv_price;
    private int currposition = 0;
    RelativeLayout lyContainer;
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail);
        // Extras are read only when the intent has them; otherwise proid stays 0 and the detail
        // request is sent for id "0".
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            Bundle bundle = getIntent().getExtras();
            proid = bundle.getInt("PROID");
            type = bundle.getInt("type");
            // FROM defaults to 0, which enables the favorite toggle in initDatas; 1 hides the
            // purchase controls below.
            from = bundle.getInt("FROM", 0);
        }
        // initView has to run before initDatas, because the detail callback writes into the views
        // it looks up.
        initView();
        bindView();
        initDatas();
        // The hiding runs after the request is only queued, so it does not wait for the network
        // reply.
        if (from == 1) {
            tvshop.setVisibility(View.GONE);
            lyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on every call, so calling it again after imagList is replaced rebuilds
     * all pages; an empty list hides the whole image area instead.
     */
    private void initPager() {
        if (CommonUtils.isListEmpty(imagList)) {
            findViewById(R.id.rl_top).setVisibility(View.GONE);
        } else {
            // The counter starts at the first page, e.g. "1/3" for three images.
            tv_count.setText("1/" + imagList.size());
            mPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imagList.size();
                }

                // 判断是否由对象生成界面
                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                // 初始化一个条目
                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // Each page gets its own ImageView, filled asynchronously by Picasso, with the
                    // default image shown while loading and on failure.
                    ImageView view = new ImageView(ProductDetailActivity.this);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    Picasso.with(ProductDetailActivity.this)
                            .load(imagList.get(position))
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(view);

                    // A tap opens the full-screen viewer with the whole list and the tapped index,
                    // so it starts on the same image.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putStringArrayList("images", imagList);
                            jump2Activity(bundle, ViewPagerActivity.class);
                        }
                    });
                    // The added view is also returned as the page key, which is why
                    // isViewFromObject compares by identity and destroyItem can remove the key
                    // directly.
                    container.addView(view);
                    // 返回一个和该view对象有映射关系的key
                    return view;
                }

                // 销毁一个条目
                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    container.removeView((View) object);
                }
            });

            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages are zero-based, so selecting position 1 of 3 shows "2/3".
                    currposition = position;
                    tv_count.setText((position + 1) + "/" + imagList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void bindView() {

    }

    /**
     * Looks up images by id string; a non-empty result replaces imagList with resolved URLs and
     * rebuilds the pager, while an empty result or an error leaves the current images alone.
     */
    public void getImageUrl(String ids) {
        HttpRequest.getInstance(this).BASE_IMGGET(ids, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                if (!PrivateClass.isResultEmpty(result)) {
                    List<GetImage> getImages = JsonUtil.convertJsonToList(result, GetImage.class);
                    if (!CommonUtils.isListEmpty(getImages)) {
                        imagList.clear();
                        for (GetImage g : getImages) {
                            imagList.add(DisplayUtil.getImageUrl(g.getImgUrl()));
                        }
                        initPager();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void initDatas() {
        // Sends the id as a string and, on success, uses only the first product in the returned
        // list.
        HttpRequest.getInstance(this).JZPRODUCT_GETPRODUCTDETAIL(proid + "", new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                try {
                    if (!PrivateClass.isResultEmpty(result)) {
                        List<Product> products = JsonUtil.convertJsonToList(result, Product.class);

                        if (!CommonUtils.isListEmpty(products)) {
                            product = products.get(0);

                            oldprice.setText(product.getPRICE1() + "");
                            // The old price PRICE1 is drawn struck through, next to the current
                            // price PRICE2.
                            oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_price.setText(product.getPRICE2() + "");

                            if (from == 0) {
                                // An empty FAVORITE field is read as not favorited, which gives
                                // the label that adds a favorite on click.
                                if (StringUtils.isEmpty(product.getFAVORITE())) {
                                    initTitle("收藏");
                                } else {
                                    initTitle("已收藏");
                                }
                            }

                            String picth = product.getPICTH();
                            // The list is reset to the single PICTH image, so the pager shows one
                            // page with the counter "1/1".
                            imagList.clear();
                            imagList.add(DisplayUtil.getImageUrl(picth));
                            initPager();

                            String memo = product.getMEMO();
                            tv_memo.setText(CommonUtils.getTextString(memo));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling views is only printed, leaving the
                    // screen partly filled and product possibly still null.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * The click handler captures the label it was set with. A success calls initTitle again with
     * the other label, which re-registers the handler, so clicks alternate between add and cancel.
     * On error the label stays as it was.
     */
    public void initTitle(final String title) {
        titleBar.setRightText(title, new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                if ("收藏".equals(title)) {
                    //添加收藏
                    HttpRequest.getInstance(ProductDetailActivity.this).JZORDER_ADDFAVORITE(proid + "", new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {
                            initTitle("已收藏");
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showToast(errorMessage);
                        }
                    });
                } else {
                    //取消收藏
                    HttpRequest.getInstance(ProductDetailActivity.this).JZORDER_CANCELFAVORITE(proid + "", new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {
                            initTitle("收藏");
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showToast(errorMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载视图
     */
    private void initView() {
        // Only the add, reduce and shop buttons are routed to onClick; tvsubmit gets no listener
        // here.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("物品详情");

        imgreduce = (ImageView) findViewById(R.id.img_reduce);
        edtnum = (EditText) findViewById(R.id.edt_num);
        imgadd = (ImageView) findViewById(R.id.img_add);
        tvsubmit = (Button) findViewById(R.id.tv_submit);
        tvshop = (Button) findViewById(R.id.tv_shop);
        tv_price = (TextView) findViewById(R.id.tv_price);
        oldprice = (TextView) findViewById(R.id.oldprice);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        mPager = (ViewPager) findViewById(R.id.viewPager);

        lyContainer = (RelativeLayout) findViewById(R.id.ly_container);

        imgadd.setOnClickListener(this);
        imgreduce.setOnClickListener(this);
        tvshop.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // An empty field is just reset to "1", and the clicked action is skipped for that tap.
        String str = edtnum.getText().toString().trim();
        if (StringUtils.isEmpty(str)) {
            edtnum.setText("1");
        } else {
            int item = Integer.parseInt(str);
            switch (v.getId()) {
                case R.id.img_reduce:
                    // Reduce stops at 1: 3 becomes 2, while 1 stays 1.
                    if (item <= 1) {
                        item = 1;
                    } else {
                        item--;
                    }
                    edtnum.setText(item + "");
                    break;
                case R.id.img_add:
                    // Add caps at the stock AMOUNT once the product has loaded. With AMOUNT 5, 4
                    // becomes 5 and 5 stays 5; before loading there is no cap.
                    if (product != null && item >= product.getAMOUNT()) {
                        item = product.getAMOUNT();
                    } else {
                        item++;
                    }
                    edtnum.setText(item + "");
                    break;
                case R.id.tv_shop:
                    // Checkout only works after the product has loaded. It stores the quantity and
                    // subtotal on the product itself, e.g. price 12 × quantity 3 gives 36, then
                    // passes the whole product as "model".
                    if (product != null) {
                        if (item > 0) {
                            product.setTotal(item);
                            product.setSubmoney(product.getPRICE2() * item);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", product);
                            jump2Activity(bundle, SettleAccountsActivity.class);
                        } else {
                            showToast("数量不能小于0");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
