/*
 * Robolectric tests of single-player levels against a robot: singleFromGroupPage gets the game
 * intent from group 0, begin builds the game and waits past its intro, and playLevel answers
 * questions until the result screen's intent appears. The tests then build the result screen from
 * that intent and check its picture, its next button and the points kept by the server and the
 * app. Level numbers travel in the singlegmaelevel extra, so a test can start on any level by
 * setting it.
 */
package com.xy.basics.racing.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.basics.R;
import com.xy.basics.racing.RaceTestBase;
import com.xy.basics.racing.RacingIndexActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SinglePlayerTest extends RaceTestBase {

    /** The game the group page's single player button opens. */
    private Intent singleFromGroupPage() {
        RacingIndexActivity index = openGroup(0).get();
        click(index, R.id.gamepk_btn2);
        Intent single = shadowOf(index).getNextStartedActivity();
        assertEquals(SinglePlayerActivity.class.getName(), single.getComponent().getClassName());
        return single;
    }

    /** The game, once the VS has shown and its first question is up. */
    private SinglePlayerActivity begin(Intent single) {
        SinglePlayerActivity game = Robolectric.buildActivity(SinglePlayerActivity.class, single).setup().get();
        // The VS intro runs for about three seconds before the first question can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> game.question != null);
        return game;
    }

    /**
     * Answers every question, right or wrong, at once; robotGuesses has the robot answer at
     * random on every round. The result screen's intent.
     */
    private Intent playLevel(SinglePlayerActivity game, boolean right, boolean robotGuesses) {
        // Loops one question at a time and ends only when the game starts the result screen.
        while (true) {
            int index = game.questionIndex;
            if (robotGuesses) {
                // Setting friendquestionid to the next index each round is what robotGuesses uses
                // to make the robot guess at random on every round.
                game.friendquestionid = index + 1;
            }
            ViewGroup options = game.findViewById(R.id.questionoptionss1);
            String answer = game.question.getAnswer();
            String letter = right ? answer : wrong(answer);
            option(options, letter).performClick();
            // the robot answers at once; the next question comes 4 s later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent result = shadowOf(game).getNextStartedActivity();
            if (result != null) {
                assertEquals(SingleResultActivity.class.getName(), result.getComponent().getClassName());
                return result;
            }
            // No result yet, so the game must have moved on by exactly one question and shown its
            // contest page.
            assertEquals(index + 1, game.questionIndex);
            assertEquals(View.VISIBLE, game.findViewById(R.id.pageContest).getVisibility());
        }
    }

    @Test
    public void aLevelLostToTheRobotStartsAgainAtLevelOne() {
        Intent single = singleFromGroupPage();
        assertEquals(1, single.getIntExtra("singlegmaelevel", 0));
        SinglePlayerActivity game = begin(single);
        assertEquals("Leo", text(game, R.id.nameLabFriend));
        assertEquals("\u5c0f\u660e", text(game, R.id.nameLab));
        // the game costs 10 of the 120 points
        waitUntil(() -> app().getUser_2().optInt("pointrecord") == 110);
        assertEquals(110, server.students.get(0).getIntValue("pointrecord"));

        Intent result = playLevel(game, false, false);
        // With every answer wrong, content is 2 for a loss and the player's score is 0.
        assertEquals(2, result.getIntExtra("content", 0));
        assertEquals(0, result.getIntExtra("myScoreCount", -1));
        int robot = result.getIntExtra("friendSocreCount", 0);
        assertTrue(robot > 0);
        // The game's friend score label agrees with the robot's total handed to the result screen.
        assertEquals(robot + "", text(game, R.id.gameScoreFriend));

        SingleResultActivity screen = Robolectric.buildActivity(SingleResultActivity.class, result).setup().get();
        assertEquals("\u7b2c1\u5173", text(screen, R.id.txt));
        assertEquals(robot + "", text(screen, R.id.gameScoreFriend));
        assertEquals(R.mipmap.gamepk_lose, picture(screen, R.id.game_winorfail));
        click(screen, R.id.gamepk_btn1);
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(SinglePlayerActivity.class.getName(), again.getComponent().getClassName());
        // After a loss the replay button restarts from level 1 in the same group.
        assertEquals(1, again.getIntExtra("singlegmaelevel", 0));
        assertEquals(1, again.getIntExtra("raceGroupId", 0));
    }

    @Test
    public void aLevelWonOrDrawnGoesOnToTheNextRobot() {
        SinglePlayerActivity game = begin(singleFromGroupPage());
        Intent result = playLevel(game, true, false);
        // the robot takes as long as me, and misses at most on its one random round
        int content = result.getIntExtra("content", 0);
        int mine = result.getIntExtra("myScoreCount", 0);
        int robot = result.getIntExtra("friendSocreCount", 0);
        assertTrue(mine > 0);
        // content 1 must go with a higher score than the robot's and any other content with an
        // equal one; a loss fails the test.
        assertEquals(content == 1 ? "won" : "drew", mine > robot ? "won" : mine == robot ? "drew" : "lost");

        SingleResultActivity screen = Robolectric.buildActivity(SingleResultActivity.class, result).setup().get();
        assertEquals(content == 1 ? R.mipmap.gamepk_win : R.mipmap.gamepk_same, picture(screen, R.id.game_winorfail));
        // A win or a draw shows the next-level button, which opens level 2 with the next robot.
        assertEquals(R.mipmap.gamepk_next, picture(screen, R.id.gamepk_btn1));
        click(screen, R.id.gamepk_btn1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("singlegmaelevel", 0));
        assertEquals("Amy", text(begin(next), R.id.nameLabFriend));
    }

    @Test
    public void clearingTheSixthLevelEarnsFiftyPoints() {
        Intent single = singleFromGroupPage();
        // as the fifth level's result screen opens it
        single.putExtra("singlegmaelevel", 6);
        SinglePlayerActivity game = begin(single);
        assertEquals("Genie", text(game, R.id.nameLabFriend));
        Intent result = playLevel(game, true, false);
        // 110 is the total after this game's 10-point cost, before any reward.
        waitUntil(() -> server.students.get(0).getIntValue("pointrecord") == 110);

        SingleResultActivity screen = Robolectric.buildActivity(SingleResultActivity.class, result).setup().get();
        assertEquals(R.mipmap.gamepk_win, picture(screen, R.id.game_winorfail));
        waitForToast("\u606d\u559c\u60a8\u95ef\u8fc7\u6240\u6709\u5173\u5361\uff0c\u5956\u52b1\u60a850\u79ef\u5206\uff01");
        // Clearing the last level adds 50, so 110 becomes 160 on both the server and the app.
        assertEquals(160, server.students.get(0).getIntValue("pointrecord"));
        assertEquals(160, app().getUser_2().optInt("pointrecord"));
        assertEquals(R.mipmap.gamepk_exit, picture(screen, R.id.gamepk_btn1));
        click(screen, R.id.gamepk_btn1);
        assertTrue(screen.isFinishing());
        // On the last level the button is exit: it finishes the screen and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRobotGuessesOnlyAmongTheQuestionsOptions() {
        // questions of a single option, and the robot guessing on every round
        JSONArray questions = gameServer.race().getJSONArray("groups").getJSONObject(0).getJSONArray("questions");
        // Group 0's questions are replaced with five that each have one option and answer A, so a
        // random guess can only pick A.
        questions.clear();
        for (int i = 1; i <= 5; i++) {
            JSONObject question = new JSONObject();
            question.put("type", 1);
            question.put("wordTitle", i + " + 1 = ?");
            question.put("options", String.valueOf(i + 1));
            question.put("answer", "A");
            questions.add(question);
        }
        SinglePlayerActivity game = begin(singleFromGroupPage());
        Intent result = playLevel(game, true, true);
        // The robot then always guesses right and, taking as long as the player, ties, so content
        // 3 goes with the draw, while a win gives 1 and a loss 2.
        assertEquals(3, result.getIntExtra("content", 0));
    }
}
