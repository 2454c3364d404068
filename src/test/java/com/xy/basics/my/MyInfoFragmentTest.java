/*
 * Checks the tab of the main activity: its unread notice badge and banner, what the banner shows
 * once every notice has been read, and which activity each icon starts. Tests log in, then read
 * the tab fragment's view. The badge is filled only after loading, so each check of it first polls
 * with waitUntil. Started activities are read from Robolectric's recorded intents, or built from
 * them by open(), instead of being launched.
 */
package com.xy.basics.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xy.basics.R;
import com.xy.basics.live.LiveHomeActivity;
import com.xy.basics.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyInfoFragmentTest extends MyTabTestBase {

    @Test
    public void tabShowsTheUnreadCountAndNewestNoticeThenTheBirthday() {
        // signIn only gives the intent for MainActivity, so the birthday preference can be stored
        // before the activity is built and reads it.
        Intent signedIn = signIn("13800000001");
        // the student's birthday is today
        app().setSharedPreferencesValue("birthday", new SimpleDateFormat("MM-dd").format(new Date()));
        // Built here rather than through login(), so the preference above is already set when the
        // activity starts.
        main = Robolectric.buildActivity(MainActivity.class, signedIn).setup();
        View tab = myTab(main.get()).getView();
        View count = tab.findViewById(R.id.message_count);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        // The signed-in student starts with six unread notices.
        assertEquals("6", text(tab, R.id.message_count));
        assertEquals("\u7533\u8bf7\u52a0\u597d\u53cb\u901a\u77e5", text(tab, R.id.mytheme_make_lesson_message_text));
        // The points label is filled separately from the notices, so it gets a wait of its own.
        waitUntil(() -> "120".equals(text(tab, R.id.pointrecordLab)));

        // the banner opens all notices, which are read from then on
        Intent intent = open(main.get(), tab.findViewById(R.id.mytheme_make_lesson_message_text), MyInfoMessageActivity.class).getIntent();
        // The banner opens the message screen with its type name extra set to the all-notices
        // type.
        assertEquals("\u6211\u7684\u6d88\u606f", intent.getStringExtra("MessageTypeName"));
        // Pausing and resuming makes the tab load its counts again; with every notice now read,
        // the badge hides and the banner falls back to the birthday greeting.
        main.pause().resume();
        waitUntil(() -> count.getVisibility() == View.GONE);
        assertEquals("\u751f\u65e5\u5feb\u4e50\uff01", text(tab, R.id.mytheme_make_lesson_message_text));
        // The banner row stays visible to show the greeting.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mytheme_make_lesson_message).getVisibility());
    }

    @Test
    public void eachIconOpensItsScreen() {
        MyInfoFragment tab = myTab();
        // Waits for loading to finish, so the messages icon passes along the newest notice type.
        waitUntil(() -> tab.getView().findViewById(R.id.message_count).getVisibility() == View.VISIBLE);
        int[] icons = {R.id.mytheme_teacher_cell, R.id.mytheme_score, R.id.mytheme_my_message, R.id.mytheme_attentence,
                R.id.mytheme_feedback, R.id.mytheme_classmates, R.id.mytheme_monthlyreport, R.id.myinfo_live};
        Class<?>[] screens = {MyInfoTeacherCallActivity.class, MyInfoScoreActivity.class, MessageTypesActivity.class,
                MyInfoAttendanceActivity.class, MyInfoFeedbackActivity.class, MyInfoClassmatesActivity.class,
                MonthlyReportActivity.class, LiveHomeActivity.class};
        // icons and screens are parallel arrays: the icon at index i must start the activity at
        // index i.
        for (int i = 0; i < icons.length; i++) {
            tab.getView().findViewById(icons[i]).performClick();
            // Each click records one started intent, which getNextStartedActivity takes off the
            // queue, so every loop round checks only its own icon.
            Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the messages icon passes the newest unread type as an extra.
            if (icons[i] == R.id.mytheme_my_message) {
                assertEquals("\u7533\u8bf7\u52a0\u597d\u53cb\u901a\u77e5", intent.getStringExtra("newNoticeCountType"));
            }
        }
    }

    @Test
    public void plainScreensShowTheirLabelAndGoBack() {
        MyInfoFragment tab = myTab();
        int[] icons = {R.id.mytheme_teacher_cell, R.id.mytheme_score, R.id.mytheme_feedback, R.id.mytheme_monthlyreport};
        Class<? extends Activity>[] screens = new Class[] {MyInfoTeacherCallActivity.class, MyInfoScoreActivity.class,
                MyInfoFeedbackActivity.class, MonthlyReportActivity.class};
        String[] titles = {"\u8054\u7cfb\u8001\u5e08", "\u6211\u7684\u6210\u7ee9", "\u53cd\u9988", "\u6708\u5ea6\u62a5\u544a"};
        for (int i = 0; i < icons.length; i++) {
            // open() clicks the icon and builds the screen it starts, so each plain screen is
            // really created before its title is read.
            Activity screen = open(tab.getActivity(), tab.getView().findViewById(icons[i]), screens[i]);
            assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.plain_title));
            // The exit button must finish the screen.
            click(screen, R.id.exit_my);
            assertTrue(screen.isFinishing());
        }
    }
}
