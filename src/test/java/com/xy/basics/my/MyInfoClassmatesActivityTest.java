/*
 * Drives the classmates screen, reached from the tab icon after logging in, through its friend
 * list: each friend's points and rank, giving a friend one point from the user's own total,
 * deleting a friend with a long press, how a reused row is bound, and the add-friend search
 * dialogs. Each test first calls open() or sets the activity and list fields itself, because
 * friend(), friends() and myPoints() read those fields. Rows are found by the name they show,
 * through row() from the base classes. Results that come back from the server are awaited with
 * waitUntil or waitForToast rather than read at once.
 */
package com.xy.basics.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.xy.basics.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyInfoClassmatesActivityTest extends MyTabTestBase {

    private MyInfoClassmatesActivity activity;
    private ListView list;

    /**
     * Sets both fields that the helpers below read, so every test must call this, or set them
     * itself, before using those helpers.
     */
    private void open() {
        activity = openFromTab(R.id.mytheme_classmates, MyInfoClassmatesActivity.class);
        list = activity.findViewById(R.id.tableView);
    }

    private View friend(String name) {
        // Finds the row by the text in its name view, so it returns whichever child currently
        // shows that friend, not a fixed position.
        return row(list, R.id.firend_studentname, name);
    }

    private ListAdapter friends() {
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives positions counted from the first friend, which the getView(2, ...) and getView(0,
        // ...) calls below rely on.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String myPoints() {
        // Read from the window's decor view because the user's own points label is not inside the
        // list.
        return text(activity.getWindow().getDecorView(), R.id.my_point);
    }

    @Test
    public void friendsShowTheirPointsAndRanks() {
        open();
        // 120 is the logged-in student's starting total; the giving test below expects it to drop
        // by one, to 119.
        assertEquals("120", myPoints());
        View first = friend("\u5f20\u5c0f\u521a");
        // Child 0 is the list header, so the first friend is child 1 and the third friend is child
        // 3.
        assertEquals(first, list.getChildAt(1));
        assertEquals("150", text(first, R.id.firend_intefralname));
        assertEquals("\u6bb5\u4f4d\uff1a\u94c2\u91d1", text(first, R.id.firend_rankname));
        // given a point today already
        assertEquals(R.mipmap.friend_star, image(first, R.id.send_star));
        // A friend who has not been given a point today shows the other star image.
        assertEquals(R.mipmap.friend_star2, image(friend("\u674e\u5c0f\u7ea2"), R.id.send_star));
        assertEquals("\u8d75\u5c0f\u4e3d", text(list.getChildAt(3), R.id.firend_studentname));
    }

    @Test
    public void givingAFriendAPointMovesItFromMe() {
        open();
        friend("\u674e\u5c0f\u7ea2").findViewById(R.id.send_star).performClick();
        // Both numbers change only after a server round trip, so the test polls until both show at
        // once: one point has left the user's 120 and reached the friend.
        waitUntil(() -> "119".equals(myPoints()) && "86".equals(text(friend("\u674e\u5c0f\u7ea2"), R.id.firend_intefralname)));
        // After giving, the star switches to the image for a friend already given a point today.
        assertEquals(R.mipmap.friend_star, image(friend("\u674e\u5c0f\u7ea2"), R.id.send_star));
        // Also checks the total stored in the app's user object, not only the one on screen.
        assertEquals(119, app().getUser_2().optInt("pointrecord"));
    }

    @Test
    public void withoutPointsNoneCanBeGiven() {
        // This account has no points to give, so tapping a star must leave the friend unchanged
        // and only show a toast.
        myTab(login("13800000003"));
        // The same steps as open(), but for a different login.
        activity = open(main.get(), main.get().findViewById(R.id.mytheme_classmates), MyInfoClassmatesActivity.class);
        list = activity.findViewById(R.id.tableView);
        friend("\u5468\u5c0f\u5f3a").findViewById(R.id.send_star).performClick();
        // The refusal toast is read without waiting, so it is expected to appear during the click
        // itself, before any request.
        assertEquals("\u4f60\u7684\u79ef\u5206\u4e0d\u8db3\uff0c\u65e0\u6cd5\u7ed9\u597d\u53cb\u8d60\u9001\u79ef\u5206", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.friend_star2, image(friend("\u5468\u5c0f\u5f3a"), R.id.send_star));
    }

    @Test
    public void aLongPressDeletesAFriend() {
        open();
        friend("\u5f20\u5c0f\u521a").performLongClick();
        // Waits for a shown dialog that holds the delete message view, rather than trusting
        // whichever dialog was opened last.
        Dialog alert = dialogWith(R.id.deleteAlear_message);
        assertEquals("\u662f\u5426\u5220\u9664\u8be5\u597d\u53cb", text(alert.getWindow().getDecorView(), R.id.deleteAlear_message));
        // btn1 is the alert's confirming button.
        alert.findViewById(R.id.btn1).performClick();
        waitForToast("\u6210\u529f\u5220\u9664\u8be5\u597d\u53cb\uff01");
        // Three friends minus the deleted one leaves two in the wrapped adapter.
        waitUntil(() -> friends().getCount() == 2);
        assertEquals("\u674e\u5c0f\u7ea2", text(friend("\u674e\u5c0f\u7ea2"), R.id.firend_studentname));
    }

    @Test
    public void aReusedRowGivesOnlyToTheFriendItShows() {
        open();
        View li = friend("\u674e\u5c0f\u7ea2");
        li.findViewById(R.id.send_star).performClick();
        // Waiting for 119 makes sure the give has finished before the row is rebound below.
        waitUntil(() -> "119".equals(myPoints()));
        // the row of Li, given a point and disabled, shows Zhao, who has none yet
        friends().getView(2, li, list);
        // Passing the row as convertView makes the adapter rebind that same view to position 2, as
        // a ListView does with recycled rows; the star must lose the disabled state left over from
        // the friend it showed before.
        assertEquals("\u8d75\u5c0f\u4e3d", text(li, R.id.firend_studentname));
        assertTrue(li.findViewById(R.id.send_star).isEnabled());
        // and the row of Zhao shows Zhang, given one today: its star must not give to Zhao
        View zhao = friend("\u8d75\u5c0f\u4e3d");
        // Rebinds the third friend's row to the first friend, who has already been given a point
        // today.
        friends().getView(0, zhao, list);
        assertEquals("\u5f20\u5c0f\u521a", text(zhao, R.id.firend_studentname));
        // With no click listener on the star, the leftover row cannot send a point to the friend
        // it used to show.
        assertFalse(zhao.findViewById(R.id.send_star).hasOnClickListeners());
    }

    @Test
    public void searchingAClassSendsFriendRequests() {
        open();
        // tapForDialog only looks at dialogs shown after the tap, so an earlier dialog holding the
        // same view id cannot be returned.
        Dialog filter = tapForDialog(activity.findViewById(R.id.addNewFriendBtn), R.id.select_classmates);
        View classBtn = filter.findViewById(R.id.school_selectbtn);
        // The class button starts at the student's own class.
        assertEquals("\u6d77\u6dc0\u4e00\u73ed", text(filter.getWindow().getDecorView(), R.id.school_selectbtn));
        Dialog picker = tapForDialog(classBtn, R.id.classPic);
        ((NumberPicker) picker.findViewById(R.id.classPic)).setValue(1);
        // Choosing index 1 in the picker and confirming should change the class button's text to
        // the second class.
        picker.findViewById(R.id.studentset_classSelect_choose).performClick();
        assertEquals("\u6d77\u6dc0\u4e8c\u73ed", text(filter.getWindow().getDecorView(), R.id.school_selectbtn));
        ((EditText) filter.findViewById(R.id.nameTxt)).setText("\u5c0f");
        // The name filter is a single character shared by several names; four students in the
        // chosen class match it.
        Dialog found = tapForDialog(filter.findViewById(R.id.select_classmates), R.id.llt);
        LinearLayout rows = found.findViewById(R.id.llt);
        assertEquals(4, rows.getChildCount());
        for (String name : new String[] {"\u5b59\u5c0f\u7f8e", "\u5468\u5c0f\u5f3a"}) {
            // Each result row is found by its name and its check box is tapped; image() looks the
            // box up again from the box's parent, so it reads the current image.
            View box = row(rows, R.id.firend_studentname, name).findViewById(R.id.choose_addfriend_box);
            box.performClick();
            assertEquals(R.mipmap.homework_check1, image((View) box.getParent(), R.id.choose_addfriend_box));
        }
        // Confirming sends a friend request to every checked student.
        found.findViewById(R.id.select_classmates2_confirm).performClick();
        waitForToast("\u5df2\u6210\u529f\u53d1\u9001\u597d\u53cb\u7533\u8bf7");

        // Sun sees the request on her tab
        View tab = myTab(login("13800000003")).getView();
        // After logging in as one of the requested students, the badge appears once that student's
        // unread notices have loaded.
        waitUntil(() -> tab.findViewById(R.id.message_count).getVisibility() == View.VISIBLE);
        // One unread notice, and the banner names the type of the newest notice.
        assertEquals("1", text(tab, R.id.message_count));
        assertEquals("\u7533\u8bf7\u52a0\u597d\u53cb\u901a\u77e5", text(tab, R.id.mytheme_make_lesson_message_text));
    }

    @Test
    public void searchNeedsANameAndShowsWhoIsFound() {
        open();
        Dialog filter = tapForDialog(activity.findViewById(R.id.addNewFriendBtn), R.id.select_classmates);
        EditText name = filter.findViewById(R.id.nameTxt);
        // With the name box empty, the search is refused during the click, which is why the latest
        // toast is read without waiting.
        filter.findViewById(R.id.select_classmates).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u597d\u53cb\u59d3\u540d", ShadowToast.getTextOfLatestToast());
        name.setText("\u5c0f\u7f8e");
        filter.findViewById(R.id.select_classmates).performClick();
        // A name with no match in the class shows a toast and closes the filter dialog.
        waitForToast("\u8be5\u73ed\u7ea7\u6682\u65e0\u6b64\u597d\u53cb");
        assertFalse(filter.isShowing());

        // The dialog has to be opened again because the last one was dismissed.
        filter = tapForDialog(activity.findViewById(R.id.addNewFriendBtn), R.id.select_classmates);
        ((EditText) filter.findViewById(R.id.nameTxt)).setText("\u5c0f\u534e");
        LinearLayout rows = tapForDialog(filter.findViewById(R.id.select_classmates), R.id.llt).findViewById(R.id.llt);
        // Exactly one student matches, and the row shows that student's rank.
        assertEquals(1, rows.getChildCount());
        assertEquals("\u6bb5\u4f4d\uff1a\u767d\u94f6", text(rows.getChildAt(0), R.id.firend_rankname));
    }
}
