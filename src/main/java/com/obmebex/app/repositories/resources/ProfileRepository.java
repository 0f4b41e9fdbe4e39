/*
 * Saves profile edits from form values and a Bitmap; its argument order differs from
 * EditUserPayload's constructor.
 */
package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {
    boolean editProfile(String name, String phone, String email, String document, int categoryId, String position,
            String description, String company, String facebook, String twitter, Bitmap imageBitmap);
}
