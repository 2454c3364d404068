/*
 * Tests the attendance screen opened from the My tab: a list with one row per month, whose day
 * icons show each lesson's state and open make-up dialogs. The helpers find a month's row by its
 * label, tap an icon and wait for the dialog holding a given view, and poll an icon's image after
 * a request. Tests cover switching class and year, taking or giving up an offline or online
 * make-up, and why some make-ups cannot be answered. They also check that a recycled row drops the
 * previous day's tap.
 */
package com.xy.basics.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.xy.basics.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class MyInfoAttendanceActivityTest extends MyTabTestBase {

    /**
     * Set by open, which every test calls first.
     */
    private MyInfoAttendanceActivity activity;
    private ListView list;

    private void open() {
        activity = openFromTab(R.id.mytheme_attentence, MyInfoAttendanceActivity.class);
        list = activity.findViewById(R.id.tableView);
    }

    /** The month's row of the list. */
    private View month(int month) {
        // Rows are matched by their month label, the number followed by a fixed suffix, not by
        // position.
        return row(list, R.id.attendance_month, month + "\u6708");
    }

    /** Taps the icon of a day of the month and waits for the dialog that shows a view of this id. */
    private Dialog tap(int month, int icon, int id) {
        return tapForDialog(month(month).findViewById(icon), id);
    }

    private void waitForIcon(int month, int icon, int mipmap) {
        // Icons change only after the server answers, so the image is polled until it is the
        // expected mipmap.
        waitUntil(() -> image(month(month), icon) == mipmap);
    }

    @Test
    public void listsTheLessonsOfTheClassAndYearChosen() {
        open();
        // The year label starts at the current calendar year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        View march = month(3);
        assertEquals(year + "\u5e74", text(activity.getWindow().getDecorView(), R.id.myinfo_attendance_yearchoose));
        assertEquals("\u6d77\u6dc0\u4e00\u73ed", text(activity.getWindow().getDecorView(), R.id.classes001));
        assertEquals("03-09", text(march, R.id.text02));
        assertEquals(R.mipmap.atten_ico1, image(march, R.id.image01));
        assertEquals(R.mipmap.atten_ico2, image(march, R.id.image02));
        assertEquals(R.mipmap.atten_heart, image(march, R.id.image04));
        assertEquals(View.INVISIBLE, march.findViewById(R.id.rlt05).getVisibility());
        assertEquals(R.mipmap.atten_ico3, image(month(5), R.id.image01));

        // the second class, then its year before
        click(activity, R.id.classes002);
        // The second class has a single month row; the wrapped adapter's count leaves out the
        // list's header views.
        assertEquals(R.mipmap.atten_ico2, image(month(7), R.id.image03));
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        View label = activity.findViewById(R.id.myinfo_attendance_yearchoose);
        Dialog picker = tapForDialog(label, R.id.yearPic);
        ((NumberPicker) picker.findViewById(R.id.yearPic)).setValue(1);
        picker.findViewById(R.id.studentset_schoolselect_choose).performClick();
        assertEquals((year - 1) + "\u5e74", text(activity.getWindow().getDecorView(), R.id.myinfo_attendance_yearchoose));
        assertEquals("08-02", text(month(8), R.id.text01));
        // a cancelled picker leaves the year as it is
        tapForDialog(label, R.id.yearPic).findViewById(R.id.studentset_schoolselect_cancel).performClick();
        assertEquals((year - 1) + "\u5e74", text(activity.getWindow().getDecorView(), R.id.myinfo_attendance_yearchoose));
    }

    @Test
    public void takingAnOfflineMakeUpMarksTheLessonMadeUp() {
        open();
        Dialog alert = tap(3, R.id.image02, R.id.txt06);
        // The dialog dates the make-up five days from now (86400000 ms is one day) in month-day
        // form.
        assertEquals(new SimpleDateFormat("MM\u6708dd\u65e5").format(new Date(System.currentTimeMillis() + 5 * 86400000L)),
                text(alert.getWindow().getDecorView(), R.id.txt01));
        assertEquals("\u7ebf\u4e0b", text(alert.getWindow().getDecorView(), R.id.txt03));
        // btn2 takes the offline make-up, after which the icon turns to atten_ico3.
        alert.findViewById(R.id.btn2).performClick();
        waitForToast("\u5df2\u63d0\u4ea4\u8865\u8bfe\u72b6\u6001\uff01");
        waitForIcon(3, R.id.image02, R.mipmap.atten_ico3);

        // made up: a detail with nothing to answer
        Dialog detail = tap(3, R.id.image02, R.id.btn1);
        assertEquals("\u786e\u5b9a", text(detail.getWindow().getDecorView(), R.id.btn1));
        assertEquals(View.GONE, detail.findViewById(R.id.btn2).getVisibility());
    }

    @Test
    public void givingUpAMakeUpOrAnsweringAnOnlineOne() {
        open();
        // btn3 gives the make-up up; the icon then stays atten_ico2, and the dialog shows only a
        // message.
        tap(3, R.id.image02, R.id.txt06).findViewById(R.id.btn3).performClick();
        waitForToast("\u5df2\u63d0\u4ea4\u8865\u8bfe\u72b6\u6001\uff01");
        Dialog givenUp = tap(3, R.id.image02, R.id.attendance_msg);
        assertEquals("\u8865\u8bfe\u5df2\u653e\u5f03...", text(givenUp.getWindow().getDecorView(), R.id.attendance_msg));
        givenUp.dismiss();
        assertEquals(R.mipmap.atten_ico2, image(month(3), R.id.image02));

        // image04 is an online make-up; answering it with btn1 changes its icon like the offline
        // one.
        Dialog online = tap(3, R.id.image04, R.id.btn1);
        assertEquals("\u7ebf\u4e0a", text(online.getWindow().getDecorView(), R.id.txt03));
        online.findViewById(R.id.btn1).performClick();
        waitForIcon(3, R.id.image04, R.mipmap.atten_ico3);
    }

    @Test
    public void makeUpsThatCannotBeAnsweredShowWhy() {
        open();
        // April's second lesson is still being arranged and June's first has no make-up, so both
        // open a message dialog instead of the answer dialog.
        Dialog arranging = tap(4, R.id.image02, R.id.attendance_msg);
        assertEquals("\u8865\u8bfe\u5b89\u6392\u4e2d...", text(arranging.getWindow().getDecorView(), R.id.attendance_msg));
        arranging.dismiss();
        Dialog none = tap(6, R.id.image01, R.id.attendance_msg);
        assertEquals("\u6682\u65e0\u8865\u8bfe\u5b89\u6392", text(none.getWindow().getDecorView(), R.id.attendance_msg));
        none.dismiss();
        // its time has passed
        Dialog past = tap(4, R.id.image03, R.id.txt06);
        assertEquals(View.GONE, past.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.btn3).getVisibility());
    }

    @Test
    public void aRecycledRowLosesTheTapOfTheDayItShowed() {
        open();
        View march = month(3);
        assertNotEquals(0, image(march, R.id.image02));
        // the March row shows May, whose second day was attended
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(2, march, list);
        assertEquals("5\u6708", text(march, R.id.attendance_month));
        assertEquals(R.mipmap.atten_ico1, image(march, R.id.image02));
        assertFalse(march.findViewById(R.id.image02).hasOnClickListeners());
    }
}
