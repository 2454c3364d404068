/*
 * Switches between two child pages kept in one container. A tab tap hides the other page and shows
 * the tapped one, adding it under its tag the first time. The tab views mark which one is
 * selected.
 */
package com.xy.basics.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xy.basics.R;

/**
 * The two tabs of LiveHomeActivity: the lessons that are over (ForeignLessonLiveItemFragment1)
 * and those to come (ForeignLessonLiveItemFragment2), each a child fragment made when its tab is
 * first shown.
 */
public class ForeignLessonLiveFragment extends Fragment {

    /**
     * Tag per tab index: 0 is the finished lessons and 1 the lessons to come. The order must match
     * the tabs array.
     */
    private static final String[] TAGS = {"ended", "coming"};
    private View[] tabs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.foreignlessonlive_fragment, container, false);
        tabs = new View[] {view.findViewById(R.id.live_tab_ended), view.findViewById(R.id.live_tab_coming)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Opens on the first tab each time the view is made. A page the child fragment manager
        // already holds is shown again rather than added.
        showTab(0);
        return view;
    }

    void showTab(int index) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // Pages are found by tag rather than kept in fields, so pages the child manager
            // restored are found again too.
            Fragment page = manager.findFragmentByTag(TAGS[i]);
            tabs[i].setSelected(i == index);
            if (i != index) {
                if (page != null) {
                    transaction.hide(page);
                }
            } else if (page == null) {
                // Index 0 gets ForeignLessonLiveItemFragment1 and index 1 gets
                // ForeignLessonLiveItemFragment2. Each is added once and only hidden afterwards,
                // so it keeps its state across tab switches.
                transaction.add(R.id.live_tab_container, i == 0 ? new ForeignLessonLiveItemFragment1() : new ForeignLessonLiveItemFragment2(), TAGS[i]);
            } else {
                transaction.show(page);
            }
        }
        transaction.commit();
    }
}
