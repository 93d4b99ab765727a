/*
 * Collects a phone number and a verification code for resetting a password. Both buttons share
 * onClick, which first requires a phone number. The code button starts a one-minute countdown that
 * locks the button, and it asks the server to send a code. Confirm passes the phone and the typed
 * code to ResetPwdActivity and closes this page.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

/**
 * 忘记密码
 * 
 */
public class ForgotpwdActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText edtphone;
	private EditText edtvcode;
	private Button btnvcode;
	private Button btnconfirm;
	/**
	 * Created once in initDatas and started on each accepted code request. It is cancelled in
	 * onDestroy so its ticks stop once the page is gone.
	 */
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpwd);
		initViews();
		initDatas();
	}
	public void initViews(){
		titleBar = getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle("忘记密码");
	
		edtphone = (EditText) findViewById(R.id.edt_phone);
		edtvcode = (EditText) findViewById(R.id.edt_vcode);
		btnvcode = (Button) findViewById(R.id.btn_vcode);
		btnconfirm = (Button) findViewById(R.id.btn_confirm);
		btnvcode.setOnClickListener(this);
		btnconfirm.setOnClickListener(this);
	}
	

	public void initDatas(){
		// 60000 ms in total with a tick every 1000 ms gives a one-minute lockout, shown as a count
		// of seconds.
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
		// This check comes before the switch, so an empty phone blocks both buttons.
		if(StringUtils.isEmpty(phone)){
			showToast(this,edtphone.getHint().toString());
		}else
			switch (v.getId()) {
			case R.id.btn_confirm:
				if(StringUtils.isEmpty(vcode)){
					showToast(this,edtvcode.getHint().toString());
				} else {
					// The server checks the typed code when the new password is sent.
					Bundle bundle = new Bundle();
					bundle.putString("httpvcode", vcode);
					bundle.putString("phone", phone);
					jump2Activity(bundle, ResetPwdActivity.class);
					// Finishing here means Back from the reset page does not return to this form.
					finish();
				}
				break;
			case R.id.btn_vcode:

				// While the countdown runs, onTick has made the button unclickable, so a second
				// tap neither restarts the timer nor sends another request.
				if (btnvcode.isClickable()) {
					timeCount.start();
					getVcodeHttp(phone);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void getVcodeHttp(String phone) {
		// Success needs no handling. On error only a toast is shown, so the button stays locked
		// until the countdown ends.
		HttpRequest.getInstance(this).getVcode(phone, new CommonOkHttpCallBack() {
			
			@Override
			public void onSuccess(String response, String result) {
			}
			
			@Override
			public void onError(String errorMessage) {
				showToast(errorMessage);
			}
		});
	}

	/**
	 * Inner class so it can reach btnvcode. Because it holds the activity, onDestroy cancels it.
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
			// Integer division drops the remainder, so 59999 ms left shows as "59秒".
			btnvcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
