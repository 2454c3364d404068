package com.xy.basics.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.EventManagerFactory;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;

/**
 * Question types are tried in the reading works (type 6, 阅读 in the name, one section, classify
 * 17) of student 13800000003, which are submitted as soon as their one section is done; the
 * stand-in server keeps what addRecord sent.
 */
public abstract class WorkTypesTestBase extends WorkTestBase {

    /**
     * Opens the section of the reading work that holds these questions (of work.json) from its
     * card, with just these questions.
     */
    protected WorkBasicsActivity openReading(int... questionIds) throws Exception {
        Intent intent = card(openTile(logIn("13800000003"), R.id.home_orallanguage), questionIds[0]);
        org.json.JSONArray questions = new org.json.JSONArray();
        for (int id : questionIds) {
            questions.put(new org.json.JSONObject().put("id", id).put("classify", 17));
        }
        intent.putExtra("questions", questions.toString());
        return openSection(open(WorkIndexActivity.class, intent), R.id.rli7);
    }

    /** The questions of the work as addRecord sent them, once it has. */
    protected JSONArray submitted() {
        JSONArray[] questions = new JSONArray[1];
        // the server writes a record whole under its own lock
        waitUntil(() -> {
            synchronized (server) {
                JSONArray records = student().getJSONArray("workRecords");
                return records != null && (questions[0] = (JSONArray) records.getJSONObject(0).getJSONArray("questions").clone()) != null;
            }
        });
        return questions[0];
    }

    protected static void assertAnswered(JSONObject question, String answer, int star) {
        assertEquals(answer, question.getString("answer"));
        assertEquals(star, question.getIntValue("star"));
    }

    /** A spoken answer is the address its recording was uploaded to. */
    protected static void assertSpoken(JSONObject question, int star) {
        assertEquals(true, question.getString("answer").matches(TwitterRestClient.OSS_URL + "\\w{32}\\.wav"));
        assertEquals(star, question.getIntValue("star"));
    }

    /** Speaks into one of the record buttons (the app times the press in real time). */
    protected void speakInto(WorkBasicsActivity screen, int button, String text) {
        EventManagerFactory.setRecognizedText(text);
        click(screen, button);
        realPause(400);
        click(screen, button);
        waitUntil(() -> screen.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
    }

    /** Drags a finger across a view along the points (x, y, x, y, ...), in its own coordinates. */
    protected static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The child of a container that shows this text. */
    protected static TextView withText(View container, String text) {
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = withText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
