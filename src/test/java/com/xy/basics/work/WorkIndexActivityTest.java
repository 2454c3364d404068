package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.basics.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WorkIndexActivityTest extends WorkTestBase {

    @Test
    public void showsTheSectionsOfTheWorkWithTheirStars() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,2,0,5", 101, 3, 102, 3, 301, 5));
        assertEquals("Unit 1 Hello", ((TextView) sections.findViewById(R.id.txt2)).getText().toString());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.rli1).getVisibility());
        assertEquals(View.GONE, sections.findViewById(R.id.rli2).getVisibility());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.rli3).getVisibility());
        assertShows(R.mipmap.workindex_start2, (ImageView) sections.findViewById(R.id.startimg1));
        assertShows(R.mipmap.workindex_start5, (ImageView) sections.findViewById(R.id.startimg3));
    }

    @Test
    public void aSectionOpensItsQuestions() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,0,0,0", 101, 3, 102, 3, 301, 5));
        tapSection(sections, R.id.rli1);
        Intent started = waitForStarted(sections);
        assertEquals(WorkBasicsActivity.class.getName(), started.getComponent().getClassName());
        JSONArray questions = new JSONArray(started.getStringExtra("questions"));
        assertEquals(2, questions.length());
        assertEquals(101, questions.getJSONObject(0).getInt("id"));
        assertEquals(102, questions.getJSONObject(1).getInt("id"));
        assertEquals(3, started.getIntExtra("classify", 0));
        assertEquals(5, started.getIntExtra("busyworkType", 0));
        assertEquals(1, started.getIntExtra("workTypeStatus", 0));
        WorkBasicsActivity screen = open(WorkBasicsActivity.class, started);
        assertEquals("1", ((TextView) screen.findViewById(R.id.noLab)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.totalLab)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_5).getVisibility());
    }

    @Test
    public void aSectionLeftUnfinishedResumesWhereItStopped() throws Exception {
        JSONObject work = busywork(7, 5, "0,0,0,0", 101, 3, 102, 3);
        WorkBasicsActivity screen = openSection(openSections(WorkIndexActivity.class, work), R.id.rli1);
        option(screen, R.id.oll5, 1).performClick();
        next(screen, 2);
        destroyScreens();

        WorkIndexActivity sections = openSections(WorkIndexActivity.class, work);
        tapSection(sections, R.id.rli1);
        // from the saved state, without asking the server
        Intent started = org.robolectric.Shadows.shadowOf(sections).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("questionIndex", 0));
        JSONObject first = new JSONArray(started.getStringExtra("questions")).getJSONObject(0);
        assertEquals("B", first.getString("answer"));
        assertEquals(3, first.getInt("star"));
        screen = open(WorkBasicsActivity.class, started);
        assertEquals("2", ((TextView) screen.findViewById(R.id.noLab)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_30).getVisibility());
    }

    public static class PointsHeard {
        int point;

        @org.greenrobot.eventbus.Subscribe
        public void onPoints(com.xy.basics.main.event.RefushPointEvent event) {
            point = event.getPoint();
        }
    }

    @Test
    public void aFinishedSectionsStarsGivePoints() throws Exception {
        PointsHeard heard = new PointsHeard();
        org.greenrobot.eventbus.EventBus.getDefault().register(heard);
        try {
            WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,0,0,0", 101, 3, 102, 3));
            WorkBasicsActivity screen = openSection(sections, R.id.rli1);
            option(screen, R.id.oll5, 1).performClick();
            next(screen, 2);
            option(screen, R.id.oll30, 2).performClick();
            next(screen, 3);
            assertTrue(screen.isFinishing());
            // 3 of 6 stars: 3 of 5 for the section, and 3 points
            waitForToast("\u79ef\u5206\u9886\u53d6\u6210\u529f");
            assertEquals(123, student().getIntValue("pointrecord"));
            assertEquals(123, app().getUser_2().getInt("pointrecord"));
            assertEquals(123, heard.point);
            // back on the sections, the row's stars rise to 3
            comeBackTo(sections);
            ImageView stars = (ImageView) sections.findViewById(R.id.startimg1);
            waitUntil(() -> resourceOf(stars) == R.mipmap.workindex_start3);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void aSectionWithoutQuestionsOnTheServerSaysSo() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,0,0,0", 999, 3));
        tapSection(sections, R.id.rli1);
        waitForToast("\u6ca1\u6709\u627e\u5230\u9898\u76ee");
        assertEquals(null, org.robolectric.Shadows.shadowOf(sections).getNextStartedActivity());
    }
}
