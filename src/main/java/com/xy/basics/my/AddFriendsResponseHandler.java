/*
 * Handles the JSON reply to a friend-request lookup and, on success, shows a modal card with the
 * requester's details and two buttons that accept or refuse the request. The request id comes from
 * the message JSON given to the constructor, while the displayed fields come from the reply's
 * "result" object. Each button passes that id to the adapter's owner and then closes the card. A
 * non-200 body shows the server's own message, and the three kinds of transport failure all show
 * one fixed toast.
 */
package com.xy.basics.my;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CircleImageView;
import com.xy.basics.annex.JsonHttpResponseHandler2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class AddFriendsResponseHandler extends JsonHttpResponseHandler2 {
    /**
     * Adapter whose owner supplies the activity used as dialog context, the image display options
     * and the accept and refuse actions.
     */
    final MyInfoMessageActivity.MyArrayAdapter adapter;
    /**
     * Message entry the card was opened for; only its "refId" is read.
     */
    final JSONObject info;

    AddFriendsResponseHandler(MyInfoMessageActivity.MyArrayAdapter adapter, JSONObject info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject responses) {
        Log.e("addFriendsMessage", responses.toString());
        try {
            // Success is decided by the "status" field inside the body, not by the HTTP code; any
            // other value shows the server's "message" through the owner.
            if (responses.getInt("status") == 200) {
                JSONObject result = responses.getJSONObject("result");
                // A refId of 0 means there is no request to act on, so no card is built. A missing
                // key throws, and the outer catch only prints it.
                final int id = this.info.getInt("refId");
                if (result != null && id != 0) {
                    final Dialog dialog = new Dialog(this.adapter.owner.activity,R.style.error_dialog);
                    dialog.requestWindowFeature(1);
                    View view = LayoutInflater.from(this.adapter.owner.activity).inflate(R.layout.myinfo_message_friend_alert, null);
                    TextView firend_studentname = view.findViewById(R.id.firend_studentname);
                    TextView firend_schoolname = view.findViewById(R.id.firend_schoolname);
                    TextView firend_intefralname = view.findViewById(R.id.firend_intefralname);
                    TextView firend_rankname = view.findViewById(R.id.firend_rankname);
                    TextView btn1 = view.findViewById(R.id.btn1);
                    TextView btn2 = view.findViewById(R.id.btn2);
                    CircleImageView faceImg = view.findViewById(R.id.faceImg);
                    // Absent, JSON-null and empty names all display as empty text; the school and
                    // rank rows below follow the same rule.
                    if (!result.isNull("name") && result.getString("name").length() > 0) {
                        firend_studentname.setText(result.getString("name"));
                    } else {
                        firend_studentname.setText("");
                    }

                    if (!result.isNull("schoolName")  && result.getString("schoolName").length() > 0) {
                        firend_schoolname.setText(result.getString("schoolName"));
                    } else {
                        firend_schoolname.setText("");
                    }

                    // pointRecord is required: if it is missing, the JSONException skips
                    // everything below, so no card appears.
                    firend_intefralname.setText(result.getInt("pointRecord")+"");

                    if (!result.isNull("dan") && result.getString("dan").length() > 0) {
                        firend_rankname.setText("段位："+result.getString("dan"));
                    } else {
                        firend_rankname.setText("段位：");
                    }

                    // getString throws when ossHead is absent, which also ends the handler before
                    // the card is shown; an empty value keeps the layout's default image.
                    if(!TextUtils.isEmpty(result.getString("ossHead"))){
                        String imgUrl = result.getString("ossHead");
                        ImageLoader.getInstance().displayImage(imgUrl, faceImg, adapter.owner.options, null);
                    }

                    //同意添加 拒绝添加
                    btn1.setOnClickListener((v) -> {
                        // Both listeners capture the final refId and dialog, so a click always
                        // acts on the request this reply was fetched for and then closes the card.
                        adapter.owner.agreedAddFriends(id);
                        dialog.dismiss();
                    });
                    btn2.setOnClickListener((v) -> {
                        adapter.owner.refuseFriends(id);
                        dialog.dismiss();
                    });

                    dialog.setContentView(view);
                    dialog.show();
                    dialog.setCancelable(true);
                }
            } else {
                this.adapter.owner.toast(responses.getString("message"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The three onFailure overloads cover error bodies parsed as an object, as an array, or left
     * as raw text; each shows the same toast through the activity rather than through the owner.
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
