package com.xy.basics.annex.util;

/**
 * Splits the punctuation off both ends of a word ("(Hello," gives "(", "Hello", ","). The blank
 * marks "_" and "☆" are not punctuation, so they stay in the word.
 */
public class StringPunctuationUtil {

    public static StringPunctuationModel checkStringHavingPunctuationUtil(String word) {
        int start = 0, end = word.length();
        while (start < end && isPunctuation(word.charAt(start))) {
            start++;
        }
        while (end > start && isPunctuation(word.charAt(end - 1))) {
            end--;
        }
        StringPunctuationModel model = new StringPunctuationModel();
        model.setLeftPunctuationStr(word.substring(0, start));
        model.setMiddleString(word.substring(start, end));
        model.setRightPunctuationStr(word.substring(end));
        model.setStatus((start > 0 ? 1 : 0) + (end < word.length() ? 2 : 0));
        return model;
    }

    private static boolean isPunctuation(char c) {
        return c != '_' && String.valueOf(c).matches("\\p{P}");
    }
}
