package com.xy.basics.main;

import android.view.View;

import com.xy.basics.AppTestBase;
import com.xy.basics.pagehelputil.PageRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * For the tests of the home tab and the screens it opens: logging in, opening a tile, reading a
 * pager.
 */
public abstract class HomeTestBase extends AppTestBase {

    /** Logs the student in on the login screen and opens the MainActivity that it starts. */
    protected ActivityController<MainActivity> login(String phone) {
        return Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup();
    }

    /** The cell of the item at this position once the pager shows it whole. */
    protected View shown(PageRecyclerView pager, int position) {
        View[] cell = new View[1];
        waitUntil(() -> (cell[0] = pager.getLayoutManager().findViewByPosition(position)) != null
                && cell[0].getLeft() >= 0 && cell[0].getRight() <= pager.getWidth());
        return cell[0];
    }
}
