/*
 * Lists the user's saved addresses from the server and lets the caller pick one through the
 * activity result, with an inline form opened by the title bar's right button. The list object is
 * shared with the adapter, so every reload clears and refills it in place and then notifies the
 * adapter. A successful save empties the form, hides it and reloads the list from the server.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Address;
import com.lanrolix.happyschoolparent.app.ui.adapter.AddressAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.lanrolix.happyschoolparent.utils.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's addresses; tapping one returns it to the caller as the "model" extra. "新增"
 * opens a form that saves another one.
 */
public class AddressActivity extends BaseActivity {
    /**
     * The form's fields; the first five are required.
     */
    private static final int[] FIELDS = {R.id.edt_name, R.id.edt_phone, R.id.edt_proven, R.id.edt_city,
            R.id.edt_address, R.id.edt_county, R.id.edt_road, R.id.edt_pc};
    /**
     * The same instance is given to the adapter; replacing it instead of refilling it would leave
     * the adapter on the old list.
     */
    private List<Address> list = new ArrayList<Address>();
    private AddressAdapter adapter;
    /**
     * Form container; the right title button shows it and a successful save hides it again.
     */
    private View ll_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ll_add = getView(R.id.ll_add);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("收货地址");
        titleBar.setRightText("新增", new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                ll_add.setVisibility(View.VISIBLE);
            }
        });
        ListView listView = getView(R.id.lv_address);
        adapter = new AddressAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // putExtra with an object compiles only if Address is Serializable or Parcelable;
                // the caller reads it back under the same key.
                data.putExtra("model", list.get(position));
                // RESULT_OK marks a choice; leaving by the back button returns no address.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getHttpData();
    }

    private void getHttpData() {
        HttpRequest.getInstance(this).JZADDRESS_GETADDRESSLIST(new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                List<Address> addresses = JsonUtil.convertJsonToList(result, Address.class);
                // Clearing before adding keeps a reload from doubling the rows; a null reply
                // leaves the list empty.
                list.clear();
                if (addresses != null) {
                    list.addAll(addresses);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * An empty required field is refused with its hint.
     */
    public void saveAddress(View view) {
        // values[i] holds the trimmed text of FIELDS[i]; the request below takes them in the order
        // 0, 1, 7, 2, 3, 5, 6, 4, so changing FIELDS means changing those indexes too.
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            EditText editText = getView(FIELDS[i]);
            values[i] = editText.getText().toString().trim();
            // i < 5 limits the check to the first five ids; blank edt_county, edt_road and edt_pc
            // fields pass.
            if (i < 5 && StringUtils.isEmpty(values[i])) {
                showToast(editText.getHint().toString());
                return;
            }
        }
        // The phone check runs only after all required fields pass, so a blank name is reported
        // before a bad number.
        if (!Validator.isMobile(values[1])) {
            showToast(getString(R.string.vdphone));
            return;
        }
        // STATUS "ADDRESS" asks the server to add the address.
        HttpRequest.getInstance(this).JZADDRESS_SAVEADDRESS(values[0], values[1], values[7], values[2], values[3],
                values[5], values[6], values[4], "ADDRESS", new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        // Fields are emptied only after the server accepts the address, so an
                        // error keeps what the user typed.
                        for (int id : FIELDS) {
                            ((EditText) getView(id)).setText("");
                        }
                        ll_add.setVisibility(View.GONE);
                        // Reloads from the server rather than appending locally, so the list shows
                        // the record as stored.
                        getHttpData();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }
}
