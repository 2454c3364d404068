/*
 * Drives three kinds of ordering questions through their views, then checks what the submission
 * sent for each. Matching questions are answered by dragging across the LineBoard inside a
 * question's container, from one tagged item to another. Ordering questions take a number typed
 * into each row's text field. Letter questions are answered by tapping letters into slots. Each
 * test answers its questions in turn, moving on with next, whose number is the question expected
 * after the tap. It ends by reading the submitted questions and comparing each one's answer and
 * star count.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.xy.basics.R;
import com.xy.basics.annex.LineBoard;

import org.junit.Test;

/** Matching by lines, ordering by typed numbers and by tapped letters. */
public class WorkOrderTypesTest extends WorkTypesTestBase {

    /**
     * Draws a line from one item to another (by their tags), starting and ending near the top
     * left of each, where it is shown.
     */
    private void join(WorkBasicsActivity screen, int container, int from, int to) {
        // Queued layout runs first, so the item positions read below come from a finished layout.
        idle(100);
        ViewGroup items = screen.findViewById(container);
        View a = items.findViewWithTag(from), b = items.findViewWithTag(to);
        // Every LineBoard child gets the drag, and each point is an item's position in the
        // container plus 5 px: an item at (40, 100) is touched at (45, 105).
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof LineBoard) {
                drag(items.getChildAt(i), a.getLeft() + 5, a.getTop() + 5, b.getLeft() + 5, b.getTop() + 5);
            }
        }
    }

    @Test
    public void linesJoinTheItemsWhereTheyAreShown() throws Exception {
        // Three matching questions share one section and are answered in the order 77, 108, 7.
        WorkBasicsActivity screen = openReading(7077, 7108, 7007);
        // 77: words on both sides, the left ones tagged too
        assertEquals("\u732b", ((TextView) screen.findViewById(R.id.basics_view_last_77).findViewWithTag(1)).getText().toString());
        join(screen, R.id.basics_view_last_77, 1, 2);
        join(screen, R.id.basics_view_last_77, 4, 3);
        join(screen, R.id.basics_view_last_77, 5, 6);
        // next returns the feedback image shown on the tap, so good here means all three pairs
        // were joined as the question expects.
        assertEquals(R.mipmap.good, next(screen, 2));
        // 108: each line starts at the top of a picture
        join(screen, R.id.basics_view_last_108, 1, 2);
        join(screen, R.id.basics_view_last_108, 3, 4);
        assertEquals(R.mipmap.good, next(screen, 3));
        // 7: two lines crossed; the third pair's sound is on its row
        ViewGroup pairs = screen.findViewById(R.id.question_view_7);
        idle(100);
        // The third pair's sound view is found by its tag, the file's full URL at the test
        // server's port, and must have the same top as item 5.
        assertEquals(pairs.findViewWithTag(5).getTop(), pairs.findViewWithTag("http://localhost:" + server.port() + "/files/pig.mp3").getTop());
        join(screen, R.id.question_view_7, 1, 4);
        join(screen, R.id.question_view_7, 3, 2);
        join(screen, R.id.question_view_7, 5, 6);
        next(screen, 4);

        // submitted waits until the server holds a record and returns a copy of its questions, in
        // the order they were asked.
        JSONArray sent = submitted();
        // Matching answers are sent as empty strings, so only the star counts differ: 3, 3 and 0.
        assertAnswered(sent.getJSONObject(0), "", 3);
        assertAnswered(sent.getJSONObject(1), "", 3);
        assertAnswered(sent.getJSONObject(2), "", 0);
    }

    /**
     * The i-th number goes into every EditText of the i-th row; rows past the last number given
     * are left as they are.
     */
    private static void type(WorkBasicsActivity screen, int rows, String... numbers) {
        ViewGroup list = screen.findViewById(rows);
        for (int i = 0; i < numbers.length; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof EditText) {
                    ((EditText) row.getChildAt(j)).setText(numbers[i]);
                }
            }
        }
    }

    @Test
    public void numbersTypedBySentencesPutThemInOrder() throws Exception {
        WorkBasicsActivity screen = openReading(7024, 7031);
        // Rows typed 2, 1, 3 are sent joined with no separator, as "213".
        type(screen, R.id.qll24, "2", "1", "3");
        assertEquals(R.mipmap.good, next(screen, 2));
        type(screen, R.id.qll31, "1", "2", "3");
        next(screen, 3);

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "213", 3);
        assertAnswered(sent.getJSONObject(1), "123", 0);
    }

    @Test
    public void lettersTappedFillTheSlotsInOrder() throws Exception {
        WorkBasicsActivity screen = openReading(7071, 7113);
        // qcs71 holds the letters to tap and qllqll71 the slots they fill; the first slot is then
        // found by the letter it shows.
        ViewGroup letters = screen.findViewById(R.id.qcs71), slots = screen.findViewById(R.id.qllqll71);
        assertEquals(3, letters.getChildCount());
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.oll71no1)).getChildCount());
        // a filled slot, tapped, gives its letter back
        withText(letters, "B").performClick();
        TextView first = withText(slots, "B");
        assertFalse(withText(letters, "B").isEnabled());
        // Tapping a filled slot empties it and enables its letter again.
        first.performClick();
        assertEquals("", first.getText().toString());
        assertTrue(withText(letters, "B").isEnabled());
        // A, B and C tapped in turn fill the slots from the first, so the emptied first slot now
        // shows A.
        for (String letter : new String[] {"A", "B", "C"}) {
            withText(letters, letter).performClick();
        }
        assertEquals("A", first.getText().toString());
        assertEquals(R.mipmap.good, next(screen, 2));
        // 113: the sentences in the slots, lettered
        assertEquals("Go to school.", ((TextView) screen.findViewById(R.id.qtv113scr).findViewById(R.id.qtv_0_info)).getText().toString());
        for (String letter : new String[] {"C", "B", "A"}) {
            withText(screen.findViewById(R.id.qcs113), letter).performClick();
        }
        // The order C, B, A gives oops here and a star count of 0 in the submission.
        assertEquals(R.mipmap.oops, next(screen, 3));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "ABC", 3);
        assertAnswered(sent.getJSONObject(1), "CBA", 0);
    }
}
