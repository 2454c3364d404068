/*
 * Tests the oral-language screen opened from the home tile. It covers the in-progress pager that
 * moves one card per arrow click and the finished pager that groups work by volume, six cards to a
 * page. It also covers the empty images for a student with no work, the error summary by unit and
 * by question type, and the intents cards start. openOral logs in and taps the tile, so each test
 * starts from a fresh MainActivity. Counts and titles depend on the test server's data for each
 * account.
 */
package com.xy.basics.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.xy.basics.R;
import com.xy.basics.history.HistoryIndexActivity;
import com.xy.basics.pagehelputil.PageRecyclerView;
import com.xy.basics.work.WorkBasicsActivity;
import com.xy.basics.work.WorkIndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OralLanguageActivityTest extends HomeTestBase {

    OralLanguageActivity openOral(String phone) {
        MainActivity main = login(phone).get();
        return open(main, main.findViewById(R.id.home_orallanguage), OralLanguageActivity.class);
    }

    @Test
    public void workInProgressTurnsPageByPageWithTheArrows() {
        OralLanguageActivity activity = openOral("13800000001");
        PageRecyclerView pager = activity.findViewById(R.id.cusom_swipe_view_newWork);
        waitUntil(() -> pager.getAdapter().getItemCount() == 2);
        View card = shown(pager, 0);
        assertEquals("Unit5 My Family", text(card, R.id.index_txt_0));
        assertEquals("2", text(card, R.id.index_txt_5));
        assertEquals("4\u4eba", text(card, R.id.index_txt_6));
        // On the first card the left arrow is disabled; on the last card the right arrow is.
        assertFalse(activity.findViewById(R.id.left_btn).isEnabled());

        click(activity, R.id.right_btn);
        assertEquals("Unit6 Weather", text(shown(pager, 1), R.id.index_txt_0));
        assertFalse(activity.findViewById(R.id.right_btn).isEnabled());
        click(activity, R.id.left_btn);
        assertEquals("Unit5 My Family", text(shown(pager, 0), R.id.index_txt_0));
    }

    @Test
    public void finishedWorkShowsByVolumeSixToAPage() {
        OralLanguageActivity activity = openOral("13800000001");
        PageRecyclerView pager = activity.findViewById(R.id.cusom_swipe_view);
        // seven of the fourth volume, padded to twelve, then two of the fifth, padded to six
        waitUntil(() -> pager.getAdapter().getItemCount() == 18);
        assertEquals("\u7b2c\u56db\u518c", text(activity.getWindow().getDecorView(), R.id.history_title_text));
        // The first page holds six real cards, all visible.
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, shown(pager, i).getVisibility());
        }
        assertEquals("Unit1 Hello", text(shown(pager, 0), R.id.index_txt_0_end));

        click(activity, R.id.right_btn_l);
        assertEquals("Unit2 Colors", text(shown(pager, 6), R.id.index_txt_0_end));
        // The second page covers indices 6 to 11; the seven cards of the fourth volume leave one
        // real card there, so index 7 onward is invisible padding.
        assertEquals(View.INVISIBLE, shown(pager, 7).getVisibility());
        assertEquals("\u7b2c\u56db\u518c", text(activity.getWindow().getDecorView(), R.id.history_title_text));

        click(activity, R.id.right_btn_l);
        // The third page starts at index 12 with the fifth volume, whose title replaces the
        // fourth's; being the last page, it disables the right arrow.
        assertEquals("Unit1 My School", text(shown(pager, 12), R.id.index_txt_0_end));
        assertEquals("\u7b2c\u4e94\u518c", text(activity.getWindow().getDecorView(), R.id.history_title_text));
        assertFalse(activity.findViewById(R.id.right_btn_l).isEnabled());
    }

    @Test
    public void studentWithoutWorkSeesTheEmptyImages() {
        // Giving student index 1 a name and school lets 13800000002 reach MainActivity instead of
        // the profile screen; having no work, it shows both empty images and a fixed title.
        server.students.get(1).put("userName", "\u674e\u5c0f\u7ea2");
        server.students.get(1).put("schoolId", 3);
        OralLanguageActivity activity = openOral("13800000002");
        waitUntil(() -> activity.findViewById(R.id.publish_image).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.nowork_image).getVisibility() == View.VISIBLE);
        assertEquals("\u6682\u65e0", text(activity.getWindow().getDecorView(), R.id.history_title_text));
    }

    @Test
    public void myErrorsListByUnitAndByTypeEachClosingTheOther() {
        OralLanguageActivity activity = openOral("13800000001");
        click(activity, R.id.btn1);
        ViewGroup units = activity.findViewById(R.id.danyuanllt);
        ViewGroup types = activity.findViewById(R.id.tixingllt);
        // a header row, then a row a unit / a question type
        waitUntil(() -> units.getChildCount() == 4 && types.getChildCount() == 5);
        // Child 0 is the header, so child 1 is the first unit row and child 2 the second
        // question-type row.
        assertEquals("\uff08\u7b2c\u56db\u518c\uff09Unit1 Hello", text(units.getChildAt(1), R.id.dantitle));
        assertEquals("1", text(units.getChildAt(1), R.id.danerror));
        assertEquals("2", text(units.getChildAt(1), R.id.danright));
        assertEquals("\u770b\u56fe\u9009\u8bcd", text(types.getChildAt(2), R.id.tititle));
        assertEquals("2", text(types.getChildAt(2), R.id.tierror));
        assertEquals("0", text(types.getChildAt(2), R.id.tiright));

        // The two lists exclude each other: opening one hides the other, and danyuanbtnico toggles
        // the unit list, so a second click closes it.
        click(activity, R.id.danyuan);
        assertEquals(View.VISIBLE, units.getVisibility());
        click(activity, R.id.tixing);
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(View.GONE, units.getVisibility());
        click(activity, R.id.danyuanbtnico);
        assertEquals(View.VISIBLE, units.getVisibility());
        assertEquals(View.GONE, types.getVisibility());
        click(activity, R.id.danyuanbtnico);
        assertEquals(View.GONE, units.getVisibility());
    }

    @Test
    public void cardsOpenTheirWorkWithItsQuestions() throws Exception {
        OralLanguageActivity activity = openOral("13800000001");
        PageRecyclerView working = activity.findViewById(R.id.cusom_swipe_view_newWork);
        waitUntil(() -> working.getAdapter().getItemCount() == 2);
        shown(working, 0).findViewById(R.id.index_img_2).performClick();
        Intent work = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkIndexActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(101, new JSONObject(work.getStringExtra("busywork")).getInt("id"));
        // The questions extra keeps only id and classify for each question, in order.
        assertEquals("[{\"id\":1011,\"classify\":3},{\"id\":1012,\"classify\":4},{\"id\":1013,\"classify\":5}]",
                new JSONArray(work.getStringExtra("questions")).toString());
        // its first section's questions open on the question screen
        ActivityController<WorkIndexActivity> sections = Robolectric.buildActivity(WorkIndexActivity.class, work).setup();
        realPause(1000);
        sections.get().findViewById(R.id.rli1).performClick();
        Intent questions = waitForStarted(sections.get());
        assertEquals(WorkBasicsActivity.class.getName(), questions.getComponent().getClassName());
        // The question screen receives full question objects for the first section, including a
        // nested questionType.
        JSONObject question = new JSONArray(questions.getStringExtra("questions")).getJSONObject(0);
        assertEquals(1011, question.getInt("id"));
        assertEquals(22, question.getJSONObject("questionType").getInt("id"));
        // The section screen is torn down before the rest of the test goes on.
        sections.pause().stop().destroy();

        PageRecyclerView finished = activity.findViewById(R.id.cusom_swipe_view);
        waitUntil(() -> finished.getAdapter().getItemCount() == 18);
        // Card 1 of the finished pager is work 202, and its image opens the history screen with
        // that work's two questions.
        shown(finished, 1).findViewById(R.id.index_img_2_end).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryIndexActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(202, new JSONObject(history.getStringExtra("busywork")).getInt("id"));
        assertEquals("[{\"id\":2021,\"classify\":6},{\"id\":2022,\"classify\":7}]",
                new JSONArray(history.getStringExtra("questions")).toString());
    }
}
