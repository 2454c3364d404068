/*
 * Binds each finished lesson to a row with course, teacher and class, time span, content and
 * attendance. It registers the comment and playback buttons as child clicks, which reach the
 * adapter's item child click listener.
 */
package com.xy.basics.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy.basics.R;
import com.xy.basics.live.bean.LiveLessonBean;

import java.util.List;

/**
 * The lessons that are over, each with its teacher's comment and its playback.
 */
public class LiveLessonListEndAdapter extends BaseQuickAdapter<LiveLessonBean.ResultBean, BaseViewHolder> {

    public LiveLessonListEndAdapter(int layoutResId, List<LiveLessonBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveLessonBean.ResultBean item) {
        helper.setText(R.id.livelesson_coursename, item.getCourseName())
                .setText(R.id.livelesson_teacher, item.getTeacherName() + "  " + item.getClassesName())
                .setText(R.id.livelesson_time, lessonTime(item))
                .setText(R.id.livelesson_content, item.getContent())
                .setText(R.id.livelesson_attendance, item.getAttendance())
                .addOnClickListener(R.id.livelesson_comment, R.id.livelesson_playback);
    }

    /**
     * "yyyy-MM-dd HH:mm-HH:mm" from the lesson's start and end.
     */
    static String lessonTime(LiveLessonBean.ResultBean item) {
        // The first 16 characters of the start hold its date, hour and minute, and characters 11
        // to 15 of the end hold its hour and minute. A time shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        return item.getStartTime().substring(0, 16) + "-" + item.getEndTime().substring(11, 16);
    }
}
