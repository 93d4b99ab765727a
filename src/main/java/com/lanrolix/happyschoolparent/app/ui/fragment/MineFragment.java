/*
 * Profile tab: it inflates fragment_mine, sets the title, puts a settings icon on the title bar
 * and sends taps on its menu rows to the matching activities through jump2Activity. The fragment
 * itself is the click listener for the rows, and onClick picks the destination by view id.
 */
package com.lanrolix.happyschoolparent.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.ui.activity.MyAccountActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyCommentActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MycollectActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyorderActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SettingActivity;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView tv_mycollect;
    private TextView tv_myorder;
    private TextView tv_myaccount;
    private TextView tv_mytalk;
    private TextView tv_upversion;

    /**
     * Root view that initViews searches. BaseFragment.mView stays unassigned here, so the base
     * getView and initTitle helpers don't reach this layout.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews();
        return view;
    }

    /**
     * Must run after view is inflated; each lookup expects the layout to define that id, or the
     * setOnClickListener call on it throws on null.
     */
    private void initViews() {
        titleBar = ((TitleBar) view.findViewById(R.id.titleBar));
        titleBar.setTitle(getString(R.string.mine));
        // The right-hand icon opens SettingActivity with no extras.
        titleBar.setRightImgRes(R.drawable.su_icon_normal, new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                jump2Activity(null, SettingActivity.class);
            }
        });
        tv_mycollect = ((TextView) view.findViewById(R.id.tv_mycollect));
        tv_myorder = ((TextView) view.findViewById(R.id.tv_myorder));
        tv_myaccount = ((TextView) view.findViewById(R.id.tv_myaccount));
        tv_mytalk = ((TextView) view.findViewById(R.id.tv_mytalk));
        tv_upversion = ((TextView) view.findViewById(R.id.tv_upversion));

        // All five rows share this fragment as listener, so onClick has to tell them apart by id.
        tv_mycollect.setOnClickListener(this);
        tv_myorder.setOnClickListener(this);
        tv_myaccount.setOnClickListener(this);
        tv_mytalk.setOnClickListener(this);
        tv_upversion.setOnClickListener(this);
    }

    protected void lazyLoad() {
    }

    @Override
    public void onClick(View view) {
        // Each listed id opens its activity with no extras; ids without a case reach default and
        // start nothing.
        switch (view.getId()) {
            case R.id.tv_mycollect:
                jump2Activity(null, MycollectActivity.class);
                break;
            case R.id.tv_myorder:
                jump2Activity(null, MyorderActivity.class);
                break;
            case R.id.tv_myaccount:
                jump2Activity(null, MyAccountActivity.class);
                break;
            case R.id.tv_mytalk:
                jump2Activity(null, MyCommentActivity.class);
                break;
            default:
                break;
        }
    }
}
