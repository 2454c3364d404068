/*
 * Opens the race record screen from the classmates screen and checks how a record's star count
 * turns into its level name, its level icon, which star slots are filled and which padding views
 * show.
 */
package com.xy.basics.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.xy.basics.R;

import org.junit.Test;

public class MyInfoGameRankActivityTest extends MyTabTestBase {

    @Test
    public void recordsOfTheRaceGroupsPlayedShowTheirDanLevelAndStars() {
        MyInfoClassmatesActivity classmates = openFromTab(R.id.mytheme_classmates, MyInfoClassmatesActivity.class);
        MyInfoGameRankActivity activity = open(classmates, classmates.findViewById(R.id.myinfo_game_rank), MyInfoGameRankActivity.class);
        // The list holds the two records, plus the pull header and the load-more footer, hence the
        // count of 2 + 2 awaited below.
        ListView list = activity.findViewById(R.id.tableView);
        // the two records, between the list's pull header and its load-more footer
        waitUntil(() -> list.getAdapter().getCount() == 2 + 2);

        // 10 stars: the second of the five of \u9ec4\u91d1, the fourth level
        View words = row(list, R.id.game_name, "\u5355\u8bcd\u738b\u56fd");
        assertEquals("\u9ec4\u91d1", text(words, R.id.game_duanwei));
        assertEquals(R.mipmap.game_level4, image(words, R.id.game_star));
        // With 10 stars the record is on the second star of its level, so the first two of the
        // five slots show the filled image and the rest show the empty one.
        int[] stars = {R.id.star01, R.id.star02, R.id.star03, R.id.star04, R.id.star05};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(i < 2 ? R.mipmap.game_star2 : R.mipmap.game_star, image(words, stars[i]));
        }
        // The padding views and the sixth slot are hidden or shown by level: a five-slot level
        // hides kong01 and star06 and shows kong03.
        assertEquals(View.GONE, words.findViewById(R.id.kong01).getVisibility());
        assertEquals(View.VISIBLE, words.findViewById(R.id.kong03).getVisibility());
        assertEquals(View.GONE, words.findViewById(R.id.star06).getVisibility());

        // 42 stars: the first of \u738b\u8005, the top level with six slots
        View numbers = row(list, R.id.game_name, "\u6570\u5b57\u661f\u7403");
        assertEquals("\u738b\u8005", text(numbers, R.id.game_duanwei));
        // The top level uses the level-10 icon and shows the sixth slot: its first star is filled
        // and star06 is still empty.
        assertEquals(R.mipmap.game_level10, image(numbers, R.id.game_star));
        assertEquals(R.mipmap.game_star2, image(numbers, R.id.star01));
        assertEquals(R.mipmap.game_star, image(numbers, R.id.star06));
    }
}
