package com.xy.basics.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.live.LiveHomeActivity;
import com.xy.basics.main.MainActivity;
import com.xy.basics.main.ParentFragment;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab fragment for the user's own area. Each icon opens its own activity, and onResume refreshes
 * the unread-notice badge and the one-line notice banner from the server.
 */
public class MyInfoFragment extends ParentFragment {
    ImageView mytheme_teacher_cell;
    ImageView mytheme_score;
    ImageView mytheme_my_message;
    ImageView mytheme_attentence;
    ImageView mytheme_feedback;
    TextView message_count;
    /**
     * Holds the last newNoticeCountType from the server. It stays empty until the first successful
     * fetch, so an early tap on the message icon passes "".
     */
    private String newNoticeCountType = "";
    ImageView mytheme_classmates;
    ImageView mytheme_monthlyreport;
    TextView mytheme_make_lesson_message_text;
    ImageView mytheme_make_lesson_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myinfo, container, false);
        // Assumes the host is MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) getActivity();
        // Read once per view creation; onResume does not refresh it.
        user = activity.dataApp.getUser_2();
        //联系老师
        mytheme_teacher_cell = (ImageView) view.findViewById(R.id.mytheme_teacher_cell);
        mytheme_teacher_cell.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MyInfoTeacherCallActivity.class);
            startActivity(intent);
        });
        //我的成绩
        mytheme_score = (ImageView) view.findViewById(R.id.mytheme_score);
        mytheme_score.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MyInfoScoreActivity.class);
            startActivity(intent);
        });
        //留言
        mytheme_my_message = (ImageView) view.findViewById(R.id.mytheme_my_message);
        mytheme_my_message.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MessageTypesActivity.class);
            // The field is read when the icon is tapped, not when the listener is set, so a fetch
            // that finishes later still changes what is passed.
            intent.putExtra("newNoticeCountType", newNoticeCountType);
            startActivity(intent);
        });
        //考勤
        mytheme_attentence = (ImageView) view.findViewById(R.id.mytheme_attentence);
        mytheme_attentence.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MyInfoAttendanceActivity.class);
            startActivity(intent);
        });
        //反馈
        mytheme_feedback = (ImageView) view.findViewById(R.id.mytheme_feedback);
        mytheme_feedback.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MyInfoFeedbackActivity.class);
            startActivity(intent);
        });
        //同学
        mytheme_classmates = (ImageView) view.findViewById(R.id.mytheme_classmates);
        mytheme_classmates.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MyInfoClassmatesActivity.class);
            startActivity(intent);
        });
        //月度报告
        mytheme_monthlyreport = (ImageView) view.findViewById(R.id.mytheme_monthlyreport);
        mytheme_monthlyreport.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, MonthlyReportActivity.class);
            startActivity(intent);
        });
        //直播
        ImageView myinfo_live = (ImageView) view.findViewById(R.id.myinfo_live);
        myinfo_live.setOnClickListener((v) -> {
            Intent intent = new Intent(activity, LiveHomeActivity.class);
            startActivity(intent);
        });

        // The badge and the two banner views get no listeners here; their visibility and text are
        // set only by the onResume response.
        message_count = (TextView) view.findViewById(R.id.message_count);

        mytheme_make_lesson_message_text = (TextView) view.findViewById(R.id.mytheme_make_lesson_message_text);
        mytheme_make_lesson_message = (ImageView) view.findViewById(R.id.mytheme_make_lesson_message);


        return view;
    }

    @Override
    public void onResume() {
        // The fetch runs on every resume, so coming back from any activity opened here updates the
        // badge and banner.
        super.onResume();
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // The parameter map is empty, so the request carries only the endpoint name.
            TwitterRestClient.post(activity, "newNoticeCount", map,
                    new JsonHttpResponseHandler2() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject json) {
                            try {
                                Log.e("***", json.toString());
                                // Only status 200 is treated as data. Any other status only hides
                                // the badge and sets it to 0, and the banner keeps its previous
                                // state.
                                int stuts = json.getInt("status");
                                if (stuts == 200) {
                                    int newCount = json.getInt("result");
                                    // Stored before the count check, so it updates even when there
                                    // are no new notices. If the key is missing, getString throws
                                    // and the catch hides the badge without updating the field.
                                    newNoticeCountType = json.getString("newNoticeCountType");
                                    // A positive count shows the badge with the number and the
                                    // banner with text chosen by type. Zero or a negative count
                                    // takes the else path.
                                    if (newCount > 0) {
                                        message_count.setVisibility(View.VISIBLE);
                                        message_count.setText(String.valueOf(newCount));
                                        mytheme_make_lesson_message.setVisibility(View.VISIBLE);
                                        mytheme_make_lesson_message_text.setVisibility(View.VISIBLE);
                                        //通知类型
                                        int type = json.getInt("type");
                                        Log.e("newNoticeCount", "" + type);
                                        // Types 1 to 7 and 13 to 23 have fixed banner text. Types
                                        // 8 to 12, anything above 23 and anything below 1 fall
                                        // through to the generic text.
                                        if (type == 1) {
                                            mytheme_make_lesson_message_text.setText("老师发布了玩一玩通知");
                                        } else if (type == 2) {
                                            //上课通知
                                            mytheme_make_lesson_message_text.setText("老师发布了上课通知");
                                        } else if (type == 3) {
                                            //班务通知
                                            mytheme_make_lesson_message_text.setText("老师发布了班务通知");
                                        } else if (type == 4) {
                                            //补课通知
                                            mytheme_make_lesson_message_text.setText("老师发布了补课通知");
                                        } else if (type == 5) {
                                            //补课记录通知
                                            mytheme_make_lesson_message_text.setText("补课记录通知");
                                        } else if (type == 6) {
                                            ///班级消息通知
                                            mytheme_make_lesson_message_text.setText("班级消息通知");
                                        } else if (type == 7) {
                                            ///欢迎加入天天童学
                                            mytheme_make_lesson_message_text.setText("欢迎加入天天童学");
                                        } else if (type == 13) {
                                            ///好友发起对战通知
                                            mytheme_make_lesson_message_text.setText("好友发起对战通知");
                                        } else if (type == 14) {
                                            ///申请加好友通知
                                            mytheme_make_lesson_message_text.setText("申请加好友通知");
                                        } else if (type == 15) {
                                            ///教师评语通知
                                            mytheme_make_lesson_message_text.setText("教师评语通知");
                                        } else if (type == 16) {
                                            ///积分奖励通知
                                            mytheme_make_lesson_message_text.setText("积分奖励通知");
                                        } else if (type == 17) {
                                            ///互赠积分通知
                                            mytheme_make_lesson_message_text.setText("互赠积分通知");
                                        }
                                        else if (type == 18) {
                                            ///补课确认通知
                                            mytheme_make_lesson_message_text.setText("补课确认通知");
                                        }
                                        else if (type == 19) {
                                            ///电访消息通知
                                            mytheme_make_lesson_message_text.setText("电访消息通知");
                                        } else if (type == 20) {
                                            ///家长会消息通知
                                            mytheme_make_lesson_message_text.setText("家长会消息通知");
                                        }
                                        else if (type == 21) {
                                            ///公开课消息通知
                                            mytheme_make_lesson_message_text.setText("公开课消息通知");
                                        }
                                        else if (type == 22) {
                                            ///插补消息通知
                                            mytheme_make_lesson_message_text.setText("插补消息通知");
                                        }
                                        else if (type == 23) {
                                            ///TCET消息通知
                                            mytheme_make_lesson_message_text.setText("TCET消息通知");
                                        } else {
                                            // Generic banner text for any type not listed above.
                                            mytheme_make_lesson_message_text.setText("收到新消息");
                                        }
                                        // Re-attached on every fetch that has new notices. It
                                        // always opens the general message list titled 我的消息,
                                        // whatever the type.
                                        mytheme_make_lesson_message_text.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(activity, MyInfoMessageActivity.class);
                                                intent.putExtra("MessageTypeName", "我的消息");
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // INVISIBLE keeps the banner's space in the layout, while
                                        // the badge uses GONE and frees its space.
                                        mytheme_make_lesson_message.setVisibility(View.INVISIBLE);
                                        mytheme_make_lesson_message_text.setVisibility(View.INVISIBLE);
                                        message_count.setVisibility(View.GONE);
                                        message_count.setText(String.valueOf(newCount));
                                        // The birthday greeting is checked only when there are no
                                        // new notices, so a pending notice always wins over it.
                                        // The banner's click listener from any earlier fetch stays
                                        // attached.
                                        if (MainActivity.isBirthday) {
                                            mytheme_make_lesson_message.setVisibility(View.VISIBLE);
                                            mytheme_make_lesson_message_text.setVisibility(View.VISIBLE);
                                            mytheme_make_lesson_message_text.setText("生日快乐！");
                                        }
                                    }
                                } else {
                                    message_count.setVisibility(View.GONE);
                                    message_count.setText(String.valueOf(0));
                                }
                            } catch (Exception e) {
                                // Any JSON error in the success handler ends here and resets only
                                // the badge.
                                e.printStackTrace();
                                message_count.setVisibility(View.GONE);
                                message_count.setText(String.valueOf(0));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable e, JSONObject json) {
                            // The three onFailure overloads cover the failure shapes the handler
                            // can deliver: a JSON object body, a JSON array body, or a raw string.
                            // Each shows the same toast and resets the badge.
                            activity.toast("网络连接质量不佳。");
                            message_count.setVisibility(View.GONE);
                            message_count.setText(String.valueOf(0));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable e, JSONArray json) {
                            activity.toast("网络连接质量不佳。");
                            message_count.setVisibility(View.GONE);
                            message_count.setText(String.valueOf(0));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable e) {
                            activity.toast("网络连接质量不佳。");
                            message_count.setVisibility(View.GONE);
                            message_count.setText(String.valueOf(0));
                        }
                    });

        } catch (Exception e) {
            // Catches only exceptions thrown while the request is being sent; the callbacks handle
            // their own errors.
            e.printStackTrace();
        }
    }

}
