/*
 * One chat from fetchChatsToken: its string id with a person's id and name.
 */
package com.obmebex.app.api.payloads;

public class ChatTokenPayload {
    public String chatId;
    public int personId;
    public String name;
}
