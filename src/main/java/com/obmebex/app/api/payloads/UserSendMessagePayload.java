/*
 * Body of sendMessage: the text plus sender, event and receiver ids and the sender name, all
 * strings; the five are positional, so swapped arguments compile unnoticed.
 */
package com.obmebex.app.api.payloads;

public class UserSendMessagePayload {
    final String text, senderId, eventId, receiverId, senderName;

    public UserSendMessagePayload(String text, String senderId, String eventId, String receiverId, String senderName) {
        this.text = text;
        this.senderId = senderId;
        this.eventId = eventId;
        this.receiverId = receiverId;
        this.senderName = senderName;
    }
}
