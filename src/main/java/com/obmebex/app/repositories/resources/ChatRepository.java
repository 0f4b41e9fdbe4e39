/*
 * Chat operations: a page of one chat's messages, sending a message with a boolean outcome, the
 * chat list, and forwarding a push message or push token by string ids.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

public interface ChatRepository {
    List<UserMessage> loadMessages(String chatId, int page);
    boolean sendMessage(String text, String receiver, int eventId, String senderName);
    List<ChatTokenPayload> getChatsToken();
    void sendPush(String personId, String eventId, String senderName, String message);
    void sendToken(String personId, String token);
}
