/*
 * Holds a parsed courses reply: a status, a message and the lessons of one page. Each lesson is a
 * ResultBean whose plain getters and setters the two list adapters read. No field is checked or
 * converted here, so every field keeps what it was set to.
 */
package com.xy.basics.live.bean;

import java.util.List;

/**
 * The courses reply: the lessons of one page.
 */
public class LiveLessonBean {

    /**
     * The reply's status code; this class gives it no meaning.
     */
    private int status;
    private String message;
    /**
     * Null until set. The adapters receive this list as their data.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One lesson. Times are "yyyy-MM-dd HH:mm:ss"; attendance (出勤 or 缺勤) only comes with
     * lessons that are over.
     */
    public static class ResultBean {
        private int classId;
        /**
         * Shown after the teacher's name, two spaces apart, in the row of a finished lesson.
         */
        private String classesName;
        private String courseName;
        private String content;
        private String teacherName;
        /**
         * Shown as it comes in the finished lessons row, with no mapping.
         */
        private String attendance;
        /**
         * startTime and endTime stay text. lessonTime cuts them by character position and
         * getStatusname parses them, so both need the full pattern, seconds included.
         */
        private String startTime;
        private String endTime;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassesName() {
            return classesName;
        }

        public void setClassesName(String classesName) {
            this.classesName = classesName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getAttendance() {
            return attendance;
        }

        public void setAttendance(String attendance) {
            this.attendance = attendance;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
