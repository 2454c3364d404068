/*
 * Robolectric tests of two-player matches, where the app's player moves through the group page,
 * the match page, the game page and the result page, while xiaohong, a RaceSocketClient on the
 * same local game server, plays the other side. The helpers chain together: randomMatch opens
 * group 0, has xiaohong queue first, clicks the random button and passes the intent to matched,
 * which builds the match page and returns the game intent it starts. questions then has xiaohong
 * fetch the question list and waits until the game shows the first one. Each step waits either on
 * a server reply taken off xiaohong's queue by command number or on the main looper idled for a
 * fixed time, so the steps only work in the order the tests call them.
 */
package com.xy.basics.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.R;
import com.xy.basics.my.MyInfoGameRankActivity;
import com.xy.basics.racing.matepage.Mate_Frient_Page;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.questionpage.Question_Game_Page;
import com.xy.basics.racing.questionpage.Question_Result_Page;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * \u5c0f\u660e plays on the app's screens, \u5c0f\u7ea2 (RaceSocketClient) against him.
 */
public class MatchTest extends RaceTestBase {

    /**
     * Builds the JSON body xiaohong sends with command 5: the question index, the chosen letter
     * and the seconds she had left, which the server turns into her score.
     */
    private static String answer(int index, String letter, int seconds) {
        JSONObject answer = new JSONObject();
        answer.put("index", index);
        answer.put("answer", letter);
        answer.put("seconds", seconds);
        return answer.toJSONString();
    }

    /**
     * Server replies carry their payload as a JSON string under "content", so it is parsed a
     * second time here.
     */
    private static JSONObject content(JSONObject result) {
        return JSON.parseObject(result.getString("content"));
    }

    /** The match page opened from the group page, until it opens the game; the game's intent. */
    private Intent matched(Intent mate) {
        assertEquals(Mate_Frient_Page.class.getName(), mate.getComponent().getClassName());
        Mate_Frient_Page page = Robolectric.buildActivity(Mate_Frient_Page.class, mate).setup().get();
        // waitForStarted returns only once the match page has started the game, so it can only be
        // called after the server has paired both players.
        Intent game = waitForStarted(page);
        assertEquals(Question_Game_Page.class.getName(), game.getComponent().getClassName());
        assertTrue(page.isFinishing());
        return game;
    }

    /** \u5c0f\u660e and \u5c0f\u7ea2 matched at random in \u5355\u8bcd\u738b\u56fd: \u5c0f\u660e's game. */
    private ActivityController<Question_Game_Page> randomMatch(RaceSocketClient xiaohong) throws Exception {
        // Order matters here: xiaohong must already be waiting with command 1 before the app
        // player clicks the random button, or there is no one to pair him with.
        RacingIndexActivity index = openGroup(0).get();
        xiaohong.send(1, xiaohongPlayer(1));
        click(index, R.id.gamepk_btn1);
        Intent mate = shadowOf(index).getNextStartedActivity();
        // gameby 1 marks the random match; the invited match below uses 2 and the accepted
        // invitation uses 3.
        assertEquals(1, mate.getIntExtra("gameby", 0));
        return Robolectric.buildActivity(Question_Game_Page.class, matched(mate)).setup();
    }

    /** The game's questions, which \u5c0f\u7ea2 asks for; \u5c0f\u660e's game has shown its first. */
    private JSONArray questions(Question_Game_Page game, RaceSocketClient xiaohong) throws Exception {
        // xiaohong asks for the questions herself, so the test knows every answer the app will
        // show.
        xiaohong.send(4, null);
        JSONArray questions = JSON.parseArray(await(xiaohong, 4).getString("content"));
        // The game shows an intro for about three seconds before the first question, so the clock
        // is moved past it before waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> game.question != null);
        // Comparing the first word title confirms that xiaohong and the app play the same question
        // list.
        assertEquals(questions.getJSONObject(0).getString("wordTitle"), game.question.getWordTitle());
        return questions;
    }

