/*
 * Robolectric tests of WorkBasicsActivity, the question screen. Each test opens sections for the
 * given question ids and classify value, taps a section row, and then drives the screen through
 * option taps, true/false buttons, the speech recognizer, recording buttons and the back key.
 * Results are checked in two places: on the screen, through views, drawables and the media player,
 * and in the unfinished state that app() keeps under busywork 101 and the classify value. That
 * state holds each question's saved answer and star.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class WorkBasicsActivityTest extends WorkTestBase {

    /** The question files, at the test server's own address. */
    private String FILES;

    @Before
    public void filesAtTheServer() {
        // This is rebuilt before each test from the server's current port. Media registered with
        // ShadowMediaPlayer must use exactly this prefix, or the data source assertions do not
        // match.
        FILES = "http://localhost:" + server.port() + "/files/";
    }

    /** Taps an option, then next, and answers the good/oops shown for it. */
    private int answer(WorkBasicsActivity screen, int options, int position, int questionNo) {
        // Checking homework_check1 right after the tap makes a tap that did not register fail
        // here, before next() moves on and the star is judged. The method returns whatever next()
        // returns for questionNo, which is the good or oops image the callers compare.
        ImageView option = (ImageView) option(screen, options, position);
        option.performClick();
        assertShows(R.mipmap.homework_check1, option);
        return next(screen, questionNo);
    }

    /**
     * The tests pass busywork 101 whatever question ids they opened, so the saved questions are
     * looked up by 101 and the classify value, not by question id.
     */
    private JSONArray savedQuestions(int busyworkId, int classify) throws Exception {
        return app().getUnfinishedBasicsJS(busyworkId, classify).getJSONArray("questions");
    }

    @Test
    public void singleChoiceQuestionsKeepTheTickedOptionAndStar() throws Exception {
        // Four single-choice questions with classify 3. Tapped positions map to letters in the
        // saved answer: position 1 becomes B, 0 becomes A and 2 becomes C, as the expected answers
        // below show.
        WorkBasicsActivity screen = openSection(openSections(101, 3, 102, 3, 103, 3, 104, 3), R.id.rli1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_5).getVisibility());
        assertEquals("dog", ((TextView) ((ViewGroup) screen.findViewById(R.id.qll5)).getChildAt(1)).getText().toString());
        assertEquals(R.mipmap.good, answer(screen, R.id.oll5, 1, 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_30).getVisibility());
        assertEquals("Which one is a fruit?", ((TextView) screen.findViewById(R.id.qtv30)).getText().toString());
        assertEquals(R.mipmap.oops, answer(screen, R.id.oll30, 1, 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_23).getVisibility());
        assertEquals(R.mipmap.good, answer(screen, R.id.oll23, 0, 4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_48).getVisibility());
        // The next button shows its submit image only once the last of the four questions is on
        // screen.
        assertEquals(R.mipmap.next_submit2, backgroundOf(screen.findViewById(R.id.nextBtn)));
        assertEquals(R.mipmap.good, answer(screen, R.id.oll48, 2, 5));

        assertTrue(screen.isFinishing());
        JSONArray saved = savedQuestions(101, 3);
        String[] answers = {"B", "B", "A", "C"};
        // Question 30 was answered B and judged wrong, so its star is 0, while the three right
        // answers keep 3 each.
        int[] stars = {3, 0, 3, 3};
        for (int i = 0; i < 4; i++) {
            assertEquals(answers[i], saved.getJSONObject(i).getString("answer"));
            assertEquals(stars[i], saved.getJSONObject(i).getInt("star"));
        }
        // 9 of 12 stars: 4 of 5 for the section
        assertEquals(4, app().getStar(101, 3));
        assertTrue(app().getFinished(101, 3));
    }

    @Test
    public void trueFalseAndPictureChoices() throws Exception {
        // Robolectric's player needs media info for a data source before that source is set.
        // pig.mp3 is the sound of question 6, the third in this section.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "pig.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WorkBasicsActivity screen = openSection(openSections(201, 4, 202, 4, 203, 4, 204, 4), R.id.rli2);
        // 54: the prompt above, the statement below
        assertEquals("Look at the picture of the apple.", ((TextView) screen.findViewById(R.id.qtvll54)).getText().toString());
        assertEquals("The apple is red.", ((TextView) screen.findViewById(R.id.qtv54)).getText().toString());
        screen.findViewById(R.id.true54).performClick();
        assertShows(R.mipmap.rightchoose, (ImageView) screen.findViewById(R.id.true54));
        assertEquals(R.mipmap.good, next(screen, 2));
        // 63: "This is a dog." under a cat
        assertEquals("This is a dog.", ((TextView) screen.findViewById(R.id.qtv63)).getText().toString());
        screen.findViewById(R.id.true63).performClick();
        assertShows(R.mipmap.wrongunchoose, (ImageView) screen.findViewById(R.id.false63));
        assertEquals(R.mipmap.oops, next(screen, 3));
        // 6 has a sound and no picture of its own: its sound plays and its options show
        assertEquals(DataSource.toDataSource(FILES + "pig.mp3"), shadowOf(screen.mPlayer).getDataSource());
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.qll6)).getChildCount());
        assertEquals(R.mipmap.good, answer(screen, R.id.oll6, 2, 4));
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.qll21)).getChildCount());
        assertEquals(R.mipmap.good, answer(screen, R.id.oll21, 0, 5));

        // The saved state is read under classify 4, the value these sections were opened with.
        JSONArray saved = savedQuestions(101, 4);
        // True is saved as A for both 54 and 63, position 2 of question 6 as C, and position 0 of
        // question 21 as A. Only 63's true is wrong, which gives its 0 star.
        String[] answers = {"A", "A", "C", "A"};
        int[] stars = {3, 0, 3, 3};
        for (int i = 0; i < 4; i++) {
            assertEquals(answers[i], saved.getJSONObject(i).getString("answer"));
            assertEquals(stars[i], saved.getJSONObject(i).getInt("star"));
        }
    }

    @Test
    public void speakingIsScoredFromWhatTheRecognizerHeard() throws Exception {
        // Five speaking questions with classify 5. Each is scored from the text handed to the
        // recognizer through speak().
        WorkBasicsActivity screen = openSection(openSections(301, 5, 302, 5, 303, 5, 304, 5, 305, 5), R.id.rli3);
        // 32: read the sentence
        assertEquals("Good morning", ((TextView) screen.findViewById(R.id.qtv32)).getText().toString());
        // The trailing mark costs no star: "Good morning!" against "Good morning" still gives
        // three.
        speak(screen, "Good morning!");
        assertEquals(R.mipmap.star3, starsShown(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playMySoundsBtn).getVisibility());
        next(screen, 2);
        // 3: name the picture; "pineapple" is near "apple"
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_3).getVisibility());
        speak(screen, "pineapple");
        assertEquals(R.mipmap.star2, starsShown(screen));
        next(screen, 3);
        // 4: a letter, with the bell of letter sounds; nothing heard
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lingdang_iv).getVisibility());
        // Passing null gives star0 and also adds an entry to errorQuestions, which is checked
        // after the last question.
        speak(screen, null);
        assertEquals(R.mipmap.star0, starsShown(screen));
        next(screen, 4);
        // 22: listen, then say it again
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_view_22).getVisibility());
        speak(screen, "how are you");
        assertEquals(R.mipmap.star3, starsShown(screen));
        next(screen, 5);

        // 10: recorded, not scored; the own recording plays back
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoView).getVisibility());
        // Real time passes between these two taps. In the next test the back-to-back taps draw the
        // too-short toast instead.
        click(screen, R.id.recordWithoutSpeechBtn);
        realPause(900);
        click(screen, R.id.recordWithoutSpeechBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playMySoundsBtn).getVisibility());
        // what MediaRecorder wrote (Robolectric's writes nothing)
        File amr = new File(Environment.getExternalStorageDirectory(), "zuoyebao/telephone" + phone + "/busyworkId101/recordb101c5q4r0.amr");
        Files.write(amr.toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // A 2000 ms duration keeps the recording playing through the 100 ms idle before isPlaying
        // is checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(screen, R.id.playMySoundsBtn);
        idle(100);
        assertEquals(DataSource.toDataSource(amr.getPath()), shadowOf(screen.mPlayer).getDataSource());
        assertTrue(screen.mPlayer.isPlaying());
        assertEquals(R.mipmap.good, next(screen, 6));

        JSONArray saved = savedQuestions(101, 5);
        // Stars are in question order: "pineapple" scores 2, the nothing-heard question 0, and the
        // unscored recording question still 3.
        int[] stars = {3, 2, 0, 3, 3};
        for (int i = 0; i < 5; i++) {
            assertEquals(stars[i], saved.getJSONObject(i).getInt("star"));
        }
        // a spoken answer is the address its recording is uploaded to
        assertTrue(saved.getJSONObject(0).getString("answer").matches(TwitterRestClient.OSS_URL + "\\w{32}\\.wav"));
        // nothing heard: a wrong answer
        assertEquals(1, app().getUnfinishedBasicsJS(101, 5).getJSONArray("errorQuestions").length());
    }

    @Test
    public void aQuestionTakesThreeRecordingsAndKeepsTheBest() throws Exception {
        // Two speaking questions, of which only the first is answered before moving on.
        WorkBasicsActivity screen = openSection(openSections(301, 5, 302, 5), R.id.rli3);
        // a tap straight after the first is too short to record
        click(screen, R.id.recordBtn);
        // The second tap comes with no time passing, so no take is made and the too-short toast
        // shows.
        click(screen, R.id.recordBtn);
        assertEquals("\u5f55\u97f3\u65f6\u95f4\u592a\u77ed", ShadowToast.getTextOfLatestToast());
        idle(1500);
        // The takes score 2, 3 and 2 in turn, each separated by 1500 ms of idle time.
        speak(screen, "good");
        assertEquals(R.mipmap.star2, starsShown(screen));
        idle(1500);
        speak(screen, "good morning");
        assertEquals(R.mipmap.star3, starsShown(screen));
        idle(1500);
        speak(screen, "morning");
        assertEquals(R.mipmap.star2, starsShown(screen));
        idle(1500);
        // After three takes, a fourth tap draws the toast checked next.
        click(screen, R.id.recordBtn);
        assertEquals("\u6bcf\u9898\u6700\u591a\u5f55\u97f33\u6b21", ShadowToast.getTextOfLatestToast());
        next(screen, 2);

        // the best of the three: the second, with its recording
        JSONObject question = app().getUnfinishedBasics(101, 5).getJSONArray("questions").getJSONObject(0);
        assertEquals(3, question.getInt("star"));
        // The object key is the saved answer with the upload address prefix cut off. It must equal
        // the key of the single recording kept in studentSoundsTempPathList.
        String key = question.getString("answer").substring(TwitterRestClient.OSS_URL.length());
        JSONArray recordings = new JSONArray(app().getUnfinishedBasics(101, 5).getString("studentSoundsTempPathList"));
        assertEquals(1, recordings.length());
        assertEquals(key, recordings.getJSONObject(0).getString("objectKey"));
        // r1 is the second take, the three-star one, so the kept wav is the best take rather than
        // the latest.
        assertTrue(recordings.getJSONObject(0).getString("wavPath").endsWith("recordb101c5q0r1.wav"));
    }

    @Test
    public void theQuestionsSoundPlaysAndPlaysAgainWhenItsIconIsTapped() throws Exception {
        // The 1000 ms duration lets playback start within the first 100 ms idle and end well
        // inside the following 1500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "dog.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WorkBasicsActivity screen = openSection(openSections(101, 3), R.id.rli1);
        idle(100);
        assertEquals(DataSource.toDataSource(FILES + "dog.mp3"), shadowOf(screen.mPlayer).getDataSource());
        assertTrue(screen.mPlayer.isPlaying());
        idle(1500);
        assertFalse(screen.mPlayer.isPlaying());
        ((ViewGroup) screen.findViewById(R.id.question_view_5)).getChildAt(0).performClick();
        idle(100);
        assertTrue(screen.mPlayer.isPlaying());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        WorkBasicsActivity screen = openSection(openSections(101, 3), R.id.rli1);
        // A back key press does not finish the screen; it opens the exit dialog checked here.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // false_work_exit only closes the dialog and keeps the screen; true_work_exit is the
        // button that finishes it.
        dialog.findViewById(R.id.false_work_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        // the back image of the header asks the same
        ((ViewGroup) screen.findViewById(R.id.work_header)).getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.true_work_exit).performClick();
        assertTrue(screen.isFinishing());
    }
}
