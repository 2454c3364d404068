package com.xy.basics.racing.model;

/**
 * A message to the game server: the command and its data (a JSON text or a plain string).
 */
public class Request {
    private int command;
    private String data;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
