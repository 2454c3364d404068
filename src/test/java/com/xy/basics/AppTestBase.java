package com.xy.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.login.LoginActivity;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.MainActivity;
import com.xy.basics.pagehelputil.PageRecyclerView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test and points the app's settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        TwitterRestClient.BASE_URL = "http://localhost:" + server.port() + "/";
        TwitterRestClient.HTTPS_BASE_URL = TwitterRestClient.BASE_URL;
        // the student allowed recording at an earlier start
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TwitterRestClient.OSS_ENDPOINT = "http://localhost:" + server.port();
        TwitterRestClient.OSS_URL = TwitterRestClient.BASE_URL + "tttxspeech/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected DataApplication app() {
        return (DataApplication) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run, its clock moving on, until the condition holds (15 s at most). */
    public void waitUntil(BooleanSupplier condition) {
        // a wait on a latch that nobody counts down takes real time, whatever Robolectric does to clocks
        CountDownLatch never = new CountDownLatch(1);
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                never.await(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            held = condition.getAsBoolean();
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), held);
    }

    /** Lets real time pass: the screens' one-second tap guards read the real clock. */
    public void realPause(long millis) {
        long end = System.nanoTime() + millis * 1000000;
        waitUntil(() -> System.nanoTime() > end);
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one, and returns its intent. */
    protected Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the login screen and lets its start (the consent dialog or the saved login) run. */
    protected static ActivityController<LoginActivity> openLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    /**
     * Types the phone and password into a new login screen (its consent dialog of a first start
     * agreed to), ticks the agreement if asked, taps 登录.
     */
    protected static LoginActivity typeAndLogin(String phone, String pwd, boolean agree) {
        LoginActivity activity = openLogin().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null && consent.isShowing()) {
            consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        ((EditText) activity.findViewById(R.id.phone_txt)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_txt)).setText(pwd);
        if (agree) {
            activity.findViewById(R.id.agree_ck).performClick();
        }
        click(activity, R.id.login_btn);
        return activity;
    }

    /** Logs the student in on the login screen (password abc123); the intent of the MainActivity it starts. */
    protected Intent signIn(String phone) {
        // no saved login of an earlier student
        app().setSharedPreferencesValue("pwd", null);
        Intent intent = waitForStarted(typeAndLogin(phone, "abc123", true));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view that starts a screen, and opens that screen with the intent the app built. */
    protected <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        Intent intent = waitForStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The cell of the item at this position of a work list once the pager shows it whole. */
    protected View shown(PageRecyclerView pager, int position) {
        View[] cell = new View[1];
        waitUntil(() -> (cell[0] = pager.getLayoutManager().findViewByPosition(position)) != null
                && cell[0].getLeft() >= 0 && cell[0].getRight() <= pager.getWidth());
        return cell[0];
    }

    /** Waits for a row of the list whose view of this id shows the text. */
    protected View row(ViewGroup list, int id, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null && text.equals(view.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable", view.isEnabled());
        view.performClick();
    }
}
