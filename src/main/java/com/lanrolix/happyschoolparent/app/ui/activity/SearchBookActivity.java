/*
 * Takes a search keyword and opens FileDownDetailActivity in its book-search mode with that
 * keyword. searchMethod takes a View, so it can serve as a click handler, and no listener is set
 * here. An empty entry shows the field's hint as a toast instead of navigating.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.utils.StringUtils;

public class SearchBookActivity extends BaseActivity {

    private EditText edt_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbook);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = getView(R.id.titleBar);
        edt_key = getView(R.id.edt_key);
        titleBar.setTitle(getString(R.string.shbook));
        titleBar.setBackEnable();
    }

    public void searchMethod(View view) {
        // Trimming makes input of only spaces count as empty, so the hint toast appears instead of
        // a blank search.
        String edtkey = edt_key.getText().toString().trim();
        if (StringUtils.isEmpty(edtkey)) {
            showToast(edt_key.getHint().toString());
        } else {
            Bundle bundle = new Bundle();
            // The keyword goes under "getCTRNM" alongside the book-search type flag; an empty
            // keyword never reaches this branch.
            bundle.putString("getCTRNM", edtkey);
            bundle.putInt("type", GlobleVariable.DOWN_TYPE_SearchBOOK);
            jump2Activity(bundle, FileDownDetailActivity.class);
        }
    }
}
