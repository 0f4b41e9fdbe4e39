/*
 * Body of loginViaEmail: the e-mail and the password as two string fields.
 */
package com.obmebex.app.api.payloads;

public class EmailLoginPayload {
    final String email, password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
