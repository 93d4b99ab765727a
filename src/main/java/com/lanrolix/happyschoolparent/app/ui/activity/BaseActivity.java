/*
 * Base class for the screens: it registers each activity with AppManager for its lifetime and
 * offers short helpers for the logged-in user, typed view lookup, starting another activity and
 * toasts.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.app.AppManager;
import com.lanrolix.happyschoolparent.app.model.User;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed before super.onDestroy, so the manager holds the
        // activity only while it is alive.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public User getUserInfo() {
        return MyApplication.getInstance().getUserInfo();
    }

    public void saveUserInfo(User user) {
        MyApplication.getInstance().saveUserInfo(user);
    }

    /**
     * Unchecked cast to whatever type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T getView(int id) {
        // A wrong target type is not caught at compile time; it fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    public void jump2Activity(Bundle bundle, Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        // A null bundle starts the target with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
