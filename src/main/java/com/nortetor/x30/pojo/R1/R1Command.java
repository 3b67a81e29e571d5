/*
 * Keeps a first-in, first-out queue of Command objects: addCommand appends, getCurrentCommand
 * peeks at the head, and removeFinishedCommand drops the head once it is done, so callers read and
 * remove in that order. The methods that change the queue or read its head are synchronized on the
 * instance. GetCommandID separately maps exact command strings to numeric ids.
 */
package com.nortetor.x30.pojo.R1;

import java.util.ArrayList;
import java.util.List;

public class R1Command {
    private List<Command> commands = new ArrayList<Command>();

    public synchronized void addCommand(Command command) {
        if(null == command) {
            return;
        }

        String c = command.getCommand();
        if(null == c || c.isEmpty()) {
            return;
        }

        // A command whose text already matches a queued one is dropped, even if its isGet flag or
        // parameter differ.
        if(!commands.isEmpty()) {
            boolean dp = false;
            for(int i = 0; i < commands.size(); i++) {
                if(0 == commands.get(i).getCommand().compareTo(c)) {
                    dp = true;
                    break;
                }
            }

            if(!dp) {
                commands.add(command);
            }
        }
        else {
            commands.add(command);
        }
    }

    public boolean isCommandQueueEmpty() {
        return (null == commands || commands.isEmpty());
    }

    public synchronized Command getCurrentCommand() {
        if(commands == null || commands.isEmpty()) {
            return null;
        }

        return commands.get(0);
    }

    public synchronized void removeFinishedCommand() {
        if(commands == null || commands.isEmpty()) {
            return;
        }

        commands.remove(0);
    }

    public synchronized void removeAllCommands() {
        if(commands == null) {
            return;
        }

        commands.clear();
    }

    /**
     * Matching is exact and case-sensitive, so each trailing '=' form gets its own id (AT+MWBAND
     * is 3, AT+MWBAND= is 4), and anything else gives -1.
     */
    public static int GetCommandID(String cmd) {
        if(null == cmd || cmd.isEmpty()) {
            return -1;
        }

        int ret = -1;

        if(0 == cmd.compareTo("AT+MWTXPOWER")) {
            ret = 1;
        }
        else if(0 == cmd.compareTo("AT+MWTXPOWER=")) {
            ret = 2;
        }
        else if(0 == cmd.compareTo("AT+MWBAND")) {
            ret = 3;
        }
        else if(0 == cmd.compareTo("AT+MWBAND=")) {
            ret = 4;
        }
        else if(0 == cmd.compareTo("AT+MWFREQ")) {
            ret = 5;
        }
        else if(0 == cmd.compareTo("AT+MWFREQ=")) {
            ret = 6;
        }
        else if(0 == cmd.compareTo("AT+MWSTATUS")) {
            ret = 7;
        }

        return ret;
    }
}
