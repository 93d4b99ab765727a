/*
 * Shows a charity project's plan: its title, validity date and amount, read from the Benefi passed
 * under "model". initView binds the views before initDatas fills them. Both the close button and
 * the title bar's back button finish the page.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Benefi;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

public class BenefiPlanActivity extends BaseActivity {
    private TextView tvbplantheme;
    private TextView tvbplanendtime;
    private TextView tvbplanaccount;
    private Button btnclose;
    private TitleBar titleBar;
    private Benefi currBenefi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_benefiplan);
        initView();
        initDatas();
    }

    private void initDatas() {
        Intent intent=getIntent();
        // This expects the launching intent to carry extras holding a Benefi under "model", as
        // BenefiDetailActivity.recheck supplies.
        currBenefi = (Benefi) intent.getExtras().getSerializable("model");
        tvbplantheme.setText(CommonUtils.getTextString(currBenefi.getTITLE()));
        tvbplanendtime.setText(CommonUtils.getTextString(currBenefi.getUAVDAT()));
        // The amount is shown by plain string conversion, without the two-decimal pattern used in
        // the donation list header.
        tvbplanaccount.setText(""+currBenefi.getAMOUNT());
    }

    private void initView() {

        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.bplan));

        tvbplantheme=(TextView)findViewById(R.id.tv_bplan_theme);
        tvbplanendtime=(TextView)findViewById(R.id.tv_bplan_endtime);
        tvbplanaccount=(TextView)findViewById(R.id.tv_bplan_account);
        btnclose=(Button) findViewById(R.id.btn_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
