/*
 * Turns the JSON reply to a friend-info request into a profile dialog. When the reply has status
 * 200 and a non-zero studentId in "result", a no-title dialog is built in the adapter owner's
 * activity with the name, school, points, rank and avatar, and both its buttons dismiss it. Any
 * other status shows the server's "message" as a toast through the owner, and each failure
 * overload shows one fixed network-failure toast. The adapter given to the constructor supplies
 * the activity, the toast helper and the image-loader options that every callback uses.
 */
package com.xy.basics.my;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CircleImageView;
import com.xy.basics.annex.JsonHttpResponseHandler2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendInfoResponseHandler extends JsonHttpResponseHandler2 {
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if (response.getInt("status") == 200) {
				JSONObject jsonObject = response.getJSONObject("result");
				// studentId is read before the guard, so a missing key throws into the catch; only
				// a studentId of 0 takes the silent no-dialog path.
				final int studentId = jsonObject.getInt("studentId");
				if (jsonObject != null && studentId != 0) {
					final Dialog dialog = new Dialog(adapter.owner.activity, R.style.error_dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = LayoutInflater.from(adapter.owner.activity);
					View alert = inflater.inflate(R.layout.myinfo_message_game_alert, null);

					TextView studentname = (TextView) alert.findViewById(R.id.firend_studentname);
					TextView schoolname = (TextView) alert.findViewById(R.id.firend_schoolname);
					TextView intefralname = (TextView) alert.findViewById(R.id.firend_intefralname);
					TextView rankname = (TextView) alert.findViewById(R.id.firend_rankname);
					TextView btn1 = (TextView) alert.findViewById(R.id.btn1);
					TextView btn2 = (TextView) alert.findViewById(R.id.btn2);
					CircleImageView head = (CircleImageView) alert.findViewById(R.id.faceImg);
					// A null or empty name sets an empty string rather than keeping the layout's
					// default text; school and rank follow the same pattern.
					if (!jsonObject.isNull("name") && jsonObject.getString("name").length() > 0) {
						studentname.setText(jsonObject.getString("name"));
					} else {
						studentname.setText("");
					}
					if (!jsonObject.isNull("schoolName") && jsonObject.getString("schoolName").length() > 0) {
						schoolname.setText(jsonObject.getString("schoolName"));
					} else {
						schoolname.setText("");
					}
					// pointRecord is required; a missing or non-numeric value throws and no dialog
					// is shown.
					intefralname.setText(""+jsonObject.getInt("pointRecord"));
					if (!jsonObject.isNull("dan") && jsonObject.getString("dan").length() > 0) {
						// The rank line always keeps its fixed label prefix, so an absent "dan"
						// leaves only the label.
						rankname.setText("段位：" + jsonObject.getString("dan"));
					} else {
						rankname.setText("段位：");
					}
					// The avatar comes from this response's "ossHead" field.
					if (!jsonObject.isNull("ossHead")) {
						String head_url = jsonObject.getString("ossHead");
						ImageLoader.getInstance().displayImage(head_url, head, adapter.owner.options, null);
					}
					final Dialog finalDialog = dialog;
					// Neither button sends anything back; both just close the dialog.
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finalDialog.dismiss();
						}
					});
					final Dialog finalDialog1 = dialog;
					btn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finalDialog1.dismiss();
						}
					});

					// The inflated view becomes the dialog content before show, and
					// setCancelable(true) lets the back key close it too.
					dialog.setContentView(alert);
					dialog.show();
					dialog.setCancelable(true);

				}
			} else {
				adapter.owner.toast(response.getString("message"));
			}
		} catch (Exception e) {
			// Failures are only printed, so a malformed success reply shows the user nothing.
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
	}


	/**
	 * Set once in the constructor; its owner provides the activity, toast method and image
	 * options.
	 */
	final MyInfoMessageActivity.MyArrayAdapter adapter;

	FriendInfoResponseHandler(MyInfoMessageActivity.MyArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
