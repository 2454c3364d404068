package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.main.MainActivity;
import com.xy.basics.pagehelputil.PageRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs the student in on the login screen and opens a work's sections from its card on the home
 * tab, and the question screens they start; every screen opened is destroyed at the end, so that
 * none stays registered for events.
 */
public abstract class WorkTestBase extends AppTestBase {

    /** The student: 13800000001, whose work 101 is in progress, or 13800000003 with the reading works. */
    protected String phone = "13800000001";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void hearNothing() {
        EventManagerFactory.setRecognizedText(null);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Logs the student in on the login screen; the main screen it opens, on the home tab. */
    protected MainActivity logIn(String phone) {
        this.phone = phone;
        return open(MainActivity.class, signIn(phone));
    }

    /** Taps a tile of the home tab (口语 or 考试); the list of work it opens. */
    protected Activity openTile(MainActivity main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        return open(waitForStarted(main));
    }

    /** Taps the button of the first card of work in progress that holds this question; the intent it starts. */
    protected Intent card(Activity list, int questionId) throws Exception {
        PageRecyclerView pager = list.findViewById(R.id.cusom_swipe_view_newWork);
        waitUntil(() -> pager.getAdapter().getItemCount() > 0);
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.toPage(i);
            View button = shown(pager, i).findViewById(R.id.index_img_2);
            JSONArray questions = new JSONObject(button.getTag().toString()).getJSONArray("questions");
            for (int q = 0; q < questions.length(); q++) {
                if (questions.getJSONObject(q).getInt("id") == questionId) {
                    button.performClick();
                    return waitForStarted(list);
                }
            }
        }
        throw new AssertionError("no card holds question " + questionId);
    }

    /** Logs the student in and opens the sections of the work in progress that holds this question, from its card. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openWork(String phone, int tile, int questionId) throws Exception {
        return (T) open(card(openTile(logIn(phone), tile), questionId));
    }

    /**
     * Opens the sections of work 101 (口语, type 5) from its card, with these questions ({id,
     * classify} pairs of work.json) in place of its own: the screens' rules tried on chosen ones.
     */
    protected WorkIndexActivity openSections(int... idsAndClassifies) throws Exception {
        Intent intent = card(openTile(logIn("13800000001"), R.id.home_orallanguage), 1011);
        JSONArray questions = new JSONArray();
        for (int i = 0; i < idsAndClassifies.length; i += 2) {
            questions.put(new JSONObject().put("id", idsAndClassifies[i]).put("classify", idsAndClassifies[i + 1]));
        }
        intent.putExtra("questions", questions.toString());
        return open(WorkIndexActivity.class, intent);
    }

    /** Opens the screen the intent names. */
    protected Activity open(Intent intent) throws Exception {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected void tapSection(Activity sections, int row) {
        realPause(1000);
        click(sections, row);
    }

    /** Brings an opened screen back to the front, as when the screen above it closes. */
    protected void comeBackTo(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** The stand-in server's record of the student. */
    protected com.alibaba.fastjson.JSONObject student() {
        for (com.alibaba.fastjson.JSONObject student : server.students) {
            if (phone.equals(student.getString("telephone"))) {
                return student;
            }
        }
        return null;
    }

    /**
     * Taps a section's row and opens the question screen it starts (after a second of real time:
     * the rows take one tap a second).
     */
    protected WorkBasicsActivity openSection(Activity sections, int row) {
        tapSection(sections, row);
        return open(WorkBasicsActivity.class, waitForStarted(sections));
    }

    /** The option image (check mark) at this position of a container of option images. */
    protected static View option(Activity activity, int container, int position) {
        return ((ViewGroup) activity.findViewById(container)).getChildAt(position);
    }

    /**
     * Taps "next", waits for the next question (or the end of the section), and answers the
     * good/oops the tap showed (0: none).
     */
    protected int next(WorkBasicsActivity activity, int questionNo) {
        click(activity, R.id.nextBtn);
        ImageView feedback = activity.findViewById(R.id.guli_iv);
        int shown = feedback.getVisibility() == View.VISIBLE ? resourceOf(feedback) : 0;
        waitUntil(() -> activity.isFinishing() || ((TextView) activity.findViewById(R.id.noLab)).getText().toString().equals("" + questionNo));
        return shown;
    }

    protected static int resourceOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    protected static int backgroundOf(View view) {
        Drawable drawable = view.getBackground();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    protected static void assertShows(int resource, ImageView view) {
        assertEquals(resource, resourceOf(view));
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps the record button, lets the recognizer hear the text, and taps it again (the app
     * times the press in real time).
     */
    protected void speak(WorkBasicsActivity screen, String text) {
        EventManagerFactory.setRecognizedText(text);
        click(screen, R.id.recordBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.luyin_topimg_noclick).getVisibility());
        realPause(400);
        click(screen, R.id.recordBtn);
        waitUntil(() -> screen.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
    }

    protected int starsShown(WorkBasicsActivity screen) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start_rl).getVisibility());
        return resourceOf((ImageView) screen.findViewById(R.id.start_iv));
    }
}
