package com.xy.basics.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.history.HistoryIndexActivity;
import com.xy.basics.pagehelputil.PageRecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class WorkSubmitTest extends WorkTestBase {

    /** The record as it stands: the server writes it whole under its own lock. */
    private JSONObject record() {
        synchronized (server) {
            JSONArray records = student().getJSONArray("workRecords");
            return records == null ? null : (JSONObject) records.getJSONObject(0).clone();
        }
    }

    @Test
    public void theLastSectionSubmitsTheWorkAndItsCardKeepsTheStars() throws Exception {
        Activity oral = openTile(logIn("13800000001"), R.id.home_orallanguage);
        WorkIndexActivity sections = open(WorkIndexActivity.class, card(oral, 1011));
        // say it again, choose the word, say it again
        WorkBasicsActivity screen = openSection(sections, R.id.rli1);
        speak(screen, "how are you");
        next(screen, 2);
        screen = openSection(sections, R.id.rli2);
        option(screen, R.id.oll23, 0).performClick();
        next(screen, 2);
        assertNull(record());
        screen = openSection(sections, R.id.rli3);
        speak(screen, "how are you");
        next(screen, 2);
        waitUntil(() -> record() != null);

        // every answer right: 30 for the spoken ones, 24.5 for the choice (its section's share of
        // 70), so 55 and 3 stars overall, 5 in each section
        JSONObject record = record();
        assertEquals("101", record.getString("busyworkId"));
        assertEquals("55", record.getString("score"));
        assertEquals("3,5,5,5", record.getString("starNum"));
        assertEquals("0", record.getString("errorNum"));
        JSONArray questions = record.getJSONArray("questions");
        assertEquals(3, questions.size());
        JSONObject spoken = questions.getJSONObject(0);
        assertEquals("1011", spoken.getString("questionId"));
        assertEquals(3, spoken.getIntValue("star"));
        // the answer is the recording, uploaded to where it says
        String key = spoken.getString("answer").substring(TwitterRestClient.OSS_URL.length());
        String wav = new org.json.JSONArray(app().getUnfinishedBasics(101, 3).getString("studentSoundsTempPathList"))
                .getJSONObject(0).getString("wavPath");
        assertArrayEquals(Files.readAllBytes(Paths.get(wav)), server.objects.get("tttxspeech/" + key));
        assertTrue(app().getIsFirstCommit(101));

        // the card, its list shown again: the stars, and one more student who has done it
        comeBackTo(oral);
        PageRecyclerView working = oral.findViewById(R.id.cusom_swipe_view_newWork);
        waitUntil(() -> "3".equals(text(shown(working, 0), R.id.index_txt_5)));
        destroyScreens();
        sections = openWork("13800000001", R.id.home_orallanguage, 1011);
        for (int star : new int[] {R.id.startimg1, R.id.startimg2, R.id.startimg3}) {
            assertShows(R.mipmap.workindex_start5, (ImageView) sections.findViewById(star));
        }

        // a section done again later sends only its questions, with the new score and the wrong
        // answers of all sections
        screen = openSection(sections, R.id.rli2);
        option(screen, R.id.oll23, 1).performClick();
        next(screen, 2);
        waitUntil(() -> record().getString("score").equals("30"));
        record = record();
        assertEquals("2,5,0,5", record.getString("starNum"));
        assertEquals("1", record.getString("errorNum"));
        assertEquals(3, record.getJSONArray("questions").size());
        assertEquals("B", record.getJSONArray("questions").getJSONObject(2).getString("answer"));
    }

    @Test
    public void reviewFromHistorySubmitsNothing() throws Exception {
        Activity oral = openTile(logIn("13800000001"), R.id.home_orallanguage);
        PageRecyclerView finished = oral.findViewById(R.id.cusom_swipe_view);
        waitUntil(() -> finished.getAdapter().getItemCount() == 18);
        // the first finished work, Unit1 Hello, and the question of its second section
        shown(finished, 0).findViewById(R.id.index_img_2_end).performClick();
        HistoryIndexActivity history = open(HistoryIndexActivity.class, waitForStarted(oral));
        realPause(1000);
        click(history, R.id.rli2);
        WorkBasicsActivity screen = open(WorkBasicsActivity.class, waitForStarted(history));
        option(screen, R.id.oll23, 0).performClick();
        assertEquals(R.mipmap.good, next(screen, 2));

        assertTrue(screen.isFinishing());
        idle(1000);
        assertNull(app().getUnfinishedBasics(201, 4));
        assertFalse(app().getFinished(201, 4));
        assertNull(record());
        assertEquals(120, student().getIntValue("pointrecord"));
    }
}
