/*
 * Shows one vote's details and lets the parent cast a single choice. onCreate reads the Vot passed
 * under "model", fills the header from it and decides isVoted, then getHttpData fetches the
 * options and inflates one rate row per option into ll_frame. A row gets a single-choice checkbox
 * with its results hidden when the user may still vote, or its progress bar, rate and count with
 * no checkbox otherwise. After the first layout, every progress bar is set to the narrowest bar's
 * width. goVotMethod sends the checked option's HID and DID and closes the page on success.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Vot;
import com.lanrolix.happyschoolparent.app.model.VotDetail;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DateUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VotDetailActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView tv_title, tv_who, tv_way, tv_time, tv_content,
            tv_join;

    /**
     * The Vot from the "model" extra; it supplies the header texts, the voted state and the VOTEID
     * that getHttpData requests.
     */
    private Vot currVot;

    private TextView tv_state;
    private LinearLayout ll_frame;

    /**
     * Set by initDatas before the request starts, so the rows built in the response callback can
     * read it.
     */
    private boolean isVoted = false;  //是否已经投票

    /**
     * Options from the last non-empty response, in server order; goVotMethod reads one by
     * currcheck.
     */
    private List<VotDetail> currVotList = new ArrayList<VotDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votdetail2);
        // The cast assumes the "model" extra holds a Vot; with no extras currVot stays null and
        // initDatas fills nothing.
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            currVot = (Vot) getIntent().getExtras().getSerializable("model");

        }
        // initViews must run first because initDatas writes into the views it looks up.
        initViews();
        initDatas();
        // currVot stays null when the intent has no extras; getHttpData then loads nothing.
        getHttpData();
    }

    private void initDatas() {
        try {
            if (currVot != null) {
                String title = currVot.getTITLE();
                String owner = currVot.getOWNER();
                String begtim = currVot.getBEGTIM();
                String endtim = currVot.getENDTIM();
                String mode = currVot.getMODE();
                String memo = currVot.getMEMO();
                // The status text is shown as sent; the string "已截止" in it also ends voting below.
                tv_state.setText(currVot.getSTATUS());
                int qty = currVot.getQTY();
                int maxqty = currVot.getMAXQTY();
                tv_title.setText(CommonUtils.getTextString(title));
                tv_who.setText("发起人:" + CommonUtils.getTextString(owner));
                // Each time is parsed from "yyyy-MM-dd HH:mm:ss" and reformatted by
                // DateUtil.getDate; a missing time leaves its side blank, so with neither time the
                // line reads "投票时间:-".
                String pbegtim = "";
                String pentime = "";
                if (!StringUtils.isEmpty(begtim)) {
                    Date date = DateUtil.parseDate(begtim, "yyyy-MM-dd HH:mm:ss");
                    pbegtim = DateUtil.getDate(date);
                }
                if (!StringUtils.isEmpty(endtim)) {
                    Date date = DateUtil.parseDate(endtim, "yyyy-MM-dd HH:mm:ss");
                    pentime = DateUtil.getDate(date);
                }
                tv_time.setText("投票时间:" + pbegtim + "-" + pentime);
                tv_way.setText("投票方式:" + CommonUtils.getTextString(mode));
                // The memo view is made visible only when there is text; otherwise it keeps the
                // layout's visibility.
                if (!StringUtils.isEmpty(memo)) {
                    tv_content.setText(CommonUtils.getTextString(memo));
                    tv_content.setVisibility(View.VISIBLE);
                }
                tv_join.setText("参与：" + qty + "/" + maxqty);
                String toupiao = currVot.getTOUPIAO();
                // Voting is over when the user has voted ("已投票") or the vote has closed ("已截止");
                // either way the tv_toupiao view is hidden.
                if ((toupiao != null && "已投票".equals(toupiao)) || "已截止".equals(currVot.getSTATUS())) {
                    isVoted = true;
                    findViewById(R.id.tv_toupiao).setVisibility(View.GONE);
                } else {
                    isVoted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        tv_title = getView(R.id.tv_title);
        tv_who = getView(R.id.tv_who);
        tv_way = getView(R.id.tv_way);
        tv_time = getView(R.id.tv_time);
        ll_frame = getView(R.id.ll_frame);
        tv_content = getView(R.id.tv_content);
        tv_join = getView(R.id.tv_join);
        tv_state = getView(R.id.tv_state);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.votings));
    }

    /**
     * Nothing happens until options have loaded; then a checked option is required, and its HID
     * and DID go to the server.
     */
    public void goVotMethod(View v) {
        if (!CommonUtils.isListEmpty(currVotList)) {
            if (currcheck != -1) {
                VotDetail votDetail = currVotList.get(currcheck);
                int did = votDetail.getDID();
                int hid = votDetail.getHID();
                HttpRequest.getInstance(this).JZVODE_TOUPIAO(hid + "", did + "",
                        new CommonOkHttpCallBack() {
                            @Override
                            public void onSuccess(String response, String result) {
                                showToast("投票成功");
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
            } else {
                showToast("请勾选投票项");
            }
        }
    }

    /**
     * Index of the checked box in checkBoxList, or -1. It equals the option's index in currVotList
     * because boxes are added in the same order as the options and only when isVoted is false.
     */
    private int currcheck = -1;

    public void getHttpData() {
        if (currVot == null) {
            return;
        }
        int vodeid = currVot.getVOTEID();
        HttpRequest.getInstance(this).JZVODE_GETVODEDETAILS(vodeid + "",
                new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        // An empty result or list leaves the previous options and rows as they
                        // are.
                        if (!PrivateClass.isResultEmpty(result)) {
                            List<VotDetail> votDetails = JsonUtil.convertJsonToList(result, VotDetail.class);
                            if (!CommonUtils.isListEmpty(votDetails)) {
                                currVotList.clear();
                                currVotList.addAll(votDetails);
                                int qtyMax = 0;
                                String rateMax = "";
                                // qtyMax is the largest count and rateMax the longest rate string,
                                // with later ones winning ties; e.g. rates "5%", "40%", "25%" give
                                // "25%". Every row gets both values.
                                for (int k = 0; k < votDetails.size(); k++) {
                                    qtyMax = Math.max(qtyMax, votDetails.get(k).getQTY());
                                    if(!TextUtils.isEmpty(votDetails.get(k).getRATE())
                                            && rateMax.length()<=votDetails.get(k).getRATE().length()){
                                        rateMax = votDetails.get(k).getRATE();
                                    }
                                }
                                /**
                                 * 添加
                                 */
                                for (int k = 0; k < votDetails.size(); k++) {
                                    try {
                                        View view = LayoutInflater.from(VotDetailActivity.this).inflate(R.layout.rateview, null);
                                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                                        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                                        TextView tv_rate = (TextView) view.findViewById(R.id.tv_rate);
                                        TextView tv_rate_invisible = (TextView) view.findViewById(R.id.tv_rate_invisible);
                                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                        TextView tv_qty = (TextView) view.findViewById(R.id.tv_qty);
                                        TextView tv_qty_invisible = (TextView) view.findViewById(R.id.tv_qty_invisible);
                                        // A voted row hides the checkbox and keeps its results; an
                                        // open row keeps the checkbox and hides the bar, rate and
                                        // count views.
                                        if (isVoted) {
                                            checkbox.setVisibility(View.GONE);
                                        }else {
                                            checkbox.setTag(votDetails.get(k).getDID());
                                            // The box's id becomes its option index, so the click
                                            // listener can match boxes by id.
                                            checkbox.setId(k);
                                            checkBoxList.add(checkbox);
                                            checkbox.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Checks only the clicked box, unchecks the rest,
                                                    // and stores its index for goVotMethod.
                                                    for (int i = 0; i < checkBoxList.size(); i++) {
                                                        if (checkBoxList.get(i).getId() == v.getId()) {
                                                            checkBoxList.get(i).setChecked(true);
                                                            currcheck = i;
                                                        } else {
                                                            checkBoxList.get(i).setChecked(false);
                                                        }
                                                    }
                                                }
                                            });
                                            progressBar.setVisibility(View.GONE);
                                            tv_rate.setVisibility(View.GONE);
                                            tv_rate_invisible.setVisibility(View.GONE);
                                            tv_qty_invisible.setVisibility(View.GONE);
                                            tv_qty.setVisibility(View.GONE);
                                        }
                                        tv_rate.setText(CommonUtils.getTextString(votDetails.get(k).getRATE()));
                                        // The title is the option's DID, a dot and its name, e.g.
                                        // DID 2 named "A" gives "2.A".
                                        tv_title.setText(votDetails.get(k).getDID() + "." + CommonUtils.getTextString(votDetails.get(k).getNAME()));
                                        tv_qty.setText(votDetails.get(k).getQTY() + "");
                                        tv_rate_invisible.setText(rateMax);
                                        tv_qty_invisible.setText(qtyMax + "");
                                        // RATE is a number with an optional "%", e.g. "40%" gives
                                        // progress 40 and "33.3%" gives 33; an empty or missing
                                        // rate gives 0.
                                        String rateText = CommonUtils.getTextString(votDetails.get(k).getRATE()).replace("%","");
                                        int rate = rateText.isEmpty() ? 0 : (int) Double.parseDouble(rateText);
                                        progressBar.setProgress(rate);
                                        // A row that throws while being filled is skipped without
                                        // being added, and the loop goes on.
                                        ll_frame.addView(view);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The listener is only added from API 16, where
                            // removeOnGlobalLayoutListener exists, so older devices keep the bars'
                            // own widths.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ll_frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    // Removed on the first call so the width change,
                                                    // which triggers a new layout, does not run again.
                                                    ll_frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    //调整长度
                                                    if (ll_frame.getChildCount() > 0) {
                                                        // Finds the narrowest bar and gives that width to
                                                        // all; widths 300, 280 and 290 all become 280.
                                                        int minLength = -1;
                                                        for (int i = 0; i < ll_frame.getChildCount(); i++) {
                                                            int len = ll_frame.getChildAt(i).findViewById(R.id.progressBar).getWidth();
                                                            if (minLength == -1 || minLength > len) {
                                                                minLength = len;
                                                            }
                                                        }
                                                        for (int i = 0; i < ll_frame.getChildCount(); i++) {
                                                            ll_frame.getChildAt(i).findViewById(R.id.progressBar).getLayoutParams().width = minLength;
                                                            ll_frame.getChildAt(i).findViewById(R.id.progressBar).requestLayout();
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                );
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }


    /**
     * Checkboxes of the open rows, in option order; the click listener and currcheck index into
     * it.
     */
    List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
}
