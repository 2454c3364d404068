package com.xy.basics.main;

import com.xy.basics.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * For the tests of the home tab and the screens it opens: logging in, opening a tile.
 */
public abstract class HomeTestBase extends AppTestBase {

    /** Logs the student in on the login screen and opens the MainActivity that it starts. */
    protected ActivityController<MainActivity> login(String phone) {
        return Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup();
    }
}
