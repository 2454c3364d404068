/*
 * Robolectric tests of the race list and a group page, from login through the race list to a group
 * and its game server join, using the helpers inherited from RaceTestBase. Each test starts from a
 * fresh login against the fake HTTP server and the game server.
 */
package com.xy.basics.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.basics.R;
import com.xy.basics.my.MyInfoGameRankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RacingTest extends RaceTestBase {

    @Test
    public void theOpenGroupsShowWithTheRefreshedPointsAndOpenTheRankList() {
        com.xy.basics.main.MainActivity main = login();
        // points won elsewhere since the login
        server.students.get(0).put("pointrecord", 130);
        RachingActivity race = openRace(main);
        RecyclerView list = race.findViewById(R.id.rachingList);
        // the closed group (\u53e4\u8bd7\u4e50\u56ed) is left out
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("\u5355\u8bcd\u738b\u56fd", ((TextView) list.getChildAt(0).findViewById(R.id.rachingListTv)).getText().toString());
        assertEquals("\u6570\u5b57\u661f\u7403", ((TextView) list.getChildAt(1).findViewById(R.id.rachingListTv)).getText().toString());
        assertEquals("\u5c0f\u660e", text(race, R.id.nameLab));
        waitUntil(() -> "130".equals(text(race, R.id.pointrecordLab)));
        assertEquals(130, app().getUser_2().optInt("pointrecord"));

        race.findViewById(R.id.my_scorerank_img).performClick();
        assertEquals(MyInfoGameRankActivity.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(1).performClick();
        Intent group = shadowOf(race).getNextStartedActivity();
        assertEquals(RacingIndexActivity.class.getName(), group.getComponent().getClassName());
        // The second tile opens group id 2 and passes that group's JSON along.
        assertEquals(2, group.getIntExtra("raceGroupId", 0));
        assertTrue(group.getStringExtra("raceGroupData").contains("\u6570\u5b57\u661f\u7403"));
    }

    @Test
    public void aGroupsPageShowsTheDanTheLevelAndTheStars() {
        RacingIndexActivity index = openGroup(0).get();
        assertEquals("\u5355\u8bcd\u738b\u56fd", text(index, R.id.game_text));
        assertEquals("\u770b\u4e2d\u6587\uff0c\u9009\u51fa\u82f1\u6587\u5355\u8bcd", text(index, R.id.game_text_sub));
        // 10 stars: the second of the five of \u9ec4\u91d1, the fourth level
        assertEquals("\u9ec4\u91d1", text(index, R.id.game_duanwei));
        assertEquals(R.mipmap.game_level4, picture(index, R.id.game_star));
        int[] stars = {R.id.star01, R.id.star02, R.id.star03, R.id.star04, R.id.star05};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(View.VISIBLE, index.findViewById(stars[i]).getVisibility());
            assertEquals(i < 2 ? R.mipmap.game_star2 : R.mipmap.game_star, picture(index, stars[i]));
        }
        assertEquals(View.GONE, index.findViewById(R.id.star06).getVisibility());
    }

    @Test
    public void aLevelAnsweredAfterTheConnectionStillJoinsThePlayer() {
        RachingActivity race = openRace(login());
        ((RecyclerView) race.findViewById(R.id.rachingList)).getChildAt(0).performClick();
        Intent group = shadowOf(race).getNextStartedActivity();
        // the server answers nothing (gameDan) until the join of the connection has gone
        synchronized (server) {
            Robolectric.buildActivity(RacingIndexActivity.class, group).setup();
            waitUntil(() -> gameServer.connections() > 0);
            realPause(1000);
        }
        // The player must still come online even though the level came back after the connection.
        waitUntil(() -> online(1));
    }

    @Test
    public void withFewerThanTenPointsNoGameStarts() {
        // 5 points is below the 10 a game needs, so each of the three buttons must only give the
        // shortage toast.
        server.students.get(0).put("pointrecord", 5);
        RacingIndexActivity index = openGroup(0).get();
        for (int button : new int[] {R.id.gamepk_btn1, R.id.gamepk_btn2, R.id.gamepk_btn3}) {
            ShadowToast.reset();
            click(index, button);
            assertEquals("\u60a8\u7684\u79ef\u5206\u4e0d\u8db3", ShadowToast.getTextOfLatestToast());
        }
        // No activity was started by any button.
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}
