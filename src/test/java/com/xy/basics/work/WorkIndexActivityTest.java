/*
 * Robolectric tests of WorkIndexActivity, the list of section rows behind a home card. They cover
 * which rows show, what a tapped row starts, resuming an unfinished section, points from a
 * finished one, and a section the server has no questions for. Sections are reached through
 * openWork, openSections, or logIn with openTile and card. A tapped row's intent carries the
 * questions as a JSON string, together with classify, busyworkType, classProperty and
 * workTypeStatus, and in the resume case also questionIndex.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WorkIndexActivityTest extends WorkTestBase {

    @Test
    public void theCardOpensTheSectionsAndASectionItsQuestions() throws Exception {
        WorkIndexActivity sections = openWork("13800000001", R.id.home_orallanguage, 1011);
        assertEquals("\uff08\u7b2c\u56db\u518c\uff09Unit5 My Family", ((TextView) sections.findViewById(R.id.txt2)).getText().toString());
        for (int row : new int[] {R.id.rli1, R.id.rli2, R.id.rli3}) {
            assertEquals(View.VISIBLE, sections.findViewById(row).getVisibility());
        }
        // Three rows show for question 1011, and the fourth is hidden. Row one starts at zero
        // stars.
        assertEquals(View.GONE, sections.findViewById(R.id.rli4).getVisibility());
        assertShows(R.mipmap.workindex_start0, (ImageView) sections.findViewById(R.id.startimg1));

        tapSection(sections, R.id.rli1);
        // Here the start waits for the server's reply, whereas the resume test reads the next
        // started activity at once.
        Intent started = waitForStarted(sections);
        assertEquals(WorkBasicsActivity.class.getName(), started.getComponent().getClassName());
        JSONArray questions = new JSONArray(started.getStringExtra("questions"));
        assertEquals(1, questions.length());
        assertEquals(1011, questions.getJSONObject(0).getInt("id"));
        assertEquals(3, started.getIntExtra("classify", 0));
        assertEquals(5, started.getIntExtra("busyworkType", 0));
        assertEquals(5, started.getIntExtra("classProperty", 0));
        assertEquals(1, started.getIntExtra("workTypeStatus", 0));
        WorkBasicsActivity screen = open(WorkBasicsActivity.class, started);
        // noLab and totalLab both read 1: the first of one question.
        assertEquals("1", ((TextView) screen.findViewById(R.id.noLab)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.totalLab)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_22).getVisibility());
    }

    @Test
    public void aSectionLeftUnfinishedResumesWhereItStopped() throws Exception {
        // the reading work that begins with question 7005 (listen and choose a word)
        WorkBasicsActivity screen = openSection(openWork("13800000003", R.id.home_orallanguage, 7005), R.id.rli7);
        // Position 1 of question 5 is saved as B with three stars, and next() moves on to question
        // 6 before the screens are destroyed.
        option(screen, R.id.oll5, 1).performClick();
        next(screen, 2);
        destroyScreens();

        WorkIndexActivity sections = openWork("13800000003", R.id.home_orallanguage, 7005);
        tapSection(sections, R.id.rli7);
        // from the saved state, without asking the server
        Intent started = org.robolectric.Shadows.shadowOf(sections).getNextStartedActivity();
        // questionIndex 1 is the second question, shown as 2 in noLab, since the first is already
        // answered.
        assertEquals(1, started.getIntExtra("questionIndex", 0));
        JSONObject first = new JSONArray(started.getStringExtra("questions")).getJSONObject(0);
        assertEquals("B", first.getString("answer"));
        assertEquals(3, first.getInt("star"));
        screen = open(WorkBasicsActivity.class, started);
        assertEquals("2", ((TextView) screen.findViewById(R.id.noLab)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_6).getVisibility());
    }

    @Test
    public void aFinishedSectionsStarsGivePointsThatTheHeadersShow() throws Exception {
        MainActivity main = logIn("13800000001");
        // The header shows 120 before any work is done.
        waitUntil(() -> "120".equals(text(main.getWindow().getDecorView(), R.id.pointrecordLab)));
        Activity oral = openTile(main, R.id.home_orallanguage);
        WorkIndexActivity sections = open(WorkIndexActivity.class, card(oral, 1011));
        // red, green, blue: the first is right
        WorkBasicsActivity screen = openSection(sections, R.id.rli2);
        option(screen, R.id.oll23, 0).performClick();
        next(screen, 2);
        assertTrue(screen.isFinishing());
        // 3 of 3 stars: 5 of 5 for the section, and 5 points
        waitForToast("\u79ef\u5206\u9886\u53d6\u6210\u529f");
        // The total rises to 120 plus 5, both on the student and in getUser_2.
        assertEquals(125, student().getIntValue("pointrecord"));
        assertEquals(125, app().getUser_2().getInt("pointrecord"));
        // back on the sections, the row's stars rise to 5
        comeBackTo(sections);
        ImageView stars = (ImageView) sections.findViewById(R.id.startimg2);
        // The row's stars are redrawn after coming back, so the check waits instead of reading the
        // image at once.
        waitUntil(() -> resourceOf(stars) == R.mipmap.workindex_start5);
        // the header of the oral work, then that of the home tab, show the new total
        assertEquals("125", text(oral.getWindow().getDecorView(), R.id.pointrecordLab));
        comeBackTo(main);
        waitUntil(() -> "125".equals(text(main.getWindow().getDecorView(), R.id.pointrecordLab)));
    }

    @Test
    public void aSectionWithoutQuestionsOnTheServerSaysSo() throws Exception {
        // Busywork 999 has no questions on the server, so the tap gets a toast instead of a new
        // screen.
        WorkIndexActivity sections = openSections(999, 3);
        tapSection(sections, R.id.rli1);
        waitForToast("\u6ca1\u6709\u627e\u5230\u9898\u76ee");
        assertEquals(null, org.robolectric.Shadows.shadowOf(sections).getNextStartedActivity());
        // the wait has ended: the sections can be tapped again
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
