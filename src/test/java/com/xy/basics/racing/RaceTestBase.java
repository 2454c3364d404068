package com.xy.basics.racing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xy.basics.AppTestBase;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;

/**
 * Also starts the race's game server, and seeds \u5c0f\u7ea2 (id 3), a classmate of \u5c0f\u660e (13800000001).
 */
public abstract class RaceTestBase extends AppTestBase {

    protected GameServer gameServer;

    @Before
    public void startGameServer() throws Exception {
        gameServer = GameServer.start(server, 0);
        TwitterRestClient.gameIP = "localhost";
        TwitterRestClient.gamePort = gameServer.port();
    }

    @After
    public void stopGameServer() {
        GameNettyClient.getInstance().disconnect();
        gameServer.stop();
    }

    /** \u5c0f\u660e logs in on the login screen; the main screen after it. */
    protected MainActivity login() {
        return Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
    }

    /** The race from the main screen's entry, with its groups shown. */
    protected RachingActivity openRace(MainActivity main) {
        main.findViewById(R.id.main_race_btn).performClick();
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RachingActivity.class.getName(), race.getComponent().getClassName());
        RachingActivity activity = Robolectric.buildActivity(RachingActivity.class, race).setup().get();
        RecyclerView list = activity.findViewById(R.id.rachingList);
        waitUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    /** Logs in and opens the race group at this place of the grid, joined to the game server. */
    protected ActivityController<RacingIndexActivity> openGroup(int position) {
        RachingActivity race = openRace(login());
        ((RecyclerView) race.findViewById(R.id.rachingList)).getChildAt(position).performClick();
        ActivityController<RacingIndexActivity> index = Robolectric.buildActivity(RacingIndexActivity.class,
                shadowOf(race).getNextStartedActivity()).setup();
        waitUntil(() -> text(index.get(), R.id.game_text).length() > 1 && online(1));
        return index;
    }

    protected boolean online(int studentId) {
        try {
            return gameServer.online(studentId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next message with this command the other player gets. */
    protected JSONObject await(RaceSocketClient client, int command) {
        JSONObject[] result = new JSONObject[1];
        waitUntil(() -> (result[0] = client.take(command)) != null);
        return result[0];
    }

    /** The other player: \u5c0f\u7ea2 joined to the race group. */
    protected RaceSocketClient xiaohong(int raceGroupId) throws Exception {
        RaceSocketClient client = new RaceSocketClient(gameServer.port());
        client.send(0, xiaohongPlayer(raceGroupId));
        waitUntil(() -> online(3));
        return client;
    }

    protected static String xiaohongPlayer(int raceGroupId) {
        JSONObject player = new JSONObject(true);
        player.put("id", 3);
        player.put("name", "\u5c0f\u7ea2");
        player.put("schoolName", "\u5317\u4eac\u6d77\u6dc0\u5206\u6821");
        player.put("dan", "\u65b0\u624b");
        player.put("raceGroupId", raceGroupId);
        player.put("stars", 0);
        return player.toJSONString();
    }

    /** The option of the question's options with this letter. */
    protected static View option(ViewGroup options, String letter) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (letter.equals(options.getChildAt(i).getTag())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + letter);
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource an image view shows. */
    protected static int picture(android.app.Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** An option letter other than the answer (every question has A and B). */
    protected static String wrong(String answer) {
        return "A".equals(answer) ? "B" : "A";
    }
}
