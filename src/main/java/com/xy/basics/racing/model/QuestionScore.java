package com.xy.basics.racing.model;

/**
 * The end of a question for one player: the opponent's option letter (empty when the opponent did
 * not answer), the player's points and the opponent's.
 */
public class QuestionScore {
    private int questionIndex;
    private String answer;
    private int score;
    private int rivalScore;

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRivalScore() {
        return rivalScore;
    }

    public void setRivalScore(int rivalScore) {
        this.rivalScore = rivalScore;
    }
}
