/*
 * Checks the home tab after login: the student's name, school and default head image, the points
 * and clock labels that fill in later, and that each tile starts its screen. The second test
 * checks that the clock runnable is pending on timepieceHandler after resume and removed on pause.
 */
package com.xy.basics.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.xy.basics.R;
import com.xy.basics.live.LiveHomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends HomeTestBase {

    @Test
    public void homeTabShowsTheStudentAndItsTilesOpenTheirScreens() {
        MainActivity main = login("13800000001").get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("\u5c0f\u660e", text(home.getView(), R.id.nameLab));
        assertEquals("\u5317\u4eac\u6d77\u6dc0\u5206\u6821", text(home.getView(), R.id.schoolLab));
        // Without a picture of its own the student gets the head mipmap.
        assertEquals(R.mipmap.head, shadowOf(((ImageView) home.getView().findViewById(R.id.faceImg)).getDrawable()).getCreatedFromResId());
        // The points and the clock label fill in later, so both are polled; the clock shows two
        // digits, a colon, and two digits.
        waitUntil(() -> text(home.getView(), R.id.pointrecordLab).equals("120"));
        waitUntil(() -> text(home.getView(), R.id.timeLab).matches("\\d\\d:\\d\\d"));

        // Each tile starts its own screen, read in turn from the shadow's queue of started
        // intents.
        main.findViewById(R.id.home_orallanguage).performClick();
        assertEquals(OralLanguageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_examination).performClick();
        assertEquals(ExaminationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_live).performClick();
        assertEquals(LiveHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClockRunsOnlyWhileTheTabIsShown() {
        ActivityController<MainActivity> controller = login("13800000001");
        // Selecting the home tab and cycling pause and resume leaves the fragment resumed, where
        // the clock callback must be pending; after pause it must be gone.
        click(controller.get(), R.id.main_tab_home);
        controller.pause().resume();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home.timepieceHandler.hasCallbacks(home.timepieceRunnable));
        controller.pause();
        assertFalse(home.timepieceHandler.hasCallbacks(home.timepieceRunnable));
    }
}
