package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.basics.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WorkIndexActivityTest extends WorkTestBase {

    @Test
    public void showsTheSectionsOfTheWorkWithTheirStars() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,2,0,5", 101, 3, 102, 3, 301, 5));
        assertEquals("Unit 1 Hello", ((TextView) sections.findViewById(R.id.txt2)).getText().toString());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.rli1).getVisibility());
        assertEquals(View.GONE, sections.findViewById(R.id.rli2).getVisibility());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.rli3).getVisibility());
        assertShows(R.mipmap.workindex_start2, (ImageView) sections.findViewById(R.id.startimg1));
        assertShows(R.mipmap.workindex_start5, (ImageView) sections.findViewById(R.id.startimg3));
    }

    @Test
    public void aSectionOpensItsQuestions() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(7, 5, "0,0,0,0", 101, 3, 102, 3, 301, 5));
        click(sections, R.id.rli1);
        Intent started = waitForStarted(sections);
        assertEquals(WorkBasicsActivity.class.getName(), started.getComponent().getClassName());
        JSONArray questions = new JSONArray(started.getStringExtra("questions"));
        assertEquals(2, questions.length());
        assertEquals(101, questions.getJSONObject(0).getInt("id"));
        assertEquals(102, questions.getJSONObject(1).getInt("id"));
        assertEquals(3, started.getIntExtra("classify", 0));
        assertEquals(5, started.getIntExtra("busyworkType", 0));
        assertEquals(1, started.getIntExtra("workTypeStatus", 0));
        WorkBasicsActivity screen = open(WorkBasicsActivity.class, started);
        assertEquals("1", ((TextView) screen.findViewById(R.id.noLab)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.totalLab)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_5).getVisibility());
    }
}
