/*
 * Hosts the examination screen: it sets the layout, exposes the application object as dataApp, and
 * places an ExaminationFragment in the container on first creation.
 */
package com.xy.basics.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xy.basics.R;
import com.xy.basics.examination.ExaminationFragment;

public class ExaminationActivity extends WorkListBaseActivity {

    public DataApplication dataApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_examination);
        dataApp = (DataApplication) getApplication();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ExaminationFragment fragment = new ExaminationFragment();
        ft.add(R.id.examination_fragment_container, fragment);
        ft.commit();
    }
}
