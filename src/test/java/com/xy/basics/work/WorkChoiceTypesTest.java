/*
 * Robolectric tests of the reading-work question types shown by WorkBasicsActivity: colour
 * buttons, pop-up word lists, several ticks, dialogue and picture choices, numbered statements,
 * and listen-and-choose. Each test opens its question ids with openReading and answers them in
 * turn, usually one right and the next wrong, comparing next() with good or oops. It then reads
 * what submitted() sent and checks each answer string and star with assertAnswered.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.xy.basics.R;

import org.junit.Test;

/** Colours, pop-up lists, several ticks, choices by dialogues and pictures, and statements. */
public class WorkChoiceTypesTest extends WorkTypesTestBase {

    @Test
    public void aColourButtonColoursTheBookOfItsName() throws Exception {
        WorkBasicsActivity screen = openReading(7009, 8009);
        // Question 9's colour buttons are found by their tags. A tap recolours only the matching
        // book image, so book 804 turns green while 801 keeps the plain book.
        View colours = screen.findViewById(R.id.question_view_9);
        assertEquals("\u7eff\u8272", text(colours, R.id.qtv834));
        assertEquals("\u7eff\u8272--green", text(colours, R.id.qtv814));
        colours.findViewWithTag("4").performClick();
        assertShows(R.mipmap.bookgreen, (ImageView) colours.findViewById(R.id.qig804));
        assertShows(R.mipmap.book, (ImageView) colours.findViewById(R.id.qig801));
        assertEquals(R.mipmap.good, next(screen, 2));
        // yellow was asked for
        colours.findViewWithTag("2").performClick();
        // The saved answer is the tapped colour's name, so tag 2 is saved as blue with star 0.
        assertEquals(R.mipmap.oops, next(screen, 3));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "green", 3);
        assertAnswered(sent.getJSONObject(1), "blue", 0);
    }

    /** Taps a picture's blank and picks a word from the list that pops up. */
    private void pick(WorkBasicsActivity screen, int blank, String word) {
        screen.findViewById(blank).performClick();
        PopupWindow list = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertEquals("style", screen.getResources().getResourceTypeName(list.getAnimationStyle()));
        withText(list.getContentView(), word).performClick();
        assertEquals(word, text(screen.getWindow().getDecorView(), blank));
    }

    @Test
    public void eachBlankTakesAWordFromItsPopUpList() throws Exception {
        WorkBasicsActivity screen = openReading(7059, 8059);
        pick(screen, R.id.qtv59no0, "cat");
        pick(screen, R.id.qtv59no1, "dog");
        pick(screen, R.id.qtv59no2, "pig");
        assertEquals(R.mipmap.good, next(screen, 2));
        // The second question reuses the blank ids qtv59no0 and qtv59no1, as the picks below show.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qiv59no1).getVisibility());
        pick(screen, R.id.qtv59no0, "moon");
        pick(screen, R.id.qtv59no1, "sun");
        assertEquals(R.mipmap.oops, next(screen, 3));

        JSONArray sent = submitted();
        // The picked words are joined in blank order with one separator character: three blanks
        // give three words and two separators.
        assertAnswered(sent.getJSONObject(0), "cat\u2606dog\u2606pig", 3);
        assertAnswered(sent.getJSONObject(1), "moon\u2606sun", 0);
    }

    @Test
    public void severalTicksAreOneAnswer() throws Exception {
        WorkBasicsActivity screen = openReading(7041, 8041);
        View items = screen.findViewById(R.id.question_view_41);
        for (String animal : new String[] {"cat", "dog", "pig"}) {
            // Ticks are tapped by their words, but the saved answer lists numbers. Cat, dog and
            // pig become 1, 2 and 4, joined by a separator that differs from the one used for
            // blanks.
            withText(items, animal).performClick();
        }
        assertEquals(R.mipmap.good, next(screen, 2));
        withText(items, "pear").performClick();
        withText(items, "desk").performClick();
        next(screen, 3);

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "1\u26052\u26054", 3);
        // Pear and desk are saved as 1 and 2 with star 0; next() for this wrong answer is not
        // compared.
        assertAnswered(sent.getJSONObject(1), "1\u26052", 0);
    }

    @Test
    public void dialoguesAndPicturesEachHaveOneRightChoice() throws Exception {
        WorkBasicsActivity screen = openReading(7052, 7053);
        // 52: the lead above, the dialogue a row a line, then the choices
        assertEquals("Read and choose.", text(screen.findViewById(R.id.qtvll52srv), R.id.qtv));
        View dialogue = screen.findViewById(R.id.qtv52lltrlt);
        assertShows(R.mipmap.leo, (ImageView) dialogue.findViewById(R.id.qtvduiren0));
        assertEquals("Good morning, Amy.", text(dialogue, R.id.qtvduisay0));
        // The third dialogue row, qtvlltduino2, is hidden for this question.
        assertEquals(View.GONE, dialogue.findViewById(R.id.qtvlltduino2).getVisibility());
        View choices = screen.findViewById(R.id.qtv52scr);
        assertEquals("Good morning, Leo.", text(choices, R.id.qtv_0_info));
        // Choice qtv_3 is hidden, so fewer than four choices show. Choice 0, saved as A, is the
        // right one.
        assertEquals(View.GONE, choices.findViewById(R.id.qtv_3).getVisibility());
        choices.findViewById(R.id.qtv_0).performClick();
        assertEquals(R.mipmap.good, next(screen, 2));
        // 53: a picture is ticked
        assertShows(R.mipmap.debbie, (ImageView) screen.findViewById(R.id.qtv53lltrlt).findViewById(R.id.qtvduiren1));
        ((ViewGroup) screen.findViewById(R.id.olld53)).getChildAt(2).performClick();
        assertEquals(R.mipmap.oops, next(screen, 3));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "A", 3);
        assertAnswered(sent.getJSONObject(1), "C", 0);
    }

    @Test
    public void eachNumberedStatementKeepsItsOwnAnswer() throws Exception {
        WorkBasicsActivity screen = openReading(7099, 7106);
        // 99: a prompt a number, each with its own choices
        View prompts = screen.findViewById(R.id.qtv99scr);
        assertEquals("I ___ a student.", text(prompts, R.id.qtv99));
        assertEquals("am", text(prompts, R.id.qtv_0_info));
        prompts.findViewById(R.id.qtv_0).performClick();
        // The prompts share one qtv99 view and one set of qtv_ choices. chooseno1 switches the
        // view to the second prompt, whose answer is kept apart from the first's.
        prompts.findViewById(R.id.chooseno1).performClick();
        assertEquals("She ___ my sister.", text(prompts, R.id.qtv99));
        prompts.findViewById(R.id.qtv_1).performClick();
        assertEquals(R.mipmap.good, next(screen, 2));
        // 106: true, false, and the third left
        View statements = screen.findViewById(R.id.qtv106scr);
        // qtv106 is read through the decor view, while the chooseno buttons come from qtv106scr.
        assertEquals("Tom has a dog.", text(screen.getWindow().getDecorView(), R.id.qtv106));
        screen.findViewById(R.id.true106).performClick();
        statements.findViewById(R.id.chooseno1).performClick();
        assertEquals("Tom likes red.", text(screen.getWindow().getDecorView(), R.id.qtv106));
        screen.findViewById(R.id.false106).performClick();
        statements.findViewById(R.id.chooseno0).performClick();
        // Going back to statement 0 shows its true still ticked, so each statement keeps its own
        // choice.
        assertShows(R.mipmap.rightchoose, (ImageView) screen.findViewById(R.id.true106));
        // Statement 2 is left unanswered before next().
        statements.findViewById(R.id.chooseno2).performClick();
        assertEquals(R.mipmap.oops, next(screen, 3));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "A\u2606B", 3);
        // Answers are joined with one separator per statement: A and B for question 99. Question
        // 106 has A, B and an empty third, so its string ends with the separator and its star is
        // 0.
        assertAnswered(sent.getJSONObject(1), "A\u2606B\u2606", 0);
    }

    @Test
    public void listenLookAndChoose() throws Exception {
        WorkBasicsActivity screen = openReading(7035, 7070, 7129);
        // 35: a row an option: its tick, its sound and its word
        ViewGroup rows = screen.findViewById(R.id.qll35);
        assertEquals("cat", ((TextView) rows.getChildAt(2)).getText().toString());
        // Tapping child 0 of the first row, its tick, saves A.
        rows.getChildAt(0).performClick();
        assertEquals(R.mipmap.good, next(screen, 2));
        // 70: pictures by their letters
        screen.findViewById(R.id.qll70).findViewWithTag("C").performClick();
        assertEquals(R.mipmap.oops, next(screen, 3));
        // 129: a prompt and a statement, true or false
        assertEquals("Tom is taller than Leo.", text(screen.findViewById(R.id.sll129), R.id.qtvll129));
        assertEquals("Leo is shorter than Tom.", text(screen.getWindow().getDecorView(), R.id.qtv129));
        screen.findViewById(R.id.true129).performClick();
        assertEquals(R.mipmap.good, next(screen, 4));

        JSONArray sent = submitted();
        assertAnswered(sent.getJSONObject(0), "A", 3);
        assertAnswered(sent.getJSONObject(1), "C", 0);
        assertAnswered(sent.getJSONObject(2), "A", 3);
    }
}
