package com.xy.basics.annex;

/**
 * The mipmap that pictures a speaker (a dialogue's or the race robot's): the name's letters in
 * lower case. A name with no such mipmap finds no picture.
 */
public class ImageTalkFilterUtil {

    public static String get(String name) {
        return name.toLowerCase().replaceAll("[^a-z]", "");
    }
}
