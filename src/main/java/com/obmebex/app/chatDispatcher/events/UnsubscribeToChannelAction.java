package com.obmebex.app.chatDispatcher.events;

/** Posted on EVENT_DISPATCHER at logout: the chat channel is to be left. */
public class UnsubscribeToChannelAction {
}
