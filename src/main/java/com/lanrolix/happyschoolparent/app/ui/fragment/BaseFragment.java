/*
 * Shared base for the app's fragments: it caches the host activity in onCreate and offers helpers
 * that start an activity with optional extras, look up views and set the title bar inside the
 * subclass's root view mView, and show short toasts. The view helpers do something only after a
 * subclass assigns mView.
 */
package com.lanrolix.happyschoolparent.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;

public abstract class BaseFragment extends Fragment{
    /**
     * Host activity captured in onCreate; fragmrntjumpActivity builds its intent from this, so it
     * is null until onCreate has run.
     */
    protected Activity baseActivity;
    MyApplication mApp;
    public View mView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = getActivity();
    }


    /**
     * Starts activity class cla from the current host activity; a null bundle starts it with no
     * extras.
     */
    public void  jump2Activity(Bundle bundle, Class cla){
        Intent intent = new Intent();
        intent.setClass(getActivity(), cla);
        if(bundle!=null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Finds a view under mView and casts it to whatever type the caller assigns it to; a wrong
     * type fails with ClassCastException at the call site, and a null mView throws
     * NullPointerException.
     */
    public  <T> T getView(int resId){
        return (T) mView.findViewById(resId);
    }
    public void initTitle(String title) {
        initTitle(title, true);
    }
    /**
     * Sets the text of the titleBar view inside mView and adds its back control when isEnableBack
     * is true; while mView is null nothing happens.
     */
    public void initTitle(String title, boolean isEnableBack) {
        if (mView != null) {
            ((TitleBar) mView.findViewById(R.id.titleBar)).setTitle(title);
            if (isEnableBack) {
                ((TitleBar) mView.findViewById(R.id.titleBar)).setBackEnable();
            }
        }
    }

    /**
     * Same as jump2Activity, but uses the activity cached in onCreate instead of asking for the
     * current one.
     */
    public void fragmrntjumpActivity(Bundle bundle, Class cla){
        Intent intent = new Intent();
        intent.setClass(baseActivity, cla);
        if(bundle!=null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
    public void showToast(String str){
        Toast.makeText(getActivity(),str,Toast.LENGTH_SHORT).show();
    }
}
