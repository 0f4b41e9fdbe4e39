/*
 * Handles chat traffic and push registration against the remote API. Each method reads the current
 * token from the stored user preferences. Only `RetrofitError` is caught, and each method handles
 * it differently: `loadMessages` and `getChatsToken` return empty lists, `sendMessage` returns
 * false, and the two push methods only log the error.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionChatRepository implements ChatRepository {
    @Override
    public List<UserMessage> loadMessages(String chatId, int page) {
        try {
            // Returns one page of history for the given chat. A network error gives an empty list,
            // so callers cannot tell a failure from a chat with no messages.
            return SinnapseApi.getServices(false).fetchChatHistory(new UserPrefs_(ObmebexApplication_.getInstance()).token().get()
                    ,96
                    ,chatId
                    ,page).getMessages();
        } catch (RetrofitError e){
            return new ArrayList<>();
        }
    }

    @Override
    public boolean sendMessage(String text, String receiver, int eventId, String senderName) {
        try {
            // The sender id comes from the stored user id, not from a parameter, so the message is
            // always sent as the current user. The event id is sent as a string.
            return SinnapseApi.getServices(false).sendMessage(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    96,
                    new UserSendMessagePayload(
                            text,
                            String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()),
                            String.valueOf(eventId),
                            receiver,
                            senderName
                    )).isResult();
        } catch (RetrofitError error){
            return false;
        }
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        try{
            // The preferences are read once here, and both the token and the user id come from
            // that same instance.
            UserPrefs_ userPrefs_ = new UserPrefs_(ObmebexApplication_.getInstance());
            return SinnapseApi.getServices(false).fetchChatsToken(
                    userPrefs_.token().get(),
                    userPrefs_.userId().get()
            );
        } catch (RetrofitError error){
            // Failures are logged at debug level, and execution falls through to the empty-list
            // return.
            Log.d("ChatRepository","getChatsToken",error);
        }
        return new ArrayList<>();
    }

    @Override
    public void sendPush(String personId, String eventId, String senderName, String message) {
        try {
            // Fire-and-forget: nothing is returned, so callers never learn whether the push was
            // delivered.
            SinnapseApi.getServices(true).sendPush(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    96,
                    "push-chat",
                    personId,
                    eventId,
                    senderName,
                    message
            );
        } catch (RetrofitError e){
            e.printStackTrace();
        }

    }

    @Override
    public void sendToken(String personId, String token) {
        try {
            // Registers the device push token for the given person. Failures are only printed.
            SinnapseApi.getServices(true).sendToken(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    96,
                    "push-token",
                    personId,
                    token
            );
        } catch (RetrofitError e){
            e.printStackTrace();
        }
    }
}
