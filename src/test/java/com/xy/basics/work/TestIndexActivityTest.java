/*
 * Robolectric test of the test-type work. The home card opens TestIndexActivity, and one of its
 * section rows opens WorkBasicsActivity with the work_test layout. Answering that screen's one
 * question finishes it, adds points to the student and stores no work record.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.basics.R;

import org.junit.Test;

public class TestIndexActivityTest extends WorkTestBase {

    @Test
    public void aTestsSectionOpensOnTheTestScreenAndItsStarsGivePoints() throws Exception {
        TestIndexActivity sections = openWork("13800000001", R.id.home_examination, 1031);
        assertEquals("\uff08\u7b2c\u56db\u518c\uff09\u671f\u4e2d\u6d4b\u8bd5", ((TextView) sections.findViewById(R.id.txt2)).getText().toString());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.rli15).getVisibility());
        WorkBasicsActivity screen = openSection(sections, R.id.rli14);
        assertEquals(11, screen.getIntent().getIntExtra("busyworkType", 0));
        // work_test
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The cast to ColorDrawable fails if the root's background becomes anything other than a
        // plain colour.
        assertEquals(0xFFF9FFF7, ((ColorDrawable) root.getBackground()).getColor());

        // the pig heard: the third picture
        option(screen, R.id.oll6, 2).performClick();
        next(screen, 2);
        assertTrue(screen.isFinishing());
        waitForToast("\u79ef\u5206\u9886\u53d6\u6210\u529f");
        // The same account shows 120 points in its header before any work in
        // WorkIndexActivityTest, so 125 is 5 more after this single question.
        assertEquals(125, student().getIntValue("pointrecord"));
        // a test is not submitted as a work
        assertNull(student().get("workRecords"));
    }
}
