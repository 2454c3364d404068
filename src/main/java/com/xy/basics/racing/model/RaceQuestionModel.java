/*
 * Holds one question as the server sends it; which title field matters depends on type, and
 * toString lists all six fields.
 */
package com.xy.basics.racing.model;

/**
 * A race question: type 1 a text, 2 a picture, 3 a sound; the options joined by "☆" and the
 * letter of the right one.
 */
public class RaceQuestionModel {
    /**
     * type picks the title to show: 1 wordTitle, 2 photoTitle, 3 soundTitle.
     */
    private int type;
    private String wordTitle;
    private String photoTitle;
    private String soundTitle;
    /**
     * options is a single string; splitting it on "☆" gives the option texts, so "cat☆dog☆pig"
     * gives three options.
     */
    private String options;
    private String answer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWordTitle() {
        return wordTitle;
    }

    public void setWordTitle(String wordTitle) {
        this.wordTitle = wordTitle;
    }

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "RaceQuestionModel{type=" + type + ", wordTitle=" + wordTitle + ", photoTitle=" + photoTitle
                + ", soundTitle=" + soundTitle + ", options=" + options + ", answer=" + answer + "}";
    }
}
