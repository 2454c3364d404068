/*
 * Tests the live-lesson home screen against the server's lesson fixtures. Its ended and coming
 * tabs page with pull-to-refresh and load-more, and the tests also cover failed pages, by pointing
 * BASE_URL at an unknown path, as well as the comment, playback, courseware and preview screens.
 * Joining a lesson goes through the RoomClient singleton: the tests read its join parameters and
 * drive its classroom callbacks directly. open signs in and fills the activity field, which every
 * other helper reads. list waits for a tab fragment's first page, row scrolls a row into sight,
 * and pull and loadMore send synthetic touch events or scrolls.
 */
package com.xy.basics.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.eduhdsdk.room.RoomClient;
import com.eduhdsdk.room.RoomVariable;
import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.live.activity.LiveCommentActivity;
import com.xy.basics.live.activity.LivePlaybackActivity;
import com.xy.basics.live.activity.MaterialsActivity;
import com.xy.basics.main.MainActivity;
import com.xy.basics.webview.WebActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveHomeActivityTest extends AppTestBase {

    /**
     * Set by open(); each test must call open() before any helper that reads it.
     */
    private LiveHomeActivity activity;

    /** Logs the student in on the login screen, then taps the home tab's 直播课. */
    private void open() {
        // MainActivity is built with the intent the login screen produced, so whatever extras
        // login put in it reach the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        activity = open(main, main.findViewById(R.id.home_live), LiveHomeActivity.class);
    }

    /** The list of a tab ("ended" or "coming"), once its first page is in. */
    private RecyclerView list(String tab) {
        // The tab fragments live in this fragment's child manager under the tags "ended" and
        // "coming"; they appear only after the tab exists, hence the wait below.
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.live_home_container);
        // The non-null test comes first so the second half never dereferences a missing fragment;
        // the list must also hold at least one row.
        waitUntil(() -> tabs.getChildFragmentManager().findFragmentByTag(tab) != null
                && rows(tabs.getChildFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.foreignLive_rv)) > 0);
        return tabs.getChildFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.foreignLive_rv);
    }

    /**
     * Assumes the adapter is set; an adapter that was never attached would make this throw.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The row's view, scrolled into sight. */
    private View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for laid-out rows, and the scroll takes effect on a
        // later layout pass, so the holder is waited for.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn down (dy > 0) or up across the list's refresh layout. */
    private static void pull(RecyclerView list, int dy) {
        // Assumes the list's direct parent is the EasyRefreshLayout.
        EasyRefreshLayout layout = (EasyRefreshLayout) list.getParent();
        float x = layout.getWidth() / 2f;
        // A down pull starts a quarter of the way down and an up pull three quarters down, so the
        // 300 px travel stays inside the layout; with a height of 800, down runs from 200 to 500
        // and up from 600 to 300.
        float y = dy > 0 ? layout.getHeight() / 4f : layout.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of dy further (30 px steps for dy 300), then the
        // release at 220 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls to the end of the list, or pulls it up when it is there. */
    private static void loadMore(RecyclerView list) {
        // While rows remain below, a very large scroll carries the list to its end, where the
        // list's own end-of-list handling asks for more; once the list is already at the end,
        // scrolling cannot trigger it, so a pull-up is used instead.
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 100000);
        } else {
            pull(list, -300);
        }
    }

    private void waitForNewToast(String text) {
        // Clears the latest toast, so an equal toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        waitForToast(text);
    }

    @Test
    public void bothListsRefreshAndLoadMoreUntilThereIsNoMore() {
        open();
        RecyclerView ended = list("ended");
        // The first page holds 15 lessons, the second adds one, and a third request finds nothing
        // more, so the count stays 16.
        assertEquals(15, rows(ended));
        View newest = row(ended, 0);
        assertEquals("\u5916\u6559\u53e3\u8bed \u7b2c16\u8bfe", text(newest, R.id.livelesson_coursename));
        assertEquals("Jack  \u6d77\u6dc0\u4e00\u73ed", text(newest, R.id.livelesson_teacher));
        assertEquals("\u51fa\u52e4", text(newest, R.id.livelesson_attendance));

        loadMore(ended);
        waitUntil(() -> rows(ended) == 16);
        loadMore(ended);
        waitForNewToast("\u6ca1\u6709\u66f4\u591a\u5566");
        assertEquals(16, rows(ended));
        // A pull-down refreshes only at the top, so the list is first scrolled there and the
        // scroll is waited on; the refresh replaces everything with the first page again, giving
        // 15.
        ended.scrollToPosition(0);
        waitUntil(() -> !ended.canScrollVertically(-1));
        pull(ended, 300);
        waitUntil(() -> rows(ended) == 15);

        // The coming tab loads its own list, which fits in a single page of 5, so the first
        // load-more already reports that there is no more.
        activity.findViewById(R.id.live_tab_coming).performClick();
        RecyclerView coming = list("coming");
        assertEquals(5, rows(coming));
        assertEquals("\u5df2\u7ed3\u675f", text(row(coming, 0), R.id.livelesson_status));
        assertEquals("\u4e0a\u8bfe\u4e2d \u00b7 \u8fdb\u5165\u6559\u5ba4", text(row(coming, 1), R.id.livelesson_status));
        assertEquals("\u672a\u5f00\u59cb \u00b7 \u67e5\u770b\u8bfe\u4ef6", text(row(coming, 2), R.id.livelesson_status));
        loadMore(coming);
        waitForNewToast("\u6ca1\u6709\u66f4\u591a\u5566");
        assertEquals(5, rows(coming));
    }

    @Test
    public void aFailedPageEndsItsRefreshOrLoadMoreAndIsAskedForAgain() {
        open();
        RecyclerView ended = list("ended");
        // Kept so the real address can be put back after each failure.
        String server = TwitterRestClient.BASE_URL;
        // a path the server does not know: every call fails
        TwitterRestClient.BASE_URL = server + "down/";
        // The failed load-more shows the network toast; the next one, against the real address,
        // still brings row 16, so the failed page was not counted as loaded.
        loadMore(ended);
        waitForNewToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
        TwitterRestClient.BASE_URL = server;
        loadMore(ended);
        waitUntil(() -> rows(ended) == 16);

        // The same check for refresh: a failed pull-down leaves the rows as they were, and a
        // pull-down after the address is restored brings back the 15-row first page.
        TwitterRestClient.BASE_URL = server + "down/";
        ended.scrollToPosition(0);
        waitUntil(() -> !ended.canScrollVertically(-1));
        pull(ended, 300);
        waitForNewToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
        TwitterRestClient.BASE_URL = server;
        pull(ended, 300);
        waitUntil(() -> rows(ended) == 15);
    }

    @Test
    public void anEndedLessonShowsTheTeachersCommentAndItsPlayback() {
        open();
        RecyclerView ended = list("ended");
        // Row 0 is the newest ended lesson; its comment screen is built from the intent the list
        // produced, so the course name, the five stars and the comment all come through that
        // intent's data.
        row(ended, 0).findViewById(R.id.livelesson_comment).performClick();
        Intent comment = waitForStarted(activity);
        assertEquals(LiveCommentActivity.class.getName(), comment.getComponent().getClassName());
        LiveCommentActivity commentScreen = Robolectric.buildActivity(LiveCommentActivity.class, comment).setup().get();
        assertEquals("\u5916\u6559\u53e3\u8bed \u7b2c16\u8bfe", text(commentScreen.getWindow().getDecorView(), R.id.live_comment_course));
        assertEquals("\u2605\u2605\u2605\u2605\u2605", text(commentScreen.getWindow().getDecorView(), R.id.live_comment_star));
        assertTrue(text(commentScreen.getWindow().getDecorView(), R.id.live_comment_content).startsWith("\u5c0f\u660e"));

        // The playback intent carries the teacher's name and the attendance as extras, and the
        // playback screen lists three parts of the lesson.
        row(ended, 0).findViewById(R.id.livelesson_playback).performClick();
        Intent playback = waitForStarted(activity);
        assertEquals("Jack", playback.getStringExtra("teacherName"));
        assertEquals("\u51fa\u52e4", playback.getStringExtra("attendance"));
        LivePlaybackActivity playbackScreen = Robolectric.buildActivity(LivePlaybackActivity.class, playback).setup().get();
        assertEquals("Jack  \u51fa\u52e4", text(playbackScreen.getWindow().getDecorView(), R.id.live_playback_teacher));
        ListView parts = playbackScreen.findViewById(R.id.live_playback_parts);
        assertEquals(3, parts.getAdapter().getCount());
        assertEquals("New words  17\u5206\u949f", parts.getAdapter().getItem(1));
    }

    @Test
    public void aLessonWithoutCommentOrPlaybackShowsTheServersMessage() {
        open();
        RecyclerView ended = list("ended");
        // the student missed lesson 15: no comment; lesson 13 was not recorded
        row(ended, 1).findViewById(R.id.livelesson_comment).performClick();
        // The server's message is shown as a toast, and the row itself shows the missed
        // attendance.
        waitForNewToast("\u8001\u5e08\u8fd8\u6ca1\u6709\u8bc4\u4ef7");
        assertEquals("\u7f3a\u52e4", text(row(ended, 1), R.id.livelesson_attendance));
        row(ended, 3).findViewById(R.id.livelesson_playback).performClick();
        waitForNewToast("\u6682\u65e0\u56de\u653e");
        // Neither tap started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aComingLessonOpensItsCoursewareOrItsPreview() {
        open();
        activity.findViewById(R.id.live_tab_coming).performClick();
        RecyclerView coming = list("coming");
        // Row 2 opens the materials screen with its two files, row 3 opens WebActivity with the
        // preview, and row 4 has no courseware and only shows a toast.
        row(coming, 2).performClick();
        Intent materials = waitForStarted(activity);
        MaterialsActivity materialsScreen = Robolectric.buildActivity(MaterialsActivity.class, materials).setup().get();
        ListView files = materialsScreen.findViewById(R.id.live_materials_files);
        assertEquals("Jobs \u5355\u8bcd\u5361  12\u9875", files.getAdapter().getItem(0));
        assertEquals(2, files.getAdapter().getCount());

        row(coming, 3).performClick();
        Intent preview = waitForStarted(activity);
        assertEquals(WebActivity.class.getName(), preview.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, preview).setup().get();
        assertEquals("\u8bfe\u4ef6", text(web.getWindow().getDecorView(), R.id.web_title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl();
        // The WebView was given a data URL: the part after the first comma is Base64-decoded to
        // read the page.
        String page = new String(Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1)), StandardCharsets.UTF_8);
        assertTrue(page.contains("How old are you?"));

        row(coming, 4).performClick();
        waitForNewToast("\u6682\u65e0\u8bfe\u4ef6");
    }

    @Test
    public void aLessonAlreadyOverSaysSoAndJoinsNothing() {
        open();
        activity.findViewById(R.id.live_tab_coming).performClick();
        // The map is kept by reference, so assertSame below shows that no new join call replaced
        // it.
        Map<String, Object> lastJoin = RoomClient.getInstance().getJoinParams();
        row(list("coming"), 0).performClick();
        assertEquals("\u8bfe\u7a0b\u5df2\u7ed3\u675f", ShadowToast.getTextOfLatestToast());
        // The toast is shown on the tap itself; the 500 ms idle gives any delayed join time to
        // happen before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(lastJoin, RoomClient.getInstance().getJoinParams());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the lesson under way and waits for the classroom's answer. */
    private void join(RecyclerView coming) {
        // A new join is detected by reference inequality, so each join must leave a new map object
        // in RoomClient.
        Map<String, Object> lastJoin = RoomClient.getInstance().getJoinParams();
        row(coming, 1).performClick();
        waitUntil(() -> RoomClient.getInstance().getJoinParams() != lastJoin);
        // Runs the callbacks posted with the classroom's answer, so a dialog or toast is in place
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog exists or the latest one is closed, so a test can tell "no message"
        // apart from an old one.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void joiningTheLessonUnderWayEntersItsClassroom() {
        open();
        activity.findViewById(R.id.live_tab_coming).performClick();
        join(list("coming"));
        // These are the parameters the app handed to RoomClient for the lesson under way,
        // including the host and port it connects to.
        Map<String, Object> params = RoomClient.getInstance().getJoinParams();
        assertEquals("58210018", params.get("serial"));
        assertEquals("508264", params.get("password"));
        assertEquals("\u5c0f\u660e", params.get("nickname"));
        assertEquals("1", params.get("userid"));
        assertEquals("localhost", params.get("host"));
        assertEquals("8443", params.get("port"));
        assertNull(latestDialogMessage());

        // The callbacks are called straight on the RoomClient singleton, and each one's toast or
        // dialog is checked at once, with no wait.
        RoomClient.getInstance().classBegin();
        assertEquals("\u4e0a\u8bfe\u5566", ShadowToast.getTextOfLatestToast());
        RoomClient.getInstance().kickOut(RoomVariable.Kickout_Repeat);
        assertEquals(activity.getString(R.string.kick_out_tip), ShadowToast.getTextOfLatestToast());
        RoomClient.getInstance().kickOut(RoomVariable.Kickout_ChairmanKickout);
        assertEquals(activity.getString(R.string.chairman_kick_out), ShadowToast.getTextOfLatestToast());
        RoomClient.getInstance().warning(2);
        assertEquals("\u6ca1\u6709\u97f3\u9891\u6743\u9650", latestDialogMessage());
        RoomClient.getInstance().classDismiss();
        assertEquals("\u4e0b\u8bfe\u5566", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClassroomsRefusalsShowTheirMessages() {
        open();
        activity.findViewById(R.id.live_tab_coming).performClick();
        RecyclerView coming = list("coming");
        // Codes and messages are paired by index; each code is loaded as RoomClient's next answer
        // before the row is tapped again.
        int[] codes = {101, 4007, 4103, 9999};
        int[] messages = {R.string.checkmeeting_error_5005, R.string.checkmeeting_error_4007,
                R.string.checkmeeting_error_4103, R.string.WaitingForNetwork};
        for (int i = 0; i < codes.length; i++) {
            RoomClient.getInstance().setNextAnswer(codes[i]);
            join(coming);
            assertEquals(activity.getString(messages[i]), latestDialogMessage());
            // Dismissing the dialog lets the next round, and the final null check, see only a
            // dialog raised by its own join.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // codes the app lets pass without a word
        RoomClient.getInstance().setNextAnswer(4008);
        join(coming);
        // Code 4008 finishes the join with no dialog at all.
        assertNull(latestDialogMessage());
    }
}
