/*
 * Body of loginViaFacebook: the provider token under fbToken.
 */
package com.obmebex.app.api.payloads;

public class FacebookLoginPayload {
    final String fbToken;

    public FacebookLoginPayload(String fbToken) {
        this.fbToken = fbToken;
    }
}
