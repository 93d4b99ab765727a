/*
 * Lets the signed-in user change their password. confirm reads the three fields and stops at the
 * first failed check with a toast. If all checks pass, it sends the stored phone number with the
 * old, new and repeated password. A successful change opens the login page and then finishes every
 * activity the app manager holds.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.AppManager;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

/**
 * 修改密码
 * 
 */
public class FixPwdActivity extends BaseActivity {

	private EditText edt_pwd;
	private EditText edt_repwd;
	private EditText edt_oldpwd;
	private String pwd;
	private String repwd;
	private String oldpwd;
	Button btnconfirm;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixpwd);
		initViews();
	}
	
	public void initViews(){
		titleBar = getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle(getString(R.string.resetpwd));
	
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		edt_repwd = (EditText) findViewById(R.id.edt_repwd);
		edt_oldpwd = (EditText) findViewById(R.id.edt_oldpwd);
		btnconfirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * 修改密码
	 * 
	 * @param view
	 */
	public void confirm(View view) {
		pwd = CommonUtils.getEditTextToString(edt_pwd);
		repwd = CommonUtils.getEditTextToString(edt_repwd);
		oldpwd = CommonUtils.getEditTextToString(edt_oldpwd);

		// Checks run in order: old, new, repeat, then match. Only the first failure is reported,
		// using the empty field's hint as the message.
		if (StringUtils.isEmpty(oldpwd)) {
			showToast(this,edt_oldpwd.getHint().toString());
		} else if (StringUtils.isEmpty(pwd)) {
			showToast(this,edt_pwd.getHint().toString());
		} else if (StringUtils.isEmpty(repwd)) {
			showToast(this,edt_repwd.getHint().toString());
		} else if (!pwd.equals(repwd)) {
			showToast(this,getString(R.string.vpwd));
		} else{
			HttpRequest.getInstance(this).JZUSER_UPDATEPWD(getUserInfo().getPHONE(), oldpwd, pwd, repwd, new CommonOkHttpCallBack() {
				
				@Override
				public void onSuccess(String response, String result) {
					// The login page is started first, and then all activities held by the app
					// manager are finished, so the user has to sign in again with the new
					// password.
					jump2Activity(null, LoginActivity.class);
					AppManager.getAppManager().finishAllActivity();
				}
				
				@Override
				public void onError(String errorMessage) {
					showToast(errorMessage); 
				}
			});
		}
	}
}
