/*
 * Resets a forgotten password in two steps. sendCode checks the phone with isMobile and posts it
 * to sendCode with type 2. next validates the phone, the code and the new password, entered twice,
 * and then posts resetPassword. Both steps pass the phone through Encrypt.encrypt, and the
 * password is sent only as the result of MD5.GetMD5Code. The four fields bound in onCreate are
 * read by both public click handlers.
 */
package com.xy.basics.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Forgotten password: a code is sent to the phone, and the code and a new password reset it.
 */
public class ForgetActivity extends ParentActivity {

	EditText phoneTxt = null;
	EditText codeTxt = null;
	EditText pwdTxt1 = null;
	EditText pwdTxt2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget);
		phoneTxt = (EditText) findViewById(R.id.phoneTxt);
		codeTxt = (EditText) findViewById(R.id.codeTxt);
		pwdTxt1 = (EditText) findViewById(R.id.pwdTxt1);
		pwdTxt2 = (EditText) findViewById(R.id.pwdTxt2);
	}

	/**
	 * Only the server's message is shown and no state changes, so a second tap simply sends again.
	 */
	public void sendCode(View view) {
		hideKeyboard(view);
		String phone = phoneTxt.getText().toString().trim();
		if (!isMobile(phone)) {
			toast("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", Encrypt.encrypt(phone));
		map.put("type", "2");
		TwitterRestClient.httpsPost(this, "sendCode", map, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				toast(response.optString("message"));
			}
		});
	}

	/**
	 * The checks run in order and stop at the first failure with a toast: the phone, a non-empty
	 * code, a password of 6 to 12 characters that passes isLetterDigit, and a match with the
	 * second password field. For example, "abc123" passes (six characters, lower case and digits),
	 * while "abcdef" fails isLetterDigit because it has only one kind of character.
	 */
	public void next(final View view) {
		String phone = phoneTxt.getText().toString().trim();
		// Not trimmed, unlike the phone and the code, so spaces count toward the length and then
		// fail isLetterDigit.
		String pwd1 = pwdTxt1.getText().toString();
		String code = codeTxt.getText().toString().trim();
		if (!isMobile(phone)) {
			toast("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
			return;
		}
		if (code.isEmpty()) {
			toast("\u9a8c\u8bc1\u7801\u5fc5\u586b");
			return;
		}
		if (pwd1.length() < 6 || pwd1.length() > 12 || !isLetterDigit(pwd1)) {
			toast("\u5bc6\u7801\u957f\u5ea6\u4e3a6-12\u4e2a\u5b57\u7b26,\u5e76\u4e14\u81f3\u5c11\u5305\u542b\u5927\u5c0f\u5199\u5b57\u6bcd\u53ca\u6570\u5b57\u4e2d\u7684\u4e24\u79cd");
			return;
		}
		if (!pwd1.equals(pwdTxt2.getText().toString())) {
			toast("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
			return;
		}
		// Disabled for the duration of the request so it cannot be sent twice; both callbacks
		// enable it again.
		view.setEnabled(false);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", Encrypt.encrypt(phone));
		map.put("code", code);
		map.put("loginPwd", MD5.GetMD5Code(pwd1));
		TwitterRestClient.httpsPost(this, "resetPassword", map, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				view.setEnabled(true);
				toast(response.optString("message"));
				// The screen closes only on status 200; otherwise the server's message stays on
				// screen and the user can retry.
				if (response.optInt("status") == 200) {
					finish();
				}
			}

			// Without this, a failed request would leave the button disabled for good.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				view.setEnabled(true);
			}
		});
	}

	public void goBackImage(View view) {
		finish();
	}
}
