package com.xy.basics.live;

import android.os.Bundle;
import android.view.View;

import com.xy.basics.R;
import com.xy.basics.live.fragment.ForeignLessonLiveFragment;
import com.xy.basics.main.ParentActivity;

/**
 * Live lessons: the lessons that are over and those to come, in two tabs.
 */
public class LiveHomeActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_home);
        // a restored activity gets its fragment back from the fragment manager
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_home_container, new ForeignLessonLiveFragment()).commit();
        }
    }

    public void goBackImage(View view) {
        finish();
    }
}
