/*
 * Handles the JSON reply for an audition message and shows the record in the shared makeup-lesson
 * dialog layout. It reads the record from the reply's "result", fills six text rows, then sets up
 * the single action button by comparing the audition time with the device clock and checking
 * attendanceStatus. Only attendanceStatus 2 gets a click action, which reports confirmation to the
 * adapter's owner using the result's own id and closes the dialog. A non-200 body shows the
 * server's message, and transport failures show a fixed toast.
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

class MakeAuditionResponseHandler extends JsonHttpResponseHandler2 {
    /**
     * Source of the activity used as dialog context and of the confirm action.
     */
    final MyInfoMessageActivity.MyArrayAdapter adapter;

    MakeAuditionResponseHandler(MyInfoMessageActivity.MyArrayAdapter adapter) {
        this.adapter = adapter;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject responses) {
        try {
            Log.e("makeAuditionMessage", responses.toString());
            // The body's "status" field, not the HTTP code, decides success.
            if (responses.getInt("status") == 200) {
                final JSONObject result = responses.getJSONObject("result");
                // An id of 0 means there is nothing to show, so the handler returns before any
                // view work. A missing "id" throws, and the outer catch prints it without showing
                // anything.
                final int id = result.getInt("id");
                if (result == null || id == 0) {
                    return;
                }

                // Read before the dialog exists, so a missing attendanceStatus aborts without
                // building any views.
                final int attendanceStatus = result.getInt("attendanceStatus");
                final Dialog dialog = new Dialog(this.adapter.owner.activity,R.style.error_dialog);
                dialog.requestWindowFeature(1);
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
                // Errors in this block, such as a date that fails to parse or a missing key, print
                // a trace and skip setContentView and show, so the user sees neither a dialog nor
                // a toast.
                try {
                    if (!result.isNull("auditionDate") && result.getString("auditionDate").length() > 0){
                        String time = result.getString("auditionDate");
                        // The server date must match the pattern "yyyy-MM-dd HH:mm:ss"; it is
                        // shown again as month and day only, so the year and time are dropped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(time);
                        sdf = new SimpleDateFormat("MM月dd日");
                        acp_date.setText(sdf.format(date));
                    } else{
                        acp_date.setText("");
                    }

                    if (!result.isNull("classhourName") && result.getString("classhourName").length() > 0) {
                        acp_time.setText(result.getString("classhourName"));
                    } else {
                        acp_time.setText("");
                    }

                    // For auditions, the location and site rows get fixed text instead of values
                    // from the reply.
                    acp_location.setText("插补");
                    acp_classsite.setText("暂无");


                    if (!result.isNull("teacherName") && result.getString("teacherName").length() > 0) {
                        acp_teacher.setText(result.getString("teacherName"));
                    } else {
                        acp_teacher.setText("");
                    }

                    if (!result.isNull("classpropertyName") && result.getString("classpropertyName").length() > 0) {
                        acp_class.setText(result.getString("classpropertyName"));
                    } else {
                        acp_class.setText("");
                    }

                    //试听时间未到时隐藏按钮；时间已到时按出勤状态显示：2-确认，1-已补课，其他-已逾期
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The current time is taken from the device clock and compared in
                    // milliseconds; the parsed audition time uses the default time zone, so a
                    // wrong device clock or zone shifts when the button appears.
                    Date curDate = new Date(System.currentTimeMillis());

                    // When auditionDate is missing or empty, btn2 keeps whatever visibility and
                    // text the layout gives it.
                    if (!result.isNull("auditionDate") && result.getString("auditionDate").length() > 0) {
                        long auditionDate = formatter.parse(result.getString("auditionDate")).getTime();
                        // A future audition hides the button; a time equal to the current
                        // millisecond counts as already reached.
                        if (auditionDate > curDate.getTime()) {
                            btn2.setVisibility(View.GONE);
                        } else {
                            btn2.setVisibility(View.VISIBLE);
                            if (attendanceStatus == 2) {
                                btn2.setText("确认");
                                btn2.setBackgroundResource(R.drawable.round_teachercall_grey);
                                btn2.setEnabled(true);
                                // Reads "id" again, which gives the same value as id above; the
                                // click sends it with 1 to isMakeAudition and then closes the
                                // dialog.
                                final int _id = result.getInt("id");
                                btn2.setOnClickListener((v) -> {
                                    this.adapter.owner.isMakeAudition(_id, 1);
                                    dialog.dismiss();
                                });
                            } else {
                                // Status 1 and every other value get only a label and a colour. No
                                // listener is set here, so the button shows a state but triggers
                                // nothing from this code.
                                if(attendanceStatus == 1){
                                    btn2.setText("已补课");
                                    btn2.setBackgroundResource(R.drawable.round_teachercall_green);
                                }else{
                                    btn2.setText("已逾期");
                                    btn2.setBackgroundResource(R.drawable.round_teachercall_red);
                                }
                            }
                        }
                    }

                    // The content must be set before show for the inflated card to appear, and
                    // setCancelable(true) lets the back key close it.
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
     * All three failure shapes (object body, array body, raw text) show the same toast through the
     * activity.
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
