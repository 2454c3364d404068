/*
 * Logs in as the first student, opens the exam screen from its home tile and checks both pagers:
 * one exam in progress and eighteen finished cards. It then checks that tapping the in-progress
 * card starts the test screen, passing that exam and its questions as JSON string extras.
 */
package com.xy.basics.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xy.basics.R;
import com.xy.basics.pagehelputil.PageRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ExaminationActivityTest extends HomeTestBase {

    @Test
    public void examsInProgressAndFinished() throws Exception {
        MainActivity main = login("13800000001").get();
        ExaminationActivity activity = open(main, main.findViewById(R.id.home_examination), ExaminationActivity.class);
        PageRecyclerView working = activity.findViewById(R.id.cusom_swipe_view_newWork);
        waitUntil(() -> working.getAdapter().getItemCount() == 1);
        assertEquals("\u671f\u4e2d\u6d4b\u8bd5", text(shown(working, 0), R.id.index_txt_0));
        PageRecyclerView finished = activity.findViewById(R.id.cusom_swipe_view);
        waitUntil(() -> finished.getAdapter().getItemCount() == 18);
        // The history title names the volume of the page shown first.
        assertEquals("\u7b2c\u56db\u518c", text(activity.getWindow().getDecorView(), R.id.history_title_text));
        assertEquals("\u5355\u5143\u6d4b\u8bd5", text(shown(finished, 5), R.id.index_txt_0_end));

        shown(working, 0).findViewById(R.id.index_img_2).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xy.basics.work.TestIndexActivity", test.getComponent().getClassName());
        // Exam 103 carries two questions.
        assertEquals(103, new JSONObject(test.getStringExtra("busywork")).getInt("id"));
        assertEquals(2, new JSONArray(test.getStringExtra("questions")).length());
    }
}
