/*
 * Drives the spoken question kinds, setting what the recognizer will hear through
 * EventManagerFactory before each record press. The app times presses in real time, so the tests
 * pause real time between taps and advance the main looper for the app's timers. The first test
 * scores a video answer, a timed answer and a dialogue answer by the stars shown. The second
 * checks that a destroyed screen's countdown stops. The third covers follow-reading, including
 * playback of a saved PCM recording captured through an AudioTrack listener. Each scoring test
 * ends by checking the sent answers, where a spoken answer is the address of an uploaded wav.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.speech.EventManagerFactory;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video and speech questions, and the follow-reading lists. */
public class WorkSpeechTypesTest extends WorkTypesTestBase {

    /** The question files, at the test server's own address. */
    private String FILES;

    @Before
    public void filesAtTheServer() {
        // Built before each test from the server's port, so the URLs compared below match the ones
        // the questions load.
        FILES = "http://localhost:" + server.port() + "/files/";
    }

    @Test
    public void spokenAnswersAreScoredAgainstTheirModel() throws Exception {
        WorkBasicsActivity screen = openReading(7008, 7095, 7096);
        // 8: the second video's picture is tapped; what is said is scored against its sound
        ViewGroup pictures = screen.findViewById(R.id.qll8);
        assertEquals(3, pictures.getChildCount());
        // The second of the three video pictures is chosen before recording.
        pictures.getChildAt(1).performClick();
        // The recognizer returns "a dog", and three stars show it matched that video's model.
        speakInto(screen, R.id.recordBtn, "a dog");
        assertEquals(R.mipmap.star3, starsShown(screen));
        next(screen, 2);

        // 95: its clock counts a minute down and ends the recording itself; nothing was heard
        TextView clock = screen.findViewById(R.id.clock95);
        assertTrue(clock.isShown());
        assertEquals("60", clock.getText().toString());
        // With no recognized text, this recording is scored as nothing heard.
        EventManagerFactory.setRecognizedText(null);
        click(screen, R.id.recordBtn);
        // Real time passes so the press is timed, then 61 seconds of looper time run the 60-second
        // clock to 0 without a second tap.
        realPause(400);
        idle(61000);
        assertEquals("0", clock.getText().toString());
        waitUntil(() -> screen.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.star0, starsShown(screen));
        next(screen, 3);

        // 96: the dialogue's sound plays while the student says their line
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "how_are_you_dialogue.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        View dialogue = screen.findViewById(R.id.qtv96lltrlt);
        assertEquals("How are you?", ((TextView) dialogue.findViewById(R.id.qtvduisay0)).getText().toString());
        assertEquals("I am fine, thank you.", ((TextView) dialogue.findViewById(R.id.qtvduisay1)).getText().toString());
        EventManagerFactory.setRecognizedText("I am fine, thank you");
        click(screen, R.id.recordBtn);
        realPause(400);
        // While recording, the screen's player holds the dialogue's file and is playing.
        assertEquals(DataSource.toDataSource(FILES + "how_are_you_dialogue.mp3"), shadowOf(screen.mPlayer).getDataSource());
        assertTrue(screen.mPlayer.isPlaying());
        click(screen, R.id.recordBtn);
        waitUntil(() -> screen.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.star3, starsShown(screen));
        next(screen, 4);

        JSONArray sent = submitted();
        // The answers are in question order, with stars 3, 0 and 3.
        assertSpoken(sent.getJSONObject(0), 3);
        assertSpoken(sent.getJSONObject(1), 0);
        assertSpoken(sent.getJSONObject(2), 3);
    }

    @Test
    public void aScreenLeftWhileRecordingNoLongerCountsNorHears() throws Exception {
        WorkBasicsActivity screen = openReading(7095);
        TextView clock = screen.findViewById(R.id.clock95);
        click(screen, R.id.recordBtn);
        realPause(400);
        // Every opened screen is destroyed mid-recording; its clock text must then stay the same
        // over three seconds of looper time.
        destroyScreens();
        String left = clock.getText().toString();
        idle(3000);
        assertEquals(left, clock.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.playMySoundsBtn).getVisibility());
    }

    @Test
    public void followReadingScoresEachSentenceAndPlaysItsRecordingBack() throws Exception {
        // The listener copies every buffer written to an AudioTrack into this stream, under the
        // stream's lock.
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        WorkBasicsActivity screen = openReading(7089, 7085);
        // 89: a number a word, each read after its model
        View numbers = screen.findViewById(R.id.qtv89scr);
        TextView shown = screen.findViewById(R.id.qiv89ll).findViewById(R.id.qtv);
        assertEquals("one", shown.getText().toString());
        assertEquals(View.INVISIBLE, numbers.findViewById(R.id.rlt_chooseno3).getVisibility());
        speakInto(screen, R.id.recordBtnBasicsLianDu, "one");
        // Tapping the next number's choice moves the shown word on to its model, as "two" shows.
        numbers.findViewById(R.id.chooseno1).performClick();
        assertEquals("two", shown.getText().toString());
        speakInto(screen, R.id.recordBtnBasicsLianDu, "two");
        numbers.findViewById(R.id.chooseno2).performClick();
        speakInto(screen, R.id.recordBtnBasicsLianDu, "three");

        // back on the first word, its own recording plays back: the PCM the recognizer wrote
        numbers.findViewById(R.id.chooseno0).performClick();
        assertEquals("one", shown.getText().toString());
        // The recognizer's PCM for the first word, under the student's phone folder; its bytes are
        // the playback expected.
        File pcm = new File(Environment.getExternalStorageDirectory(), "zuoyebao/telephone" + phone + "/busyworkId702/recordb702c17q0no0r0.pcm");
        byte[] recorded = Files.readAllBytes(pcm.toPath());
        // The listener is added only for the playback and removed in finally, so later track
        // writes never reach the stream, even if waiting fails.
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            realPause(1000);
            click(screen, R.id.playMySoundsBtn);
            // The test waits until as many bytes as the file holds were written, then 100 ms more,
            // so any extra bytes would show in the comparison.
            waitUntil(() -> played.size() >= recorded.length);
            realPause(100);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
        assertArrayEquals(recorded, played.toByteArray());
        next(screen, 2);

        // 85: the first sentence is read and nothing heard; the second is left
        assertEquals("I see a lion.", ((TextView) screen.findViewById(R.id.qiv85ll).findViewById(R.id.qtv)).getText().toString());
        // A null result means the first sentence is heard as nothing; the second sentence is never
        // read.
        speakInto(screen, R.id.recordBtnBasicsLianDu, null);
        next(screen, 3);

        JSONArray sent = submitted();
        // A recording's address is the upload base URL followed by 32 word characters and .wav.
        String url = TwitterRestClient.OSS_URL + "\\w{32}\\.wav";
        // Each read word is sent as its number, a separator character, then its recording's
        // address, with another separator between words: three entries here.
        assertTrue(sent.getJSONObject(0).getString("answer").matches("1\u2605" + url + "\u26062\u2605" + url + "\u26063\u2605" + url));
        assertEquals(3, sent.getJSONObject(0).getIntValue("star"));
        // Only the one sentence read appears, with 0 stars since nothing was heard.
        assertTrue(sent.getJSONObject(1).getString("answer").matches("1\u2605" + url));
        assertEquals(0, sent.getJSONObject(1).getIntValue("star"));
    }
}
