package com.xy.basics.annex.util;

/**
 * A word split into the punctuation before it, the word itself and the punctuation after it.
 * Status: 1 punctuation on the left only, 2 on the right only, 3 on both sides, 0 none.
 */
public class StringPunctuationModel {

    private int status;
    private String leftPunctuationStr = "";
    private String middleString = "";
    private String rightPunctuationStr = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLeftPunctuationStr() {
        return leftPunctuationStr;
    }

    public void setLeftPunctuationStr(String leftPunctuationStr) {
        this.leftPunctuationStr = leftPunctuationStr;
    }

    public String getMiddleString() {
        return middleString;
    }

    public void setMiddleString(String middleString) {
        this.middleString = middleString;
    }

    public String getRightPunctuationStr() {
        return rightPunctuationStr;
    }

    public void setRightPunctuationStr(String rightPunctuationStr) {
        this.rightPunctuationStr = rightPunctuationStr;
    }
}
