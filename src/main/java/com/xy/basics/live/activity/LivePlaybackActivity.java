/*
 * Shows the recording of a finished lesson. The teacher name and attendance come straight from
 * intent extras. The course name, time span and a list of parts are parsed from the
 * playbackResponse JSON, and each part becomes one text row in a plain ArrayAdapter.
 */
package com.xy.basics.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recording of a lesson that is over: the courseReplay reply (extra playbackResponse) with its
 * parts, and the row's teacherName and attendance.
 */
public class LivePlaybackActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_playback);
        ((TextView) findViewById(R.id.live_playback_teacher)).setText(getIntent().getStringExtra("teacherName")
                + "  " + getIntent().getStringExtra("attendance"));
        // A missing key or malformed JSON stops the filling at that point. Views set before it
        // keep their text, and the rest stay as the layout left them.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("playbackResponse")).getJSONObject("result");
            ((TextView) findViewById(R.id.live_playback_course)).setText(result.getString("courseName"));
            ((TextView) findViewById(R.id.live_playback_time)).setText(result.getString("startTime") + " - " + result.getString("endTime"));
            JSONArray parts = result.getJSONArray("parts");
            List<String> rows = new ArrayList<String>();
            for (int i = 0; i < parts.length(); i++) {
                // Each row is the part's title, two spaces, its minutes and a fixed suffix. A part
                // without a title or minutes throws, so the list gets no adapter at all.
                rows.add(parts.getJSONObject(i).getString("title") + "  " + parts.getJSONObject(i).getInt("minutes") + "\u5206\u949f");
            }
            ((ListView) findViewById(R.id.live_playback_parts)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goBackImage(View view) {
        finish();
    }
}
