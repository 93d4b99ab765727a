/*
 * Builds and sends the parent app's calls to the school server. Each endpoint method puts its
 * arguments into a RequestParams. getJson turns them into a JSON text called P1, and when P1 is
 * non-empty the method hands it to one of two senders: commonRequest posts it as a form, and
 * commonRequestLimit sends it as a paged GET. Both senders sign the action, P1 and the current
 * sign date with MD5, and add the logged-in user's code when there is one. All callers share one
 * instance and one static progress dialog, so getInstance(context) should run first to tie the
 * dialog to the current screen. Replies and errors go straight to the caller's
 * CommonOkHttpCallBack, while the GPS and upload methods build their requests directly.
 */
package com.lanrolix.happyschoolparent.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.RequestModel;
import com.lanrolix.happyschoolparent.app.model.RequestParams;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DateUtil;
import com.lanrolix.happyschoolparent.utils.MD5Util;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no state of its own beyond the two static fields. Every endpoint method returns before the
 * reply arrives, and results reach the caller only through the CommonOkHttpCallBack it passed in.
 */
public class HttpRequest {
    /**
     * Created lazily in getInstance and never cleared, so every caller after the first gets the
     * same object.
     */
    private static HttpRequest mInstance = null;
    /**
     * One dialog shared by every request in flight. getInstance replaces it, and each callback
     * reads whichever dialog is current when it runs. A request started on one screen can
     * therefore show or dismiss a dialog built for a later screen, and the first request to finish
     * hides it even while others are still running.
     */
    private static ProgressDialog progressDialog;

    /**
     * The server addresses are settings: the system properties happyschool.api.url and
     * happyschool.gps.url, with the given addresses as defaults.
     */
    public static String apiUrl() {
        // Read on every call, so a property set with System.setProperty before a request applies
        // to that request. All signed actions go to this one address and differ only by the action
        // parameter.
        return System.getProperty("happyschool.api.url", "http://203.0.113.10:8098/API/APIJZ.ashx");
    }

    /**
     * The tracking methods append a page name directly, as in gpsUrl() + "GetTracking.aspx", so a
     * replacement value must end with a slash.
     */
    public static String gpsUrl() {
        return System.getProperty("happyschool.gps.url", "http://www.gps902.net/api/");
    }

