package com.xy.basics.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.main.MainActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the 我的 tab start from MainActivity after a login through the login screen.
 */
@Config(qualifiers = "w400dp-h800dp")
public abstract class MyTabTestBase extends AppTestBase {

    protected ActivityController<MainActivity> main;

    /** Logs in on the login screen and opens the MainActivity it starts. */
    protected MainActivity login(String phone) {
        main = Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup();
        return main.get();
    }

    /** Logs in as the seed's student 13800000001 and taps the 我的 tab. */
    protected MyInfoFragment myTab() {
        return myTab(login("13800000001"));
    }

    protected MyInfoFragment myTab(MainActivity activity) {
        click(activity, R.id.main_tab_my);
        shadowOf(Looper.getMainLooper()).idle();
        return (MyInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected <T extends Activity> T openFromTab(int icon, Class<T> screen) {
        MyInfoFragment tab = myTab();
        return open(tab.getActivity(), tab.getView().findViewById(icon), screen);
    }

    /** Waits for a shown dialog that holds a view of this id. */
    protected Dialog dialogWith(int id) {
        return dialogWith(id, 0);
    }

    /** Taps the view and waits for a dialog it opens that holds a view of this id. */
    protected Dialog tapForDialog(View view, int id) {
        int shown = ShadowDialog.getShownDialogs().size();
        view.performClick();
        return dialogWith(id, shown);
    }

    private Dialog dialogWith(int id, int from) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog dialog : dialogs.subList(Math.min(from, dialogs.size()), dialogs.size())) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The mipmap an image view shows. */
    protected static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
