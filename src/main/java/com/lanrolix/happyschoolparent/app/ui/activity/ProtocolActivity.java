/*
 * Shows an agreement screen in front of the store. Disagree just closes it. Agree records a true
 * "agree" flag in private preferences, opens AdvertDetailActivity with a url and a title, then
 * closes itself.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;

public class ProtocolActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView tvDisagree, tvAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.store));

        tvDisagree = getView(R.id.tv_disagree);
        tvAgree = getView(R.id.tv_agree);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("agree", Context.MODE_PRIVATE);
                // commit writes the flag synchronously, so it is stored before the next screen
                // opens.
                sp.edit().putBoolean("agree", true).commit();
                Intent intent = new Intent(ProtocolActivity.this, AdvertDetailActivity.class);
                intent.putExtra("url", "mall.example");
                intent.putExtra("title", "商城");
                startActivity(intent);
                // Finishing here means Back from the next screen skips this agreement screen.
                finish();
            }
        });
    }
}
