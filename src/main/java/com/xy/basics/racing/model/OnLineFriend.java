/*
 * Plain bean with no behaviour, only fields with getters and setters, filled from the server's
 * list of online classmates.
 */
package com.xy.basics.racing.model;

/**
 * A classmate online in the race group, as the game server lists them (command 16); playing is 1
 * while the classmate is in a match.
 */
public class OnLineFriend {
    private int studentId;
    /**
     * playing is an int flag rather than a boolean and is compared with 1; a freshly built object
     * reads 0.
     */
    private int playing;
    private String name;
    private String schoolName;
    /**
     * A default-built object has studentId and pointRecord 0 and null strings until the setters
     * fill them.
     */
    private int pointRecord;
    private String dan;
    private String ossHead;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getPointRecord() {
        return pointRecord;
    }

    public void setPointRecord(int pointRecord) {
        this.pointRecord = pointRecord;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public String getOssHead() {
        return ossHead;
    }

    public void setOssHead(String ossHead) {
        this.ossHead = ossHead;
    }
}
