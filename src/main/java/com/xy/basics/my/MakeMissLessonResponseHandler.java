/*
 * Handles the JSON reply for a missed-lesson makeup message and shows the makeup record in the
 * same dialog layout that auditions use. It fills the date, time, online or offline mode, address,
 * teacher and schedule rows from the reply's "result". It then sets up the single action button
 * from the makeup time compared with the device clock and the record's "status". Only status 2
 * gets a click action, and that action reports confirmation to the adapter's owner using the refId
 * of the message entry, not the result's id. A non-200 body shows the server's message, and
 * transport failures show a fixed toast.
 */
package com.xy.basics.my;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class MakeMissLessonResponseHandler extends JsonHttpResponseHandler2 {
    final MyInfoMessageActivity.MyArrayAdapter adapter;
    /**
     * Message entry this reply belongs to; its "refId" identifies the record when confirming.
     */
    final JSONObject info;

    MakeMissLessonResponseHandler(MyInfoMessageActivity.MyArrayAdapter adapter, JSONObject info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject responses) {
        try {
            Log.e("makeMissLessonMessage", responses.toString());
            if (responses.getInt("status") == 200) {
                final JSONObject result = responses.getJSONObject("result");
                // An id of 0 stops the handler before any dialog is built; a missing "id" throws
                // and the outer catch only prints it.
                final int id = result.getInt("id");
                if (result == null || id == 0) {
                    return;
                }

                // Status drives the button: 2 is confirmable, 6 is done, and every other value is
                // shown as overdue.
                final int status = result.getInt("status");
                result.getInt("makeupType");
                final Dialog dialog = new Dialog(this.adapter.owner.activity,R.style.error_dialog);
                dialog.requestWindowFeature(1);
                // The layout is shared with the audition handler: txt01 to txt06 are the date,
                // time, mode, address, teacher and class rows.
                View view = LayoutInflater.from(this.adapter.owner.activity).inflate(R.layout.myinfo_message_misslesson_alert, null);
                TextView acp_date = view.findViewById(R.id.txt01);
                TextView acp_time = view.findViewById(R.id.txt02);
                TextView acp_location = view.findViewById(R.id.txt03);
                TextView acp_classsite = view.findViewById(R.id.txt04);
                TextView acp_teacher = view.findViewById(R.id.txt05);
                TextView acp_class = view.findViewById(R.id.txt06);
                TextView btn2 = view.findViewById(R.id.btn2);
                // the layout's btn3 (give up) has no action in this dialog
                view.findViewById(R.id.btn3).setVisibility(View.GONE);
                // Errors in this block, such as an unparsable makeupDate or a missing makeupType,
                // print a trace and skip showing the dialog, so the user sees nothing.
                try {
                    // makeupDate must match "yyyy-MM-dd HH:mm:ss" and is shown as month and day
                    // only.
                    if (!result.isNull("makeupDate") && result.getString("makeupDate").length() > 0){
                        String time = result.getString("makeupDate");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(time);
                        sdf = new SimpleDateFormat("MM月dd日");
                        acp_date.setText(sdf.format(date));
                    } else{
                        acp_date.setText("");
                    }

                    // makeupTime is shown as sent, without parsing.
                    if (!result.isNull("makeupTime") && result.getString("makeupTime").length() > 0) {
                        acp_time.setText(result.getString("makeupTime"));
                    } else {
                        acp_time.setText("");
                    }

                    // makeupType 0 leaves the mode row empty, 1 gives the online label, and any
                    // other non-zero value gives the offline label; for example, 2 and 3 both show
                    // offline.
                    if (result.getInt("makeupType") != 0) {
                        acp_location.setText(result.getInt("makeupType")==1?"线上":"线下");
                    } else {
                        acp_location.setText("");
                    }

                    if (!result.isNull("makeupAddress") && result.getString("makeupAddress").length() > 0) {
                        acp_classsite.setText(result.getString("makeupAddress"));
                    } else {
                        acp_classsite.setText("");
                    }

                    if (!result.isNull("teacherName") && result.getString("teacherName").length() > 0) {
                        acp_teacher.setText(result.getString("teacherName"));
                    } else {
                        acp_teacher.setText("");
                    }

                    // The class row shows scheduleName here, whereas the audition dialog uses
                    // classpropertyName.
                    if (!result.isNull("scheduleName") && result.getString("scheduleName").length() > 0) {
                        acp_class.setText(result.getString("scheduleName"));
                    } else {
                        acp_class.setText("");
                    }

                    //补课时间未到时隐藏按钮；时间已到时按状态显示：2-确认，6-已补课，其他-已逾期
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    formatter.format(curDate);
                    // When makeupDate is missing or empty, btn2 keeps the layout's own visibility
                    // and text.
                    if (!result.isNull("makeupDate") && result.getString("makeupDate").length() > 0) {
                        long makeupDate = formatter.parse(result.getString("makeupDate")).getTime();
                        // A makeup time still in the future hides the button; once it is reached,
                        // the status picks the label.
                        if (makeupDate > curDate.getTime()) {
                            btn2.setVisibility(View.GONE);
                        } else {
                            btn2.setVisibility(View.VISIBLE);
                            if (status == 2) {
                                btn2.setEnabled(true);
                                btn2.setText("确认");
                                btn2.setBackgroundResource(R.drawable.round_teachercall_grey);
                                // refId is read while the dialog is being built, so a missing key
                                // aborts through the inner catch rather than failing on click. For
                                // example, status 2 with a past date gives a grey confirm button
                                // that sends refId and 1 to isMaleMissLessons and closes the
                                // dialog.
                                final int _id = this.info.getInt("refId");
                                btn2.setOnClickListener((v) -> {
                                    this.adapter.owner.isMaleMissLessons(_id, 1);
                                    dialog.dismiss();
                                });
                            } else {
                                // Status 6 gets a green label and every other status a red one.
                                // Neither gets a listener, so the button only shows the state.
                                if(status == 6){
                                    btn2.setText("已补课");
                                    btn2.setBackgroundResource(R.drawable.round_teachercall_green);
                                }else{
                                    btn2.setText("已逾期");
                                    btn2.setBackgroundResource(R.drawable.round_teachercall_red);
                                }
                            }
                        }
                    }

                    // setCancelable(true) lets the back key close the dialog even when no button
                    // is actionable.
                    dialog.setContentView(view);
                    dialog.show();
                    dialog.setCancelable(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {

                this.adapter.owner.toast(responses.getString("message"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Object-body, array-body and raw-text failures all show the same toast through the activity.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        this.adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        this.adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.adapter.owner.activity.toast("详情查看失败，网络连接质量不佳。");
    }
}
