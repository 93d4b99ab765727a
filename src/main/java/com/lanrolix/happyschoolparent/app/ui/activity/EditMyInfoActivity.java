/*
 * Lets the signed-in user edit their profile and change their avatar. initDatas fills the fields
 * from the stored User, makes grade and class read-only, and locks any bank field that already has
 * a value. The title bar's save button runs submitInfo, which checks the fields, posts them and,
 * on success, writes them back into the stored User. Tapping the avatar leads to the album
 * (request 1) or the camera (request 2), then to a crop (request 3) that writes to savePath. The
 * cropped image is then decoded, shown and uploaded. userPhotoName, set in initDatas, must exist
 * before the camera or crop paths are built.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.CommonResult;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.widget.CircleImageView;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.FileUtils;
import com.lanrolix.happyschoolparent.utils.ImageUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.MediaUtil;
import com.lanrolix.happyschoolparent.utils.PermissionUitl;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;

/**
 * Holds the view references and the avatar state (userPhotoName, savePath) that is shared between
 * the dialog, the crop intent and onActivityResult.
 */
public class EditMyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 头像根路径
     */
    private String headRootPath = GlobleVariable.HEAD_FILEPATH;
    private CircleImageView circleImageView;
    /**
     * Grade and class are always disabled. The three bank fields become disabled once they hold a
     * value.
     */
    private EditText edtgrade, edtbanji, edtemail, edt_homeaddress, edt_cardbk, edt_cardnb, edt_cardname;
    private TextView tv_name;
    private EditText edtImei;
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmyinfo);
        initView();
        bindView();
        initDatas();
    }

    private void bindView() {
    }

    /**
     * Copies the stored User into the views and sets which fields stay editable.
     */
    private void initDatas() {
        try {
            User userInfo = getUserInfo();
            // The avatar file name comes from the phone, so "123" gives "123.jpg". If getUserInfo
            // throws before this line, the name stays null and the camera and crop paths are built
            // with "null" in them.
            userPhotoName = userInfo.getPHONE() + ".jpg";
            tv_name.setText(CommonUtils.getTextString(userInfo.getSTUNAM()));
            edtgrade.setText(CommonUtils.getTextString(userInfo.getGRADNO()));
            edtbanji.setText(CommonUtils.getTextString(userInfo.getCLASS()));
            edtemail.setText(CommonUtils.getTextString(userInfo.getMAIL()));
            edt_cardbk.setText(CommonUtils.getTextString(userInfo.getBANK()));
            edt_cardnb.setText(CommonUtils.getTextString(userInfo.getCARDID()));
            edt_cardname.setText(CommonUtils.getTextString(userInfo.getNAME()));
            edt_homeaddress.setText(CommonUtils.getTextString(userInfo.getADRESS()));
            edtImei.setText(CommonUtils.getTextString(userInfo.getIMEI()));
            // These fields can't be edited, but submitInfo still rejects them when they are empty,
            // so an empty stored grade or class blocks saving.
            edtgrade.setEnabled(false);
            edtbanji.setEnabled(false);
            // A bank field is locked only when it already has a value, so an empty one can be
            // filled once and is locked the next time the screen opens.
            if (!TextUtils.isEmpty(edt_cardnb.getText().toString())) {
                edt_cardnb.setEnabled(false);
            }
            if (!TextUtils.isEmpty(edt_cardname.getText().toString())) {
                edt_cardname.setEnabled(false);
            }
            if (!TextUtils.isEmpty(edt_cardbk.getText().toString())) {
                edt_cardbk.setEnabled(false);
            }
            PrivateClass.setImage(EditMyInfoActivity.this, getUserInfo().getUserImg(), circleImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.edtpinfo));
        circleImageView = getView(R.id.cv_head);
        titleBar.setRightText("保存", new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                submitInfo();
            }
        });
        edtgrade = (EditText) findViewById(R.id.edt_grade);
        edtbanji = (EditText) findViewById(R.id.edt_banji);
        edtemail = (EditText) findViewById(R.id.edt_email);
        edt_homeaddress = (EditText) findViewById(R.id.edt_homeaddress);
        edt_cardbk = (EditText) findViewById(R.id.edt_cardbk);
        edt_cardnb = (EditText) findViewById(R.id.edt_cardnb);
        edt_cardname = (EditText) findViewById(R.id.edt_cardname);
        tv_name = getView(R.id.tv_name);
        edtImei = getView(R.id.edt_imei);
        circleImageView.setOnClickListener(this);
    }

    /**
     * Checks in order grade, class, bank, card number, card name and address, and shows the toast
     * for the first empty one. Email and IMEI may be empty. Only when every check passes does it
     * send the update. On success it copies the values into the same User object, saves it and
     * closes. On error it shows the message and keeps the screen open.
     */
    private void submitInfo() {
        final User userInfo = getUserInfo();
        int id = userInfo.getID();
        String phone = userInfo.getPHONE();
        final String gradno = edtgrade.getText().toString();
        final String aclass = edtbanji.getText().toString();
        final String cardbk = edt_cardbk.getText().toString();
        final String cardnb = edt_cardnb.getText().toString();
        final String cardname = edt_cardname.getText().toString();
        final String homeaddres = edt_homeaddress.getText().toString();
        final String email = edtemail.getText().toString();
        final String imei = edtImei.getText().toString();
        if (StringUtils.isEmpty(gradno)) {
            showToast(getString(R.string.innj));
        } else if (StringUtils.isEmpty(aclass)) {
            showToast(getString(R.string.inclass));
        } else if (StringUtils.isEmpty(cardbk)) {
            showToast(getString(R.string.incardbk));
        } else if (StringUtils.isEmpty(cardnb)) {
            showToast(getString(R.string.incardnb));
        } else if (StringUtils.isEmpty(cardname)) {
            showToast(getString(R.string.incardname));
        } else if (StringUtils.isEmpty(homeaddres)) {
            showToast(getString(R.string.inhome));
        } else {
            // The values are captured as final locals so that the callback saves exactly what was
            // sent, even if a field is edited while the request runs.
            HttpRequest.getInstance(EditMyInfoActivity.this).JZUSER_UPDATEUSER(id+"", phone, gradno, aclass, homeaddres, cardnb, cardname, cardbk, email, imei,new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String response, String result) {
                    userInfo.setGRADNO(gradno);
                    userInfo.setCLASS(aclass);
                    userInfo.setBANK(cardbk);
                    userInfo.setCARDID(cardnb);
                    userInfo.setNAME(cardname);
                    userInfo.setADRESS(homeaddres);
                    userInfo.setMAIL(email);
                    userInfo.setIMEI(imei);
                    // Saving through MyApplication lets later getUserInfo calls, including the one
                    // in upload, see the new values.
                    MyApplication.getInstance().saveUserInfo(userInfo);
                    finish();
                }

                @Override
                public void onError(String errorMessage) {
                    showToast(errorMessage);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The avatar view is the only view that registers this listener.
        switch (view.getId()) {
            case R.id.cv_head:
                // Both choices write under the external storage root, so the dialog is shown only
                // when that storage is present.
                if (FileUtils.isSDCardExisd()) {
                    showPhotoDialog();
                } else {
                    showToast("SDCARD不存在！");
                }
                break;
        }
    }

    /**
     * The neutral button opens the album with request code 1. The positive button starts the
     * camera with request code 2, but only if the camera permission is already granted. Without it
     * the user just sees a toast and no permission request is made. The negative button only
     * closes the dialog.
     */
    public void showPhotoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sethead))
                .setNeutralButton(getResources().getString(R.string.piclib), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MediaUtil.searhcAlbum(EditMyInfoActivity.this, 1);
                    }
                })
                .setPositiveButton(getResources().getString(R.string.tackphoto), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if (PermissionUitl.hasPermission(EditMyInfoActivity.this, Manifest.permission.CAMERA)) {
                            // The camera writes to headRootPath plus userPhotoName, which is the
                            // same file that case 2 of onActivityResult reads back.
                            MediaUtil.takePhoto(EditMyInfoActivity.this, 2, headRootPath, userPhotoName);
                        } else {
                            showToast("请打开相机权限！");
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).show().setCanceledOnTouchOutside(true);
    }


    /**
     * 用户头像路径名称
     */
    private String userPhotoName;
    /**
     * 用户头像拍照或者图片选择后的保存路径
     */
    private String savePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only an OK result with data is cropped.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                } else {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera result's intent is ignored. The photo is read from the path that
                    // takePhoto was given.
                    startPhotoZoom(Uri.fromFile(new File(MediaUtil.ROOTPATH + headRootPath + userPhotoName)));
                }
                break;
            // Request code 3 is the crop. The image is read from savePath, not from the returned
            // intent, which may be null.
            case 3://设置裁剪图片后
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    setPicToView(data);
                }
                break;
        }
    }

    /**
     * Decodes the cropped file at savePath and shows it. It then writes it back to the same path
     * at quality 100 and uploads it. upload runs even when decoding fails, and it relies on its
     * own savePath and file checks.
     */
    private void setPicToView(Intent data) {
        Bitmap img = getAvatar(savePath);
        if (img != null) {
            circleImageView.setImageBitmap(img);
            try {
                ImageUtils.saveImageToSD(EditMyInfoActivity.this, savePath, img, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        upload();
    }

    /**
     * Decodes in two passes. The first pass reads only the size. The second pass decodes with a
     * sample size taken from the larger of the two ratios to 200 px, and only when both sides are
     * over 200. For example, 600x450 gives ratios 3 and 3, so inSampleSize is 3, which the decoder
     * rounds down to 2. 800x150 gives ratios 4 and 1, so the image is decoded at full size. A
     * 150x150 crop is never scaled. An unreadable file makes the second decode return null.
     */
    private Bitmap getAvatar(String path) {
        final int dp = 200;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) dp);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) dp);
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Uploads only when savePath is set and the file exists. On success it reads result2 from the
     * response as the new image address. It stores that address in the User, then updates the
     * RongIM user info. An empty result2 leaves everything unchanged.
     */
    private void upload() {
        if (!StringUtils.isEmpty(savePath)) {
            final File file = new File(savePath);
            if (file.exists()) {
                HttpRequest.getInstance(this).upFileSingle(GlobleVariable.PTOTO_HEAD, file, true, new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        try {
                            CommonResult commonResult = JsonUtil.convertJsonToObject(response, CommonResult.class);
                            String result2 = commonResult.getResult2();
                            if (!StringUtils.isEmpty(result2)) {
                                User userInfo = getUserInfo();
                                userInfo.setUserImg(result2);
                                saveUserInfo(userInfo);
                                // The provider reads MyApplication's User on every call, so later
                                // saves are reflected. It answers only for an id equal to that
                                // user's phone and returns null for any other id.
                                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                    @Override
                                    public UserInfo getUserInfo(String userId) {
                                        User user = MyApplication.getInstance().getUserInfo();
                                        if (!TextUtils.equals(user.getPHONE(), userId)) {
                                            return null;
                                        }
                                        return new UserInfo(user.getPHONE() + "", user.getNAME(), Uri.parse(user.getUserImg()));
                                    }
                                }, true);
                                // Pushes the new name and image into RongIM's cache right away
                                // instead of waiting for the provider to be asked.
                                UserInfo info = new UserInfo(userInfo.getID() + "", userInfo.getNAME(), Uri.parse(userInfo.getUserImg()));
                                RongIM.getInstance().refreshUserInfoCache(info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
            }
        }
    }

    /**
     * 图片裁剪
     */
    public void startPhotoZoom(Uri uri) {
        try {
            // savePath is cleared first, so if an exception occurs before the new path is set, a
            // later upload finds it empty and skips.
            savePath = null;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            File headDir = new File(MediaUtil.ROOTPATH + headRootPath);
            if (!headDir.exists()) {
                // requestPermissions returns at once, so mkdirs runs before the user answers and
                // may fail on the first attempt.
                verifyStoragePermissions(EditMyInfoActivity.this);
            }
            headDir.mkdirs();
            String path = MediaUtil.ROOTPATH + headRootPath + userPhotoName;
            File saveFile = new File(path);
            savePath = path;
            intent.putExtra("output", Uri.fromFile(saveFile));
            intent.putExtra("outputFormat", "JPEG");
            // Request code 3 sends the result to the crop branch of onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "剪裁图片"), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but only the write permission is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests the storage permissions when write access is not yet granted. It does not wait for
     * the answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
