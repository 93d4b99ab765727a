/*
 * Form screen for one flea-market item. onCreate reads an optional ProductList extra and, when
 * there is one, fills the form and shows its picture, then loads the item types into the spinner.
 * Each picked picture is copied into the cache and queued in paths. saveGoods checks the required
 * fields, uploads the queue in one batch if it is not empty, appends the returned addresses to
 * pictures and only then calls save, which adds a new item or updates the given one by its PROID.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.GetImage;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.app.model.ProductType;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DisplayUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.MediaUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布物品: adds a flea-market item, or edits the one passed as "PRODUCT". Picked pictures are
 * uploaded first and the item is saved with their addresses; saving goes back to the list.
 */
public class AddMyGoodsActivity extends BaseActivity {
    private EditText edt_name, edt_price1, edt_price2, edt_amount, edt_memo;
    private Spinner sp_type;
    private LinearLayout ll_pics;
    /**
     * Null for a new item; when set, save updates the item with this PROID instead of adding one,
     * and the title switches to editing.
     */
    private ProductList product;
    /**
     * Type names in server order; the spinner's adapter is built over this list, so the selected
     * item is always one of these strings.
     */
    private List<String> types = new ArrayList<String>();
    /**
     * Pictures picked and not yet uploaded.
     */
    private LinkedList<String> paths = new LinkedList<String>();
    /**
     * Addresses of the uploaded pictures, joined by ","; empty keeps an edited item's pictures.
     */
    private String pictures = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmygoods);
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent()))
            product = (ProductList) getIntent().getExtras().getSerializable("PRODUCT");
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(product == null ? getString(R.string.add_mygoods) : "编辑物品");
        sp_type = getView(R.id.sp_type);
        edt_name = getView(R.id.edt_name);
        edt_price1 = getView(R.id.edt_price1);
        edt_price2 = getView(R.id.edt_price2);
        edt_amount = getView(R.id.edt_amount);
        edt_memo = getView(R.id.edt_memo);
        ll_pics = getView(R.id.ll_pics);
        if (product != null) {
            edt_name.setText(product.getPRODUCT());
            // Appending "" turns whatever the getter returns into text for the field, so a number
            // shows in its default decimal form.
            edt_price1.setText(product.getPRICE1() + "");
            edt_price2.setText(product.getPRICE2() + "");
            edt_amount.setText(product.getAMOUNT() + "");
            edt_memo.setText(product.getMEMO());
            // The stored picture gets a view of its own but no entry in paths, so saveGoods never
            // uploads it again.
            if (!StringUtils.isEmpty(product.getPICTH()))
                PrivateClass.setImage(this, DisplayUtil.getImageUrl(product.getPICTH()), addPictureView());
        }
        // Called last so product is already set when the reply arrives and can preselect its type.
        getTypes();
    }

    private void getTypes() {
        HttpRequest.getInstance(this).JZPRODUCT_GETPRODUCTTYPE(GlobleVariable.TYPE_SOCIAL, 1, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                List<ProductType> productTypes = JsonUtil.convertJsonToList(result, ProductType.class);
                // A null or empty reply leaves types empty; the spinner then has no items and save
                // sends an empty type.
                if (!CommonUtils.isListEmpty(productTypes)) {
                    for (ProductType type : productTypes) {
                        types.add(type.getPROTYP());
                    }
                }
                // The adapter is set only here, after a successful reply; after a failed request
                // the spinner has no adapter, getSelectedItem returns null and save sends an empty
                // type.
                sp_type.setAdapter(new ArrayAdapter<String>(AddMyGoodsActivity.this,
                        android.R.layout.simple_spinner_item, types));
                // indexOf finds the first equal name; if the item's type is no longer offered, the
                // spinner keeps its first entry.
                if (product != null && types.contains(product.getTYPE()))
                    sp_type.setSelection(types.indexOf(product.getTYPE()));
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private ImageView addPictureView() {
        // Converts 64 dp to pixels; on a screen with density 2.0 each square thumbnail is 128 by
        // 128 pixels.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_image);
        // Each call appends another thumbnail and nothing removes one, so ll_pics grows by one
        // view per picture.
        ll_pics.addView(imageView, new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    public void addPicture(View view) {
        // Request code 1 must match the check in onActivityResult, or the picked picture is
        // ignored.
        MediaUtil.searhcAlbum(this, 1);
    }

    /**
     * The picked picture is copied into the app's cache, from where it is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and replies without a content Uri return here,
        // adding nothing.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The millisecond timestamp keeps the names apart, so several picks in one session each
        // get their own file.
        File file = new File(getCacheDir(), "goods" + System.currentTimeMillis() + ".jpg");
        // Both streams close on leaving the block, even when a read fails; a null stream from
        // openInputStream ends up in the NullPointerException branch.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops when read returns -1 at the end; a 20,000-byte
            // picture takes reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // On failure the picture is neither queued nor shown.
            showToast("图片读取失败");
            return;
        }
        // Queued by absolute path for upFileBatch in saveGoods.
        paths.add(file.getAbsolutePath());
        PrivateClass.setImage(this, Uri.fromFile(file).toString(), addPictureView());
    }

    /**
     * Name, prices and amount are required; an empty one is refused with its hint.
     */
    public void saveGoods(View view) {
        // Checked in the order the fields appear; the first empty one stops the save, and memo is
        // left out so it may be empty.
        for (EditText editText : new EditText[]{edt_name, edt_price1, edt_price2, edt_amount}) {
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                showToast(editText.getHint().toString());
                return;
            }
        }
        // With nothing new to upload, save runs at once with pictures as it stands.
        if (paths.isEmpty()) {
            save();
            return;
        }
        HttpRequest.getInstance(this).upFileBatch(paths, true, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                List<GetImage> images = JsonUtil.convertJsonToList(result, GetImage.class);
                // Starts from the earlier addresses so they are kept; with pictures "a" and new
                // addresses b and c the result is "a,b,c".
                StringBuilder urls = new StringBuilder(pictures);
                if (images != null) {
                    for (GetImage image : images) {
                        // A comma goes before every address but the first, so no leading or
                        // trailing comma appears.
                        urls.append(urls.length() == 0 ? "" : ",").append(image.getImgUrl());
                    }
                }
                pictures = urls.toString();
                // Clearing the queue after a successful upload means a retry after a failed save
                // sends only the form, not the same files again.
                paths.clear();
                save();
            }

            @Override
            public void onError(String errorMessage) {
                // After an upload error paths still holds the pictures, so the next tap tries them
                // again.
                showToast(errorMessage);
            }
        });
    }

    private void save() {
        String type = sp_type.getSelectedItem() == null ? "" : sp_type.getSelectedItem().toString();
        String name = edt_name.getText().toString().trim();
        String price1 = edt_price1.getText().toString().trim();
        String price2 = edt_price2.getText().toString().trim();
        String amount = edt_amount.getText().toString().trim();
        // The memo is not trimmed, unlike the required fields.
        String memo = edt_memo.getText().toString();
        CommonOkHttpCallBack callBack = new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                showToast("保存成功");
                // Finishing hands control back to the screen that opened this one.
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        };
        // Both calls share one callback, so adding and editing end the same way: a toast and then
        // the page closes.
        if (product == null) {
            HttpRequest.getInstance(this).JZPRODUCT_ADDPRODUCT(name, type, price1, price2, memo, pictures, amount, callBack);
        } else {
            // PROID + "" turns the id into text for the request.
            HttpRequest.getInstance(this).JZPRODUCT_UPDATEPRODUCT(product.getPROID() + "", name, type, price1, price2,
                    memo, pictures, amount, callBack);
        }
    }
}
