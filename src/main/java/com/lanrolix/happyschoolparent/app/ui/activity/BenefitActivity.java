/*
 * Shows the school's charity projects in a plain ListView and opens BenefiDetailActivity for a
 * tapped one. onCreate binds the views, then attaches the adapter and the click listener to the
 * shared list. It then requests the projects for the user's school number, and the response
 * refills that list in place.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Benefi;
import com.lanrolix.happyschoolparent.app.ui.adapter.BenefitAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益
 */
public class BenefitActivity extends BaseActivity {
    /**
     * 顶部
     */
    private TitleBar titleBar;
    private ListView listView;
    private BenefitAdapter adapter;//========适配器
    private List<Benefi> list = new ArrayList<Benefi>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
        getHttpData();
    }

    private void initDatas() {
        // The adapter wraps this same list instance, so the request callback only needs to refill
        // it and notify.
        adapter = new BenefitAdapter(this, list, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, indexes the list, so this relies on the adapter's
                // getItemId returning the item's index.
                Benefi benefit = list.get((int)id);
                Bundle bundle=new Bundle();
                bundle.putSerializable("model",benefit);
                jump2Activity(bundle, BenefiDetailActivity.class);
            }
        });
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.benefit));

        listView = getView(R.id.listview);
    }

    public void getHttpData() {
        int SCHNUM = getUserInfo().getSCHNUM();//======学校id
        getUserInfo().getGRADNO();
        // The second request argument is passed empty.
        HttpRequest.getInstance(this).JZFUND_GETFUNDLIST(SCHNUM, "", new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String method, String result) {
                try {
                    // An empty result, or one that parses to an empty list, leaves the rows
                    // already shown; only a non-empty list replaces them.
                    if (!PrivateClass.isResultEmpty(result)) {
                        List<Benefi> benefis = JsonUtil.convertJsonToList(result, Benefi.class);
                        if (!CommonUtils.isListEmpty(benefis)) {
                            list.clear();
                            list.addAll(benefis);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the list keeps its previous rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errInfo) {
                showToast(errInfo);
            }
        });
    }
}
