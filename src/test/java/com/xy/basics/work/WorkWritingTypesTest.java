package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.xy.basics.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/** Handwriting, tracing, and words tapped into blanks. */
public class WorkWritingTypesTest extends WorkTypesTestBase {

    /**
     * Writes a letter on the handwriting board, stroke by stroke as the recognizer's own template
     * draws it (20 px a unit), rests, and taps the letter among the ones the board offers.
     */
    private void write(WorkBasicsActivity screen, String letter) throws Exception {
        BufferedReader templates = new BufferedReader(new InputStreamReader(screen.getResources().openRawResource(R.raw.gesture_letters)));
        for (String line = templates.readLine(); line != null; line = templates.readLine()) {
            if (line.startsWith(letter + " ")) {
                for (String stroke : line.substring(2).split("\\|")) {
                    String[] points = stroke.trim().split(" ");
                    float[] xy = new float[points.length * 2];
                    for (int i = 0; i < points.length; i++) {
                        xy[2 * i] = 20 + 20 * Float.parseFloat(points[i].split(",")[0]);
                        xy[2 * i + 1] = 20 + 20 * Float.parseFloat(points[i].split(",")[1]);
                    }
                    drag(screen.findViewById(R.id.qgv25), xy);
                }
            }
        }
        idle(600);
        withText(screen.findViewById(R.id.buttons_ll), letter).performClick();
    }

    /** The child of a container that holds this tag (under this key, or as its tag). */
    private static TextView tagged(View container, int key, Object tag) {
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (tag.equals(key == 0 ? child.getTag() : child.getTag(key))) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void lettersWrittenByHandFillTheBlanks() throws Exception {
        WorkBasicsActivity screen = openReading(7025, 7121);
        // 25: "c_t"; an o is written where the a goes
        View board = screen.findViewById(R.id.gestureBoard);
        TextView blank = tagged(screen.findViewById(R.id.qll25), 0, "999");
        blank.performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
        write(screen, "o");
        assertEquals("o", blank.getText().toString());
        assertEquals(View.GONE, board.getVisibility());
        assertEquals(R.mipmap.oops, next(screen, 2));
        // 121: a word, letter by letter; the last letter rubbed out
        blank = tagged(screen.findViewById(R.id.qtv121), R.id.basics_266_answertag1, "qtv266no0");
        blank.performClick();
        write(screen, "o");
        write(screen, "c");
        assertEquals("oc", blank.getText().toString());
        withText(board, "\u5220\u9664").performClick();
        write(screen, "n");
        assertEquals("on", blank.getText().toString());
        withText(board, "\u5173\u95ed").performClick();
        assertEquals(View.GONE, board.getVisibility());
        assertEquals(R.mipmap.good, next(screen, 3));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "o", 0);
        assertAnswered(sent.getJSONObject(1), "on", 3);
    }

    @Test
    public void tracingIsComparedWithItsModel() throws Exception {
        WorkBasicsActivity screen = openReading(7029, 7047);
        // 29: the model, the size the tracing is compared at, stretched over the board
        ImageView model = screen.findViewById(R.id.qiv29);
        Bitmap text = ((BitmapDrawable) model.getDrawable()).getBitmap();
        assertEquals(320, text.getWidth());
        assertEquals(160, text.getHeight());
        idle(100);
        View board = screen.findViewById(R.id.qpv29);
        assertEquals(board.getWidth(), model.getWidth());
        assertEquals(board.getHeight(), model.getHeight());
        // nothing traced
        click(screen, R.id.nextBtn);
        assertEquals(R.mipmap.star0, starsShown(screen));
        waitUntil(() -> "2".contentEquals(((TextView) screen.findViewById(R.id.noLab)).getText()));
        // 47: the letters given and the ones to trace, each a strip laid over the board
        ImageView given = screen.findViewById(R.id.qiv471), traced = screen.findViewById(R.id.qiv472);
        assertEquals(((BitmapDrawable) given.getDrawable()).getBitmap().getHeight(), given.getHeight());
        assertEquals(((BitmapDrawable) given.getDrawable()).getBitmap().getWidth(), ((BitmapDrawable) traced.getDrawable()).getBitmap().getWidth());
        assertEquals(screen.findViewById(R.id.qpv47).getHeight(), traced.getHeight());
        drag(screen.findViewById(R.id.qpv47), 10, 10, 60, 60, 120, 10);
        next(screen, 3);

        // Robolectric draws no pixels, so no tracing can match its model here
        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "", 0);
        assertAnswered(sent.getJSONObject(1), "", 0);
    }

    @Test
    public void wordsTappedIntoBlanksAreTheAnswerAndAnEmptiedBlankIsEmpty() throws Exception {
        WorkBasicsActivity screen = openReading(7051, 7055, 7066, 7134);
        // 51: a dialogue, a row a line, with its blanks numbered
        assertShows(R.mipmap.leo, (ImageView) screen.findViewById(R.id.qtv51duiren0));
        assertEquals(View.GONE, screen.findViewById(R.id.qtv51lltduino2).getVisibility());
        View words = screen.findViewById(R.id.qcs51);
        withText(words, "have").performClick();
        withText(words, "is").performClick();
        assertFalse(withText(words, "is").isEnabled());
        assertEquals("have", tagged(screen.findViewById(R.id.qtv51duisay0), R.id.basics_266_answertag1, "qtv266no0").getText().toString());
        assertEquals(R.mipmap.good, next(screen, 2));
        // 55: listen, one blank
        withText(screen.findViewById(R.id.qcs55), "fly").performClick();
        assertEquals(R.mipmap.good, next(screen, 3));
        // 66: both blanks filled, then the second emptied
        withText(screen.findViewById(R.id.qll66), "like").performClick();
        withText(screen.findViewById(R.id.qll66), "apples").performClick();
        tagged(screen.findViewById(R.id.qtv66), R.id.basics_266_answertag1, "qtv266no1").performClick();
        assertEquals(R.mipmap.oops, next(screen, 4));
        // 134: the words in order, then the last emptied
        for (String word : new String[] {"How", "old", "are", "you"}) {
            withText(screen.findViewById(R.id.qll134), word).performClick();
        }
        TextView last = tagged(screen.findViewById(R.id.qtv134), R.id.basics_266_answertag1, "qtv266no3");
        assertEquals("you", last.getText().toString());
        last.performClick();
        assertEquals(R.mipmap.oops, next(screen, 5));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "have\u2606is", 3);
        assertAnswered(sent.getJSONObject(1), "fly", 3);
        assertAnswered(sent.getJSONObject(2), "like\u2606", 0);
        assertAnswered(sent.getJSONObject(3), "How\u2606old\u2606are\u2606", 0);
    }
}
