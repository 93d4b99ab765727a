/*
 * Collects a parent's registration details and hands them, as a User, to InputVcodeActivity.
 * School, grade and class are chosen through three bottom pickers filled by chained list requests:
 * the picked school id selects which grades are requested, and the school id plus grade id select
 * the classes. Each picker is built once from a non-empty response and then cached. Choosing a
 * higher level clears the lower levels' ids, labels and cached pickers, so their lists are fetched
 * again. register checks the fields in a fixed order and moves on only when every required one is
 * filled.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.School;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.widget.PopwindowListener;
import com.lanrolix.happyschoolparent.app.widget.TimePickerWindow;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.lanrolix.happyschoolparent.utils.Validator;

import java.util.List;

public class RegisterActivity extends BaseActivity {
	

	private TextView tv_school;
	private EditText edt_phone;
	private EditText edt_pwd, edt_repwd,edt_name,edt_your_name;
	private TextView tv_nj;
	private TextView tv_class;
	private EditText edt_email;
	private Button btn_reg;

	/**
	 * Holds the SCHNUM of the picked school. Grade and class requests are refused while it is
	 * empty, and register parses it into the User's school number.
	 */
	String selectedSchoolId = "";

	/**
	 * Set by the grade picker and cleared when a new school is picked; needed, with the school id,
	 * before the class list is requested.
	 */
	String selectedGradeId = "";
	/**
	 * Filled with the picked entry's CLASSNO by the class picker; register takes the class from
	 * the tv_class label instead.
	 */
	String selectedClassId = "";

	/**
	 * Each picker is built from the first successful list response and reused on later clicks;
	 * a new school drops the grade and class pickers, a new grade the class picker.
	 */
	TimePickerWindow schoolPicker;
	TimePickerWindow gradePicker;
	TimePickerWindow classPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
		initDatas();
		initListener();
	}

	private void initDatas() {
	}

	private void initViews() {
		tv_school = (TextView) findViewById(R.id.edt_school);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		edt_repwd = (EditText) findViewById(R.id.edt_repwd);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_your_name = (EditText) findViewById(R.id.et_your_name);
		tv_nj = (TextView) findViewById(R.id.edt_nj);
		tv_class = (TextView) findViewById(R.id.edt_class);
		edt_email = (EditText) findViewById(R.id.edt_email);
		btn_reg = (Button) findViewById(R.id.btn_reg);
	}

	private void initListener() {
		tv_school.setOnClickListener(schoolClickListener);
		tv_nj.setOnClickListener(gradeClickListener);
		tv_class.setOnClickListener(classClickListener);
	}
	
	/**
	 * Validates the form top to bottom and stops at the first failure. The message is that field's
	 * hint, or a dedicated string for a bad phone number or mismatched passwords. Email is copied
	 * but never checked, so it may be empty. Grade and class are read from the visible labels, so
	 * they must have been picked first.
	 */
	public void register(View view) {
		String school = tv_school.getText().toString();
		String phone = CommonUtils.getEditTextToString(edt_phone);
		String pwd = CommonUtils.getEditTextToString(edt_pwd);
		String repwd = CommonUtils.getEditTextToString(edt_repwd);
		String name = CommonUtils.getEditTextToString(edt_name);
		String yourname = CommonUtils.getEditTextToString(edt_your_name);
		String nj = tv_nj.getText().toString();
		String strclass = tv_class.getText().toString();
		String email = CommonUtils.getEditTextToString(edt_email);

		if (StringUtils.isEmpty(school)) {
			showToast(this, tv_school.getHint().toString());
		} else if (StringUtils.isEmpty(phone)) {
			showToast(this, edt_phone.getHint().toString());

		} else if (!Validator.isMobile(phone)) {
			showToast(this, getString(R.string.vdphone));

		} else if (StringUtils.isEmpty(pwd)) {
			showToast(this, edt_pwd.getHint().toString());

		} else if (StringUtils.isEmpty(repwd)) {
			showToast(this, edt_repwd.getHint().toString());
		} else if (!pwd.equals(repwd)) {
			showToast(this, getString(R.string.vpwd));
		} else if (StringUtils.isEmpty(name)) {
			showToast(this, edt_name.getHint().toString());
		}else if (StringUtils.isEmpty(yourname)) {
			showToast(this, edt_your_name.getHint().toString());
		} else if (StringUtils.isEmpty(nj)) {
			showToast(this, tv_nj.getHint().toString());
		} else if (StringUtils.isEmpty(strclass)) {
			showToast(this, tv_class.getHint().toString());
		} else {
			// Builds the User passed on under the key "model". This activity then finishes, so it
			// is removed from the back stack and the filled form is not returned to.
			User user =new User();
			try{
				// A school id that is not a number, such as the empty string before any pick, is
				// ignored and setSCHNUM is not called. The checks above already require a school
				// label.
				int schnum = Integer.parseInt(selectedSchoolId);
				user.setSCHNUM(schnum);
			}catch (NumberFormatException e){
			}
			user.setSCHNAM(school);
			user.setSTUNAM(name);
			user.setNAME(yourname);
			user.setPHONE(phone);
			user.setCLASS(strclass);
			user.setGRADNO(nj);
			user.setMAIL(email);
			user.setPASWRD(pwd);

			Bundle bundle = new Bundle();
			bundle.putSerializable("model",user);
			jump2Activity(bundle,InputVcodeActivity.class);
			finish();
		}
	}

	//选择学校
	View.OnClickListener schoolClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		 // The school list is requested on the first click, or on a click after an empty or failed
		 // response. After that the cached picker is reopened with the same entries.
		 if(schoolPicker!= null){
			 schoolPicker.showAtBottom();
		 }else{
				HttpRequest.getInstance(RegisterActivity.this).BASE_GETSCHOOLLIST(schoolCallBack);
			}
		}
	};

	View.OnClickListener gradeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			if(TextUtils.isEmpty(selectedSchoolId)){
				showToast("请先选择学校");
			}else if(gradePicker!= null){
				gradePicker.showAtBottom();
			}else{
				HttpRequest.getInstance(RegisterActivity.this).BASE_GETGREADLIST(selectedSchoolId, gradeCallBack);
			}
		}
	};

	View.OnClickListener classClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The class list needs both ids, so classes cannot be requested until a school and
			// then a grade are picked.
			if (TextUtils.isEmpty(selectedSchoolId) || TextUtils.isEmpty(selectedGradeId)) {
				showToast("请先选择学校");
			} else if (classPicker != null) {
				classPicker.showAtBottom();
			} else {
				HttpRequest.getInstance(RegisterActivity.this).BASE_GETCLASSLIST(selectedSchoolId, selectedGradeId, classCallBack);
			}
		}
	};

	CommonOkHttpCallBack classCallBack = new CommonOkHttpCallBack() {
		@Override
		public void onSuccess(String response, String result) {
			// A null or empty list builds no picker and leaves classPicker null, so the next click
			// requests the list again.
			final List<School> classlList = JsonUtil.convertJsonToList(result, School.class);
			if(classlList != null && !classlList.isEmpty()){
				final String[] classs = getClass(classlList);
				classPicker = new TimePickerWindow(RegisterActivity.this, "选择班级",new PopwindowListener<Integer>() {
					@Override
					public void popwindowCallback(Integer... value) {
						// value[0] is the picked row. The labels were built in list order, so the
						// same index finds the matching School entry.
						int index = value[0];
						String className=classs[index];
						tv_class.setText(className);
						selectedClassId = classlList.get(index).getCLASSNO();
					}
				}, new String[][]{classs});
				classPicker.showAtBottom();
			}
		}

		@Override
		public void onError(String errorMessage) {
			showToast(errorMessage);
		}

		// Class labels are the CLASSNO values, the same field that is stored as selectedClassId.
		private String[] getClass(List<School> classList){
			String[] classs=new String[classList.size()];
			for (int i = 0; i < classList.size(); i++) {
				classs[i] = classList.get(i).getCLASSNO();
			}
			return classs;
		}
	};

	CommonOkHttpCallBack gradeCallBack = new CommonOkHttpCallBack() {
		@Override
		public void onSuccess(String response, String result) {
			final List<School> gradelList = JsonUtil.convertJsonToList(result, School.class);
			if(gradelList != null && !gradelList.isEmpty()){
				final String[] grades = getGrades(gradelList);
				gradePicker = new TimePickerWindow(RegisterActivity.this, "选择年级",new PopwindowListener<Integer>() {
					@Override
					public void popwindowCallback(Integer... value) {
						int index = value[0];
						String gradeName=grades[index];
						tv_nj.setText(gradeName);
						// The grade id sent with the class request is the same GRADNM value shown
						// as the label. Classes of the old grade are dropped.
						selectedGradeId = gradelList.get(index).getGRADNM();
						classPicker = null;
						selectedClassId = "";
						tv_class.setText("");
					}
				}, new String[][]{grades});
				gradePicker.showAtBottom();
			}
		}

		@Override
		public void onError(String errorMessage) {
			showToast(errorMessage);
		}

		private String[] getGrades(List<School> gradeList){
			String[] grases=new String[gradeList.size()];
			for (int i = 0; i < gradeList.size(); i++) {
				grases[i] = gradeList.get(i).getGRADNM();
			}
			return grases;
		}
	};

	CommonOkHttpCallBack schoolCallBack = new CommonOkHttpCallBack() {
		@Override
		public void onSuccess(String response, String result) {
			final List<School> schoolList = JsonUtil.convertJsonToList(result, School.class);
			if(schoolList != null && !schoolList.isEmpty()){
				final String[] schools = getSchools(schoolList);
				schoolPicker = new TimePickerWindow(RegisterActivity.this, "选择学校",new PopwindowListener<Integer>() {
					@Override
					public void popwindowCallback(Integer... value) {
						int index = value[0];
						String schoolName=schools[index];
						tv_school.setText(schoolName);
						// Picking a school clears the grade, the class and their cached pickers,
						// which belong to the earlier school.
						selectedSchoolId = schoolList.get(index).getSCHNUM();
						gradePicker = null;
						classPicker = null;
						selectedGradeId = "";
						selectedClassId = "";
						tv_nj.setText("");
						tv_class.setText("");
					}
				}, new String[][]{schools});
				schoolPicker.showAtBottom();
			}
		}

		@Override
		public void onError(String errorMessage) {
			showToast(errorMessage);
		}

		// School labels come from SCHNAM, while the stored id comes from SCHNUM of the same entry
		// at that index.
		private String[] getSchools(List<School> schoolList){
			String[] schools=new String[schoolList.size()];
			for (int i = 0; i < schoolList.size(); i++) {
				schools[i] = schoolList.get(i).getSCHNAM();
			}
			return schools;
		}
	};
}
