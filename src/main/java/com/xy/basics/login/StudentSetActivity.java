/*
 * Collects a student's real name, nickname, birthday, sex and school, and posts them to
 * studentSet. showCityView fetches the cities and schools from citySchool and opens a bottom
 * picker. Choosing a school there stores its id in schoolId and shows its name on cityBtn. next
 * will not post while schoolId is unset. On status 200 it stores the returned user in the
 * application, sets the back-from-regist flag and finishes.
 */
package com.xy.basics.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes the profile of a student who logged in without a name or school; once saved, the
 * login screen goes on to MainActivity.
 */
public class StudentSetActivity extends ParentActivity {

	EditText nameTxt = null;
	EditText nicknameTxt = null;
	DatePicker datePic = null;
	RadioButton manBtn = null;
	Button cityBtn = null;
	/**
	 * Stays 0 until a school is chosen in the picker; next refuses to post while it is 0.
	 */
	private int schoolId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentset);
		nameTxt = (EditText) findViewById(R.id.nameTxt);
		nicknameTxt = (EditText) findViewById(R.id.nicknameTxt);
		datePic = (DatePicker) findViewById(R.id.datePic);
		manBtn = (RadioButton) findViewById(R.id.manBtn);
		cityBtn = (Button) findViewById(R.id.cityBtn);
	}

	public void showCityView(final View view) {
		// Disabled until the request answers, so the picker cannot be requested twice at once.
		view.setEnabled(false);
		TwitterRestClient.post(this, "citySchool", new HashMap<String, String>(), new JsonHttpResponseHandler2() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				view.setEnabled(true);
				try {
					if (response.getInt("status") == 200) {
						showSchoolSelect(response.getJSONArray("cityList"), response.getJSONArray("schoolList"));
					} else {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					// A response without the expected fields only prints the error; the button has
					// already been enabled again above.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				view.setEnabled(true);
			}
		});
	}

	/**
	 * The bottom picker: a city, then one of its schools.
	 */
	private void showSchoolSelect(JSONArray cityList, final JSONArray schoolList) throws JSONException {
		final Dialog mDialog = new Dialog(this, R.style.studentSet_dialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View viewDig = LayoutInflater.from(this).inflate(R.layout.studentset_schoolselect, null);
		// City names in server order; the city picker's value is an index into this array.
		final String[] city = new String[cityList.length()];
		for (int i = 0; i < cityList.length(); i++) {
			city[i] = cityList.getJSONObject(i).getString("name");
		}
		final NumberPicker cityPic = (NumberPicker) viewDig.findViewById(R.id.cityPic);
		final NumberPicker schoolPic = (NumberPicker) viewDig.findViewById(R.id.schoolPic);
		// The selected city's schools, rebuilt on every city change; both the school picker's
		// value and the choose button index into this list.
		final List<JSONObject> schools = new ArrayList<JSONObject>();
		cityPic.setMinValue(0);
		cityPic.setMaxValue(city.length - 1);
		cityPic.setDisplayedValues(city);
		NumberPicker.OnValueChangeListener cityChanged = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				schools.clear();
				// Schools are matched to the city by name, and a school without a city object is
				// left out. For example, with cities A and B and schools in A, B and A, choosing B
				// leaves one school.
				for (int j = 0; j < schoolList.length(); j++) {
					JSONObject school = schoolList.optJSONObject(j);
					JSONObject schoolCity = school.optJSONObject("city");
					if (schoolCity != null && city[newVal].equals(schoolCity.optString("name"))) {
						schools.add(school);
					}
				}
				String[] names = new String[schools.size()];
				for (int j = 0; j < names.length; j++) {
					names[j] = schools.get(j).optString("name");
				}
				// The displayed values are cleared before the range changes, so that widening the
				// range never indexes past the old, shorter name array.
				schoolPic.setDisplayedValues(null);
				schoolPic.setMinValue(0);
				// A city with no schools still gets the range 0 to 0 and one blank entry, because
				// displayed values cannot be empty; schools stays empty, which the choose button
				// checks.
				schoolPic.setMaxValue(Math.max(names.length - 1, 0));
				schoolPic.setDisplayedValues(names.length > 0 ? names : new String[] { "" });
			}
		};
		cityPic.setOnValueChangedListener(cityChanged);
		// Called by hand once so the school picker starts with the first city's schools, since
		// setting the listener does not fire it.
		cityChanged.onValueChange(cityPic, 0, 0);
		viewDig.findViewById(R.id.studentset_schoolselect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		viewDig.findViewById(R.id.studentset_schoolselect_choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a city without schools the tap does nothing and the dialog stays open.
				if (schools.isEmpty()) {
					return;
				}
				// The picker value lines up with schools because the names were built from that
				// list in the same order.
				JSONObject school = schools.get(schoolPic.getValue());
				schoolId = school.optInt("id");
				cityBtn.setText(school.optString("name"));
				mDialog.dismiss();
			}
		});
		mDialog.setContentView(viewDig);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();
	}

	public void next(final View view) {
		String realname = nameTxt.getText().toString().trim();
		String nickname = nicknameTxt.getText().toString().trim();
		if (realname.isEmpty()) {
			toast("\u5b9d\u8d1d\u771f\u5b9e\u59d3\u540d\u5fc5\u586b");
			return;
		}
		if (nickname.isEmpty()) {
			toast("\u5b9d\u8d1d\u6635\u79f0\u5fc5\u586b");
			return;
		}
		if (schoolId == 0) {
			toast("\u8bf7\u9009\u62e9\u5c31\u8bfb\u5206\u6821");
			return;
		}
		view.setEnabled(false);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", realname);
		map.put("nickName", nickname);
		// DatePicker counts months from 0, hence the +1; for example, 5 March 2015 is sent as
		// 2015-03-05 00:00:00.
		map.put("birthday", String.format("%d-%02d-%02d 00:00:00", datePic.getYear(), datePic.getMonth() + 1, datePic.getDayOfMonth()));
		map.put("sex", manBtn.isChecked() ? "\u7537" : "\u5973");
		map.put("schoolId", schoolId + "");
		TwitterRestClient.post(this, "studentSet", map, new JsonHttpResponseHandler2() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				view.setEnabled(true);
				try {
					if (response.getInt("status") == 200) {
						// The returned user replaces both this screen's user and the one the
						// application stores, before the screen closes.
						user = response.getJSONObject("result");
						dataApp.setUser(user);
						dataApp.setBackFromRegist(true);
						finish();
					} else {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Enables the button again after a failed request so the student can retry.
				view.setEnabled(true);
			}
		});
	}
}
