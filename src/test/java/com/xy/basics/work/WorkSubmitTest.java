package com.xy.basics.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class WorkSubmitTest extends WorkTestBase {

    private JSONObject record() {
        JSONArray records = student().getJSONArray("workRecords");
        return records == null ? null : records.getJSONObject(0);
    }

    @Test
    public void theLastSectionSubmitsTheWorkAfterUploadingItsRecordings() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(8, 5, "0,0,0,0", 101, 3, 201, 4, 301, 5));
        WorkBasicsActivity screen = openSection(sections, R.id.rli1);
        option(screen, R.id.oll5, 0).performClick();
        next(screen, 2);
        screen = openSection(sections, R.id.rli2);
        screen.findViewById(R.id.true54).performClick();
        next(screen, 2);
        assertNull(record());
        screen = openSection(sections, R.id.rli3);
        speak(screen, "good morning");
        next(screen, 2);
        waitUntil(() -> record() != null);

        // the first choice wrong, 24.5 for the second (its section's share of 70), 30 for the
        // spoken one: 55, 3 stars overall
        JSONObject record = record();
        assertEquals("55", record.getString("score"));
        assertEquals("3,0,5,5", record.getString("starNum"));
        assertEquals("1", record.getString("errorNum"));
        JSONArray questions = record.getJSONArray("questions");
        assertEquals(3, questions.size());
        JSONObject spoken = questions.getJSONObject(2);
        assertEquals("301", spoken.getString("questionId"));
        assertEquals(3, spoken.getIntValue("star"));
        // the answer is the recording, uploaded to where it says
        String key = spoken.getString("answer").substring(TwitterRestClient.OSS_URL.length());
        String wav = new org.json.JSONArray(app().getUnfinishedBasics(8, 5).getString("studentSoundsTempPathList"))
                .getJSONObject(0).getString("wavPath");
        assertArrayEquals(Files.readAllBytes(Paths.get(wav)), server.objects.get("tttxspeech/" + key));
        assertTrue(app().getIsFirstCommit(8));

        // a section done again later sends only its questions, with the new score and the wrong
        // answers of all sections
        screen = openSection(sections, R.id.rli2);
        screen.findViewById(R.id.false54).performClick();
        next(screen, 2);
        waitUntil(() -> record().getString("score").equals("30"));
        record = record();
        assertEquals("2,0,0,5", record.getString("starNum"));
        assertEquals("2", record.getString("errorNum"));
        assertEquals("2", record.getString("index"));
        assertEquals(3, record.getJSONArray("questions").size());
        assertEquals("B", record.getJSONArray("questions").getJSONObject(2).getString("answer"));
    }

    @Test
    public void reviewFromHistorySubmitsNothing() throws Exception {
        WorkIndexActivity sections = openSections(WorkIndexActivity.class, busywork(8, 5, "0,0,0,0", 101, 3));
        tapSection(sections, R.id.rli1);
        String questions = waitForStarted(sections).getStringExtra("questions");
        // what history.HistoryIndexActivity sends
        Intent review = new Intent(app(), WorkBasicsActivity.class);
        review.putExtra("questions", questions);
        review.putExtra("busyworkId", 8);
        review.putExtra("busyworkType", 5);
        review.putExtra("submit", true);
        review.putExtra("showScore", true);
        review.putExtra("classify", 3);
        review.putExtra("type", 5);
        review.putExtra("classProperty", 5);
        review.putExtra("workTypeStatus", 2);
        review.putExtra("scheduleName", "Unit 1 Hello");
        WorkBasicsActivity screen = open(WorkBasicsActivity.class, review);
        option(screen, R.id.oll5, 1).performClick();
        assertEquals(R.mipmap.good, next(screen, 2));

        assertTrue(screen.isFinishing());
        idle(1000);
        assertNull(app().getUnfinishedBasics(8, 3));
        assertFalse(app().getFinished(8, 3));
        assertNull(record());
        assertEquals(120, student().getIntValue("pointrecord"));
    }
}