    /**
     * option finds the child whose tag equals the letter; clicking it is the app player's answer
     * to the current question.
     */
    private static void answer(Question_Game_Page game, String letter) {
        option((ViewGroup) game.findViewById(R.id.questionoptionss1), letter).performClick();
    }

    @Test
    public void aRandomMatchIsPlayedToTheNewDanAndAgain() throws Exception {
        RaceSocketClient xiaohong = xiaohong(1);
        Question_Game_Page game = randomMatch(xiaohong).get();
        // The game page gets the rival as a JSON Player in its intent, and the room id in it must
        // match the one the server tells xiaohong.
        Player rival = JSON.parseObject(game.getIntent().getStringExtra("myFrientUserObject"), Player.class);
        assertEquals("\u5c0f\u7ea2", rival.getName());
        assertNotNull(rival.getRoomId());
        // The command 2 message to xiaohong names the app player and carries the same room id,
        // which proves both sides were put in one room.
        JSONObject me = content(await(xiaohong, 2));
        assertEquals("\u5c0f\u660e", me.getString("name"));
        assertEquals(rival.getRoomId(), me.getString("roomId"));
        assertEquals("\u5c0f\u7ea2", text(game, R.id.nameLabFriend));
        // The rival's dan label comes from xiaohongPlayer, which always sends stars 0 and this
        // dan.
        assertEquals("\u65b0\u624b", text(game, R.id.duanweiLabFriend));

        // \u5c0f\u660e answers all right at once, \u5c0f\u7ea2 only the first, with 8 s left
        JSONArray questions = questions(game, xiaohong);
        // Running totals for each side, rebuilt from the server's replies so they can be checked
        // against the score labels.
        int mine = 0;
        int hers = 0;
        for (int i = 0; i < questions.size(); i++) {
            int n = i;
            // The wait covers the next question being loaded and its contest page shown; a click
            // earlier than that would land on the previous question's options.
            waitUntil(() -> game.questionIndex == n && game.findViewById(R.id.pageContest).getVisibility() == View.VISIBLE);
            answer(game, game.question.getAnswer());
            JSONObject question = questions.getJSONObject(i);
            // xiaohong answers the first question right and every later one wrong (wrong returns A
            // or B), each with 8 seconds left.
            xiaohong.send(5, answer(i, i == 0 ? question.getString("answer") : wrong(question.getString("answer")), 8));
            JSONObject line = content(await(xiaohong, 5));
            assertEquals(i, line.getIntValue("questionIndex"));
            // The reply always carries the correct answer, whatever letter xiaohong sent.
            assertEquals(question.getString("answer"), line.getString("answer"));
            // At ten points a second left, 8 seconds gives 80 for the first answer, and wrong
            // answers give 0.
            assertEquals(i == 0 ? 80 : 0, line.getIntValue("score"));
            // In xiaohong's reply, score is her own and rivalScore is the app player's, so the two
            // totals add up from opposite fields.
            mine += line.getIntValue("rivalScore");
            hers += line.getIntValue("score");
            String mineText = mine + "";
            String hersText = hers + "";
            // New final strings are made each round so the lambda can capture them; the wait ends
            // only once both score labels show the running totals.
            waitUntil(() -> mineText.equals(text(game, R.id.gameScore)) && hersText.equals(text(game, R.id.gameScoreFriend)));
        }
        // ten points a second left, twice on the last question
        assertTrue(mine >= 90 * 4 + 160);
        // After the last answer the game waits a few seconds before it opens the result page, so
        // the clock is moved four seconds first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Question_Result_Page.class.getName(), result.getComponent().getClassName());
        // content 1 goes with the win picture the result screen shows below.
        assertEquals(1, result.getIntExtra("content", 0));
        xiaohong.send(6, xiaohongPlayer(1));
        xiaohong.send(14, xiaohongPlayer(1));

        // a win: a star more (11, the third of \u9ec4\u91d1) and 10 points
        Question_Result_Page screen = Robolectric.buildActivity(Question_Result_Page.class, result).setup().get();
        // The dan is filled in only after a server reply, so the test waits for any text before it
        // checks the value.
        waitUntil(() -> text(screen, R.id.game_duanwei).length() > 0);
        assertEquals("\u9ec4\u91d1", text(screen, R.id.game_duanwei));
        assertEquals(mine + "", text(screen, R.id.gameScore));
        assertEquals(R.mipmap.gamepk_win, picture(screen, R.id.game_winorfail));
        assertEquals(R.mipmap.game_star2, picture(screen, R.id.star03));
        // With eleven stars and the dan starting at the ninth, three stars are lit and the fourth
        // is not.
        assertEquals(R.mipmap.game_star, picture(screen, R.id.star04));
        // the empty slots are the unlit ones only
        assertEquals(View.GONE, screen.findViewById(R.id.kong01).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kong04).getVisibility());
        // The new point total has to reach both the server's student record and the app's cached
        // user.
        assertEquals(130, server.students.get(0).getIntValue("pointrecord"));
        assertEquals(130, app().getUser_2().optInt("pointrecord"));

