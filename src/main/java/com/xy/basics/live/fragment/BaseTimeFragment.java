package com.xy.basics.live.fragment;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the live lesson lists: the time now and the order of two times, in the server's
 * format.
 */
public class BaseTimeFragment extends Fragment {

    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, in the given pattern, or in the server's "yyyy-MM-dd HH:mm:ss" when it is null.
     */
    public String getCurrentDateString(String pattern) {
        return new SimpleDateFormat(pattern == null ? TIME_PATTERN : pattern).format(new Date());
    }

    /**
     * 1 when the second time is earlier than the first, 2 when they are the same, 3 when it is
     * later; 0 when either is not a time in the server's format.
     */
    public int getTimeCompareSize(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
        try {
            int order = format.parse(second).compareTo(format.parse(first));
            return order < 0 ? 1 : order == 0 ? 2 : 3;
        } catch (ParseException e) {
            return 0;
        }
    }
}
