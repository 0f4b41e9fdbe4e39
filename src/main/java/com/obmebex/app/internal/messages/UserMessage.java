/*
 * One chat message as read from the history: text, sender id and sender name.
 */
package com.obmebex.app.internal.messages;

public class UserMessage {
    public String text;
    public String senderId;
    public String senderName;
}
