/*
 * Exercises the book city screen opened from the main bottom bar: its grouped list with covers and
 * stars, zip downloads with a progress bar, pausing and resuming through a range request, two
 * downloads at once, a failed download and a refused list. When the test server's filesHeld latch
 * is set, the tests expect a file download to stop at half its bytes until the latch is counted
 * down. tap() spaces taps at least a second apart in real time because the list ignores faster
 * taps. settle() only lets waitUntil run ten rounds, giving a change that must not happen time to
 * show.
 */
package com.xy.basics.paradise.bookcity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.main.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// a tall window: every row of the list is on screen, and the books come in their 2208 files
@Config(qualifiers = "w400dp-h800dp")
public class BooksActivityTest extends AppTestBase {

    private BooksActivity activity;
    private RecyclerView list;

    /** Logs in, then opens the book city from the bottom bar and waits for its list. */
    private void openBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        click(main, R.id.main_books);
        // The bottom bar starts BooksActivity by intent, and the test builds the activity from
        // that intent.
        Intent books = shadowOf(main).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), books.getComponent().getClassName());
        activity = Robolectric.buildActivity(BooksActivity.class, books).setup().get();
        list = activity.findViewById(R.id.rv_booksList);
        // The layout manager is only set once the list has loaded; the refused test below expects
        // it to stay null.
        waitUntil(() -> list.getLayoutManager() != null && list.getChildCount() > 0);
    }

    private View row(int position) {
        // Looks the holder up by adapter position, which only works for rows already laid out; the
        // tall window lays out all of them.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the real time of the last tap: the list drops taps less than a second apart
    private static long lastTap;

    /** Taps a row, a second after the last tap. */
    private void tap(int position) {
        // lastTap is static and starts at 0, so the first tap goes at once and the spacing also
        // holds between tests run in the same JVM.
        waitUntil(() -> System.currentTimeMillis() - lastTap >= 1000);
        row(position).performClick();
        lastTap = System.currentTimeMillis();
    }

    private void settle() {
        int[] rounds = {0};
        // The condition first becomes true on its eleventh check, so this only lets waitUntil run
        // ten rounds.
        waitUntil(() -> ++rounds[0] > 10);
    }

    private static byte[] served(String name) throws Exception {
        try (InputStream in = BooksActivityTest.class.getResourceAsStream("/server/files/books/" + name)) {
            return in.readAllBytes();
        }
    }

    private File book(String bookCode) {
        // A finished book is saved as ellabook/<code>.zip under the files directory; the pause
        // test shows that a partial one is kept with a .zip1 suffix.
        return new File(activity.getFilesDir(), "ellabook/" + bookCode + ".zip");
    }

    private ProgressBar bar(int position) {
        return row(position).findViewById(R.id.pb_book_progress);
    }

    private int icon(int position) {
        // Gives the visibility of the download icon, for comparison with the View constants.
        return row(position).findViewById(R.id.iv_city_down).getVisibility();
    }

    @Test
    public void bookListShowsItsGroupsWithCoversAndStars() {
        openBooks();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = row(i).findViewById(R.id.tv_bookcitytitle_name);
            // Only group header rows have the title view, so its presence tells a header from a
            // book row.
            if (title != null) {
                rows.add("# " + title.getText());
            } else {
                rows.add(((TextView) row(i).findViewById(R.id.tv_bookcity_name)).getText() + " "
                        + ((TextView) row(i).findViewById(R.id.tv_bookcity_star)).getText());
            }
        }
        // the books of kinds 2 (the bottom bar's), groups 1, 5 and 16
        assertEquals(Arrays.asList("# \u542f\u8499\u9636\u6bb5\u7b2c\u4e00\u518c", "\u5c0f\u732b\u9493\u9c7c \u2605\u2605\u2605\u2605\u2605", "\u9f9f\u5154\u8d5b\u8dd1 \u2605\u2605\u2605\u2606\u2606",
                "# \u57fa\u7840\u9636\u6bb5\u7b2c\u56db\u518c\u4e00\u5faa\u73af", "\u4e09\u53ea\u5c0f\u732a \u2605\u2605\u2605\u2605\u2606", "# \u9ad8\u9636\u9636\u6bb57-8\u5e74\u7ea7", "\u4e11\u5c0f\u9e2d \u2605\u2606\u2606\u2606\u2606"), rows);
        // Positions 1, 2, 4 and 6 are the book rows; each is awaited until its cover is loaded and
        // its download icon shows.
        for (int i : new int[] {1, 2, 4, 6}) {
            ImageView cover = row(i).findViewById(R.id.iv_bookimg);
            waitUntil(() -> cover.getDrawable() != null && icon(i) == View.VISIBLE);
        }
    }

    @Test
    public void tapOrdersDownloadsWithProgressThenOpens() throws Exception {
        openBooks();
        byte[] zip = served("B0101_2208.zip");
        // Holds file responses, so the download stays in progress.
        server.filesHeld = new CountDownLatch(1);
        tap(1);
        // The bar stops at half the zip's length while held, and its maximum is the full length,
        // so progress is counted in bytes.
        waitUntil(() -> bar(1).getVisibility() == View.VISIBLE && bar(1).getProgress() == zip.length / 2);
        assertEquals(zip.length, bar(1).getMax());
        settle();
        // The download icon stays hidden while the book is downloading.
        assertEquals(View.GONE, icon(1));

        server.filesHeld.countDown();
        waitUntil(() -> book("B0101").isFile() && bar(1).getVisibility() == View.GONE);
        // The saved bytes must equal the served file exactly.
        assertArrayEquals(zip, Files.readAllBytes(book("B0101").toPath()));
        settle();
        // After the download the icon stays hidden.
        assertEquals(View.GONE, icon(1));

        // Tapping a book that is already downloaded opens it in a dialog.
        tap(1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        // The dialog shows the book's title and its two pages, named by their content
        // descriptions.
        assertEquals(Arrays.asList("\u5c0f\u732b\u9493\u9c7c", "page1.png", "page2.png"), shown);
    }

    private static void collect(View view, List<String> shown) {
        // Walks the views depth-first, recording the text of text views and the content
        // description of image views that have a drawable, in layout order.
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown.add(view.getContentDescription().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void twoDownloadsAtOnceEachGetTheirOwnFile() throws Exception {
        openBooks();
        server.filesHeld = new CountDownLatch(1);
        tap(1);
        tap(2);
        // Both bars move while responses are held, so the second download does not wait for the
        // first.
        waitUntil(() -> bar(1).getProgress() > 0 && bar(2).getProgress() > 0);
        server.filesHeld.countDown();
        waitUntil(() -> book("B0101").isFile() && book("B0102").isFile());
        assertArrayEquals(served("B0101_2208.zip"), Files.readAllBytes(book("B0101").toPath()));
        assertArrayEquals(served("B0102_2208.zip"), Files.readAllBytes(book("B0102").toPath()));
    }

    @Test
    public void tapDuringDownloadPausesAndTapAgainResumes() throws Exception {
        openBooks();
        byte[] zip = served("B0501_2208.zip");
        int half = zip.length / 2;
        server.filesHeld = new CountDownLatch(1);
        tap(4);
        waitUntil(() -> bar(4).getProgress() == half);

        // A tap during the download pauses it.
        tap(4);
        File part = new File(activity.getFilesDir(), "ellabook/B0501.zip1");
        settle();
        // The partial file holds exactly the bytes received so far, half the zip.
        assertEquals(half, part.length());
        // The latch is cleared before the old one is released, so the resumed request is not held
        // while the paused response ends.
        CountDownLatch held = server.filesHeld;
        server.filesHeld = null;
        held.countDown();
        settle();
        // Ending the paused response must not produce the finished book.
        assertFalse(book("B0501").exists());
        // The bar stays visible, showing the paused progress.
        assertEquals(View.VISIBLE, bar(4).getVisibility());

        // A third tap resumes the download.
        tap(4);
        waitUntil(() -> book("B0501").isFile() && bar(4).getVisibility() == View.GONE);
        assertArrayEquals(zip, Files.readAllBytes(book("B0501").toPath()));
        List<String> zips = new ArrayList<>();
        for (String request : server.fileRequests) {
            if (request.contains(".zip")) {
                zips.add(request);
            }
        }
        // Exactly two zip requests: the whole file, then one with a range starting at the bytes
        // already saved; a 1000-byte zip would resume with bytes=500-.
        assertEquals(Arrays.asList("/files/books/B0501_2208.zip", "/files/books/B0501_2208.zip bytes=" + half + "-"), zips);
    }

    @Test
    public void failedDownloadShowsItsMessage() {
        openBooks();
        // With the server stopped, the connection fails.
        server.stop();
        tap(6);
        // The toast shows the connection error's message.
        waitForToast("Connection refused");
        settle();
        // The download icon comes back so the book can be tapped again, and no file is left.
        assertEquals(View.VISIBLE, icon(6));
        assertFalse(book("B1601").exists());
    }

    @Test
    public void listRefusedShowsTheServersMessage() throws Exception {
        // a student kept from an earlier start whose session is gone
        app().setUser(new JSONObject("{\"id\": 1, \"nickName\": \"\u5c0f\u660e\"}"));
        // Built with no sign-in intent, using only the stored user, so the server has no session
        // for that student.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_books);
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The server's refusal message is shown as a toast, and the list never gets a layout
        // manager.
        waitForToast("\u8bf7\u5148\u767b\u5f55");
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_booksList)).getLayoutManager());
    }
}
