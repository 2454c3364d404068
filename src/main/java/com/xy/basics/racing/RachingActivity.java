/*
 * Hosts RacingFragment in its container and exposes the application object through dataApp, which
 * the fragment reads for the user.
 */
package com.xy.basics.racing;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xy.basics.R;
import com.xy.basics.main.DataApplication;
import com.xy.basics.paradise.ParadiseActivity;

public class RachingActivity extends ParadiseActivity {
    public DataApplication dataApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raching_activity);
        dataApp = (DataApplication) getApplication();
        // On recreation the FragmentManager restores the existing fragment itself, so returning
        // here avoids adding a second RacingFragment on top.
        if (savedInstanceState != null) {
            return;
        }

        // fragment处理
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.raching_fragment_container, new RacingFragment());
        ft.commit();
    }
    
}
