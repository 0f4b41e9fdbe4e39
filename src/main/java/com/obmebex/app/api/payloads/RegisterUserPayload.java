/*
 * Sign-up body: name, e-mail and password as three positional strings.
 */
package com.obmebex.app.api.payloads;

public class RegisterUserPayload {
    final String name, email, password;

    public RegisterUserPayload(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
