/*
 * Binds each coming lesson to a row: course, teacher, time span and content. It then adds a status
 * label, one of three fixed texts, picked by getStatusname from the current time against the
 * lesson's start and end, which are parsed in BaseTimeFragment's pattern.
 */
package com.xy.basics.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy.basics.R;
import com.xy.basics.live.bean.LiveLessonBean;
import com.xy.basics.live.fragment.BaseTimeFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The lessons still to come, each with its state: not started (its courseware), in class (enter
 * the classroom) or over.
 */
public class LiveLessonListAdapter extends BaseQuickAdapter<LiveLessonBean.ResultBean, BaseViewHolder> {

    public LiveLessonListAdapter(int layoutResId, List<LiveLessonBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveLessonBean.ResultBean item) {
        helper.setText(R.id.livelesson_coursename, item.getCourseName())
                .setText(R.id.livelesson_teacher, item.getTeacherName())
                .setText(R.id.livelesson_time, LiveLessonListEndAdapter.lessonTime(item))
                .setText(R.id.livelesson_content, item.getContent());
        // A time that fails to parse gives -1, which falls into default and shows the same label
        // as a lesson that is over.
        switch (getStatusname(item.getStartTime(), item.getEndTime())) {
            case 0:
                helper.setText(R.id.livelesson_status, "\u672a\u5f00\u59cb \u00b7 \u67e5\u770b\u8bfe\u4ef6");
                break;
            case 1:
                helper.setText(R.id.livelesson_status, "\u4e0a\u8bfe\u4e2d \u00b7 \u8fdb\u5165\u6559\u5ba4");
                break;
            default:
                helper.setText(R.id.livelesson_status, "\u5df2\u7ed3\u675f");
                break;
        }
    }

    /**
     * 0 before the lesson starts, 1 while it runs, 2 after it ends; -1 when a time does not parse.
     */
    public int getStatusname(String startTime, String endTime) {
        // A fresh formatter each call means no SimpleDateFormat is shared between calls. It parses
        // in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat(BaseTimeFragment.TIME_PATTERN);
        Date now = new Date();
        try {
            if (now.before(format.parse(startTime))) {
                return 0;
            }
            // Take a start of 10:00 and an end of 11:00: 09:59 gives 0, 10:30 gives 1 and 11:01
            // gives 2. At exactly 10:00 or 11:00, before and after are both false, so the result
            // is 1.
            return now.after(format.parse(endTime)) ? 2 : 1;
        } catch (ParseException e) {
            return -1;
        }
    }
}
