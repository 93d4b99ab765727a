/*
 * Shows one day's timetable for the signed-in user's class: a three-period morning grid and a
 * five-period afternoon grid, under a header with the student's name, grade, class and photo. Each
 * onResume picks today's day string, shows it in tv_week and requests that day's schedule using
 * the user's grade, class and school number. selectAction opens a popup of six day labels and
 * highlights the one matching tv_week. Tapping any label blanks both grids, switches tv_week and
 * requests that day. Response entries are split between the two grids by position.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.AClass;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.widget.CircleImageView;
import com.lanrolix.happyschoolparent.app.widget.ClassView;
import com.lanrolix.happyschoolparent.app.widget.ThereClassView;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.DateUtil;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PopWindowUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends BaseActivity {

    private TitleBar titleBar;
    private ThereClassView classview_am;
    private ClassView classview_pm;
    private TextView tv_week;

    private PopupWindow popupWindow;

    /**
     * Row labels for the morning grid, one per period. pmrow_time gives five for the afternoon,
     * matching the 3 + 5 cells that are blanked on a day change.
     */
    private static final String[] amrow_time = {"第一节", "第二节", "第三节"};
    private static final String[] pmrow_time = {"第四节", "第五节", "第六节", "第七节", "第八节"};
    /**
     * Cleared and refilled with the six day views each time the day popup is built.
     */
    List<TextView> list = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same day string is sent as the request parameter and shown in tv_week. The day popup
        // later compares it with its labels to choose the one to highlight.
        String week = DateUtil.getWeek(System.currentTimeMillis() + "");
        initClassData(week);
        tv_week.setText(week);
        initInfo();
    }

    /**
     * Looks up the header views on each call and leaves them unchanged when no user is stored. The
     * name, class and grade pass through CommonUtils.getTextString before display.
     */
    private void initInfo() {
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_class = (TextView) findViewById(R.id.tv_class);
        CircleImageView cv_head = (CircleImageView) findViewById(R.id.cv_head);
        User userInfo = getUserInfo();
        if (userInfo != null) {
            tv_name.setText(CommonUtils.getTextString(userInfo.getSTUNAM()));
            String aclass = CommonUtils.getTextString(userInfo.getCLASS());
            String gradno = CommonUtils.getTextString(userInfo.getGRADNO());
            tv_class.setText(gradno + "  " + aclass);
            PrivateClass.setImage(ScheduleActivity.this, userInfo.getUserImg(), cv_head);
        }
    }

    /**
     * Does nothing if no user is stored. Any exception while starting the request or parsing the
     * response is printed, and the grids keep what they already showed.
     */
    private void initClassData(String week) {
        try {
            User userInfo = getUserInfo();
            if (null != userInfo) {
            String gradno = userInfo.getGRADNO();
                String aClass = userInfo.getCLASS();
                int schnum = userInfo.getSCHNUM();
                // The int school number is sent as a string, so 12 goes out as "12".
                HttpRequest.getInstance(this).JZUSER_GETSCHDULE(gradno, aClass, week, "" + schnum, new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {
                            try {
                                if(!PrivateClass.isResultEmpty(result)){
                                    List<AClass> list = JsonUtil.convertJsonToList(result, AClass.class);
                                    List<String> templist = new ArrayList<>();
                                    if (!CommonUtils.isListEmpty(list)) {
                                        for (AClass a : list) {
                                            // An entry with an empty course still adds an empty
                                            // cell, so each later course stays at its own period
                                            // position.
                                            if (StringUtils.isEmpty(a.getCOURSE())) {
                                                templist.add("");
                                                continue;
                                            }
                                            templist.add(a.getCOURSE());
                                        }

                                        // The first 3 entries fill the morning grid and the rest
                                        // fill the afternoon. For example, 8 entries split 0–2 and
                                        // 3–7. With 3 or fewer entries, the afternoon grid is
                                        // emptied.
                                        if (templist.size() > 3) {
                                            classview_am.setArrayText(templist.subList(0, 3));
                                            classview_pm.setArrayText(templist.subList(3, templist.size()));
                                        } else {
                                            classview_am.setArrayText(templist);
                                            classview_pm.setArrayText(new ArrayList<String>());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showToast(errorMessage);
                        }
                    }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);

        tv_week = getView(R.id.tv_week);

        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.schedule));
        classview_am = (ThereClassView) findViewById(R.id.classview_am);
        classview_am.initRowText("上", "午", amrow_time);
        classview_pm = (ClassView) findViewById(R.id.classview_pm);
        classview_pm.initRowText("下", "午", pmrow_time);
    }

    /**
     * Builds the day popup again on each call and stores it in popupWindow, which
     * PopOnclickListener dismisses after a pick.
     */
    public void selectAction(View view) {
        popupWindow = PopWindowUtils.getInstance().showCommomPopClass(this, R.layout.popwindow_class, view, new PopWindowUtils.onViewListener() {
            @Override
            public void getView(PopupWindow pop, View view) {
                TextView mon = (TextView) view.findViewById(R.id.mon);
                TextView tues = (TextView) view.findViewById(R.id.tues);
                TextView wed = (TextView) view.findViewById(R.id.wed);
                TextView thur = (TextView) view.findViewById(R.id.thur);
                TextView fri = (TextView) view.findViewById(R.id.fri);
                TextView sat = (TextView) view.findViewById(R.id.sat);
                list.clear();
                list.add(mon);
                list.add(tues);
                list.add(wed);
                list.add(thur);
                list.add(fri);
                list.add(sat);
                String nowWeek = tv_week.getText().toString();
                // Only a label whose text equals tv_week turns red. Every label gets its own
                // PopOnclickListener.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getText().equals(nowWeek)) {
                        list.get(i).setTextColor(Color.RED);
                    }
                    list.get(i).setOnClickListener(new PopOnclickListener());
                }
            }
        });
    }

    class PopOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Eight empty cells, 3 for the morning and 5 for the afternoon, clear the previous
            // day's courses before the new request answers.
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                strings.add("");
            }
            classview_am.setArrayText(strings.subList(0, 3));
            classview_pm.setArrayText(strings.subList(3, strings.size()));

            TextView textView = (TextView) view;
            textView.setTextColor(Color.RED);
            tv_week.setText(textView.getText().toString());
            initClassData(textView.getText().toString());
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
