/*
 * Exercises the login screen and the profile-completion screen it can lead to, against the test
 * server and shared preferences from AppTestBase. Most tests go through typeAndLogin and then read
 * the intent the activity starts, the latest toast, or what the server recorded. The pickSchool
 * helpers open the school picker dialog from a button and choose a city; RegisterActivityTest uses
 * them too. Account 13800000001 logs straight into MainActivity, while 13800000002 is first sent
 * to StudentSetActivity.
 */
package com.xy.basics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.annex.Encrypt;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.util.MD5;
import com.xy.basics.main.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void registeredStudentLogsInToMain() {
        LoginActivity activity = typeAndLogin("13800000001", "abc123", true);
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After login the phone is stored as typed, the password only as its MD5 digest, and the
        // birthday in month-day form.
        assertEquals("13800000001", app().getSharedPreferencesValue("phone"));
        assertEquals(MD5.GetMD5Code("abc123"), app().getSharedPreferencesValue("pwd"));
        assertEquals("05-20", app().getSharedPreferencesValue("birthday"));
        assertEquals("\u5c0f\u660e", app().getUser_2().optString("nickName"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndUploadsTheLog() {
        LoginActivity activity = typeAndLogin("13800000001", "wrong1", true);
        // No activity may be started after a rejected password.
        waitForToast("\u5bc6\u7801\u9519\u8bef");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The log upload happens in the background, so the test polls until the server holds
        // exactly one log batch and then checks that it mentions the phone.
        waitUntil(() -> server.logs.size() == 1);
        assertTrue(server.logs.get(0).getString("logs").contains("13800000001"));
    }

    @Test
    public void loginNeedsTheAgreementAndBothFields() {
        // Both toasts are read at once without waiting, so these rejections happen on the click
        // itself: first with the agreement box unchecked, then with an empty password.
        typeAndLogin("13800000001", "abc123", false);
        assertEquals("\u8bf7\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u300a\u9690\u79c1\u653f\u7b56\u300b", ShadowToast.getTextOfLatestToast());
        typeAndLogin("13800000001", "", true);
        assertEquals("\u7528\u6237\u540d\u548c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAsksForTheRecordingPermission() {
        // With RECORD_AUDIO denied beforehand, start-up must request it; the assertion only needs
        // it among the permissions of the last request.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        LoginActivity activity = openLogin().get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void savedCredentialsLogInByThemselves() {
        // With a phone and an MD5 password already saved, opening the login screen reaches
        // MainActivity without anything being typed.
        app().setSharedPreferencesValue("phone", "13800000001");
        app().setSharedPreferencesValue("pwd", MD5.GetMD5Code("abc123"));
        LoginActivity activity = openLogin().get();
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
    }

    @Test
    public void agreementAndPolicyDialogsOpenAndClose() {
        LoginActivity activity = openLogin().get();
        // Each link shows a dialog that agree_canale closes; the main looper is idled after each
        // click so the posted dialog work runs before isShowing is checked.
        for (int link : new int[] {R.id.agreement_text, R.id.policy_text}) {
            activity.findViewById(link).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.agree_canale).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    /** Picks the first school of the second city in the bottom picker that the view opens. */
    static void pickSchool(AppTestBase test, View cityBtn) {
        pickSchool(test, cityBtn, 1);
    }

    /**
     * city is the zero-based index set on the cityPic NumberPicker. The dialog that was latest
     * before the click is remembered, so the wait ends only once a new dialog that contains
     * cityPic is showing.
     */
    static void pickSchool(AppTestBase test, View cityBtn, int city) {
        Dialog before = ShadowDialog.getLatestDialog();
        cityBtn.performClick();
        test.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cityPic) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker cityPic = picker.findViewById(R.id.cityPic);
        cityPic.setValue(city);
        // NumberPicker.setValue does not notify the change listener, so it is called by hand with
        // old value 0 to make the screen take that city before the choose button confirms.
        shadowOf(cityPic).getOnValueChangeListener().onValueChange(cityPic, 0, city);
        picker.findViewById(R.id.studentset_schoolselect_choose).performClick();
    }

    @Test
    public void studentWithoutNameOrSchoolCompletesTheProfileFirst() {
        LoginActivity login = typeAndLogin("13800000002", "abc123", true);
        // 13800000002 lacks a name or school, so login goes to StudentSetActivity instead of
        // MainActivity.
        Intent set = waitForStarted(login);
        assertEquals(StudentSetActivity.class.getName(), set.getComponent().getClassName());

        StudentSetActivity activity = Robolectric.buildActivity(StudentSetActivity.class, set).setup().get();
        ((EditText) activity.findViewById(R.id.nameTxt)).setText("\u674e\u5c0f\u7ea2");
        ((EditText) activity.findViewById(R.id.nicknameTxt)).setText("\u5c0f\u7ea2");
        pickSchool(this, activity.findViewById(R.id.cityBtn));
        // The button text becomes the name of the school that was picked.
        assertEquals("\u4e0a\u6d77\u6d66\u4e1c\u5206\u6821", ((Button) activity.findViewById(R.id.cityBtn)).getText().toString());
        activity.next(new View(activity));
        waitUntil(activity::isFinishing);
        // Finishing the profile sets the app's back-from-register flag, which makes the login
        // screen move on to MainActivity when it resumes below.
        assertTrue(app().getBackFromRegist());

        // back on the login screen, which goes on to MainActivity
        login.onResume();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // students index 1 is this account's record, which now carries the typed name.
        assertEquals("\u674e\u5c0f\u7ea2", server.students.get(1).getString("userName"));
    }

    @Test
    public void aCityWithoutSchoolsPicksNoSchool() {
        // a city that has no school yet
        server.data.getJSONArray("cities").add(new JSONObject().fluentPut("name", "\u5e7f\u5dde"));
        LoginActivity login = typeAndLogin("13800000002", "abc123", true);
        StudentSetActivity activity = Robolectric.buildActivity(StudentSetActivity.class, waitForStarted(login)).setup().get();
        Button cityBtn = activity.findViewById(R.id.cityBtn);
        String before = cityBtn.getText().toString();
        // Index 2 is the added city with no schools, so confirming it leaves the button text
        // unchanged; picking index 1 afterwards must still fill in a school.
        pickSchool(this, cityBtn, 2);
        assertEquals(before, cityBtn.getText().toString());
        pickSchool(this, cityBtn);
        assertEquals("\u4e0a\u6d77\u6d66\u4e1c\u5206\u6821", cityBtn.getText().toString());
    }

    @Test
    public void loginOnAnotherDeviceReopensLoginOnTheNextCall() throws Exception {
        LoginActivity login = typeAndLogin("13800000002", "abc123", true);
        StudentSetActivity activity = Robolectric.buildActivity(StudentSetActivity.class, waitForStarted(login)).setup().get();

        // the same account logs in from a second client
        HttpURLConnection other = (HttpURLConnection) new URL(TwitterRestClient.BASE_URL + "studentLogin").openConnection();
        other.setDoOutput(true);
        // The phone goes out encrypted with Encrypt.encrypt and URL-encoded, and the password as
        // its MD5 digest.
        other.getOutputStream().write(("phone=" + URLEncoder.encode(Encrypt.encrypt("13800000002"), "UTF-8")
                + "&pwd=" + MD5.GetMD5Code("abc123")).getBytes(StandardCharsets.UTF_8));
        // The second login must succeed, because the test relies on it to make the screen's next
        // call fail.
        assertEquals(200, other.getResponseCode());

        ((EditText) activity.findViewById(R.id.nameTxt)).setText("\u674e\u5c0f\u7ea2");
        ((EditText) activity.findViewById(R.id.nicknameTxt)).setText("\u5c0f\u7ea2");
        pickSchool(this, activity.findViewById(R.id.cityBtn));
        activity.next(new View(activity));
        // The one-element array lets the lambda keep the intent it finds; the restart is read from
        // the application's shadow, not the activity's.
        Intent[] reopened = new Intent[1];
        waitUntil(() -> (reopened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), reopened[0].getComponent().getClassName());
        // Being sent back to login also clears the saved password.
        assertNull(app().getSharedPreferencesValue("pwd"));

        // The reopened login, built from that intent, is expected to show the other-device toast.
        Robolectric.buildActivity(LoginActivity.class, reopened[0]).setup();
        assertEquals("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u4e2a\u8bbe\u5907\u767b\u5f55", ShadowToast.getTextOfLatestToast());
    }
}
