/*
 * Shows the shared plain layout titled for the monthly report, with a control that closes it.
 */
package com.xy.basics.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

/**
 * The screen of the 月度报告 (monthly report) icon: its title and a way back.
 */
public class MonthlyReportActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same myinfo_plain layout as the feedback screen; only the title text set next tells
        // them apart.
        setContentView(R.layout.myinfo_plain);
        ((TextView) findViewById(R.id.plain_title)).setText("\u6708\u5ea6\u62a5\u544a");
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
