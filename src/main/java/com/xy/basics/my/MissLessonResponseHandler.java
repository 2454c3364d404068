/*
 * Turns the JSON reply for one missed-lesson record into a dialog chosen by the record's own
 * "status" and, for status 2, its "makeupType". Status 2 with type 1 shows makeup details and a
 * button that calls editMakeMissLessonState(id, 4). Status 2 with any other type shows details
 * with buttons that send state 3 or 5, hidden once the makeup time has passed. Status 1 or 5 shows
 * a short text message, and status 3 shows details with buttons that only close the dialog. A
 * non-200 reply toasts the server's message, and each network-failure overload toasts one fixed
 * text.
 */
package com.xy.basics.my;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class MissLessonResponseHandler extends JsonHttpResponseHandler2 {
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// The whole reply is logged before the status check, so rejected replies are logged
			// too.
			Log.e("***", response.toString());
			if (response.getInt("status") == 200) {
				JSONObject jsonObject = response.getJSONObject("result");
				// id is read before the guard, so a missing key throws into the catch; the
				// listeners capture it so any state change targets this same record.
				final int id = jsonObject.getInt("id");
				if (jsonObject != null && id != 0) {
					// This is the record's status inside "result", separate from the reply's
					// status; values other than 1, 2, 3 and 5 show no dialog.
					int states = jsonObject.getInt("status");
					if(states == 2){
						int type = jsonObject.getInt("makeupType");
						Date date = null;
						// Type 1 gets the detail layout with a confirm action; every other type, 0
						// included, takes the else branch.
						if(type == 1){
							final Dialog dialog = new Dialog(adapter.owner.activity, R.style.error_dialog);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = LayoutInflater.from(adapter.owner.activity);
							View alert = inflater.inflate(R.layout.myinfo_attendance_misslesson_detail,null);
							LinearLayout llt4 = (LinearLayout) alert.findViewById(R.id.llt4);
							TextView txt01 = (TextView) alert.findViewById(R.id.txt01);
							TextView txt02 = (TextView) alert.findViewById(R.id.txt02);
							TextView txt03 = (TextView) alert.findViewById(R.id.txt03);
							TextView txt04 = (TextView) alert.findViewById(R.id.txt04);
							TextView txt05 = (TextView) alert.findViewById(R.id.txt05);
							TextView txt06 = (TextView) alert.findViewById(R.id.txt06);
							TextView btn1 = (TextView) alert.findViewById(R.id.btn1);
							TextView btn2 = (TextView) alert.findViewById(R.id.btn2);
							TextView btn3 = (TextView) alert.findViewById(R.id.btn3);
							// makeupDate must fit "yyyy-MM-dd HH:mm:ss"; it is shown as month and
							// day only, and a value in another shape throws ParseException so no
							// dialog appears.
							if (!jsonObject.isNull("makeupDate") && jsonObject.getString("makeupDate").length() > 0) {
								String string = jsonObject.getString("makeupDate");
								SimpleDateFormat cc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								date = cc.parse(string);
								txt01.setText(new SimpleDateFormat("MM月dd日").format(date));
							} else {
								txt01.setText("");
							}
							if (!jsonObject.isNull("makeupTime") && jsonObject.getString("makeupTime").length() > 0) {
								txt02.setText(jsonObject.getString("makeupTime"));
							} else {
								txt02.setText("");
							}
							// A makeupType of 1 shows the online label, any other non-zero value
							// the offline label, and 0 leaves the field blank.
							if (jsonObject.getInt("makeupType") != 0) {
								txt03.setText(jsonObject.getInt("makeupType") == 1 ? "线上" : "线下");
							} else {
								txt03.setText("");
							}
							if (!jsonObject.isNull("makeupAddress") && jsonObject.getString("makeupAddress").length() > 0) {
								txt04.setText(jsonObject.getString("makeupAddress"));
							} else {
								txt04.setText("");
							}
							if (!jsonObject.isNull("teacherName") && jsonObject.getString("teacherName").length() > 0) {
								txt05.setText(jsonObject.getString("teacherName"));
							} else {
								txt05.setText("");
							}
							if (!jsonObject.isNull("scheduleName") && jsonObject.getString("scheduleName").length() > 0) {
								txt06.setText(jsonObject.getString("scheduleName"));
							} else {
								txt06.setText("");
							}
							// With type 1 both buttons are shown: btn1 asks the owner to set state
							// 4 and then closes, btn2 only closes.
							if(jsonObject.getInt("makeupType") == 1){
								btn1.setVisibility(View.VISIBLE);
								btn2.setVisibility(View.VISIBLE);
								btn1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The state request is made before dismissing; its result
										// is handled by the owner, not here.
										adapter.owner.editMakeMissLessonState(id,4);
										dialog.dismiss();
									}
								});
								btn2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}else{
								btn1.setVisibility(View.GONE);
								btn2.setVisibility(View.GONE);
							}
							// btn3 only closes the dialog, whatever the type.
							btn3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setContentView(alert);
							dialog.show();
							// Cancelable, so the back key can close the dialog without sending any
							// state.
							dialog.setCancelable(true);
						}else{
							final Dialog dialog = new Dialog(adapter.owner.activity, R.style.error_dialog);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = LayoutInflater.from(adapter.owner.activity);
							View alert = inflater.inflate(R.layout.myinfo_message_misslesson_alert,null);
							TextView txt01 = (TextView) alert.findViewById(R.id.txt01);
							TextView txt02 = (TextView) alert.findViewById(R.id.txt02);
							TextView txt03 = (TextView) alert.findViewById(R.id.txt03);
							TextView txt04 = (TextView) alert.findViewById(R.id.txt04);
							TextView txt05 = (TextView) alert.findViewById(R.id.txt05);
							TextView txt06 = (TextView) alert.findViewById(R.id.txt06);
							TextView btn2 = (TextView) alert.findViewById(R.id.btn2);
							TextView btn3 = (TextView) alert.findViewById(R.id.btn3);
							if (!jsonObject.isNull("makeupDate") && jsonObject.getString("makeupDate").length() > 0) {
								String string = jsonObject.getString("makeupDate");
								SimpleDateFormat cc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								date = cc.parse(string);
								txt01.setText(new SimpleDateFormat("MM月dd日").format(date));
							} else {
								txt01.setText("");
							}
							if (!jsonObject.isNull("makeupTime") && jsonObject.getString("makeupTime").length() > 0) {
								txt02.setText(jsonObject.getString("makeupTime"));
							} else {
								txt02.setText("");
							}
							if (jsonObject.getInt("makeupType") != 0) {
								txt03.setText(jsonObject.getInt("makeupType") == 1 ? "线上" : "线下");
							} else {
								txt03.setText("");
							}
							if (!jsonObject.isNull("makeupAddress") && jsonObject.getString("makeupAddress").length() > 0) {
								txt04.setText(jsonObject.getString("makeupAddress"));
							} else {
								txt04.setText("");
							}
							if (!jsonObject.isNull("teacherName") && jsonObject.getString("teacherName").length() > 0) {
								txt05.setText(jsonObject.getString("teacherName"));
							} else {
								txt05.setText("");
							}
							if (!jsonObject.isNull("scheduleName") && jsonObject.getString("scheduleName").length() > 0) {
								txt06.setText(jsonObject.getString("scheduleName"));
							} else {
								txt06.setText("");
							}
							// The makeup time is parsed again with the same pattern and compared
							// in milliseconds with the device clock. For example, a makeupDate one
							// minute before now gives date2.getTime() 60000 less than
							// date1.getTime(), so both action buttons go GONE and only the back
							// key closes the dialog. An empty makeupDate skips the check and keeps
							// the buttons.
							final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date1 = new Date(System.currentTimeMillis());
							String cc = simpleDateFormat.format(date1);
							if(!jsonObject.isNull("makeupDate") && jsonObject.getString("makeupDate").length() > 0){
								Date date2 = simpleDateFormat.parse(jsonObject.getString("makeupDate"));
								if (date2.getTime() < date1.getTime()) {//补课时间已过
									btn2.setVisibility(View.GONE);
									btn3.setVisibility(View.GONE);
								}
							}
							// While the buttons are visible, btn2 sends state 3 and btn3 sends
							// state 5, each before dismissing.
							final Dialog finalDialog = dialog;
							btn2.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									adapter.owner.editMakeMissLessonState(id, 3);
									finalDialog.dismiss();
								}
							});
							final Dialog finalDialog1 = dialog;
							btn3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									adapter.owner.editMakeMissLessonState(id, 5);
									finalDialog1.dismiss();
								}
							});
							dialog.setContentView(alert);
							dialog.show();
							dialog.setCancelable(true);
						}
					}else if (states == 1 || states == 5) {//1补课安排中  5补课已放弃
						Dialog dialog = new Dialog(adapter.owner.activity, R.style.error_dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(adapter.owner.activity);
						View alert = inflater.inflate(R.layout.myinfo_attendance_misslesson_readying, null);

						TextView btn1 = (TextView) alert.findViewById(R.id.btn1);
						// The second handle is looked up by R.id.btn3 in this layout; both handles
						// just close the dialog.
						TextView btn2 = (TextView) alert.findViewById(R.id.btn3);
						TextView attendanceMsg = (TextView) alert.findViewById(R.id.attendance_msg);
						if(states == 1){
							attendanceMsg.setText("补课安排中...");
						}else{
							attendanceMsg.setText("补课已放弃...");
						}
						final Dialog finalDialog2 = dialog;
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finalDialog2.dismiss();
							}
						});
						final Dialog finalDialog3 = dialog;
						btn2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finalDialog3.dismiss();
							}
						});
						dialog.setContentView(alert);
						dialog.show();
						dialog.setCancelable(true);
					}else if(states == 3){
						// Status 3 reuses the detail layout, but no button here sends a state
						// change.
						final Dialog dialog = new Dialog(adapter.owner.activity, R.style.error_dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(adapter.owner.activity);
						View alert = inflater.inflate(R.layout.myinfo_attendance_misslesson_detail,null);
						LinearLayout llt4 = (LinearLayout) alert.findViewById(R.id.llt4);
						TextView txt01 = (TextView) alert.findViewById(R.id.txt01);
						TextView txt02 = (TextView) alert.findViewById(R.id.txt02);
						TextView txt03 = (TextView) alert.findViewById(R.id.txt03);
						TextView txt04 = (TextView) alert.findViewById(R.id.txt04);
						TextView txt05 = (TextView) alert.findViewById(R.id.txt05);
						TextView txt06 = (TextView) alert.findViewById(R.id.txt06);
						TextView btn1 = (TextView) alert.findViewById(R.id.btn1);
						TextView btn2 = (TextView) alert.findViewById(R.id.btn2);
						TextView btn3 = (TextView) alert.findViewById(R.id.btn3);
						if (!jsonObject.isNull("makeupDate") && jsonObject.getString("makeupDate").length() > 0) {
							String string = jsonObject.getString("makeupDate");
							// The parsed date is local to this branch, unlike the date shared by
							// the status-2 branch.
							SimpleDateFormat cc =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date=cc.parse(string);
							txt01.setText(new SimpleDateFormat("MM月dd日").format(date));
						} else {
							txt01.setText("");
						}
						if (!jsonObject.isNull("makeupTime") && jsonObject.getString("makeupTime").length() > 0) {
							txt02.setText(jsonObject.getString("makeupTime"));
						} else {
							txt02.setText("");
						}
						if (jsonObject.getInt("makeupType") != 0) {
							txt03.setText(jsonObject.getInt("makeupType") == 1 ? "线上" : "线下");
						} else {
							txt03.setText("");
						}
						if (!jsonObject.isNull("makeupAddress") && jsonObject.getString("makeupAddress").length() > 0) {
							txt04.setText(jsonObject.getString("makeupAddress"));
						} else {
							txt04.setText("");
						}
						if (!jsonObject.isNull("teacherName") && jsonObject.getString("teacherName").length() > 0) {
							txt05.setText(jsonObject.getString("teacherName"));
						} else {
							txt05.setText("");
						}
						if (!jsonObject.isNull("scheduleName") && jsonObject.getString("scheduleName").length() > 0) {
							txt06.setText(jsonObject.getString("scheduleName"));
						} else {
							txt06.setText("");
						}
						// For type 1 both buttons only close the dialog; for other types btn1 is
						// relabelled with a confirm text and btn2 is hidden.
						if(jsonObject.getInt("makeupType") == 1){
							btn1.setVisibility(View.VISIBLE);
							btn2.setVisibility(View.VISIBLE);
							final Dialog finalDialog4 = dialog;
							btn1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finalDialog4.dismiss();
								}
							});
							final Dialog finalDialog5 = dialog;
							btn2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finalDialog5.dismiss();
								}
							});
						}else{
							btn1.setVisibility(View.VISIBLE);
							btn1.setText("确定");
							btn2.setVisibility(View.GONE);
							final Dialog finalDialog6 = dialog;
							btn1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finalDialog6.dismiss();
								}
							});
						}
						final Dialog finalDialog7 = dialog;
						// btn3 closes the dialog in both type cases.
						btn3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finalDialog7.dismiss();
							}
						});
						dialog.setContentView(alert);
						dialog.show();
						dialog.setCancelable(true);
					}
				}
			} else {
				// The server's own message is shown whenever the reply status is not 200.
				adapter.owner.toast(response.getString("message"));
			}
		} catch (Exception e) {
			// JSON, date parsing and cast failures all end here; the user gets a short toast.
			e.printStackTrace();
			adapter.owner.activity.toast("详情查看失败。");
		}
	}

	/**
	 * Each overload covers a different failure body (object, array or raw string); all show the
	 * same toast and change no state.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}

	// Greys out and disables the second and third buttons; the first is ignored.
	private void changeBtnState(TextView btn1, TextView btn2, TextView btn3) {
		btn2.setBackgroundColor(Color.GRAY);
		btn3.setBackgroundColor(Color.GRAY);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
	}

	/**
	 * Set once in the constructor; its owner supplies the activity for dialogs and toasts and the
	 * editMakeMissLessonState call that the buttons use.
	 */
	final MyInfoMessageActivity.MyArrayAdapter adapter;

	MissLessonResponseHandler(MyInfoMessageActivity.MyArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
