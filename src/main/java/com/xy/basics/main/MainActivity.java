package com.xy.basics.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xy.basics.R;
import com.xy.basics.my.MyInfoFragment;
import com.xy.basics.paradise.bookcity.BooksActivity;
import com.xy.basics.racing.RachingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The screen after login: a fragment container above a bottom bar of tabs and entries.
 */
public class MainActivity extends ParentActivity {

    // Today is the student's birthday ("MM-dd" saved at login).
    public static boolean isBirthday = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isBirthday = new SimpleDateFormat("MM-dd").format(new Date())
                .equals(dataApp.getSharedPreferencesValue("birthday"));
        // a fresh start opens on the home tab; a restored one keeps its tab
        if (savedInstanceState == null) {
            showTab(new HomeFragment());
        }
    }

    /**
     * Shows a tab's fragment above the bottom bar.
     */
    void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * The 首页 tab of the bottom bar.
     */
    public void showHome(View view) {
        showTab(new HomeFragment());
    }

    /**
     * The book city entry of the bottom bar: the books of kinds 2, the book list's default.
     */
    public void openBooks(View view) {
        BooksActivity.actionStart(this, 2);
    }

    /**
     * The bottom bar's tab of the student's own area (我的).
     */
    public void showMyInfo(View view) {
        showTab(new MyInfoFragment());
    }

    /**
     * The bottom bar's race entry.
     */
    public void openRace(View view) {
        startActivity(new Intent(this, RachingActivity.class));
    }
}
