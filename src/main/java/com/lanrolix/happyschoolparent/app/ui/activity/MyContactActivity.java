/*
 * Shows the chat contacts. One request returns teachers and other users; a second returns the
 * user's chat groups, which become tappable rows above the list. onCreate sends both with the
 * saved user's phone. They run independently, so either part can appear first or fail alone with a
 * toast. Tapping a person opens a private RongIM chat keyed by that entry's phone, and tapping a
 * group row opens a group chat by group id.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.CommonResult;
import com.lanrolix.happyschoolparent.app.model.Group;
import com.lanrolix.happyschoolparent.app.model.Teacher;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.ui.adapter.ContactAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页面
 */

public class MyContactActivity extends BaseActivity {

    ListView lvContact;
    ContactAdapter adapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("通讯录");

        lvContact = getView(R.id.lv_contact);
        adapter = new ContactAdapter(this);
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener(onItemClickListener);
        HttpRequest.getInstance(this).getContact(true, MyApplication.getInstance().getUserInfo().getPHONE(), commonOkHttpCallBack);//phone
        HttpRequest.getInstance(this).getGroup(true, MyApplication.getInstance().getUserInfo().getPHONE(), groupCommonOkHttpCallBack);//phone
    }

    /**
     * Finds the tapped entry through the adapter by row id. Message-attached user info is switched
     * on, then a private chat opens with the entry's phone as target id and its display name as
     * title.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            User user= (User) adapter.getItem((int) id);
            io.rong.imkit.RongIM.getInstance().setMessageAttachedUserInfo(true);
            io.rong.imkit.RongIM.getInstance().startPrivateChat(
                    MyContactActivity.this,
                    user.getPHONE(), user.getNAME());
        }
    };
    /**
     * Builds one header holding a row per group and adds it above the contacts; a null or empty
     * group list adds nothing.
     */
    CommonOkHttpCallBack groupCommonOkHttpCallBack = new CommonOkHttpCallBack() {
        @Override
        public void onSuccess(String response, String result) {
            List<Group> list = JsonUtil.convertJsonToList(result, Group.class);
            if (list != null && !list.isEmpty()) {
                View header = initHeader(list);
                lvContact.addHeaderView(header);
            }
        }

        @Override
        public void onError(String errorMessage) {
            showToast("未加载到相关数据！");
        }
    };

    /**
     * Teachers come from result2 of the CommonResult envelope parsed from the raw response, and
     * the other users from result. Teachers are converted and added first, then the users filtered
     * and named by setHeader, so teachers lead the adapter.
     */
    CommonOkHttpCallBack commonOkHttpCallBack = new CommonOkHttpCallBack() {
        @Override public void onSuccess(String response, String result) {
            CommonResult commonResult = JsonUtil.convertJsonToObject(response, CommonResult.class);
            String teachersResult = commonResult.getResult2();
            List<Teacher> teachers = JsonUtil.convertJsonToList(teachersResult, Teacher.class);

            if (teachers != null && !teachers.isEmpty()) {
                List<User> users = new ArrayList<User>();
                for (Teacher teacher : teachers) {
                    User user = new User();
                    // Teachers get an empty index header, and their USNAM becomes the phone used
                    // as the chat target id.
                    user.setHEADER("");
                    user.setUserImg(teacher.getHEADPIC());
                    user.setNAME(teacher.getNAME() + "（老师）");
                    user.setPHONE(teacher.getUSNAM());
                    try {
                        // A non-numeric teacher ID is skipped, and the user keeps its default ID.
                        user.setID(Integer.parseInt(teacher.getID()));
                    } catch (NumberFormatException e) {
                    }
                    users.add(user);
                }
                adapter.addAll(users);
            }
            List<User> list = JsonUtil.convertJsonToList(result, User.class);
            if (list != null && !list.isEmpty()) {
                adapter.addAll(setHeader(list));
            }
        }

        @Override public void onError(String errorMessage) {
            showToast("未加载到相关数据！");
        }
    };


    /**
     * Inflates a container and adds one item_contact row per group, with the index letter hidden,
     * a fixed group icon and the group name. Each row opens that group's chat, passing the group
     * id as a string; group is final so the click listener can capture it.
     */
    private View initHeader(List<Group> list) {
        LinearLayout ly = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_contact_header, null);
        for (final Group group:list){
            View view = LayoutInflater.from(this).inflate(R.layout.item_contact, null);
            ly.addView(view);
            TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.per_friend_header);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvHeader.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.group_3);
            tvName.setText(group.getGROUPNM());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    io.rong.imkit.RongIM.getInstance().startGroupChat(MyContactActivity.this, ""+group.getGROUPID(), group.getGROUPNM());
                }
            });
        }
        return ly;
    }

    /**
     * Returns a new list without the signed-in user, matched by ID, and appends a suffix to each
     * name. Each index header is the first letter of the pinyin of the name's first character; a
     * name starting with 张 yields "zhang1" and header "z". An empty name gets a single-space
     * header. A character with no pinyin, such as a Latin letter, leaves the header as it was.
     */
    private List<User> setHeader(List<User> list) {
        List<User> userList = new ArrayList<User>();
        for (User user : list) {
            if (user.getID() != MyApplication.getInstance().getUserInfo().getID()) {
                if (TextUtils.isEmpty(user.getNAME())) {
                    user.setNAME("");
                    user.setHEADER(" ");
                } else {
                    String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper
                            .toHanyuPinyinStringArray(user.getNAME().charAt(0));
                    if (pinyins != null) {
                        user.setHEADER(String.valueOf(pinyins[0].charAt(0)));
                    }
                }
                user.setNAME(user.getNAME() + "（家长）");
                userList.add(user);
            }
        }
        return userList;
    }


}
