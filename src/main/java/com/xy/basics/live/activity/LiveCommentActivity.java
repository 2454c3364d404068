package com.xy.basics.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's comment on a lesson that is over: the courseReviews reply, handed over whole as
 * the extra commentResponse.
 */
public class LiveCommentActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_comment);
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("commentResponse")).getJSONObject("result");
            ((TextView) findViewById(R.id.live_comment_course)).setText(result.getString("courseName"));
            ((TextView) findViewById(R.id.live_comment_teacher)).setText(result.getString("teacherName") + "  " + result.getString("startTime"));
            // one star of five for each point of the teacher's rating
            StringBuilder stars = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                stars.append(i <= result.getInt("star") ? "\u2605" : "\u2606");
            }
            ((TextView) findViewById(R.id.live_comment_star)).setText(stars);
            ((TextView) findViewById(R.id.live_comment_content)).setText(result.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goBackImage(View view) {
        finish();
    }
}
