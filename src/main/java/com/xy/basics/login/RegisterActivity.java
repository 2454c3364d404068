/*
 * Runs the registration screen. It collects a phone number, a password, an SMS code, the child's
 * name, nickname, birthday and sex, and either class codes or a school, then validates them and
 * posts everything to "register". sendCode, checkedPhoneIsExistence and showCityView call their
 * own endpoints. showCityView fills the shared cityList, allSchoolList, city and school fields and
 * the schoolPic picker, and next() reads them back to turn the chosen school name into an id. The
 * register button can only be used while the agreement checkbox is ticked, and every request
 * disables the clicked view until its response handler runs.
 */
package com.xy.basics.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.loadingutils.BaseDialog;
import com.xy.basics.loadingutils.BaseDialogFragment;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends ParentActivity {

	EditText phoneTxt = null;
	EditText pwdTxt1 = null;
	EditText pwdTxt2 = null;
	Button yearBtn = null;
	Button monthBtn = null;
	Button dayBtn = null;
	EditText nameTxt = null;
	EditText nicknameTxt = null;
	EditText comecodeTxt1 = null;
	EditText comecodeTxt2 = null;
	ImageButton manBtn = null;
	ImageButton womanBtn = null;
	/**
	 * Sex sent as "男" or "女"; it starts true to match the man image that onCreate sets.
	 */
	Boolean isMan = true;
	RelativeLayout dateView = null;
	DatePicker datePic = null;
	Button codeBtn = null;
	Button nextBtn = null;
	EditText codeTxt = null;
	boolean checked = false;

	/**
	 * Alias for this, used inside the anonymous HTTP handlers and listeners where this would mean
	 * the inner object.
	 */
	private RegisterActivity activity = this;
	private CheckBox checkBox;
	TextView policy_text;

	/**
	 * Seconds left on the SMS resend countdown; the success handler in sendCode sets it back to 60
	 * before each countdown.
	 */
	private int timerIndex = 60;
	/**
	 * Each message shows the remaining seconds and schedules the next one a second later. Starting
	 * at 60, it shows 60 down to 1 over 60 ticks; the 61st message sees 0 and re-enables codeBtn
	 * with its original label.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (timerIndex > 0) {
				codeBtn.setText(timerIndex + "秒后获取");
				timerHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				timerHandler.removeMessages(0);
				codeBtn.setAlpha(1f);
				codeBtn.setEnabled(true);
				codeBtn.setText("获取验证码");
			}
			// Decrement comes after display, so the value shown is the one in force when the
			// message arrived; after re-enabling it ends at -1, which is harmless until sendCode
			// resets it.
			timerIndex--;
		};
	};

	/**
	 * true means class codes are entered; false means a school must be picked through
	 * showCityView. comecode() switches it, and next() and the "hasComeCode" parameter read it.
	 */
	private boolean hasComecode = true;
	/**
	 * Filled from the "citySchool" response; allSchoolList is also read by next() to map a school
	 * name to its id.
	 */
	private JSONArray cityList = new JSONArray();
	private JSONArray allSchoolList = new JSONArray();
	/**
	 * Labels for cityPic and schoolPic, indexed by picker value; school is replaced each time the
	 * selected city changes.
	 */
	private String[] city;
	private String[] school;
	private Button cityBtn;
	private NumberPicker cityPic;
	private NumberPicker schoolPic;
	private TextView agree_text;
	private ImageButton comecodeBtn1;
	private ImageButton comecodeBtn2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		phoneTxt = (EditText) this.findViewById(R.id.phoneTxt);
		pwdTxt1 = (EditText) this.findViewById(R.id.pwdTxt1);
		pwdTxt2 = (EditText) this.findViewById(R.id.pwdTxt2);
		yearBtn = (Button) this.findViewById(R.id.yearBtn);
		monthBtn = (Button) this.findViewById(R.id.monthBtn);
		dayBtn = (Button) this.findViewById(R.id.dayBtn);
		nameTxt = (EditText) this.findViewById(R.id.nameTxt);
		nicknameTxt = (EditText) this.findViewById(R.id.nicknameTxt);
		comecodeTxt1 = (EditText) this.findViewById(R.id.comecodeTxt1);
		comecodeTxt2 = (EditText) this.findViewById(R.id.comecodeTxt2);
		manBtn = (ImageButton) this.findViewById(R.id.manBtn);
		womanBtn = (ImageButton) this.findViewById(R.id.womanBtn);
		dateView = (RelativeLayout) this.findViewById(R.id.dateView);
		codeBtn = (Button) this.findViewById(R.id.codeBtn);
		codeTxt = (EditText) this.findViewById(R.id.codeTxt);
		nextBtn = (Button) this.findViewById(R.id.nextBtn);
		checkBox = (CheckBox) this.findViewById(R.id.agree_ck);
		agree_text = (TextView) this.findViewById(R.id.agree_text);
		datePic = (DatePicker)findViewById(R.id.datePic);
		policy_text=(TextView) this.findViewById(R.id.policy_text);
		this.comecodeBtn1 = (ImageButton) this.findViewById(R.id.comecodeBtn1);
		this.comecodeBtn2 = (ImageButton) this.findViewById(R.id.comecodeBtn2);
		this.cityBtn = (Button) this.findViewById(R.id.cityBtn);
		// The birthday picker opens three years before today, on the same month and day.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR) - 3;
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The change listener does nothing; the picker's values are only copied out in
		// confirmDate.
		datePic.init(year, month, day, 
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

					}
				});

		// Makes part of agree_text clickable to open the agreement dialog.
		toProtocol();// 用户协议
		// 默认 勾选 男
		manBtn.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check1));
		isMan=true;
		// The checkbox listener is added after this call, so this call does not change nextBtn;
		// its starting look comes from the layout.
		checkBox.setChecked(false);
		// nextBtn is enabled with the blue background only while the agreement box is checked, and
		// disabled and grey otherwise.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					nextBtn.setBackgroundResource(R.drawable.round_true_blue_bg);
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setBackgroundResource(R.drawable.round_true_gray_bg);
					nextBtn.setEnabled(false);
				}
			}
		});
		
		// Opens the policy dialog; tapping agree_canale inside it dismisses it. The show, cancel
		// and dismiss listeners are empty.
		policy_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BaseDialogFragment.Builder<BaseDialogFragment.Builder>(RegisterActivity.this)
						.setContentView(R.layout.dialog_policy)           // 设置dialog布局
						.setAnimStyle(R.style.ScaleAnimStyle)           // 设置弹出动画
						.setOnClickListener(R.id.agree_canale, new BaseDialog.OnClickListener<ImageView>() {
							@Override
							public void onClick(BaseDialog dialog, ImageView view) {
								dialog.dismiss();
							}
						})
						.addOnShowListener(new BaseDialog.OnShowListener() {
							@Override
							public void onShow(BaseDialog dialog) {

							}
						})
						.addOnCancelListener(new BaseDialog.OnCancelListener() {
							@Override
							public void onCancel(BaseDialog dialog) {

							}
						})
						.addOnDismissListener(new BaseDialog.OnDismissListener() {
							@Override
							public void onDismiss(BaseDialog dialog) {

							}
						})
						.show();
			}
		});
		Log.e("***", "----");
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown message so timerHandler no longer updates codeBtn after the
		// activity is destroyed.
		timerHandler.removeMessages(0);
		super.onDestroy();
	}


	/**
	 * Wraps characters 8 to 15 of agree_text (end index 16 is exclusive) in a span that opens the
	 * dialog_agree layout. The current text must be at least 16 characters long, or setSpan
	 * throws.
	 */
	private void toProtocol() {
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				new BaseDialogFragment.Builder<BaseDialogFragment.Builder>(RegisterActivity.this)
						.setContentView(R.layout.dialog_agree)           // 设置dialog布局
						.setAnimStyle(R.style.ScaleAnimStyle)           // 设置弹出动画
						.setOnClickListener(R.id.agree_canale, new BaseDialog.OnClickListener<ImageView>() {
							@Override
							public void onClick(BaseDialog dialog, ImageView view) {
								dialog.dismiss();
							}
						})
						.addOnShowListener(new BaseDialog.OnShowListener() {
							@Override
							public void onShow(BaseDialog dialog) {

							}
						})
						.addOnCancelListener(new BaseDialog.OnCancelListener() {
							@Override
							public void onCancel(BaseDialog dialog) {

							}
						})
						.addOnDismissListener(new BaseDialog.OnDismissListener() {
							@Override
							public void onDismiss(BaseDialog dialog) {

							}
						})
						.show();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Link text is drawn orange and without the default underline.
				ds.setColor(Color.parseColor("#FF8624"));
				ds.setUnderlineText(false);
			}
		};

		SpannableStringBuilder spanStr = new SpannableStringBuilder(
				agree_text.getText().toString());
		spanStr.setSpan(clickableSpan, 8, 16,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agree_text.setText(spanStr);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		agree_text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Requests an SMS code for the trimmed phone number if isMobile accepts it. The button stays
	 * disabled from the request until either failure or a rejected status, or until the countdown
	 * started on success ends.
	 */
	public void sendCode(View view) {
		hideKeyboard(view);
		if(isMobile(phoneTxt.getText().toString().trim())){
			// Disabled and dimmed before the request so repeated taps cannot send several codes.
			codeBtn.setEnabled(false);
			codeBtn.setAlpha(0.5f);
			HashMap<String, String> map = new HashMap<String, String>();
			// The phone is sent encrypted, and "type" is fixed at "1" for this screen.
			map.put("phone", Encrypt.encrypt((phoneTxt.getText().toString().trim())));
			map.put("type", "1");
			TwitterRestClient.httpsPost(activity, "sendCode", map,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								// A body status of 200 means the code was sent; any other status
								// re-enables the button and shows the server's message.
								if (response.getInt("status") == 200) {
									toast(response.getString("message"));
									// 重新开始倒计时
									timerIndex = 60;
									timerHandler.sendEmptyMessage(0);
								} else {
									codeBtn.setEnabled(true);
									codeBtn.setAlpha(1f);
									codeBtn.setText("获取验证码");
									toast(response.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							// All three failure overloads only re-enable and undim codeBtn; the
							// label is left as it was.
							activity.codeBtn.setEnabled(true);
							activity.codeBtn.setAlpha(1f);
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONArray errorResponse) {
							activity.codeBtn.setEnabled(true);
							activity.codeBtn.setAlpha(1f);
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							activity.codeBtn.setEnabled(true);
							activity.codeBtn.setAlpha(1f);
						}
					});
		}
		else{
			toast("请填写正确的手机号");
		}
	}

	/**
	 * Asks "phoneIsExists" whether the number may register. Invalid input is rejected locally;
	 * otherwise the loading indicator is shown and the view stays disabled until a success or
	 * failure handler runs.
	 */
	public void checkedPhoneIsExistence(final View view){
		try {
			view.setEnabled(false);
			String phone = phoneTxt.getText().toString();
			if (phone.isEmpty() || !isMobile(phone)) {
				toast("请填写正确的手机号");
				view.setEnabled(true);
				return;
			}

			activity.beginWait();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("phone", Encrypt.encrypt(phone));
			TwitterRestClient.httpsPost(activity, "phoneIsExists", map,new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
								try {
									Log.e("***",response.toString());
									// Status 200 shows a message that the number can register; any
									// other status shows the server's message.
									if (response.getInt("status") == 200) {
										toast("手机号码可以注册");
									} else {
										toast(response.getString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Runs after the try/catch, so the wait indicator ends and the
								// view is re-enabled even if parsing the response throws.
								activity.endWait();
								view.setEnabled(true);
							}

							@Override
							public void onFailure(int statusCode,Header[] headers, Throwable throwable,JSONObject errorResponse) {
								activity.endWait();
								view.setEnabled(true);
							}

							@Override
							public void onFailure(int statusCode,Header[] headers, Throwable throwable,JSONArray errorResponse) {
								activity.endWait();
								view.setEnabled(true);
							}

							@Override
							public void onFailure(int statusCode,Header[] headers, String responseString, Throwable throwable) {
								activity.endWait();
								view.setEnabled(true);
							}
						});

		} catch (Exception e) {
			e.printStackTrace();
			view.setEnabled(true);
		}
	}

	/**
	 * Validates the form in order and stops at the first failing rule with a toast; each early
	 * return re-enables the view. It then posts to "register" with the wait indicator shown.
	 */
	public void next(final View view) {
		try {
            view.setEnabled(false);
			String phone = phoneTxt.getText().toString();
			String pwd1 = pwdTxt1.getText().toString();
			String pwd2 = pwdTxt2.getText().toString();
			String smscode = codeTxt.getText().toString();
			if (phone.isEmpty() || !isMobile(phone)) {
				toast("请填写正确的手机号");
                view.setEnabled(true);
				return;
			}
			// The password must be 6 to 12 characters long and pass isLetterDigit.
			if (pwd1.isEmpty() || !isLetterDigit(pwd1) || pwd1.isEmpty() || pwd1.length() < 6|| pwd1.length() > 12) {
				toast("密码长度为6-12个字符,并且至少包含大小写字母及数字中的两种");
                view.setEnabled(true);
				return;
			}
			if (!pwd1.equals(pwd2)) {
				toast("两次密码输入不一致");
                view.setEnabled(true);
				return;
			}
			if (smscode.isEmpty()) {
				toast("验证码必填");
                view.setEnabled(true);
				return;
			}
			String realname = nameTxt.getText().toString().trim();
			String nickname = nicknameTxt.getText().toString().trim();
			String birthdayStr = yearBtn.getText().toString();
			String comecode1 = comecodeTxt1.getText().toString();
			String comecode2 = comecodeTxt2.getText().toString();
			if (realname.isEmpty()) {
				toast("宝贝真实姓名必填");
                view.setEnabled(true);
				return;
			}
			if (nickname.isEmpty()) {
				toast("宝贝昵称必填");
                view.setEnabled(true);
				return;
			}
            // Pattern.matches must match the whole string, so the name may contain only ASCII
            // letters, digits and characters in the range 一 to 龥; a single space or comma fails
            // it.
            if(!Pattern.matches("^[一-龥A-Za-z0-9]+", realname)){
				toast("姓名中不能含有标点符号");
				view.setEnabled(true);
                return;
            }
            if(!Pattern.matches("^[一-龥A-Za-z0-9]+", nickname)){
				toast("昵称中不能含有标点符号");
				view.setEnabled(true);
                return;
            }
			if (birthdayStr.isEmpty()) {
				toast("宝贝生日必填");
                view.setEnabled(true);
				return;
			}

			// nowDate and the time of day come from the same Calendar, and set() changes only the
			// date fields. Today's date therefore compares equal and is accepted; only future
			// dates are rejected.
			Calendar now = Calendar.getInstance();
			Date nowDate = now.getTime();
			// 月份按钮显示 1-12，Calendar 使用 0-11
			now.set(Integer.parseInt(yearBtn.getText().toString()), Integer.parseInt(monthBtn.getText().toString()) - 1,Integer.parseInt(dayBtn.getText().toString()));
			Date selDate = now.getTime();
			if(selDate.compareTo(nowDate) > 0){
				toast("宝贝生日选择有误");
                view.setEnabled(true);
				return;
			}
			
			int schoolId=0;
			
			// School mode needs a school whose name matches one in allSchoolList. Class-code mode
			// needs at least one of the two codes and sends schoolId as "0".
			if(!hasComecode){// 未选择的就有读分校
				// Reads the picker's current index into the latest school array rather than
				// cityBtn's text; before the dialog has been opened the name is "" and nothing
				// matches.
				String  schoolStr=schoolPic == null ? "" : school[schoolPic.getValue()];// 就是名称; none until the picker has been opened
				for(int j = 0 ; j<allSchoolList.length();j++){
					try {
						if(schoolStr.equals(allSchoolList.getJSONObject(j).getString("name"))){
							schoolId = allSchoolList.getJSONObject(j).getInt("id");
							break ;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// An id of 0 means no school name matched, so the school must still be chosen.
				if(schoolId==0){
					toast("请选择就读分校");
					view.setEnabled(true);
					return;
				}
				
			}else if(comecode1.isEmpty() && comecode2.isEmpty()){
				toast("进班码至少输入一个");
                view.setEnabled(true);
				return;
			}
			// Builds the date without zero padding. For example, year "2020", month "1" and day
			// "5" become "2020-1-5 00:00:00". A non-numeric button text would already have thrown
			// in parseInt above and reached the outer catch.
			birthdayStr += "-"+monthBtn.getText().toString()+"-"+dayBtn.getText().toString() +" 00:00:00";
			activity.beginWait();
			HashMap<String, String> map = new HashMap<String, String>();
			// The phone is encrypted and the password is sent as its MD5 hash; the other fields
			// are sent as typed.
			map.put("telephone", Encrypt.encrypt(phone));
			map.put("loginPwd", MD5.GetMD5Code(pwd1));
			map.put("userName", realname);
			map.put("nickName", nickname);
			map.put("birthday", birthdayStr);
			map.put("schoolId", schoolId+"");
			// hasComecode is sent as "1" or "0".
			map.put("hasComeCode",(hasComecode?1:0)+"");
			map.put("sex", isMan?"男":"女");
			map.put("code", smscode);
			map.put("classCode1", comecode1 + "");
			map.put("classCode2", comecode2 + "");
			TwitterRestClient.httpsPost(activity, "register", map,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								Log.e("***",response.toString());
								// On status 200, the "result" object is stored as the current user
								// in both dataApp and the inherited user field before the screen
								// closes.
								if (response.getInt("status") == 200) {
									JSONObject jsonObject=response.getJSONObject("result");
									// 保存信息
									dataApp.setUser(jsonObject);
									user = jsonObject;
									toast("注册成功，请进行登录");
                                    view.setEnabled(true);
									activity.finish();
								} else {
									toast(response.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Reached after success, a rejected status or a parse exception alike,
							// so the wait indicator always ends here.
							activity.endWait();
							view.setEnabled(true);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							activity.endWait();
                            view.setEnabled(true);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONArray errorResponse) {
							activity.endWait();
							view.setEnabled(true);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							activity.endWait();
                            view.setEnabled(true);
						}
					});

		} catch (Exception e) {
			// Any runtime exception thrown before the request, such as a NumberFormatException
			// from the birthday buttons, ends up here and only re-enables the view.
			e.printStackTrace();
            view.setEnabled(true);
		}
	}
	
	//班级码
	public void comecode(View v){
		// The clicked view must carry a tag. "1" shows both class-code rows and hides the school
		// row; any other tag does the reverse.
		if(v.getTag().toString().equals("1")){
			hasComecode = true;
			this.findViewById(R.id.classtxtllt1).setVisibility(View.VISIBLE);
			this.findViewById(R.id.classtxtllt2).setVisibility(View.VISIBLE);
			this.findViewById(R.id.cityll).setVisibility(View.GONE);
		}else{
			hasComecode = false;
			this.findViewById(R.id.cityll).setVisibility(View.VISIBLE);
			this.findViewById(R.id.classtxtllt1).setVisibility(View.GONE);
			this.findViewById(R.id.classtxtllt2).setVisibility(View.GONE);
		}
		// homework_check1 marks the chosen option and homework_check the other one.
		if(hasComecode){
			comecodeBtn1.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check1));
			comecodeBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check));
		} else {
			comecodeBtn1.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check));
			comecodeBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check1));
		}
	}

	public void sex(View view) {
		// The man option is chosen only when the clicked view is manBtn itself; any other view
		// selects the woman option.
		if (manBtn.equals(view)) {
			isMan = true;
		} else {
			isMan = false;
		}
		if (isMan) {
			manBtn.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check1));
			womanBtn.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check));
		} else {
			manBtn.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check));
			womanBtn.setImageDrawable(getResources().getDrawable(R.mipmap.homework_check1));
		}
	}

	public void showDateView(View view) {
		hideKeyboard(view);
		dateView.setVisibility(View.VISIBLE);
	}

	public void hideDateView(View view) {
		hideKeyboard(view);
		dateView.setVisibility(View.GONE);
	}

	/**
	 * DatePicker months are 0 to 11, so one is added for display; next() subtracts it again before
	 * comparing dates.
	 */
	public void confirmDate(View view) {
		hideKeyboard(view);
		yearBtn.setText(String.valueOf(datePic.getYear()));
		monthBtn.setText(String.valueOf(datePic.getMonth()+1));
		dayBtn.setText(String.valueOf(datePic.getDayOfMonth()));
		dateView.setVisibility(View.GONE);
	}

	public void goBackImage(View view){
		try {
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Fetches cities and schools from "citySchool" and, on status 200, shows a bottom dialog with
	 * a city picker and a school picker. Choosing a school writes its name to cityBtn, and next()
	 * later uses allSchoolList, school and schoolPic.
	 */
	public void showCityView(final View view){
		hideKeyboard(view);
		view.setEnabled(false);
		activity.beginWait();
		try {
			HashMap<String,String> map =new HashMap<String,String>();
			TwitterRestClient.post(activity, "citySchool", map, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response){
					try {
						if (response.getInt("status") == 200) {
							final Dialog mDialog = new Dialog(activity, R.style.studentSet_dialog);
							mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							View viewDig = LayoutInflater.from(activity).inflate(R.layout.studentset_schoolselect, null);
							// Replacing these shared fields also changes what next() searches when
							// it resolves schoolId.
							cityList = response.getJSONArray("cityList");
							allSchoolList = response.getJSONArray("schoolList");
							
							// One label per city, in response order, so city[i] matches cityPic
							// index i.
							city = new String[cityList.length()];
							String firstCity="";
							for(int i = 0; i < cityList.length(); i++){
								city[i] = cityList.getJSONObject(i).getString("name");
								firstCity=city[0];
							}
							
							// 初始就读分校
							List<String> schoolList = new ArrayList<String>();
							// Keeps only schools whose nested city name equals the first city's
							// name; entries with no city or no city name are skipped.
							for(int j = 0 ; j<allSchoolList.length();j++){
								if(!allSchoolList.getJSONObject(j).isNull("city") && !allSchoolList.getJSONObject(j).getJSONObject("city").isNull("name") 
										&& allSchoolList.getJSONObject(j).getJSONObject("city").getString("name").equals(firstCity))
								{
									schoolList.add(allSchoolList.getJSONObject(j).getString("name"));
									// cityBtn shows the first matching school as soon as one is
									// found, before the user confirms anything.
									cityBtn.setText(schoolList.get(0));
								}
							}
							school = new String[schoolList.size()];
							schoolList.toArray(school);
							
							Button btn_cancel = (Button) viewDig.findViewById(R.id.studentset_schoolselect_cancel);
							Button btn_choose = (Button) viewDig.findViewById(R.id.studentset_schoolselect_choose);
							cityPic = (NumberPicker) viewDig.findViewById(R.id.cityPic);
							schoolPic = (NumberPicker) viewDig.findViewById(R.id.schoolPic);
							cityPic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							schoolPic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							
							// Displayed values are cleared before the range changes, so
							// NumberPicker never checks the old label array against the new range.
							cityPic.setDisplayedValues(null);
							cityPic.setMinValue(0);
							cityPic.setMaxValue(city.length-1);
							cityPic.setDisplayedValues(city);
							
							schoolPic.setDisplayedValues(null);
							schoolPic.setMinValue(0);
							schoolPic.setMaxValue(school.length-1);
							schoolPic.setDisplayedValues(school);
							
							// Changing the city rebuilds the school array and picker for that city
							// and resets cityBtn to its first school. Any exception is only
							// printed.
							cityPic.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
								@Override
								public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
									try {
										String city_str = city[newVal];
										
										List<String> schoolList1 = new ArrayList<String>();
										for(int j = 0 ; j<allSchoolList.length();j++){
											if(!allSchoolList.getJSONObject(j).isNull("city") && !allSchoolList.getJSONObject(j).getJSONObject("city").isNull("name") && allSchoolList.getJSONObject(j).getJSONObject("city").getString("name").equals(city_str))
											{
												schoolList1.add(allSchoolList.getJSONObject(j).getString("name"));
												cityBtn.setText(schoolList1.get(0));
											}
										}
										
										school = new String[schoolList1.size()];
										schoolList1.toArray(school);
										
										schoolPic.setDisplayedValues(null);
										schoolPic.setMinValue(0);
										schoolPic.setMaxValue(school.length-1);
										schoolPic.setDisplayedValues(school);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							
							btn_cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									mDialog.dismiss();
								}
							});
							btn_choose.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The school name is copied only when the chosen city has
									// schools; the dialog closes either way.
									if (school.length > 0) {
										cityBtn.setText(school[schoolPic.getValue()]);
									}
									mDialog.dismiss();
								}
							});
							mDialog.setContentView(viewDig);
							Window dialogWindow = mDialog.getWindow();// 改变布局
							dialogWindow.setGravity(Gravity.BOTTOM);
							dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog fills the
							// width and sizes its height to its content.
							lp.width = -1;
							lp.height = -2;
							dialogWindow.setAttributes(lp);
							mDialog.show();
							// Back presses and outside taps can close the dialog without choosing
							// a school.
							mDialog.setCancelable(true);
						}else {// 错误信息
							toast(response.getString("message"));
						}
						// Runs for both status branches, while the catch below covers a parse
						// exception, so the wait indicator always ends.
						activity.endWait();
						view.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
						activity.endWait();
						view.setEnabled(true);
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers,	Throwable throwable, JSONArray errorResponse) {
					// This overload calls the library's default handling before ending the wait
					// indicator; the other two do not.
					super.onFailure(statusCode, headers, throwable, errorResponse);
					activity.endWait();
					view.setEnabled(true);
				}

				@Override
				public void onFailure(int statusCode,Header[] headers,	Throwable throwable, JSONObject errorResponse) {
					activity.endWait();
					view.setEnabled(true);
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, String responseString, Throwable throwable) {
					activity.endWait();
					view.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			activity.endWait();
			view.setEnabled(true);
		}
	}

}
