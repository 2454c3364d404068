/*
 * Home screen with three entries: examination, oral language and live. Each click starts its
 * activity. Setting the activity field in onCreateView lets the parent class's onResume read the
 * user from it and refresh the clock, profile and points.
 */
package com.xy.basics.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.basics.R;
import com.xy.basics.live.LiveHomeActivity;

public class HomeFragment  extends ParentFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must happen before onResume, where ParentFragment reads activity.dataApp. The cast
        // throws if the host is not a MainActivity.
        activity = (MainActivity) getActivity();

        view.findViewById(R.id.home_examination).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               gotoexamination();
            }
        });

        view.findViewById(R.id.home_orallanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoorallanguage();
            }
        });

        view.findViewById(R.id.home_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotolive();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The parent call starts the clock and loads the profile and points, so nothing more is
        // needed here.
        super.onResume();

    }

    /**
     * Each goto method opens its screen as a new activity on top of the host, carrying no extras.
     */
    public void gotoexamination() {
        Intent intent = new Intent(getActivity(), ExaminationActivity.class);
        startActivity(intent);
    }

    public void gotoorallanguage() {
        Intent intent = new Intent(getActivity(), OralLanguageActivity.class);
        startActivity(intent);
    }

    public void gotolive() {
        Intent intent = new Intent(getActivity(), LiveHomeActivity.class);
        startActivity(intent);
    }

}
