package com.xy.basics.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.xy.basics.R;

import org.junit.Test;

public class MyInfoGameRankActivityTest extends MyTabTestBase {

    @Test
    public void recordsShowLevelBadgesAndStars() {
        MyInfoClassmatesActivity classmates = openFromTab(R.id.mytheme_classmates, MyInfoClassmatesActivity.class);
        MyInfoGameRankActivity activity = open(classmates, classmates.findViewById(R.id.myinfo_game_rank), MyInfoGameRankActivity.class);
        ListView list = activity.findViewById(R.id.tableView);

        // 3 of 10 stars: the fourth level, with five slots
        View speaking = row(list, R.id.game_name, "\u53e3\u8bed\u7ec4");
        assertEquals("\u9ec4\u91d1", text(speaking, R.id.game_duanwei));
        assertEquals(R.mipmap.game_level4, image(speaking, R.id.game_star));
        int[] stars = {R.id.star01, R.id.star02, R.id.star03, R.id.star04, R.id.star05};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(i < 3 ? R.mipmap.game_star2 : R.mipmap.game_star, image(speaking, stars[i]));
        }
        assertEquals(View.VISIBLE, speaking.findViewById(R.id.kong04).getVisibility());
        assertEquals(View.VISIBLE, speaking.findViewById(R.id.kong05).getVisibility());
        assertEquals(View.GONE, speaking.findViewById(R.id.star06).getVisibility());

        // 45 stars: the top level, six slots; 1 star: the first level, two grey ones
        View reading = row(list, R.id.game_name, "\u9605\u8bfb\u7ec4");
        assertEquals(R.mipmap.game_level10, image(reading, R.id.game_star));
        assertEquals(R.mipmap.game_star2, image(reading, R.id.star06));
        View words = row(list, R.id.game_name, "\u5355\u8bcd\u7ec4");
        assertEquals(R.mipmap.game_level1, image(words, R.id.game_star));
        assertEquals(View.VISIBLE, words.findViewById(R.id.kong01).getVisibility());
        assertEquals(View.GONE, words.findViewById(R.id.star03).getVisibility());
    }
}
