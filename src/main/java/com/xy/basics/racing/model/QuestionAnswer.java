package com.xy.basics.racing.model;

/**
 * A player's answer to a question (command 5): the option letter (none on a timeout), whether it
 * is right, and the seconds left.
 */
public class QuestionAnswer {
    private String answer;
    private int index;
    private boolean correct;
    private long answerTime;
    private int seconds;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
