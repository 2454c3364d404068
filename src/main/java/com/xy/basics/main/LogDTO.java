/*
 * Holds one error log's fields, with getters and setters that a JSON library can serialize for the
 * upload. The two static helpers only build message text from a phone and a message, each starting
 * with its own fixed label; they do not fill in a LogDTO.
 */
package com.xy.basics.main;

/**
 * An error log for the server: the device (2 = Android), the kind (1), the student's phone,
 * the key logs are grouped under, and the text.
 */
public class LogDTO {

    private int device;
    private int type;
    private String telephone;
    /**
     * Logs with the same key are queued and uploaded together by
     * DataApplication.setUploadServerLogs.
     */
    private String logMapKey;
    private String content;

    /**
     * Joins the fixed label, a space, the phone, ": " and the message; for example, phone
     * 13912345678 and message "timeout" end in " 13912345678: timeout".
     */
    public static String loginError(String phone, String message) {
        return "\u767b\u5f55\u5931\u8d25 " + phone + ": " + message;
    }

    public static String scoreError(String telephone, String message) {
        return "\u6210\u7ee9\u63d0\u4ea4\u5931\u8d25 " + telephone + ": " + message;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLogMapKey() {
        return logMapKey;
    }

    public void setLogMapKey(String logMapKey) {
        this.logMapKey = logMapKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