    /**
     * The method is synchronized so that two threads cannot both see null and build two instances.
     * A null context returns the instance and keeps the current dialog. A non-null context
     * rebuilds the dialog for that context, even when the instance already exists.
     */
    public static synchronized HttpRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpRequest();
        }
        if (context != null) {
            // Hides the old dialog before its reference is overwritten. Otherwise it could stay on
            // screen with nothing left to dismiss it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is only created here, not shown. A request's onBefore shows it when that
            // request's isShowLoad is true.
            progressDialog = showPop(context);

        }
        return mInstance;
    }

    // 获取验证码
    public void getVcode(String phone, final CommonOkHttpCallBack callback) {
        // Asks the server for a verification code for the given phone, which register and
        // JZUSER_FINDPWD later send back as CHKCODE. As in most endpoints here, if getJson yields
        // an empty string the request is skipped and the callback never runs.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("PHONE", phone);
        String action = "JZUSER_YANZHENGMA";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * 相册
     */
    public void BASE_STARTIMG(int SCHNUM, final CommonOkHttpCallBack callback) {
        String action = "BASE_STARTIMG";
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // SCHNUM is put as an int here, whereas BASE_GETGREADLIST and BASE_GETCLASSLIST take it as
        // a String. getJson writes int-list entries as JSON numbers.
        params.put("SCHNUM", SCHNUM);

        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        // This method has no emptiness check, unlike its neighbours. If getJson returns an empty
        // string, the request still goes out and commonRequest leaves P1 out of the form.
        commonRequest(action, P1, callback, true);
    }


    //获取学生天空内容
    public void BASE_STUSKYIMG(int SCHNUM, final CommonOkHttpCallBack callback) {
        // Sends the same SCHNUM-only payload as BASE_STARTIMG under a different action. Here an
        // empty P1 means no request and no callback.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        String action = "BASE_STUSKYIMG";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * 新闻详情
     */
    public void JZNOTICE_GETSCHOOLNEWSDETAILS(int ID, int TYPE, final CommonOkHttpCallBack callback) {
        //action=JZNOTICE_GETSCHOOLNEWSDETAILS&ID=2&TYPE=1
        RequestModel requestModel = new RequestModel();
        // Both ID and TYPE are ints; for example, the sample query above passes ID 2 and TYPE 1.
        RequestParams params = new RequestParams();
        params.put("ID", ID);
        params.put("TYPE", TYPE);
        String action = "JZNOTICE_GETSCHOOLNEWSDETAILS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * 注册方法
     */
    public void register(String SCHNUM, String SCHNAM, String PHONE, String PASWRD,
                         String NAME, String STUNAM, String GRADNO, String CLASS,
                         String CHKCODE, String MAIL, final CommonOkHttpCallBack callback) {
        //action=JZUSER_JIAREGISTER&P1={"SCHNUM":"<string>","SCHNAM":"<string>","PHONE":"<string>",
        // "PASWRD":"<string>","NAME":"<string>","STUNAM":"<string>","GRADNO":"<string>","CLASS":"<string>"
        // ,"CHKCODE":"<string>","MAIL":"<string>"}
        RequestModel requestModel = new RequestModel();
        // All ten fields are strings, including SCHNUM. The password and the verification code
        // ride inside P1, which commonRequest puts in the POST body rather than the URL.
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("SCHNAM", SCHNAM);
        params.put("PHONE", PHONE);
        params.put("PASWRD", PASWRD);
        params.put("NAME", NAME);
        params.put("STUNAM", STUNAM);
        params.put("GRADNO", GRADNO);
        params.put("CLASS", CLASS);
        params.put("CHKCODE", CHKCODE);
        params.put("MAIL", MAIL);
        String action = "JZUSER_JIAREGISTER";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * 退出方法
     */
    public void loginOut(boolean showPop, String usName, String LGSTATUS, final CommonOkHttpCallBack callback) {

        // showPop is passed through as isShowLoad, so a caller can log out without the loading
        // dialog. LGSTATUS is forwarded unchanged.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("USNAM", usName);
        params.put("LGSTATUS", LGSTATUS);
        String action = "JZUSER_CHECKOUT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, showPop);
        }
    }

    // 登陆
    public void login(boolean showPop, String phone, String pwd, final CommonOkHttpCallBack callback) {
        // P1 carries PHONE and PASWRD. getJson runs once, and commonRequest both signs and sends
        // that same string, so the signed text always matches the sent field.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("PHONE", phone);
        params.put("PASWRD", pwd);
        String action = "JZUSER_JIALOGIN";
        requestModel.setParams(params);
        // An empty result from getJson means the login request is never sent and the callback is
        // never called. A caller waiting on the callback would then wait forever.
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, showPop);
        }
    }

    // 获取用户登陆状态
    public void JZUSER_LOGINSTATE(String USNAM, final CommonOkHttpCallBack callback) {
        // Looks up the login state of USNAM. The dialog is always requested, so it shows if
        // getInstance prepared one.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("USNAM", USNAM);
        String action = "JZUSER_LOGINSTATE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    // 获取退出登录
    public void ZUSER_LOGOUTUSER(String USNAM, final CommonOkHttpCallBack callback) {

        //action=ZUSER_LOGOUTUSER&P1={"USNAM":"<string>"}
        RequestModel requestModel = new RequestModel();
        // Sends only USNAM. This action name differs from the JZUSER_CHECKOUT action used by
        // loginOut.
        RequestParams params = new RequestParams();
        params.put("USNAM", USNAM);
        String action = "ZUSER_LOGOUTUSER";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * Fetches the groups of USNAM. showPop lets the caller skip the dialog, for example on a
     * background refresh.
     */
    public void getGroup(boolean showPop, String USNAM, final CommonOkHttpCallBack callback) {
        //action=JZUSER_MYGROUP&P1={"USNAM":"<string>"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("USNAM", USNAM);
        String action = "JZUSER_MYGROUP";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, showPop);
        }
    }

    public void getContact(boolean showPop, String phone, final CommonOkHttpCallBack callback) {

        // action=JZUSER_CONTACT&P1={"PHONE":"<string>"}
        RequestModel requestModel = new RequestModel();
        // Looks up contacts by phone number. showPop becomes isShowLoad exactly as in getGroup.
        RequestParams params = new RequestParams();
        params.put("PHONE", phone);
        String action = "JZUSER_CONTACT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, showPop);
        }
    }

    //获取新闻类型
    public void JZNOTICE_GETTYPE(final CommonOkHttpCallBack callback) {

        //JZNOTICE_GETTYPE
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        String action = "JZNOTICE_GETTYPE";
        requestModel.setParams(params);
        // P1 is fixed to an empty string instead of coming from getJson. The request therefore
        // carries no P1 field and is always sent.
        String P1 = "";
        commonRequest(action, P1, callback, true);
    }


    //获取新闻内容
    public void JZNOTICE_GETSCHOOLNEWS(int SCHNUM, String TYPEID, int ID, int pIndex, final CommonOkHttpCallBack callback) {
        // {"SCHNUM":"2","TYPEID":"<string>","ID":<数字>}
        //TYPEID:<数字> 新闻消息ID ;   ID：<数字> -1 首页 ; <=ID 下拉，翻页（数据来表尾 ）;>=ID 上拉，刷新
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // SCHNUM and ID are ints and TYPEID is a String, so TYPEID is forwarded as text.
        params.put("SCHNUM", SCHNUM);
        params.put("TYPEID", TYPEID);
        params.put("ID", ID);
        String action = "JZNOTICE_GETSCHOOLNEWS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            // pIndex becomes the pindex query value and Constant.PCOUNT becomes pcount, both as
            // decimal strings. For example, pIndex 3 sends pindex=3.
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    //  JZHOMEWORK_GETHOMEWORKLIST  作业单

    /**
     * action=JZHOMEWORK_GETHOMEWORKLIST&P1={"SCHNUM":"2","GREAD":"4年级","CLASS":"1班"}
     */
    public void JZHOMEWORK_GETHOMEWORKLIST(String SCHNUM, String GREAD,
                                           String CLASS, final CommonOkHttpCallBack callback) {

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        // This endpoint's grade key is GREAD, while register, SCHOOL_GETSCHOOLLIST and
        // BASE_GETCLASSLIST use GRADNO.
        params.put("GREAD", GREAD);
        params.put("CLASS", CLASS);
        String action = "JZHOMEWORK_GETHOMEWORKLIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //JZUSER_UPDATEUSER   更新用户信息

    /**
     * ID:<string> 系统ID
     * PHONE:<string>  电话号码
     * GRADNO: <string>  年级
     * CLASS: <string> 班级
     * ADRESS: <string>  家庭住址
     * CARDID:<string> 银行卡
     * NAME:<string> 昵称
     * BANK:<string> 银行
     * MAIL:<string> 邮箱
     * IMEI:<string> IMEI
     */
    public void JZUSER_UPDATEUSER(String ID, String PHONE, String GRADNO,
                                  String CLASS, String ADRESS, String CARDID, String NAME,
                                  String BANK, String MAIL,
                                  String IMEI, final CommonOkHttpCallBack callback) {
        // Every field is put unconditionally. None is dropped for being empty, unlike the optional
        // ID in JZFUND_GETFUNDLIST or MEMO in JZORDER_ORDEROPERATION.
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("ID", ID);
        params.put("PHONE", PHONE);
        params.put("GRADNO", GRADNO);
        params.put("CLASS", CLASS);
        params.put("ADRESS", ADRESS);
        params.put("CARDID", CARDID);
        params.put("NAME", NAME);
        params.put("BANK", BANK);
        params.put("MAIL", MAIL);
        params.put("IMEI", IMEI);

        String action = "JZUSER_UPDATEUSER";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void JZPRODUCT_DOWNPRODUCT(String PROID, final CommonOkHttpCallBack callback) {
        //action=JZPRODUCT_DOWNPRODUCT&P1={"PROID":38}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // PROID is taken as a String here and forwarded as given.
        params.put("PROID", PROID);
        String action = "JZPRODUCT_DOWNPRODUCT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);

        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void JZUSER_CHILD_LOCATION(String IMEI, final CommonOkHttpCallBack callback) {

        // Does not go through commonRequest. This is a plain GET to the GPS service with no sign,
        // no user code and no P1. onBefore is empty, so no dialog is shown, but onAfter still
        // dismisses the shared dialog if another request left it open.
        OkHttpUtils
                .get()
                .url(gpsUrl() + "GetTracking.aspx")
                .addParams("id", IMEI)
                .addParams("mapType", "google")
                .addParams("key", "YOUR_GPS902_API_KEY")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {
                        // Dismissing a dialog whose window has already gone can throw. The
                        // exception is printed and dropped so the reply is still delivered.
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Failures are passed on unchanged, and the caller decides how to report
                        // them.
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response text is handed over unparsed, in whatever format the
                        // GPS service returns.
                        callback.onResponseResult(response);
                    }
                });
    }

    // 获取历史轨迹
    public void JZUSER_TRACE(String IMEI, String STARTTIME,
                             String ENDTIME, final CommonOkHttpCallBack callback) {

        // Same direct GET as JZUSER_CHILD_LOCATION, plus a time range. STARTTIME and ENDTIME are
        // sent as the caller formatted them; nothing here converts or checks them.
        OkHttpUtils
                .get()
                .url(gpsUrl() + "GetHistory.aspx")
                .addParams("id", IMEI)
                .addParams("startTime", STARTTIME)
                .addParams("endTime", ENDTIME)
                .addParams("mapType", "google")
                .addParams("key", "YOUR_GPS902_API_KEY").build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Only dismisses the dialog. This request never shows one itself, so
                            // any dialog found here was opened by another request.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        callback.onResponseResult(response);
                    }
                });
    }


    //JZNOTICE_GETCOMMENT  消息评论(分页)

    /**
     * action=JZNOTICE_GETCOMMENT&P1={"SCHNUM":2,"REMARK1":"2","REMARK2":"<string>","NAME":"<string>"}
     * SCHNUM  学校系统ID
     * REMARK1  消息ID
     * REMARK2 消息类别（0通告活动重要通知 1成绩趣聊课表 2表扬批评工作单）
     * NAME 用户名
     */
    public void JZNOTICE_GETCOMMENT(int SCHNUM, final String REMARK1,
                                    final String REMARK2, String NAME,
                                    final String pageindex, final String pagecount, final CommonOkHttpCallBack callback) {

        RequestModel requestModel = new RequestModel();
        // Paged like commonRequestLimit's other callers, but pageindex and pagecount come from the
        // caller instead of Constant.PCOUNT, so the page size is chosen per call.
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("REMARK1", REMARK1);
        params.put("REMARK2", REMARK2);
        params.put("NAME", NAME);
        // TYPE is not a parameter. Every call sends this same fixed value next to the caller's
        // NAME.
        params.put("TYPE", "学生");


        String action = "JZNOTICE_GETCOMMENT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pageindex, pagecount);
        }
    }


    //    JZUSER_RESETPWD    修改密码

    /**
     * action=JZUSER_RESETPWD&P1={"PHONE":"<string>","PASWRD":"<string>"}
     */
    public void JZUSER_RESETPWD(String PHONE, String PASWRD, final CommonOkHttpCallBack callback) {
        RequestModel requestModel = new RequestModel();
        // Sends PHONE and the new PASWRD only, with no verification code.
        RequestParams params = new RequestParams();
        params.put("PHONE", PHONE);
        params.put("PASWRD", PASWRD);

        String action = "JZUSER_RESETPWD";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void JZUSER_FINDPWD(String PHONE, String PASWRD, String CHKCODE, final CommonOkHttpCallBack callback) {
        //忘记密码    action=JZUSER_FINDPWD&P1={"PHONE":"<string>","PASWRD":"<string>","CHKCODE":"<string>"}
        RequestModel requestModel = new RequestModel();
        // Completes the reset begun by getVcode. The new PASWRD and the CHKCODE travel together in
        // one P1.
        RequestParams params = new RequestParams();
        params.put("PHONE", PHONE);
        params.put("PASWRD", PASWRD);
        params.put("CHKCODE", CHKCODE);
        String action = "JZUSER_FINDPWD";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    // 视频
    public void JZVODE_GETVODELIST(int SCHNUM, int pIndex, final CommonOkHttpCallBack callback) {
        RequestModel requestModel = new RequestModel();
        // Only SCHNUM goes in P1; paging comes from pIndex and Constant.PCOUNT in
        // commonRequestLimit.
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);

        String action = "JZVODE_GETVODELIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    //JZVODE_TOUPIAO  视频投票

    /**
     * HID:<视频ID>
     * <p>
     * DID:<参与者ID>
     */
    public void JZVODE_TOUPIAO(String HID, String DID,
                               final CommonOkHttpCallBack callback) {

        //action=JZVODE_TOUPIAO&P1={"HID":"<string>","DID":"<string>"}
        RequestModel requestModel = new RequestModel();
        // HID and DID are both forwarded as strings, with no check here that either is set.
        RequestParams params = new RequestParams();
        params.put("HID", HID);
        params.put("DID", DID);
        String action = "JZVODE_TOUPIAO";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //JZMOVE_ADDMOVEMAGE  转账

    /**
     * JZUSER:<string> 用户名
     * TYPE:<string>   业务方式    SCORE  MAGE
     * MODE :<string>  交易方式    REWARD  TRANSFER
     * AMOUNT:<Integer> 数目
     */
    public void JZMOVE_ADDMOVEMAGE(String JZUSER, String TYPE,
                                   String MODE, String AMOUNT,
                                   final CommonOkHttpCallBack callback) {
        //  action=JZMOVE_ADDMOVEMAGE&P1={"JZUSER":"<string>","TYPE":"<string>","MODE ":"<string>","AMOUNT":"<Integer>"}
        RequestModel requestModel = new RequestModel();
        // TYPE picks the business kind and MODE the transaction kind from the values listed above.
        // AMOUNT is a String and is forwarded without parsing.
        RequestParams params = new RequestParams();
        params.put("JZUSER", JZUSER);
        params.put("TYPE", TYPE);
        params.put("MODE", MODE);
        params.put("AMOUNT", AMOUNT);


        String action = "JZMOVE_ADDMOVEMAGE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //JZMOVE_READYTOCHARGE   去充值

    /**
     * JZUSER:<string> 用户名
     * TYPE:<string>   业务方式    SCORE  MAGE
     * MODE :<string>  交易方式    REWARD  TRANSFER
     * AMOUNT:<Integer> 数目
     */
    public void JZMOVE_READYTOCHARGE(String JZUSER, String TYPE,
                                     String MODE, String AMOUNT,
                                     final CommonOkHttpCallBack callback) {

        // action=JZMOVE_READYTOCHARGE&P1={"JZUSER":"<string>","TYPE":"<string>","MODE ":"<string>","AMOUNT":"<Integer>"}
        RequestModel requestModel = new RequestModel();
        // Builds the same four-field payload as JZMOVE_ADDMOVEMAGE; only the action name differs.
        RequestParams params = new RequestParams();
        params.put("JZUSER", JZUSER);
        params.put("TYPE", TYPE);
        params.put("MODE", MODE);
        params.put("AMOUNT", AMOUNT);


        String action = "JZMOVE_READYTOCHARGE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //    JZFUND_GETFUNDLIST   基金列表

    /**
     * {"SCHNUM":<string>,"ID":<string>}
     * 1	ID	<string>	项目ID
     */
    public void JZFUND_GETFUNDLIST(int SCHNUM, String ID,
                                   final CommonOkHttpCallBack callback) {
        // action=JZFUND_GETFUNDLIST&P1={"SCHNUM":<string>}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        // ID is optional. When StringUtils.isEmpty reports it empty, the key is left out and the
        // server receives SCHNUM alone.
        if (!StringUtils.isEmpty(ID)) {
            params.put("ID", ID);
        }


        String action = "JZFUND_GETFUNDLIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //JZFUND_GETFUNDDETAILS  基金明细

    /**
     * {"SCHNUM":<string>,"ID":<数字>}
     * 1	ID	<数字>	基金ID（＞=ID上拉刷新，＜= ID下拉刷新，＝-1是首页）
     */
    public void JZFUND_GETFUNDDETAILS(int SCHNUM, int ID, int pIndex, final CommonOkHttpCallBack callback) {
        //action=JZFUND_GETFUNDDETAILS&P1={"SCHNUM":<string>.”ID”:<数字>}

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // ID steers paging as described above, for example -1 for the first page. pIndex is sent
        // separately as pindex.
        params.put("SCHNUM", SCHNUM);
        params.put("ID", ID);


        String action = "JZFUND_GETFUNDDETAILS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    //JZFUND_FUNDMX
    /*参数	字段	类型	描述
    1	FUNDID	<string>	基金ID
    2	NAME	<string>	交易账号
    3	MONEY	<string>	交易金额*/

    public void JZFUND_FUNDMX(int FUNDID, String NAME,
                              String MONEY, final CommonOkHttpCallBack callback) {
        //action=JZFUND_FUNDMX&P1={"FUNDID":<string>.”NAME”: <string>,"MONEY":<string>}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // FUNDID is an int while NAME and MONEY are strings, so the amount is sent exactly as the
        // caller formatted it.
        params.put("FUNDID", FUNDID);
        params.put("NAME", NAME);
        params.put("MONEY", MONEY);


        String action = "JZFUND_FUNDMX";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void DOCUMENT_GETTYPELIST(int pIndex, final CommonOkHttpCallBack callback) {
        // action=DOCUMENT_GETTYPELIST
        String action = "DOCUMENT_GETTYPELIST";
        // Sends no payload. commonRequestLimit signs action, sign code and date with nothing in
        // place of P1, and leaves P1 out of the query.
        commonRequestLimit(action, "", callback, true, pIndex + "", Constant.PCOUNT + "");
    }

    public void SCHOOL_GETSCHOOLLIST(int SCHNUM, String GRADNO, final CommonOkHttpCallBack callback) {
        //action=BASE_GETSCHOOLLIST&P1= {"SCHNUM":"37","GRADNO":"3年级"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("GRADNO", GRADNO);

        // The action sent is BASE_GETSCHOOLLIST, the same one BASE_GETSCHOOLLIST() sends, but
        // narrowed here by SCHNUM and GRADNO.
        String action = "BASE_GETSCHOOLLIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    // JZADDRESS_SAVEADDRESS   添加或更新地址

    /**
     * 参数	字段	类型	描述
     1	CNEENAM	<string>	姓名
     2	PHONE	<string>	电话号码
     3	PC	<string>	邮编
     4	PROVEN	<string>	省份
     5	CITYNAM	<string>	城市
     6	COUNTY	<string>	县（市）
     7	ROAD	<string>	村 (镇)
     8	ADDRESS	<string>	地址
     9	STATUS	<string>	状态 ADDRESS添加 UPDATE  更新
     */
    public void JZADDRESS_SAVEADDRESS(String CNEENAM, String PHONE,
                                      String PC, String PROVEN,
                                      String CITYNAM, String COUNTY,
                                      String ROAD, String ADDRESS,
                                      String STATUS, final CommonOkHttpCallBack callback) {
//       action=JZADDRESS_SAVEADDRESS&P1={"CNEENAM":"<string>","PHONE":"<string>","PC":"<string>","PROVEN":"<string>","CITYNAM":"<string>","COUNTY":"<string>","ROAD":"<string>","ADDRESS":"<string>","STATUS":"<string>"}

        RequestModel requestModel = new RequestModel();
        // STATUS chooses between adding and updating. The client builds all nine fields the same
        // way in both cases.
        RequestParams params = new RequestParams();
        params.put("CNEENAM", CNEENAM);
        params.put("PHONE", PHONE);
        params.put("PC", PC);
        params.put("PROVEN", PROVEN);
        params.put("CITYNAM", CITYNAM);
        params.put("COUNTY", COUNTY);
        params.put("ROAD", ROAD);
        params.put("ADDRESS", ADDRESS);
        params.put("STATUS", STATUS);

        String action = "JZADDRESS_SAVEADDRESS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    // 获取个人信息

    /**
     * {"PHONE":"<string>"}
     */
    public void JZUSER_GETPERSONINFO(String PHONE,
                                     final CommonOkHttpCallBack callback) {

        //action=JZUSER_GETPERSONINFO&P1={"PHONE":"<string>"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // Looks up the profile by PHONE and sends nothing else in P1.
        params.put("PHONE", PHONE);

        String action = "JZUSER_GETPERSONINFO";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //JZADDRESS_GETADDRESSLIST    获取地址列表
    public void JZADDRESS_GETADDRESSLIST(final CommonOkHttpCallBack callback) {

        //JZADDRESS_GETADDRESSLIST
        String action = "JZADDRESS_GETADDRESSLIST";
        // Passes an empty P1 directly. The only user-specific field left in the request is the
        // code that commonRequest adds when a user is logged in.
        commonRequest(action, "", callback, true);
    }
    //    JZUSER_UPDATEPWD   更新登陆密码

    /**
     * {"PHONE":"<string>","PASWRD":"<string>","NewPASWRD1":"<string>","NewPASWRD":"<string>"}
     * PHONE <string> 电话号码
     * PASWRD <string> 旧密码
     * NewPASWRD1:<string> 新密码确定
     * NewPASWRD<string> 新密码
     */
    public void JZUSER_UPDATEPWD(String PHONE,
                                 String PASWRD,
                                 String NewPASWRD, String NewPASWRD1,
                                 final CommonOkHttpCallBack callback) {


        // action=JZUSER_UPDATEPWD&P1={"PHONE":"<string>", "PASWRD":"<string>", "NewPASWRD1":"<string>", "NewPASWRD":"<string>"}
        RequestModel requestModel = new RequestModel();
        // Both new-password fields are sent. Nothing here checks that NewPASWRD and NewPASWRD1
        // match.
        RequestParams params = new RequestParams();
        params.put("PHONE", PHONE);
        params.put("PASWRD", PASWRD);
        params.put("NewPASWRD", NewPASWRD);
        params.put("NewPASWRD1", NewPASWRD1);

        String action = "JZUSER_UPDATEPWD";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void JZORDER_GETORDERLIST(int pIndex, final CommonOkHttpCallBack callback) {

        //JZORDER_GETORDERLIST
        String action = "JZORDER_GETORDERLIST";
        // Like the other list calls without filters, this sends an empty P1, so only action, code,
        // sign and paging identify the request.
        commonRequestLimit(action, "", callback, true, pIndex + "", Constant.PCOUNT + "");
    }

    // JZORDER_ADDORDER  生成订单

    /**
     * 参数	字段	类型	描述
     1	RECEIVER	<string>	收货人
     2	PHONE	<string>	电话
     3	ADDRESS	<string>	地址
     4	PAYAMT	<string>	支付金额
     5	PAYMOD	<string>	支付方式
     6	SJID	<Number>	商家ID
     7	PRODUCT	<string>	商品名称
     8	PROID	<Number>	商品ID
     9	TYPE	<string>	类型
     10	PRICE1	<string>	原价
     11	PRICE2	<string>	优惠价
     12	PICTH	<string>	图片路径
     13	QTY	<Number>	数量
     */
    public void JZORDER_ADDORDER(String RECEIVER, String PHONE,
                                 String ADDRESS, String PAYAMT,
                                 String PAYMOD, int SJID,
                                 String PRODUCT, int PROID,
                                 String TYPE, String PRICE1,
                                 String PRICE2, String PICTH,
                                 int QTY, final CommonOkHttpCallBack callback) {
//        action=JZORDER_ADDORDER&P1={"RECEIVER":"<string>","PHONE":"<string>","ADDRESS":"<string>","PAYAMT":"<string>","PAYMOD":"<string>","SJID":<Number>,"PRODUCT":"<string>","PROID":<Number>,"TYPE":"<string>","PRICE1":"<string>","PRICE2":"<string>","PICTH":"<string>","QTY":<Number>}

        RequestModel requestModel = new RequestModel();
        // SJID, PROID and QTY are ints. The prices and PAYAMT are strings, so money values pass
        // through exactly as the caller formatted them.
        RequestParams params = new RequestParams();
        params.put("RECEIVER", RECEIVER);
        params.put("PHONE", PHONE);
        params.put("ADDRESS", ADDRESS);
        params.put("PAYAMT", PAYAMT);
        params.put("PAYMOD", PAYMOD);
        params.put("SJID", SJID);
        params.put("PRODUCT", PRODUCT);
        params.put("PROID", PROID);
        params.put("TYPE", TYPE);
        params.put("PRICE1", PRICE1);
        params.put("PRICE2", PRICE2);
        params.put("PICTH", PICTH);
        params.put("QTY", QTY);

        String action = "JZORDER_ADDORDER";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }

    }

    // JZORDER_READYTOPAY
    public void JZORDER_READYTOPAY(String id, final CommonOkHttpCallBack callback) {
        //action=JZORDER_READYTOPAY&P1={"ID":"<string>"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // The order id is taken as a String here, while JZORDER_GETORDERDETAILS takes its ID as an
        // int.
        params.put("ID", id);

        String action = "JZORDER_READYTOPAY";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }

    }
    //    JZORDER_GETORDERDETAILS  获取订单详情

    /**
     * 字段
     * 字段	类型	描述
     ID	<Number>	系统ID
     */
    public void JZORDER_GETORDERDETAILS(int ID, final CommonOkHttpCallBack callback) {

        //JZORDER_GETORDERDETAILS
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // ID is an int.
        params.put("ID", ID);
        String action = "JZORDER_GETORDERDETAILS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //    JZUSER_GETSCHDULE   课程表
    public void JZUSER_GETSCHDULE(String GREAD, String CLASS,
                                  String WEEKS, String SCHNUM,
                                  final CommonOkHttpCallBack callback) {

        //action=JZUSER_GETSCHDULE&P1={"GREAD":"<string>","CLASS":"<string>","SCHNUM":"<string>","WEEKS":"<string>"}

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // WEEKS and SCHNUM are strings like GREAD and CLASS. The key order in P1 has no effect on
        // which fields are sent.
        params.put("GREAD", GREAD);
        params.put("CLASS", CLASS);
        params.put("WEEKS", WEEKS);
        params.put("SCHNUM", SCHNUM);

        String action = "JZUSER_GETSCHDULE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //    JZORDER_ADDCOMMENT   评价

    /**
     *
     参数	字段	描述
     1	ORDERID	订单ID
     2	MEMO	评论
     3	STAR	星级
     */
    public void JZORDER_ADDCOMMENT(int ORDERID, String MEMO,
                                   int STAR, final CommonOkHttpCallBack callback) {
//   action=JZORDER_ADDCOMMENT&P1={"ORDERID":<Number>,"MEMO":"<string>","STAR":<Number>}

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // ORDERID and STAR are ints and MEMO is text. Nothing here checks the star range.
        params.put("ORDERID", ORDERID);
        params.put("MEMO", MEMO);
        params.put("STAR", STAR);
        String action = "JZORDER_ADDCOMMENT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //    JZORDER_GETCOMMENT  查看评论

    /**
     * 字段
     * 字段	类型	描述
     ORDERID	<string>	订单ID
     */
    public void JZORDER_GETCOMMENT(String ORDERID, int pIndex, final CommonOkHttpCallBack callback) {
        //action=JZORDER_GETCOMMENT&P1={"ORDERID":"<string>"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // ORDERID is a String here, unlike the int ORDERID in JZORDER_ADDCOMMENT. Pages come from
        // pIndex.
        params.put("ORDERID", ORDERID);
        String action = "JZORDER_GETCOMMENT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    //    JZORDER_ORDEROPERATION   订单操作

    /**
     * 参数	字段	类型	描述
     1	ID	<Number>	系统ID
     2	STATUS	<string>	ORDER_CANCEL（订单取消），ORDER_RECEIVE（签收），
     3	MEMO	<string>	退订原因
     */
    public void JZORDER_ORDEROPERATION(int ID, String STATUS,
                                       String MEMO, final CommonOkHttpCallBack callback) {
        //action=JZORDER_ORDEROPERATION&P1={"ID":<Number>,"STATUS":"<string>","MEMO":"<string>"}
        //action=JZORDER_ORDEROPERATION&P1={"ID":<Number>,"STATUS":"<string>",}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("ID", ID);
        params.put("STATUS", STATUS);
        // MEMO is only sent when non-empty, for example for a cancellation reason. An order
        // receipt can omit it, matching the second sample query above.
        if (!StringUtils.isEmpty(MEMO)) {
            params.put("MEMO", MEMO);
        }

        String action = "JZORDER_ORDEROPERATION";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    /**
     * 参数	字段	描述
     1	TYPE	商品类型
     2	PRODUCT	商品名称
     3	PTYPE	1 社会类商品，2 其他
     4	SJID	商家ID（仅社会类商品）
     */
    public void JZPRODUCT_GETPRODUCTLIST(String TYPE, String PRODUCT, String PTYPE,
                                         String ID, String pIndex, final CommonOkHttpCallBack callback) {
        //JZPRODUCT_GETPRODUCTLIST
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // TYPE is optional and dropped when empty. PRODUCT is always put, even when it is an empty
        // search term.
        if (!StringUtils.isEmpty(TYPE)) {
            params.put("TYPE", TYPE);
        }
        params.put("PRODUCT", PRODUCT);
        // PTYPE must not be null, because equals is called on it. Anything other than
        // GlobleVariable.TYPE_SOCIAL maps to "2" and skips SJID.
        if (PTYPE.equals(GlobleVariable.TYPE_SOCIAL)) {
            params.put("PTYPE", "1");
            // The shop id is only sent with the social type "1". With type "2" the ID argument is
            // ignored.
            if (!StringUtils.isEmpty(ID)) {
                params.put("SJID", ID);
            }
        } else {
            params.put("PTYPE", "2");
        }

        String action = "JZPRODUCT_GETPRODUCTLIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            // pIndex is already a String here, so it goes to pindex as given.
            commonRequestLimit(action, P1, callback, true, pIndex, Constant.PCOUNT + "");
        }
    }

    public void JZPRODUCT_GETMYPRODUCTLIST(String pIndex, final CommonOkHttpCallBack callback) {
        //JZPRODUCT_GETMYPRODUCTLIST
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // Fixed filters: an empty PRODUCT and PTYPE "1". The caller only chooses the page.
        params.put("PRODUCT", "");
        params.put("PTYPE", "1");
        String action = "JZPRODUCT_GETMYPRODUCTLIST";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex, Constant.PCOUNT + "");
        }
    }

    public void JZORDER_GETFAVORITE(int pIndex, final CommonOkHttpCallBack callback) {
        //JZORDER_GETFAVORITE    获取我的收藏
        String action = "JZORDER_GETFAVORITE";
        // Sends no payload and pages with pIndex and Constant.PCOUNT.
        commonRequestLimit(action, "", callback, true, pIndex + "", Constant.PCOUNT + "");
    }

    public void JZORDER_ADDFAVORITE(String PROID, final CommonOkHttpCallBack callBack) {
        //{"PROID":<Number>}
        // action=JZORDER_ADDFAVORITE&P1={"PROID":<Number>}
        //JZORDER_ADDFAVORITE
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // PROID is a String here; JZORDER_CANCELFAVORITE builds the same payload under its own
        // action.
        params.put("PROID", PROID);
        String action = "JZORDER_ADDFAVORITE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callBack, true);
        }
    }

    //JZPRODUCT_ADDPRODUCT  添加产品

    /**
     * 参数	字段	类型	描述
     1	PRODUCT	<string>	产品名称
     2	TYPE	<string>	分类
     3	PRICE1	<string>	原价
     4	PRICE2	<string>	优惠价
     5	MEMO	<string>	描述
     6	PICTH	<string>	图片路径
     7	AMOUNT	<string>	金额
     */
    public void JZPRODUCT_ADDPRODUCT(String PRODUCT, String TYPE, String PRICE1,
                                     String PRICE2, String MEMO, String PICTH, String AMOUNT,
                                     final CommonOkHttpCallBack callBack) {

        //JZPRODUCT_ADDPRODUCT
        // action=JZPRODUCT_ADDPRODUCT&P1={"PRODUCT":"<string>","TYPE":"<string>","PRICE1":"<string>","PRICE2":"<string>","MEMO":"<string>","PICTH":"<string>","AMOUNT":"<string>"}

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // All seven fields are strings. PICTH is the image path and is forwarded unchanged.
        params.put("PRODUCT", PRODUCT);
        params.put("TYPE", TYPE);
        params.put("PRICE1", PRICE1);
        params.put("PRICE2", PRICE2);
        params.put("MEMO", MEMO);
        params.put("PICTH", PICTH);
        params.put("AMOUNT", AMOUNT);
        String action = "JZPRODUCT_ADDPRODUCT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callBack, true);
        }
    }

    //JZPRODUCT_UPDATEPRODUCT  更新产品

    /**
     * 参数	字段	类型	描述
     PROID   <Number>  商品Id
     1	PRODUCT	<string>	产品名称
     2	TYPE	<string>	分类
     3	PRICE1	<string>	原价
     4	PRICE2	<string>	优惠价
     5	MEMO	<string>	描述
     6	PICTH	<string>	图片路径
     7	AMOUNT	<string>	金额
     */
    public void JZPRODUCT_UPDATEPRODUCT(String PROID, String PRODUCT, String TYPE,
                                         String PRICE1, String PRICE2, String MEMO,
                                         String PICTH, String AMOUNT,
                                         final CommonOkHttpCallBack callBack) {
        //JZPRODUCT_UPDATEPRODUCT
        // action=JZPRODUCT_UPDATEPRODUCT&P1={"PROID":"<Number>","PRODUCT":"<string>","TYPE":"<string>","PRICE1":"<string>","PRICE2":"<string>","MEMO":"<string>","PICTH":"<string>","AMOUNT":"<string>“}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // PROID selects the product to change, and the remaining fields match
        // JZPRODUCT_ADDPRODUCT.
        params.put("PROID", PROID);
        params.put("PRODUCT", PRODUCT);
        params.put("TYPE", TYPE);
        params.put("PRICE1", PRICE1);
        params.put("PRICE2", PRICE2);
        params.put("MEMO", MEMO);
        params.put("PICTH", PICTH);
        params.put("AMOUNT", AMOUNT);
        String action = "JZPRODUCT_UPDATEPRODUCT";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callBack, true);
        }
    }

    public void JZORDER_CANCELFAVORITE(String PROID, final CommonOkHttpCallBack callBack) {
        //{"PROID":<Number>}
        // action=JZORDER_CANCELFAVORITE&P1={"PROID":<Number>}
        //JZORDER_CANCELFAVORITE
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // Mirrors JZORDER_ADDFAVORITE, with the same PROID-only payload under the cancel action.
        params.put("PROID", PROID);
        String action = "JZORDER_CANCELFAVORITE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callBack, true);
        }
    }

    //DOCUMENT_GETONLINETYPELIST  获取在线文档类别分页
    public void DOCUMENT_GETONLINETYPELIST(int pIndex, final CommonOkHttpCallBack callBack) {

        //DOCUMENT_GETONLINETYPELIST
        String action = "DOCUMENT_GETONLINETYPELIST";
        // Pages through online document types with no P1, like DOCUMENT_GETTYPELIST.
        commonRequestLimit(action, "", callBack, true, pIndex + "", Constant.PCOUNT + "");
    }

    //JZPRODUCT_GETPRODUCTDETAIL  获取商品详情

    /**
     * 参数	字段	类型	描述
     1	PROID	<string>	商品
     */
    public void JZPRODUCT_GETPRODUCTDETAIL(String PROID,
                                           final CommonOkHttpCallBack callback) {
        //JZPRODUCT_GETPRODUCTDETAIL
        //action=JZPRODUCT_GETPRODUCTDETAIL&P1= {"PROID":"1"}

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // A single PROID string; no paging.
        params.put("PROID", PROID);
        String action = "JZPRODUCT_GETPRODUCTDETAIL";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    //     视频内容

    /**
     * 参数	字段	类型	描述
     1	HID	<string>	Id
     */
    public void JZVODE_GETVODEDETAILS(String HID,
                                      final CommonOkHttpCallBack callback) {
        // action=JZVODE_GETVODEDETAILS&P1= {"HID":"1"}
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // A single HID string; no paging.
        params.put("HID", HID);
        String action = "JZVODE_GETVODEDETAILS";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }

    }


    //    download
    //DOCUMENT_GETDOCUMENTLIST
    //action=DOCUMENT_GETDOCUMENTLIST&P1={"SCHNUM":<数字>," "DOCTYP":<string>

    /**
     * 资料下载列表（DOCUMENT_GETDOCUMENTLIST）或在线文档列表（DOCUMENT_GETDOCUMENONLINETLIST），分页
     */
    public void downLoadHttp(int type, final String SCHNUM, final String DOCTYP,
                             int pIndex, final CommonOkHttpCallBack callback) {

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("DOCTYP", DOCTYP);
        String action = "";
        // type picks the action. GlobleVariable.DOWN_TYPE_ZILIAO selects DOCUMENT_GETDOCUMENTLIST,
        // and any other value, not just the online type, selects DOCUMENT_GETDOCUMENONLINETLIST.
        if (type == GlobleVariable.DOWN_TYPE_ZILIAO) {
            action = "DOCUMENT_GETDOCUMENTLIST";
        } else {
            action = "DOCUMENT_GETDOCUMENONLINETLIST";
        }
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }


    //DOCUMENT_GETDOCUMENONLINETLIST
    //action=DOCUMENT_GETDOCUMENONLINETLIST&P1={"SCHNUM":<数字>," "DOCTYP":<string>
    public void DOCUMENT_GETDOCUMENONLINETLIST(String SCHNUM, String DOCTYP, final CommonOkHttpCallBack callback) {
        // Sends the same action and payload as downLoadHttp's online branch, but through
        // commonRequest as an unpaged POST.
        String action = "DOCUMENT_GETDOCUMENONLINETLIST";
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("DOCTYP", DOCTYP);
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }

    }

    /**
     * 功能说明：获取具体文件
     * SCHNUM <string>  学校编码 DOCNAM <string> 文档类型名  （小学初中高中托班幼儿，小学……四年级……）
     */
    public void DOCUMENT_GETDOCUMENONLINE(String SCHNUM, String DOCNAM,
                                          int pIndex,
                                          final CommonOkHttpCallBack callback) {
        RequestModel requestModel = new RequestModel();
        // DOCNAM names the document type from the list above. Results are paged by pIndex and
        // Constant.PCOUNT.
        RequestParams params = new RequestParams();
        params.put("SCHNUM", SCHNUM);
        params.put("DOCNAM", DOCNAM);
        String action = "DOCUMENT_GETDOCUMENONLINE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    public void BASE_GETSCHOOLLIST(final CommonOkHttpCallBack callback) {

        //action=BASE_GETSCHOOLLIST
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        String action = "BASE_GETSCHOOLLIST";
        requestModel.setParams(params);
        // The params object has no entries but is not null, so getJson returns the fastjson text
        // of an empty object, "{}". That passes the emptiness check, and the request is sent with
        // that P1.
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void BASE_GETGREADLIST(String SCHNUM, final CommonOkHttpCallBack callback) {
        //action=BASE_GETGREADLIST&P1= {"SCHNUM":"2"}

        RequestModel requestModel = new RequestModel();
        // SCHNUM is a String here; the reply lists the grades that BASE_GETCLASSLIST then takes as
        // GRADNO.
        RequestParams params = new RequestParams();
        String action = "BASE_GETGREADLIST";
        params.put("SCHNUM", SCHNUM);
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }

    public void BASE_GETCLASSLIST(String SCHNUM, String GRADNO, final CommonOkHttpCallBack callback) {
        // 班级列表

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        String action = "BASE_GETCLASSLIST";
        // Needs both the school and a grade, normally one returned by BASE_GETGREADLIST.
        params.put("SCHNUM", SCHNUM);
        params.put("GRADNO", GRADNO);
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequest(action, P1, callback, true);
        }
    }
    public void JZMOVE_GETMOVELIST(int pIndex, final CommonOkHttpCallBack callback) {
        String action = "JZMOVE_GETMOVELIST";
        // Sends no payload and pages with pIndex and Constant.PCOUNT.
        commonRequestLimit(action, "", callback, true, pIndex + "", Constant.PCOUNT + "");
    }

    //    JZPRODUCT_GETPRODUCTTYPE   产品类型，社会类 PTYPE 为 1，否则为 2
    public void JZPRODUCT_GETPRODUCTTYPE(String PTYPE, int pIndex, final CommonOkHttpCallBack callback) {

        //JZPRODUCT_GETPRODUCTTYPE
        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        // Same mapping as JZPRODUCT_GETPRODUCTLIST: TYPE_SOCIAL gives "1" and anything else gives
        // "2". PTYPE must be non-null.
        if (PTYPE.equals(GlobleVariable.TYPE_SOCIAL)) {
            params.put("PTYPE", "1");
        } else {
            params.put("PTYPE", "2");
        }

        String action = "JZPRODUCT_GETPRODUCTTYPE";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            commonRequestLimit(action, P1, callback, true, pIndex + "", Constant.PCOUNT + "");
        }
    }

    public void BASE_IMGGET(String ids, final CommonOkHttpCallBack callBack) {
        // BASE_IMGGET，不显示加载框

        RequestModel requestModel = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        String action = "BASE_IMGGET";
        requestModel.setParams(params);
        String P1 = getJson(requestModel);
        if (!StringUtils.isEmpty(P1)) {
            // Passes false for isShowLoad, so this request never shows the dialog. Its onAfter can
            // still dismiss one opened by another request.
            commonRequest(action, P1, callBack, false);
        }
    }

    private static ProgressDialog showPop(Context context) {
        // The dialog is not cancelable by touch or the back key, so only the request callbacks or
        // getInstance can close it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("加载中...");
        return pd;
    }

    /**
     * Returns the JSON text of the model's parameters, or an empty string when there is nothing to
     * send or a number fails to parse. Callers treat an empty result as a reason to skip the
     * request.
     */
    public String getJson(RequestModel requestModel) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // A model with no params object yields an empty string. An empty params object still
            // yields a non-empty JSON object.
            if (requestModel.getParams() != null) {
                for (BasicNameValuePair param : requestModel.getParams().getParamsList()) {
                    jsonObject.put(param.getName(), param.getValue());
                }
                //Integer
                for (BasicNameValuePair param : requestModel.getParams().getIntParamsList()) {
                    // Entries from the int list become JSON numbers. For example, "12" becomes 12,
                    // while "12a" throws NumberFormatException and the whole result falls back to
                    // an empty string.
                    jsonObject.put(param.getName(), Integer.valueOf(param.getValue()));
                }
                // toString runs only after both loops finish, so a parse failure never returns a
                // half-built object.
                json = jsonObject.toString();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 公共请求，签名：MD5(action + 签名码 + P1 + 签名日期)，P1 在表单 POST 正文中发送，密码不进 URL
     */
    @SuppressWarnings("unchecked")
    public void commonRequest(String action, String P1, final CommonOkHttpCallBack callback, final boolean isShowLoad) {

        // The sign is MD5 of action + sign code + P1 text + sign date. For login, that is
        // "JZUSER_JIALOGIN" + code + {"PHONE":…,"PASWRD":…} + date. P1 must not change after this
        // line, or the sent text would no longer match the signed one.
        String sign = MD5Util.md5((action + GlobleVariable.SIGN_CODE + CommonUtils.getTextString(P1) + DateUtil.getSignDate(new Date())));

        PostFormBuilder post = OkHttpUtils.post();

        // An empty P1 is left out of the form entirely rather than sent as an empty field.
        if (!StringUtils.isEmpty(P1)) {
            post.addParams("P1", P1);
        }

        String tempCode = "";
        User userInfo = MyApplication.getInstance().getUserInfo();
        // The user code is only added when a user is logged in and that user's code is non-empty.
        // Requests made before login carry no code.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCode())) {
            String code = userInfo.getCode();
            post.addParams("code", code);
            tempCode = code;
        }
        String LogP1 = "";
        if (StringUtils.isEmpty(P1)) {
            LogP1 = "";
        } else {
            LogP1 = "&P1=" + P1;
        }
        // Logs a readable, URL-style form of the request with the code masked as ***. The actual
        // request is a POST form, not this URL.
        Log.d("sendGet", apiUrl() + "?action=" + action + LogP1 + (StringUtils.isEmpty(tempCode) ? "" : "&code=***") + "&sign=" + sign);

        // action and sign are added last, alongside P1 and code in the same form body.
        post
                .url(apiUrl())
                .addParams("action", action)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        // The dialog is dismissed before it is shown, so a dialog already on
                        // screen is not shown a second time. The try guards against a dialog whose
                        // window is gone.
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The dialog is only shown when the caller asked for it and
                            // getInstance built one; otherwise the request runs silently.
                            if (progressDialog != null && isShowLoad) {
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Runs after the request finishes, whether it succeeded or failed, so
                            // the dialog closes on both paths.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error goes to the caller unchanged, with no retry.
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply is handed to the caller; parsing and checking any server
                        // status are the caller's job.
                        callback.onResponseResult(response);

                    }
                });
    }

    /**
     * 公共分页请求，签名：MD5(action + 签名码 + P1 + 签名日期)，P1 以 URL 编码发送
     */
    @SuppressWarnings("unchecked")
    public void commonRequestLimit(String action, String P1,
                                   final CommonOkHttpCallBack callback,
                                   final boolean isShowLoad, String pageindex, String pagecount) {

        // The sign is taken over P1 before URL encoding, with the same formula as commonRequest.
        // An empty P1 contributes nothing between the sign code and the date.
        String sign = MD5Util.md5(action + GlobleVariable.SIGN_CODE + P1 + DateUtil.getSignDate(new Date()));
        try {
            // P1 is encoded as UTF-8 for the query string. If the encoding is unsupported, the
            // exception is printed and P1 stays as plain JSON.
            P1 = URLEncoder.encode(P1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GetBuilder getBuilder = OkHttpUtils.get();


        // This check runs on the encoded text. An empty P1 encodes to an empty string and is left
        // out.
        if (!StringUtils.isEmpty(P1)) {
            getBuilder.addParams("P1", P1);
        }
        String tempCode = "";
        User userInfo = MyApplication.getInstance().getUserInfo();
        // Same rule as commonRequest: the code is only sent for a logged-in user with a non-empty
        // code.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCode())) {

            String code = userInfo.getCode();
            getBuilder.addParams("code", code);
            tempCode = code;

        }

        String LogP1 = "";
        if (StringUtils.isEmpty(P1)) {
            LogP1 = "";
        } else {
            LogP1 = "&P1=" + P1;
        }
        // The log shows P1 already encoded, plus pindex and pcount, with the code masked.
        Log.d("sendGet", apiUrl() + "?action=" + action + LogP1 + (StringUtils.isEmpty(tempCode) ? "" : "&code=***") + "&sign=" + sign + "&pindex=" + pageindex + "&pcount=" + pagecount);

        // A GET with action, sign, pindex and pcount added to the query, next to P1 and code when
        // present.
        getBuilder.url(apiUrl()).addParams("action", action).addParams("sign", sign)
                .addParams("pindex", pageindex).addParams("pcount", pagecount).build().
                execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        try {
                            // Same hide-then-show order as commonRequest, guarded the same way.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (progressDialog != null && isShowLoad) {
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Closes the dialog after either outcome.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error is passed through without retry.
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply goes to the caller unparsed.
                        callback.onResponseResult(response);
                    }
                });
    }

    /**
     * Uploads one image under the action BASE_IMGUPLOAD as a multipart POST. There is no P1, so
     * the sign covers only action, sign code and date.
     */
    public void upFileSingle(int Type, File file, final boolean isShowLoad, final CommonOkHttpCallBack callback) {
        String action = "BASE_IMGUPLOAD";
        String sign = MD5Util.md5(action + GlobleVariable.SIGN_CODE + DateUtil.getSignDate(new Date()));
        PostFormBuilder post = OkHttpUtils.post();

        // The form field is imgFile, and the part's file name is the last path segment of the
        // file.
        post.addFile("imgFile", file.getName(), file);
        post.url(apiUrl()).addParams("action", action).addParams("sign", sign);
        String LogPhotoHead = "";
        // Only the head-photo type adds ftype=userimg; any other Type uploads without ftype.
        if (Type == GlobleVariable.PTOTO_HEAD) {
            post.addParams("ftype", "userimg");
            LogPhotoHead = "&ftype=userimg";
        }

        // The log always contains &code=. The value is replaced by *** only when a code is
        // actually sent.
        String LogCode = "&code=";
        User userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCode())) {
            String code = userInfo.getCode();
            post.addParams("code", code);
            LogCode += "***";

        }
        Log.d("sendGet", apiUrl() + "?action=" + action + LogPhotoHead
                + LogCode + "&sign=" + sign);
        post.build().execute(
                new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        // Unlike commonRequest, these dialog calls are not wrapped in try/catch,
                        // so an exception here is not caught in this callback.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (progressDialog != null && isShowLoad) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Closes the dialog after success or failure, again without a try/catch.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error is passed through unchanged.
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String repsonse) {

                        // The server's reply is passed on as raw text.
                        callback.onResponseResult(repsonse);
                    }
                });
    }

    /**
     * Uploads several images in one multipart POST with the same sign rule as upFileSingle. Only
     * action and sign are added as form fields, with no user code or ftype.
     */
    public void upFileBatch(LinkedList<String> pathlist, final boolean isShowLoad, final CommonOkHttpCallBack callback) {
        String action = "BASE_IMGUPLOAD";
        String sign = MD5Util.md5(action + GlobleVariable.SIGN_CODE + DateUtil.getSignDate(new Date()));
        PostFormBuilder post = OkHttpUtils.post();
        // Each path becomes one more imgFile part, so all images share that field name. An empty
        // list sends a POST with no file parts.
        for (String path : pathlist) {
            File file = new File(path);
            post.addFile("imgFile", file.getName(), file);
        }
        // The URL and form fields are set after the files are added; the builder keeps every part
        // until build.
        post.url(apiUrl()).addParams("action", action).addParams("sign", sign)
                .build().execute(
                new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        // Same hide-then-show handling as upFileSingle, without a try/catch.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (progressDialog != null && isShowLoad) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Closes the shared dialog once the upload ends, whatever the outcome.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Upload failures are passed to the caller unchanged.
                        callback.onErrorResult(call, e);
                    }

                    @Override
                    public void onResponse(String repsonse) {
                        // The reply is passed on unparsed.
                        callback.onResponseResult(repsonse);
                    }
                });

    }

}
