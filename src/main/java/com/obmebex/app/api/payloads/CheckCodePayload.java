/*
 * checkCode action reply: a success flag and a message.
 */
package com.obmebex.app.api.payloads;

public class CheckCodePayload {
    public boolean success;
    public String message;
}
