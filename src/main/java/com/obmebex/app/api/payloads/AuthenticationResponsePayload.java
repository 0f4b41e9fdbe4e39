/*
 * Reply shape for login, sign-up and the profile and position updates; Gson fills each field from
 * the JSON key of the same name.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.User;

public class AuthenticationResponsePayload {
    private int success;
    private User user;
    private String token;
    private String[] missingFields;
    private String error;

    public AuthenticationResponsePayload(int success, User user, String token, String[] missingFields, String error) {
        this.success = success;
        this.user = user;
        this.token = token;
        this.missingFields = missingFields;
        this.error = error;
    }

    /**
     * success is an int flag and only 1 counts, so 0, 2 or a missing key (which leaves 0) all read
     * as failure.
     */
    public boolean wasSuccess() {
        return success == 1;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String[] getMissingFields() {
        return missingFields;
    }

    public String getError() {
        return error;
    }
}
