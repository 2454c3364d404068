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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;

import cz.msebera.android.httpclient.Header;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs the student in, opens a work's sections as its card does, and the question screens they
 * start; every screen opened is destroyed at the end, so that none stays registered for events.
 */
public abstract class WorkTestBase extends AppTestBase {

    protected static final String PHONE = "13800000001";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        EventManagerFactory.setRecognizedText(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", Encrypt.encrypt(PHONE));
        params.put("pwd", MD5.GetMD5Code("abc123"));
        params.put("pushToken", "");
        JSONObject[] user = new JSONObject[1];
        TwitterRestClient.httpsPost(app(), "studentLogin", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                user[0] = response.optJSONObject("result");
            }
        });
        waitUntil(() -> user[0] != null);
        app().setUser(user[0]);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * A work as the home tab lists it: its questions' ids and sections ({id, classify} pairs),
     * the stars of its sections ("overall,s1,s2,s3") and its schedule.
     */
    protected static JSONObject busywork(int id, int type, String star, int... idsAndClassifies) throws Exception {
        JSONArray questions = new JSONArray();
        for (int i = 0; i < idsAndClassifies.length; i += 2) {
            questions.put(new JSONObject().put("id", idsAndClassifies[i]).put("classify", idsAndClassifies[i + 1]));
        }
        return new JSONObject().put("id", id).put("type", type).put("star", star).put("classAge", 3)
                .put("classProperty", 5).put("schedule", new JSONObject().put("id", 42).put("name", "Unit 1 Hello"))
                .put("questions", questions);
    }
    /** Opens the sections of a work with the intent its card button builds. */
    protected <T extends Activity> T openSections(Class<T> screen, JSONObject busywork) throws Exception {
        Intent intent = new Intent(app(), screen);
        intent.putExtra("questions", busywork.getJSONArray("questions").toString());
        intent.putExtra("busywork", busywork.toString());
        return open(screen, intent);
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
            if (PHONE.equals(student.getString("telephone"))) {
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
