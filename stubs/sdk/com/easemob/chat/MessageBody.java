// Stand-in for the Easemob chat SDK (com.easemob): the content of a message.
package com.easemob.chat;

public abstract class MessageBody implements Cloneable {
    /** The body of the receiver's copy of a message: the same content, which a file body keeps remotely. */
    MessageBody copy() {
        try {
            return (MessageBody) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
