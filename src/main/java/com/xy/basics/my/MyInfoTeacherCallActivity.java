package com.xy.basics.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

/**
 * The screen of the 联系老师 (contact the teacher) icon: its title and a way back.
 */
public class MyInfoTeacherCallActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_plain);
        ((TextView) findViewById(R.id.plain_title)).setText("\u8054\u7cfb\u8001\u5e08");
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