        click(screen, R.id.gamepk_btn1);
        Intent again = waitForStarted(screen);
        assertEquals(Mate_Frient_Page.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("gameby", 0));
        assertEquals(1, again.getIntExtra("raceGroupId", 0));
        assertEquals("\u9ec4\u91d1", again.getStringExtra("dan"));
        // stars is the count within the dan (the third of it), not the overall eleven.
        assertEquals(3, again.getIntExtra("stars", 0));
        // The game connection stays open after the result page so that the next match can use it.
        assertTrue(GameNettyClient.getInstance().getConnectStatus());

        // the rank list (the race's \u6392\u884c\u699c) shows the star won
        MyInfoGameRankActivity rank = Robolectric.buildActivity(MyInfoGameRankActivity.class).setup().get();
        View words = row(rank.findViewById(R.id.tableView), R.id.game_name, "\u5355\u8bcd\u738b\u56fd");
        // The rank list shows the same third star lit as the result page did.
        assertEquals(R.mipmap.game_star2, shadowOf(((ImageView) words.findViewById(R.id.star03)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chosenClassmatesAreInvitedAndOneAccepts() throws Exception {
        RacingIndexActivity index = openGroup(0).get();
        RaceSocketClient xiaohong = xiaohong(1);
        // This button opens a dialog that lists online classmates to invite.
        click(index, R.id.gamepk_btn3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.tableView);
        // A one-element array lets the lambda pass back the row it found.
        View[] row = new View[1];
        waitUntil(() -> (row[0] = row(list)) != null);
        assertEquals("\u5c0f\u7ea2", ((TextView) row[0].findViewById(R.id.firend_studentname)).getText().toString());
        assertEquals("85", ((TextView) row[0].findViewById(R.id.firend_intefralname)).getText().toString());
        assertEquals("\u6bb5\u4f4d\uff1a\u65b0\u624b", ((TextView) row[0].findViewById(R.id.firend_rankname)).getText().toString());
        // Clicking the box ticks xiaohong for the invitation.
        row[0].findViewById(R.id.choose_addfriend_box).performClick();
        // the list pulled to refresh keeps the tick
        Object shown = list.getItemAtPosition(1);
        index.onRefresh();
        // The identity check ends the wait only after the refresh has put new data in, and
        // isLayoutRequested false means the rows were rebuilt.
        waitUntil(() -> list.getItemAtPosition(1) != shown && !list.isLayoutRequested());
        // The rebuilt row still shows the ticked picture, so the selection survived the refresh.
        assertEquals(R.mipmap.homework_check1, shadowOf(((ImageView) row(list).findViewById(R.id.choose_addfriend_box)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.select_classmates2_confirm).performClick();
        Intent mate = shadowOf(index).getNextStartedActivity();
        assertEquals(2, mate.getIntExtra("gameby", 0));
        // The selected ids go on as a string, here only xiaohong's id 3.
        assertEquals("3", mate.getStringExtra("StudentIdsStr"));

        Mate_Frient_Page page = Robolectric.buildActivity(Mate_Frient_Page.class, mate).setup().get();
        JSONObject invitation = content(await(xiaohong, 11));
        assertEquals("\u5c0f\u660e", invitation.getString("name"));
        // xiaohong accepts by sending back the room id taken from the invitation (command 11).
        xiaohong.send(12, invitation.getString("roomId"));
        Intent game = waitForStarted(page);
        assertEquals(2, game.getIntExtra("gameby", 0));
        assertEquals("\u5c0f\u7ea2", JSON.parseObject(game.getStringExtra("myFrientUserObject"), Player.class).getName());
        assertEquals("\u5c0f\u660e", content(await(xiaohong, 2)).getString("name"));
    }

    /** The row of the online classmates' list, once laid out. */
    private static View row(ListView list) {
        // Returns the first child that has a student name view, skipping rows without one; it
        // returns null before the list is laid out, so callers poll it with waitUntil.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.firend_studentname) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aClassmatesInvitationIsAccepted() throws Exception {
        RacingIndexActivity index = openGroup(0).get();
        RaceSocketClient xiaohong = xiaohong(1);
        xiaohong.send(3, "1");
        // A message from xiaohong alone makes the group page open the match page, with no click
        // from the app player.
        Intent mate = waitForStarted(index);
        assertEquals(3, mate.getIntExtra("gameby", 0));
        Mate_Frient_Page page = Robolectric.buildActivity(Mate_Frient_Page.class, mate).setup().get();
        assertEquals("\u5c0f\u7ea2", text(page, R.id.nameLabFriend));
        // The accept button is shown on the invited player's match page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mate_accept).getVisibility());
        click(page, R.id.mate_accept);
        Intent game = waitForStarted(page);
        assertEquals(3, game.getIntExtra("gameby", 0));
        assertEquals("\u5c0f\u7ea2", JSON.parseObject(game.getStringExtra("myFrientUserObject"), Player.class).getName());
        assertEquals("\u5c0f\u660e", content(await(xiaohong, 2)).getString("name"));
    }

    @Test
    public void leavingAMatchLetsTheOtherPlayOn() throws Exception {
        RaceSocketClient xiaohong = xiaohong(1);
        Question_Game_Page game = randomMatch(xiaohong).get();
        // \u5c0f\u660e leaves at once, before the questions
        click(game, R.id.exit_game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\u6b63\u5728\u6e38\u620f\uff0c\u662f\u5426\u9000\u51fa\uff1f", ((TextView) dialog.findViewById(R.id.deleteAlear_message)).getText().toString());
        // btn1 confirms leaving; the toast and the finishing page below follow from it.
        dialog.findViewById(R.id.btn1).performClick();
        waitForToast("\u5df2\u9000\u51fa\u5bf9\u5c40");
        waitUntil(game::isFinishing);

        // \u5c0f\u7ea2 is answered without waiting for him
        xiaohong.send(4, null);
        JSONObject question = JSON.parseArray(await(xiaohong, 4).getString("content")).getJSONObject(0);
        xiaohong.send(5, answer(0, question.getString("answer"), 7));
        JSONObject line = content(await(xiaohong, 5));
        // The app player is gone, so the reply has no answer for him and rivalScore is 0, while
        // xiaohong's 7 seconds give her 70.
        assertEquals("", line.getString("answer"));
        assertEquals(70, line.getIntValue("score"));
        assertEquals(0, line.getIntValue("rivalScore"));
    }

    @Test
    public void leavingTheMatchingGivesTheGroupPageBackItsClassmates() throws Exception {
        ActivityController<RacingIndexActivity> index = openGroup(0);
        RaceSocketClient xiaohong = xiaohong(1);
        click(index.get(), R.id.gamepk_btn1);
        // The group page is paused and stopped as it would be behind the match page, so the resume
        // later runs its return path.
        index.pause().stop();
        ActivityController<Mate_Frient_Page> mate = Robolectric.buildActivity(Mate_Frient_Page.class,
                shadowOf(index.get()).getNextStartedActivity()).setup();
        click(mate.get(), R.id.mate_cancel);
        assertTrue(mate.get().isFinishing());
        mate.pause().stop().destroy();
        // Restarting and resuming the group page is what should bring back its handling of server
        // messages, which the dialog below relies on.
        index.restart().resume();

        // the group page hears the server again
        click(index.get(), R.id.gamepk_btn3);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.tableView);
        View[] row = new View[1];
        waitUntil(() -> (row[0] = row(list)) != null);
        assertEquals("\u5c0f\u7ea2", ((TextView) row[0].findViewById(R.id.firend_studentname)).getText().toString());
        // and \u5c0f\u660e has left the matching: \u5c0f\u7ea2 is not matched with him
        xiaohong.send(1, xiaohongPlayer(1));
        // Command 16 asks for the classmates list; its first entry is the app player (student 1)
        // with playing 0, so cancelling took him out of matching.
        xiaohong.send(16, "");
        JSONObject xiaoming = JSON.parseArray(await(xiaohong, 16).getString("content")).getJSONObject(0);
        assertEquals(1, xiaoming.getIntValue("studentId"));
        assertEquals(0, xiaoming.getIntValue("playing"));
    }

    @Test
    public void noClassmatesOnlineOrNoListSaysSo() {
        RacingIndexActivity index = openGroup(0).get();
        click(index, R.id.gamepk_btn3);
        // The first toast covers an empty list from the server.
        waitForToast("\u6ca1\u6709\u627e\u5230\u54e6\u3002\u8d76\u7d27\u544a\u8bc9\u8001\u5e08\u5427\uff01");
        // a reply without its list
        ShadowToast.reset();
        // The message is fed in directly with a 200 result code but no content, which must give
        // the same toast as an empty list.
        index.onMessageResponse("{\"command\":16,\"resultCode\":200}");
        waitForToast("\u6ca1\u6709\u627e\u5230\u54e6\u3002\u8d76\u7d27\u544a\u8bc9\u8001\u5e08\u5427\uff01");
    }

    @Test
    public void aDroppedConnectionRejoinsTheMatchOnce() throws Exception {
        RaceSocketClient xiaohong = xiaohong(1);
        ActivityController<Question_Game_Page> controller = randomMatch(xiaohong);
        Question_Game_Page game = controller.get();
        JSONArray questions = questions(game, xiaohong);
        answer(game, game.question.getAnswer());
        xiaohong.send(5, answer(0, questions.getJSONObject(0).getString("answer"), 8));
        waitUntil(() -> game.questionIndex == 1);

        // the connection drops while the app is away; it comes back on its return
        int connections = gameServer.connections();
        GameNettyClient.getInstance().disconnect();
        controller.pause().stop();
        controller.restart().resume();
        // After the app returns, xiaohong gets a command 8 message, and her command 9 reply
        // restores her score of 80 on question 1.
        await(xiaohong, 8);
        xiaohong.send(9, "{\"index\":1,\"score\":80,\"seconds\":3}");
        waitUntil(() -> "6".equals(text(game, R.id.countdowntimetv)));
        assertEquals("80", text(game, R.id.gameScoreFriend));
        // Two more seconds give any further reconnect time to happen, so the count shows that the
        // rejoin happened only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(connections + 1, gameServer.connections());

        // and the match goes on
        answer(game, game.question.getAnswer());
        xiaohong.send(5, answer(1, questions.getJSONObject(1).getString("answer"), 5));
        // 80 from the rejoin plus 50 for 5 seconds left on question 1 gives 130.
        waitUntil(() -> "130".equals(text(game, R.id.gameScoreFriend)));
    }
}
