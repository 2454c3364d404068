/*
 * Tests the history screen of a finished work, reached through the home screen, the oral-language
 * list and the first card of the finished list. The tests check the stars on the section tiles and
 * that a section tap starts a review with that section's questions. They also cover a section
 * without questions and a call the server refuses once the same account has logged in elsewhere.
 * Each test starts from openFirstFinished, whose real pause keeps the tiles' static tap guard from
 * swallowing the first tap.
 */
package com.xy.basics.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.main.HomeTestBase;
import com.xy.basics.main.MainActivity;
import com.xy.basics.main.OralLanguageActivity;
import com.xy.basics.pagehelputil.PageRecyclerView;
import com.xy.basics.work.WorkBasicsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * HomeTestBase supplies login(phone); AppTestBase gives each test a fresh server.
 */
public class HistoryIndexActivityTest extends HomeTestBase {

    /** Opens the first finished work, "Unit1 Hello", from its card. */
    HistoryIndexActivity openFirstFinished() {
        MainActivity main = login("13800000001").get();
        OralLanguageActivity oral = open(main, main.findViewById(R.id.home_orallanguage), OralLanguageActivity.class);
        PageRecyclerView finished = oral.findViewById(R.id.cusom_swipe_view);
        // The pager fills asynchronously; 18 is the number of finished works the server lists for
        // this student, and shown then waits for card 0 to sit wholly on screen before it is
        // tapped.
        waitUntil(() -> finished.getAdapter().getItemCount() == 18);
        HistoryIndexActivity history = open(oral, shown(finished, 0).findViewById(R.id.index_img_2_end), HistoryIndexActivity.class);
        // the tiles' tap guard is static: a tap of an earlier test must be a second old
        realPause(1000);
        return history;
    }

    int star(HistoryIndexActivity activity, int id) {
        // The star is identified by the resource its drawable was created from, so the asserts
        // compare mipmap ids rather than pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionsShowTheirStarsAndOpenTheirQuestionsForReview() throws Exception {
        HistoryIndexActivity activity = openFirstFinished();
        assertEquals("\uff08\u7b2c\u56db\u518c\uff09Unit1 Hello", text(activity.getWindow().getDecorView(), R.id.txt2));
        // The number of visible tiles follows the work's sections: three are shown and the fourth
        // is GONE.
        for (int id : new int[] {R.id.rli1, R.id.rli2, R.id.rli3}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.rli4).getVisibility());
        // the student's stars "3,3,2,3": a section's from the fields after the first
        assertEquals(R.mipmap.workindex_start3, star(activity, R.id.startimg1));
        assertEquals(R.mipmap.workindex_start2, star(activity, R.id.startimg2));
        assertEquals(R.mipmap.workindex_start3, star(activity, R.id.startimg3));

        // click asserts that the tile is enabled before tapping it.
        click(activity, R.id.rli2);
        Intent review = waitForStarted(activity);
        assertEquals(WorkBasicsActivity.class.getName(), review.getComponent().getClassName());
        // the section's questions, as historyQuestions answers them
        JSONArray questions = new JSONArray(review.getStringExtra("questions"));
        assertEquals(1, questions.length());
        assertEquals(2012, questions.getJSONObject(0).getInt("id"));
        // The review intent also passes on the work type status, classify and busywork id the
        // screen was opened with.
        assertEquals(2, review.getIntExtra("workTypeStatus", 0));
        assertEquals(4, review.getIntExtra("classify", 0));
        assertEquals(201, review.getIntExtra("busyworkId", 0));
        // The wait dialog shown during the request is closed again once the answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSectionWithoutQuestionsSaysSo() {
        HistoryIndexActivity activity = openFirstFinished();
        activity.findViewById(R.id.rli16).performClick();
        // This is asserted right after the tap with no wait, so the toast must come from the tap
        // itself and not from a later server answer.
        assertEquals("\u83b7\u53d6\u5931\u8d25", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedReviewTakesTheWaitIndicatorAway() throws Exception {
        HistoryIndexActivity activity = openFirstFinished();
        // the same account logs in on another device, so the server refuses this one's calls
        HttpURLConnection other = (HttpURLConnection) new URL(TwitterRestClient.BASE_URL + "studentLogin").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("phone=" + URLEncoder.encode(Encrypt.encrypt("13800000001"), "UTF-8")
                + "&pwd=" + MD5.GetMD5Code("abc123")).getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and blocks until the answer, so the other login is
        // complete before the tile is tapped.
        assertEquals(200, other.getResponseCode());

        click(activity, R.id.rli1);
        waitForToast("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u4e2a\u8bbe\u5907\u767b\u5f55");
        // The wait dialog is taken away on the refusal path too, not only after a successful
        // answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
