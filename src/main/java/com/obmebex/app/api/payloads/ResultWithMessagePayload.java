/*
 * Generic reply with an int result and a message; isResult treats only 1 as success and any other
 * value as failure.
 */
package com.obmebex.app.api.payloads;

public class ResultWithMessagePayload {
    public int result;
    public String message;

    public ResultWithMessagePayload(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean isResult() {
        return result == 1;
    }
}
