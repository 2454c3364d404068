package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

    /** Lets the main looper run for a while of real time (the app times presses and clicks in it). */
    protected void realPause(long millis) {
        long end = System.nanoTime() + millis * 1000000;
        waitUntil(() -> System.nanoTime() > end);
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

    /** Taps a section's row and opens the question screen it starts. */
    protected WorkBasicsActivity openSection(Activity sections, int row) {
        click(sections, row);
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
}
