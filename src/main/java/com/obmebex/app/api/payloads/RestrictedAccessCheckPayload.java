/*
 * checkRestrictedAccess reply: one boolean, false when the key is missing.
 */
package com.obmebex.app.api.payloads;

public class RestrictedAccessCheckPayload {
    public boolean access;
}
