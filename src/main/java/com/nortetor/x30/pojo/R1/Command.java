/*
 * Holds one command for the R1Command queue: its text, an isGet flag and a parameter, all fixed by
 * the constructor since no setters exist.
 */
package com.nortetor.x30.pojo.R1;

public class Command {
    private String command = null;
    private boolean isGet = false;
    private String parameter = null;

    public Command(String command, boolean isGet, String parameter) {
        this.command = command;
        this.isGet = isGet;
        this.parameter = parameter;
    }

    public String getCommand() {
        return command;
    }

    public boolean isGet() {
        return isGet;
    }

    public String getParameter() {
        return parameter;
    }
}
