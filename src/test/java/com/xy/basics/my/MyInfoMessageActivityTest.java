/*
 * Walks the notices reached from the tab's messages icon: the list of types with its new marks,
 * then the notice list of one type, each kind of notice's detail dialog, and what that dialog's
 * buttons do. openNotices picks a type on the types screen, takes the intent it starts and builds
 * MyInfoMessageActivity from it, setting the activity and list fields that notice() and detail()
 * read. friends() goes back through the main activity to the classmates screen, so the effect of
 * answering a friend request can be checked on the friend list.
 */
package com.xy.basics.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xy.basics.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyInfoMessageActivityTest extends MyTabTestBase {

    private MyInfoMessageActivity activity;
    private ListView list;

    /** Opens the message types from the tab, then the notices of a type. */
    private MessageTypesActivity openTypes() {
        MyInfoFragment tab = myTab();
        // Waiting for the badge makes sure the counts have loaded before the messages icon is
        // tapped.
        waitUntil(() -> tab.getView().findViewById(R.id.message_count).getVisibility() == View.VISIBLE);
        return open(tab.getActivity(), tab.getView().findViewById(R.id.mytheme_my_message), MessageTypesActivity.class);
    }

    private void openNotices(MessageTypesActivity types, String type) {
        ListView typeList = types.findViewById(R.id.message_types_list);
        // The position comes from the same string array the type list shows, so the click lands on
        // the matching row; a type that is not in the array gives -1.
        int position = Arrays.asList(types.getResources().getStringArray(R.array.myinfo_message_types)).indexOf(type);
        // Selecting the position brings the row on screen, so that row() can find it among the
        // list's children.
        typeList.setSelection(position);
        View row = row(typeList, R.id.message_type_name, type);
        // performItemClick takes the row, its position and an id; the position is passed as the
        // id.
        typeList.performItemClick(row, position, position);
        // Robolectric records the started intent instead of launching it, so the notice screen is
        // built by hand from that intent.
        Intent intent = waitForStarted(types);
        activity = Robolectric.buildActivity(MyInfoMessageActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.tableView);
    }

    private void openNotices() {
        // The all-notices type, the same one the tab's banner opens.
        openNotices(openTypes(), "\u6211\u7684\u6d88\u606f");
    }

    private View notice(String content) {
        return row(list, R.id.message_item_content, content);
    }

    /** Taps the notice and waits for the detail dialog that shows a view of this id. */
    private Dialog detail(String content, int id) {
        return tapForDialog(notice(content), id);
    }

    /** The friends' names on the classmates screen. */
    private String friends() {
        // The tab fragment is taken from the container of the main activity built at login.
        MyInfoFragment tab = (MyInfoFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        MyInfoClassmatesActivity classmates = open(main.get(), tab.getView().findViewById(R.id.mytheme_classmates), MyInfoClassmatesActivity.class);
        ListView friends = classmates.findViewById(R.id.tableView);
        ListAdapter rows = ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter();
        // Friends load asynchronously; the wait ends once at least one row is there.
        waitUntil(() -> rows.getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each adapter item is the friend's JSON object; names are joined by single spaces in
            // list order, so three friends give "A B C".
            names.append(' ').append(((JSONObject) rows.getItem(i)).optString("name"));
        }
        return names.toString().trim();
    }

    @Test
    public void typesMarkTheNewestUnreadAndOpenTheirNotices() {
        MessageTypesActivity types = openTypes();
        ListView typeList = types.findViewById(R.id.message_types_list);
        View friendRequests = row(typeList, R.id.message_type_name, "\u7533\u8bf7\u52a0\u597d\u53cb\u901a\u77e5");
        // The newest unread type shows its new mark, while the all-notices type keeps its mark
        // invisible.
        assertEquals(View.VISIBLE, friendRequests.findViewById(R.id.message_type_new).getVisibility());
        assertEquals(View.INVISIBLE, row(typeList, R.id.message_type_name, "\u6211\u7684\u6d88\u606f").findViewById(R.id.message_type_new).getVisibility());

        openNotices(types, "\u8865\u8bfe\u786e\u8ba4\u901a\u77e5");
        assertEquals("\u8865\u8bfe\u786e\u8ba4\u901a\u77e5", text(activity.getWindow().getDecorView(), R.id.message_title));
        notice("4\u670820\u65e5\u7f3a\u7684\u8bfe\u5df2\u5b89\u6392\u8865\u8bfe\uff0c\u4e0a\u5b8c\u540e\u8bf7\u786e\u8ba4");
        // The make-up type has exactly one notice.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void acceptingAFriendRequestMakesAFriend() {
        openNotices();
        // A friend request is awaited through the rank view, which only the friend card dialog
        // holds.
        Dialog request = detail("\u5218\u5c0f\u534e\u7533\u8bf7\u52a0\u4f60\u4e3a\u597d\u53cb", R.id.firend_rankname);
        assertEquals("\u5218\u5c0f\u534e", text(request.getWindow().getDecorView(), R.id.firend_studentname));
        // The card shows the requester's points, 95.
        assertEquals("95", text(request.getWindow().getDecorView(), R.id.firend_intefralname));
        // btn1 accepts the request.
        request.findViewById(R.id.btn1).performClick();
        waitForToast("\u5df2\u540c\u610f\u597d\u53cb\u7533\u8bf7");
        // The new friend joins the three existing friends and is listed second.
        assertEquals("\u5f20\u5c0f\u521a \u5218\u5c0f\u534e \u674e\u5c0f\u7ea2 \u8d75\u5c0f\u4e3d", friends());
    }

    @Test
    public void refusingAFriendRequestMakesNone() {
        openNotices();
        // btn2 refuses the request.
        detail("\u9648\u5c0f\u4e1c\u7533\u8bf7\u52a0\u4f60\u4e3a\u597d\u53cb", R.id.firend_rankname).findViewById(R.id.btn2).performClick();
        waitForToast("\u5df2\u62d2\u7edd\u597d\u53cb\u7533\u8bf7");
        // Tapping a handled request shows a toast instead of a dialog, so a plain click is used
        // here rather than detail().
        notice("\u9648\u5c0f\u4e1c\u7533\u8bf7\u52a0\u4f60\u4e3a\u597d\u53cb").performClick();
        waitForToast("\u8be5\u597d\u53cb\u7533\u8bf7\u5df2\u5904\u7406");
        // The friend list is the same three as before.
        assertEquals("\u5f20\u5c0f\u521a \u674e\u5c0f\u7ea2 \u8d75\u5c0f\u4e3d", friends());
    }

    @Test
    public void confirmingAMakeUpAndAnAudition() {
        openNotices();
        String[] notices = {"4\u670820\u65e5\u7f3a\u7684\u8bfe\u5df2\u5b89\u6392\u8865\u8bfe\uff0c\u4e0a\u5b8c\u540e\u8bf7\u786e\u8ba4",
                "\u8001\u5e08\u4e3a\u4f60\u5b89\u6392\u4e86\u4e00\u8282\u63d2\u8865\u8bfe"};
        String[] confirmed = {"\u5df2\u786e\u8ba4\u8865\u8bfe", "\u5df2\u786e\u8ba4\u63d2\u8865"};
        // notices and confirmed are parallel arrays: each notice kind expects its own confirming
        // toast.
        for (int i = 0; i < notices.length; i++) {
            Dialog dialog = detail(notices[i], R.id.txt06);
            assertEquals("\u786e\u8ba4", text(dialog.getWindow().getDecorView(), R.id.btn2));
            // Both of these kinds show a confirm label on btn2 and hide btn3.
            assertEquals(View.GONE, dialog.findViewById(R.id.btn3).getVisibility());
            dialog.findViewById(R.id.btn2).performClick();
            waitForToast(confirmed[i]);
            // Opening the same notice again shows a changed btn2 label, so the confirmation is
            // kept.
            assertEquals("\u5df2\u8865\u8bfe", text(detail(notices[i], R.id.txt06).getWindow().getDecorView(), R.id.btn2));
        }
    }

    @Test
    public void aMakeUpNoticeLetsTheMakeUpBeTaken() {
        openNotices();
        Dialog alert = detail("3\u67089\u65e5\u7f3a\u7684\u8bfe\u5df2\u5b89\u6392\u8865\u8bfe", R.id.txt06);
        // This make-up notice shows a third button, unlike the two kinds above.
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btn3).getVisibility());
        alert.findViewById(R.id.btn2).performClick();
        waitForToast("\u5df2\u63d0\u4ea4\u8865\u8bfe\u72b6\u6001\uff01");
        // taken: a detail with nothing to answer
        Dialog taken = detail("3\u67089\u65e5\u7f3a\u7684\u8bfe\u5df2\u5b89\u6392\u8865\u8bfe", R.id.btn1);
        // Once submitted, the notice opens a dialog with only a btn1 to close it.
        assertEquals("\u786e\u5b9a", text(taken.getWindow().getDecorView(), R.id.btn1));
    }

    @Test
    public void aFriendsRaceNoticeShowsHisPoints() {
        openNotices();
        Dialog friend = detail("\u5f20\u5c0f\u521a\u5411\u4f60\u53d1\u8d77\u4e86\u5bf9\u6218", R.id.firend_rankname);
        assertEquals("\u5f20\u5c0f\u521a", text(friend.getWindow().getDecorView(), R.id.firend_studentname));
        // 150, the same points the classmates screen shows for this friend.
        assertEquals("150", text(friend.getWindow().getDecorView(), R.id.firend_intefralname));
    }

    @Test
    public void aLongPressDeletesANotice() {
        openNotices();
        notice("\u8001\u5e08\u5956\u52b1\u4f605\u79ef\u5206").performLongClick();
        Dialog alert = dialogWith(R.id.deleteAlear_message);
        assertEquals("\u662f\u5426\u5220\u9664\u8be5\u6761\u6d88\u606f", text(alert.getWindow().getDecorView(), R.id.deleteAlear_message));
        alert.findViewById(R.id.btn1).performClick();
        waitForToast("\u6210\u529f\u5220\u9664\u8be5\u6761\u6d88\u606f\uff01");
        // After the delete the wrapped adapter is awaited at seven notices.
        waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 7);
    }
}
