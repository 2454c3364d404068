package com.xy.basics.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xy.basics.R;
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
    }

    /**
     * Shows a tab's fragment above the bottom bar.
     */
    void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * The bottom bar's race entry.
     */
    public void openRace(View view) {
        startActivity(new Intent(this, RachingActivity.class));
    }
}
