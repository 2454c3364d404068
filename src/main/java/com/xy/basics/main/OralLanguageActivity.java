/*
 * Hosts the oral-language screen: it sets the layout, exposes the application as dataApp, and adds
 * an IndexFragment to its container on first creation.
 */
package com.xy.basics.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xy.basics.R;

public class OralLanguageActivity extends WorkListBaseActivity {

    public DataApplication dataApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_language);
        dataApp = (DataApplication) getApplication();
        // A restored state already holds the fragment, so returning here avoids a second copy.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        IndexFragment fragment = new IndexFragment();
        ft.add(R.id.orallanguage_fragment_container, fragment);
        ft.commit();
    }

}
