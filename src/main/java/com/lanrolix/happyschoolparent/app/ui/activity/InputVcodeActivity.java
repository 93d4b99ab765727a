/*
 * Takes a User passed in under "model", shows its phone number, and lets the user request a
 * verification code and then register. The code button starts a one-minute countdown and asks the
 * server for a code. Confirm copies the phone and code into that same User, and registerHttp sends
 * all its fields to the register call. On success the login page opens and this page closes.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

/**
 * 请输入验证码
 * 
 */
public class InputVcodeActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText edtphone;
	private EditText edtvcode;
	private Button btnvcode;
	private Button btnconfirm;
	/**
	 * Set only in getIntentMethod from the "model" extra. onClick writes the phone and code into
	 * it, and registerHttp reads every field from it.
	 */
	private User user;
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputvcode);
		initViews();
		initDatas();
		// Runs after initViews because it writes into edtphone.
		getIntentMethod();
	}
	private void getIntentMethod(){
		if(!CommonUtils.isIntentAndExtrasEmpty(getIntent())){
			user = (User) getIntent().getExtras().getSerializable("model");
			// The "" + turns the value into text; a null phone would show as "null".
			edtphone.setText(""+user.getPHONE());
		}
	}
	public void initViews(){
		titleBar = getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle("输入验证码");

		edtphone = (EditText) findViewById(R.id.edt_phone);
		edtvcode = (EditText) findViewById(R.id.edt_vcode);
		btnvcode = (Button) findViewById(R.id.btn_vcode);
		btnconfirm = (Button) findViewById(R.id.btn_confirm);
		btnvcode.setOnClickListener(this);
		btnconfirm.setOnClickListener(this);
	}


	public void initDatas(){
		timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeCount.cancel();
	}

	@Override
	public void onClick(View v) {
		String phone = CommonUtils.getEditTextToString(edtphone);
		String vcode = CommonUtils.getEditTextToString(edtvcode);
		// Unlike the password reset page, the phone check sits inside each case here.
		switch (v.getId()) {
			case R.id.btn_confirm:
				if(StringUtils.isEmpty(phone)){
					showToast(this, edtphone.getHint().toString());
				}
				else if(StringUtils.isEmpty(vcode)){
					showToast(this, edtvcode.getHint().toString());
				}else{
					// A phone edited on this page replaces the one that came in the extra.
					user.setPHONE(phone);
					user.setCHKCODE(vcode);
					registerHttp();
				} 
				break; 
			case R.id.btn_vcode:
				if(StringUtils.isEmpty(phone)){
					showToast(this, edtphone.getHint().toString());
					return;
				}
				// While the countdown runs, onTick has made the button unclickable, so the timer
				// is not restarted. The request below is outside this check.
				if (btnvcode.isClickable()) {
					timeCount.start();
				}
				HttpRequest.getInstance(this).getVcode(phone, new CommonOkHttpCallBack() {
					
					@Override
					public void onSuccess(String response, String result) {
						if(!StringUtils.isEmpty(result)){
						}
					}
					
					@Override
					public void onError(String errorMessage) {
						showToast(errorMessage);
					}
				});
				break;
			default:
				break;
		}
	}
	/**
	 * 注册
	 */
	private void registerHttp() {

		// SCHNUM is turned into text with "" +. The other fields are passed in the order the
		// register call takes them.
		HttpRequest.getInstance(this).register(""+user.getSCHNUM(), user.getSCHNAM(), 
				user.getPHONE(), user.getPASWRD(), user.getNAME(), user.getSTUNAM(), 
				user.getGRADNO(), user.getCLASS(), user.getCHKCODE(), user.getMAIL(), new CommonOkHttpCallBack() {

					@Override
					public void onSuccess(String response, String result) {
						showToast(getString(R.string.reg_finish));
						jump2Activity(null, LoginActivity.class);
						// Finishing after starting the login page means Back does not return to
						// this form.
						finish();
					}

					@Override
					public void onError(String errorMessage) {
						showToast(errorMessage);
					}
				});
	}

	/**
	 * Each tick disables the button and shows the whole seconds left, so 45500 ms shows as "45秒".
	 * onFinish restores the text and makes the button clickable again. The class is inner so it
	 * can reach btnvcode, and onDestroy cancels it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnvcode.setText(getString(R.string.getvcode));
			btnvcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnvcode.setClickable(false);
			btnvcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
