/*
 * Entry page of the social practice section, with buttons into MygoodsActivity in two list modes.
 * buyMethod first checks PrivateClass.isNotComplete(); when it is true, it opens
 * EditMyInfoActivity with a prompt instead of the list. mysaleMethod opens the personal list
 * without that check. Both take a View, so they can serve as layout click handlers, and the title
 * bar's right icon also leads to EditMyInfoActivity.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

/**
 * 社会实践
 */

public class SocialPracticeActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_sale layout, which supplies the titleBar view found in initViews.
        setContentView(R.layout.activity_sale);
        initViews();
        initDatas();
    }

    private void initDatas() {

    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.social));
        titleBar.setRightImgRes(R.drawable.personal_btn_normal,
                new TitleBar.OnRightClickLinstener() {
                    @Override
                    public void onclick() {
                        jump2Activity(null, EditMyInfoActivity.class);
                    }
                });
    }

    public void buyMethod(View view) {
        if (PrivateClass.isNotComplete()) {
            jump2Activity(null, EditMyInfoActivity.class);
            // The toast is shown right after the jump is requested, so it appears while the edit
            // screen opens.
            showToast("请先完善资料");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", GlobleVariable.LIST_MYBUY);
            jump2Activity(bundle, MygoodsActivity.class);
        }
    }

    public void mysaleMethod(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", GlobleVariable.LIST_PERSIONAL);
        jump2Activity(bundle, MygoodsActivity.class);
    }
}
