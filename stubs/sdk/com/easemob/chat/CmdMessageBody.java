// Stand-in for the Easemob chat SDK (com.easemob): a command (pass-through) message's content.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
