/*
 * Runs the login screen: a manual form, plus an automatic login built from a phone number and
 * password hash saved earlier, both posted to the "studentLogin" endpoint. kaishi runs shortly
 * after creation and either logs in with the saved values or shows the agreement dialog. Each
 * login attempt shows a non-cancelable progress dialog and starts a background reachability check.
 * A failed request is retried up to five times, advancing the progress bar each time. When the
 * retries run out, the dialog is closed and the message chosen by the reachability check is shown.
 */
package com.xy.basics.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.jpush.TagAliasOperatorHelper;
import com.xy.basics.loadingutils.BaseDialog;
import com.xy.basics.loadingutils.BaseDialogFragment;
import com.xy.basics.main.LogDTO;
import com.xy.basics.main.MainActivity;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity{

	private LoginActivity activity = this;
	private CheckBox checkBox;
	private int width;
	private int height;
	Button register_btn = null;
	ImageButton login_btn = null;
	Button forget_btn = null;
	EditText phone_txt = null;
	EditText pwd_txt = null;
	/**
	 * Mirrors the agreement checkbox. The manual login refuses to run while this is false.
	 */
	private Boolean checked = false;
	Handler handler = new Handler();
	/**
	 * Deferred auto-login check, posted from onCreate and removed in onPause.
	 */
	Runnable runnable = () -> kaishi();

	Dialog mDialog = null;
	SeekBar loginSeekar = null;
	/**
	 * Retries used so far for the current login, from 0 to 5. It is reset only in
	 * dismissLoginSeekar.
	 */
	int loginCount = 0;
	/**
	 * Message set on the main thread by NetPing and shown by dismissLoginSeekar. The success
	 * handler clears it so a finished login shows no network message.
	 */
	String loginPingResult = null;

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	protected void onCreate(Bundle savedInstanceState) {
		// Screen size is captured here so the "1" variant of the policy dialog can be sized as a
		// fraction of it.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		// Full-screen mode is set before the content view is attached; kaishi clears it again
		// after the delay.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		register_btn = (Button) findViewById(R.id.register_btn);
		login_btn = (ImageButton) findViewById(R.id.login_btn);
		forget_btn = (Button) findViewById(R.id.forget_btn);
		phone_txt = (EditText) findViewById(R.id.phone_txt);
		pwd_txt = (EditText) findViewById(R.id.pwd_txt);
		checkBox = (CheckBox) findViewById(R.id.agree_ck);
		TextView agreement_text = (TextView) findViewById(R.id.agreement_text);
		TextView policy_text = (TextView) findViewById(R.id.policy_text);
		// The saved-credential check is delayed 500 ms. If the activity pauses first, onPause
		// removes it, and onResume does not post it again.
		handler.postDelayed(runnable, 500);
		// A non-empty "AnotherLogin" extra makes the screen show a notice toast on open.
		String flag = getIntent().getStringExtra("AnotherLogin");
		if (!TextUtils.isEmpty(flag)) {
			toast("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u4e2a\u8bbe\u5907\u767b\u5f55");
		}
		init();
		checkBox.setChecked(false);
		// Only the field is updated here. The check is read when the login button is pressed.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				checked = isChecked;
			}
		});
		agreement_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yhxy();
			}
		});
		policy_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yscl("2");
			}
		});
		// A missing package entry only leaves the version label unset; creation continues.
		try {
			TextView tv_login_version = (TextView) findViewById(R.id.tv_login_version);
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_login_version.setText("\u7248\u672c\u53f7\uff1a" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the dialog_agree layout in a scale-animated dialog fragment that closes through its
	 * agree_canale button. The show, cancel and dismiss listeners do nothing.
	 */
	private void yhxy() {
		new BaseDialogFragment.Builder<>(this)
				.setContentView(R.layout.dialog_agree)
				.setAnimStyle(R.style.ScaleAnimStyle)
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

	/**
	 * Picks the dialog variant by comparing type with "1". The "1" variant is a blocking
	 * AlertDialog used when no credentials are saved. Any other value opens the closable
	 * dialog_policy fragment.
	 */
	private void yscl(String type) {
		if (type == "1") {
			View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_policy, null);
			ImageButton agree_canale = view.findViewById(R.id.agree_canale);
			agree_canale.setVisibility(View.GONE);
			TextView agree_content = view.findViewById(R.id.agree_content);
			// The span ranges below are character offsets into this exact text, each pair given as
			// start inclusive and end exclusive. Editing the text shifts them, so each pair must
			// be recounted to keep the links on the right words.
			SpannableString ss = new SpannableString
					("(1) \u300a\u7528\u6237\u534f\u8bae\u300b\u4e2d\u5173\u4e8e\u4e2a\u4eba\u7684\u6ce8\u518c\u3001\u767b\u5f55\u548c\u4f7f\u7528\u7b49\u884c\u4e3a\u5c06\u89c6\u4e3a\u5bf9\u672c\u534f\u8bae\u7684\u63a5\u53d7\u7684\u4f7f\u7528\u8bf4\u660e\u3002\n" +
							"(2) \u300a\u9690\u79c1\u653f\u7b56\u300b\u4e2d\u5173\u4e8e\u4e2a\u4eba\u4eab\u6709\u7684\u6743\u5229\u3001\u76f8\u5173\u4fe1\u606f\u6536\u96c6\u4ee5\u53ca\u6211\u4eec\u4e3a\u60a8\u63d0\u4f9b\u7684\u8bbf\u95ee\u3001\u66f4\u65b0\u3001\u5220\u9664\u548c\u4fdd\u62a4\u8fd9\u4e9b\u4fe1\u606f\u7684\u4f7f\u7528\u8bf4\u660e\u3002\n" +
							"\u7528\u6237\u534f\u8bae\u548c\u9690\u85cf\u653f\u7b56\u8bf4\u660e\uff1a\n" +
							"\t\t \u53ef\u9605\u8bfb\u5b8c\u6574\u7684\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u85cf\u653f\u7b56\u300b\u4e86\u89e3\u8be6\u7ec6\u5185\u5bb9\u3002\"");
			//clickable set
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View v) {
					yhxy();
				}
			}, 4, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View v) {
					yscl("2");
				}
			}, 48, 54, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View v) {
					yhxy();
				}
			}, 124, 130, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View v) {
					yscl("2");
				}
			}, 131, 137, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what makes the ClickableSpans respond to taps. The transparent
			// highlight hides the tap flash.
			agree_content.setMovementMethod(LinkMovementMethod.getInstance());
			agree_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
			agree_content.setText(ss);
			TextView agree_title = view.findViewById(R.id.agree_title);
			agree_title.setText("\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56");
			// The positive button ends the whole process, and only the negative button dismisses
			// the dialog and lets the user stay.
			AlertDialog mdialog = new AlertDialog.Builder(LoginActivity.this)
					.setView(view)
					.setPositiveButton("\u4e0d\u540c\u610f", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					})
					.setNegativeButton("\u540c\u610f\u5e76\u7ee7\u7eed", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			// Non-cancelable, so back or outside taps cannot bypass the two-button choice.
			mdialog.setCancelable(false);
			WindowManager.LayoutParams params = mdialog.getWindow().getAttributes();
			// Size is a fraction of the captured screen. For example, 1080x1920 gives 972 by 1152
			// pixels.
			params.width = new Double(width * 0.9).intValue();
			params.height = new Double(height * 0.6).intValue();
			mdialog.getWindow().setAttributes(params);
			mdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} else {
			// Same dialog_policy layout, but shown as a closable fragment with no process-ending
			// choice.
			new BaseDialogFragment.Builder<>(this)
					.setContentView(R.layout.dialog_policy)
					.setAnimStyle(R.style.ScaleAnimStyle)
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
	}

	@Override
	public void onPause()
	{
		super.onPause();
		handler.removeCallbacks(runnable);

	}

	/**
	 * Leaves full-screen and layout-no-limits mode, then decides between auto-login and the
	 * agreement prompt.
	 */
	public void kaishi(){
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		String phone = dataApp.getSharedPreferencesValue("phone");
		String pwd = dataApp.getSharedPreferencesValue("pwd");	// stored as MD5
		// Both saved values must be non-null and non-empty. The stored pwd is already hashed, so
		// it is passed to login unchanged.
		if(phone!=null && pwd!=null && !phone.equals("") && !pwd.equals("")){
			createLoginBar();
			// "first" is set to "false" for automatic logins and to "true" by the manual login
			// button.
			dataApp.setSharedPreferencesValue("first", "false");
			login(phone,pwd);
		}else{
			yscl("1");
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is consumed once. A user object from registration skips this screen and opens
		// MainActivity.
		if(dataApp.getBackFromRegist()){
			dataApp.setBackFromRegist(false);
			user = dataApp.getUser_2();
			if(user!=null){
				try {
					Intent intent = new Intent(activity, MainActivity.class);
					startActivity(intent);
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	String phoneStrAutoLogin;
	String md5PwdStrAutoLogin;

	/**
	 * Sends one login request and handles its result. Success or a server-side rejection ends the
	 * attempt and closes the progress dialog. Any transport failure logs an error entry and goes
	 * through errorLogin, which calls this method again with the saved arguments.
	 */
	private void login(String phoneStr,String md5PwdStr){

		// A missing push token is sent as an empty string rather than omitted.
		String pushToken = dataApp.getSharedPreferencesValue("pushToken");
		if (pushToken == null){
			pushToken = "";
		}

		// kept for automatic retries
		phoneStrAutoLogin = phoneStr;
		md5PwdStrAutoLogin = md5PwdStr;
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the phone number goes through Encrypt; the password field is the MD5 hash sent as
		// is.
		params.put("phone", Encrypt.encrypt(phoneStr));
		params.put("pushToken", pushToken);
		params.put("pwd", md5PwdStr);
		// Disabled for the whole attempt, including retries; dismissLoginSeekar enables it again.
		login_btn.setEnabled(false);
		TwitterRestClient.httpsPost(activity, "studentLogin", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,Header[] headers, JSONObject response) {

				try {
					int status = response.getInt("status");
					// Status is read from the JSON body, not the HTTP code. Any value other than
					// 200 is a rejection and is not retried.
					if (status == 200) {

						if (response.has("message") &&
								!TextUtils.isEmpty(response.getString("message"))) {
							Toast.makeText(LoginActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
						}
						Log.e("\u767b\u5f55\u4fe1\u606f",response.toString());
						// Credentials are saved only after the server accepts them, so kaishi can
						// reuse them next launch.
						dataApp.setSharedPreferencesValue("phone",phoneStr);
						dataApp.setSharedPreferencesValue("pwd",md5PwdStr);
						JSONObject json = response.getJSONObject("result");
						dataApp.setUser(json);
						// A null userName or school, or an empty userName, sends the user to
						// StudentSetActivity. This screen is not finished in that case, so back
						// returns here.
						if (json.isNull("userName") || json.isNull("school")
								||json.get("userName").equals("")){
							Intent intent = new Intent(activity,StudentSetActivity.class);
							startActivity(intent);
						}else {
							dataApp.setUser(json);
							user = json;
							setJPushAlias(user.getString("telephone"));
							// Stored as month-day only. An empty or unparseable birthday is saved
							// as "".
							String birthday = getBirthday(user.getString("birthday"));
							dataApp.setSharedPreferencesValue("birthday", ""+birthday);
							Intent intent = new Intent(activity, MainActivity.class);
							startActivity(intent);

							activity.finish();
						}

					} else {
						// A rejection is queued as a dated log entry with device 2 and type 1, and
						// then the server message is toasted.
						LogDTO logDTO1 = new LogDTO();
						logDTO1.setDevice(2);
						logDTO1.setType(1);
						logDTO1.setTelephone(phoneStr);
						logDTO1.setLogMapKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
						logDTO1.setContent(LogDTO.loginError(phoneStr,response.getString("message")));
						dataApp.setUploadServerLogs(logDTO1);
						toast(response.getString("message"));
					}
				} catch (Exception e) {

					// Parse errors and errors thrown while starting the next screen all land here.
					// They produce a toast and a log entry, but no retry.
					e.printStackTrace();
					toast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5" + e.getMessage());
					LogDTO logDTO1 = new LogDTO();
					logDTO1.setDevice(2);
					logDTO1.setType(1);
					logDTO1.setTelephone(phoneStr);
					logDTO1.setLogMapKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
					logDTO1.setContent(LogDTO.loginError(phoneStr,e.getMessage()));
					dataApp.setUploadServerLogs(logDTO1);
				}

				// Reached after both acceptance and rejection. loginPingResult is cleared first so
				// dismissLoginSeekar shows no network message.
				login_btn.setEnabled(true);
				loginPingResult = null;
				dismissLoginSeekar();
			}

			@Override
			public void onFailure(int statusCode,Header[] headers, Throwable throwable, JSONObject errorResponse) {
				LogDTO logDTO1 = new LogDTO();
				logDTO1.setDevice(2);
				logDTO1.setType(1);
				logDTO1.setTelephone(phoneStr);
				logDTO1.setLogMapKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				logDTO1.setContent(LogDTO.loginError(phoneStr,throwable.getMessage()));
				dataApp.setUploadServerLogs(logDTO1);
				errorLogin();

			}
			@Override
			public void onFailure(int statusCode,Header[] headers, Throwable throwable, JSONArray errorResponse) {
				LogDTO logDTO1 = new LogDTO();
				logDTO1.setDevice(2);
				logDTO1.setType(1);
				logDTO1.setTelephone(phoneStr);
				logDTO1.setLogMapKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				logDTO1.setContent(LogDTO.loginError(phoneStr,throwable.getMessage()));
				dataApp.setUploadServerLogs(logDTO1);
				errorLogin();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
				LogDTO logDTO1 = new LogDTO();
				logDTO1.setDevice(2);
				logDTO1.setType(1);
				logDTO1.setTelephone(phoneStr);
				logDTO1.setLogMapKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				logDTO1.setContent(LogDTO.loginError(phoneStr,throwable.getMessage()));
				dataApp.setUploadServerLogs(logDTO1);
				errorLogin();
			}
		});

	}

	/**
	 * Converts "yyyy-MM-dd HH:mm:ss" to "MM-dd". For example, "2010-03-15 08:00:00" becomes
	 * "03-15". Input in any other form leaves the result "".
	 */
	private String getBirthday(String studentBirth) {
		if (TextUtils.isEmpty(studentBirth)) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
		String strBirthday = "";
		try {
			Date birthDay = sdf.parse(studentBirth);
			strBirthday = sdf2.format(birthDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strBirthday;
	}

	/**
	 * Handler for the login button: it checks agreement and non-empty trimmed input, then starts
	 * an attempt.
	 */
	public void login(View view){
		if (!checked) {
			toast("\u8bf7\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u300a\u9690\u79c1\u653f\u7b56\u300b");
			return;
		}
		// Marks this as a manual login; kaishi stores "false" for automatic ones.
		dataApp.setSharedPreferencesValue("first", "true");
		String phoneStr = phone_txt.getText().toString().trim();
		String pwd = pwd_txt	.getText().toString().trim();
		if( phoneStr.isEmpty() ||  pwd.isEmpty()){
			toast("\u7528\u6237\u540d\u548c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		}else{
			createLoginBar();
			login_btn.setEnabled(false);
			// The progress dialog is shown first. Hashing and the request run 100 ms later on the
			// main thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					login(phoneStr, MD5.GetMD5Code(pwd));
				}
			},100);
		}
	}

	/**
	 * Sends an alias request only when the alias differs from the last one saved. Repeat logins
	 * with the same telephone then send nothing.
	 */
	private void setJPushAlias(String alias) {
		String tag = dataApp.getSharedPreferencesValue("alias");
		if (tag == null || !tag.equals(alias)) {
			TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
			tagAliasBean.action = 2;
			// The shared sequence is incremented before use, so each request passes a new number
			// to handleAction.
			TagAliasOperatorHelper.sequence++;
			tagAliasBean.alias = alias;
			tagAliasBean.isAliasAction = true;
			TagAliasOperatorHelper.getInstance().handleAction(this, TagAliasOperatorHelper.sequence, tagAliasBean);
			// Saved right after handleAction is called, without waiting for any result.
			dataApp.setSharedPreferencesValue("alias", alias);
		}
	}

	public void register(View view){
		Intent intent = new Intent(activity,RegisterActivity.class);
		startActivity(intent);
	}

	public void forget(View view){
		Intent intent = new Intent(activity,ForgetActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds a new progress dialog for each attempt and starts the reachability check. Any error
	 * while building is only printed, and login still proceeds.
	 */
	public void createLoginBar(){
		try {
			mDialog = new Dialog(activity, R.style.login_dialog);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(activity).inflate(R.layout.login_progress_bar, null);
			loginSeekar = view.findViewById(R.id.loginseek);
			// Returning true swallows every touch, so the bar can only be moved by errorLogin.
			loginSeekar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// A maximum of 5 matches the retry limit in errorLogin, so a full bar means retries
			// are exhausted.
			loginSeekar.setMax(5);
			loginSeekar.setProgress(0);
			mDialog.setContentView(view);
			mDialog.show();
			mDialog.setCancelable(false);

			new NetPing().execute();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Pings three hosts in turn on a background thread. Only the message written to
	 * loginPingResult is consumed.
	 */
	private class  NetPing extends AsyncTask<String,String,String>{
		@Override
		protected String doInBackground(String... params) {
			String result = "success";
			boolean ping1 = Ping("www.baidu.com");
			boolean ping2 = Ping("www.qq.com");
			boolean ping3 = Ping("www.taobao.com");
			Log.i("pingDawn","www.baidu.com-----------------------"+ping1);
			Log.i("pingDawn","www.qq.com-----------------------"+ping2);
			Log.i("pingDawn","www.taobao.com-----------------------"+ping3);
			// All three failing gives the no-network message. Any single success gives the
			// server-connection message instead.
			if (!ping1 && ! ping2 && !ping3) {
				// The field is written through the handler so the update happens on the main
				// thread, where it is read.
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginPingResult = "\u73b0\u5728\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\u3002";
					}
				});
				result = "faile";
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginPingResult = "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25\uff0c\u7a0d\u540e\u518d\u8bd5\u3002";
					}
				});
				result = "success";
			}
			return result;
		}
	}

	/**
	 * Ends an attempt's UI: it enables the button, resets the bar and retry count, closes the
	 * dialog, and toasts any pending network message.
	 */
	public void dismissLoginSeekar(){
		try {
			activity.login_btn.setEnabled(true);
			if (mDialog!=null&&mDialog.isShowing()) {
				loginSeekar.setProgress(0);
				loginCount = 0;
				mDialog.dismiss();
			}
			if (loginPingResult != null) {
				//net error
				toast(loginPingResult);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Retries after a transport failure. For example, with loginCount at 0, the first failure sets
	 * it to 1 and retries after 200 ms. The sixth failure finds 5 and stops, so at most six
	 * requests are sent.
	 */
	public void errorLogin(){
		try {
			if (loginCount<5){
				loginCount++;
				loginSeekar.setProgress(loginCount);
				// A new local Handler is used here, not the field. onPause therefore does not
				// cancel pending retries.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.login(phoneStrAutoLogin,md5PwdStrAutoLogin);
					}
				},200);
			}else{
				dismissLoginSeekar();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Runs the system ping binary and reports success only when its exit status is 0. Errors
	 * starting or waiting on it return false.
	 */
	public boolean Ping(String address) {
		boolean result = false;
		Process process = null;
		try {
			// Three packets and an overall 3-second deadline bound how long each of the three
			// sequential checks in NetPing can block.
			process = Runtime.getRuntime().exec("ping -c 3 -w 3 " + address);
			int status = process.waitFor();
			InputStream input = process.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			in.close();
			System.out.println("Return ============" + buffer.toString());
			if (status == 0) {
				result = true;
			} else {
				result = false;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// The process is destroyed on every path, including after an interrupt while waiting.
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}
}
