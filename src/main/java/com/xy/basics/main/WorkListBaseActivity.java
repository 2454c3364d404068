package com.xy.basics.main;

import android.content.Intent;
import android.view.View;

import com.xy.basics.history.HistoryIndexActivity;
import com.xy.basics.work.TestIndexActivity;
import com.xy.basics.work.WorkIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens that list the student's work (oral work, exams). The card buttons hold
 * their work item's JSON in their tag and call these handlers (android:onClick in newworkview and
 * endworkview), which open the work with the extras questions ([{id, classify}]) and busywork.
 */
public class WorkListBaseActivity extends ParentActivity {

    /**
     * A card of work in progress: exams (type 11) open TestIndexActivity, the rest
     * WorkIndexActivity.
     */
    public void toWorkIndex(View view) {
        try {
            JSONObject busywork = new JSONObject(view.getTag().toString());
            openWork(busywork, busywork.getInt("type") == 11 ? TestIndexActivity.class : WorkIndexActivity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A card of finished work opens HistoryIndexActivity.
     */
    public void toHistoryIndex(View view) {
        try {
            openWork(new JSONObject(view.getTag().toString()), HistoryIndexActivity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openWork(JSONObject busywork, Class<?> screen) throws JSONException {
        Intent intent = new Intent(this, screen);
        intent.putExtra("questions", busywork.getJSONArray("questions").toString());
        intent.putExtra("busywork", busywork.toString());
        startActivity(intent);
    }
}
