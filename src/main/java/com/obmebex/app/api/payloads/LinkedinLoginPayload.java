/*
 * Body of loginViaLinkedin: the provider token under linkedinToken.
 */
package com.obmebex.app.api.payloads;

public class LinkedinLoginPayload {
    final String linkedinToken;

    public LinkedinLoginPayload(String linkedinToken) {
        this.linkedinToken = linkedinToken;
    }
}
