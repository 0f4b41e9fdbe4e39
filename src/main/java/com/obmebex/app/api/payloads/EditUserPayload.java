/*
 * Body of updateProfile: user id, text fields, raw image bytes and category id, written by Gson
 * under these names.
 */
package com.obmebex.app.api.payloads;

/** Field names are the user's own, so the server takes each one over as it is. */
public class EditUserPayload {
    final int userId;
    final String name, phone, email, document, role, company, description, facebook, twitter;
    /**
     * Gson writes a byte array as a JSON array of numbers, so a large image makes a large body.
     */
    final byte[] image;
    final int categoryId;

    /**
     * The nine string arguments are positional; swapping two still compiles, so callers must keep
     * exactly this order.
     */
    public EditUserPayload(int userId, String name, String phone, String email, String document, String role,
            String company, String description, String facebook, String twitter, byte[] image, int categoryId) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.document = document;
        this.role = role;
        this.company = company;
        this.description = description;
        this.facebook = facebook;
        this.twitter = twitter;
        this.image = image;
        this.categoryId = categoryId;
    }
}
