package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline e-mail login: it never succeeds. The payload has no user, an empty token and names the
 * blank arguments as missing fields.
 */
public class FixedLoginRepository {

    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        List<String> missingFields = new ArrayList<>();
        if (email.isEmpty()) {
            missingFields.add("email");
        }
        if (password.isEmpty()) {
            missingFields.add("password");
        }
        return new AuthenticationResponsePayload(0, null, "", missingFields.toArray(new String[0]), "Sem conexão com o servidor");
    }
}
