/*
 * Sends profile edits built from form fields, the stored user id and a PNG-encoded image,
 * authorized with the stored token. On success it stores only the returned user as JSON in the
 * preferences and notifies analytics, leaving the stored id, token and has-position flag
 * unchanged. Any rejection or network error gives false.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements
ProfileRepository {
	
	@Override
	public boolean editProfile(String name, String phone, String email,
			String document, int categoryId, String position, String description,
			String company, String facebook, String twitter, Bitmap imageBitmap) {
		try {
			// The payload takes its arguments in its own order, which differs from this method's:
			// company comes before description, and categoryId comes last after the image bytes.
			// Keep them aligned when adding fields.
			AuthenticationResponsePayload responsePayload = SinnapseApi.getServices(false).updateProfile(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
					96, 
					new EditUserPayload(
							new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), 
							name, 
							phone, 
							email, 
							document, 
							position, 
							company, 
							description, 
							facebook, 
							twitter, 
							getByteArrayFromBitmap(imageBitmap),
							categoryId
							));

			if(!responsePayload.wasSuccess()) {
				return false;
			}

			saveUser(responsePayload);
			
			return responsePayload.wasSuccess();

		} catch (RetrofitError e) {
			return false;
		}
	}
	
	/**
	 * A null bitmap gives an empty array, so the payload always receives a non-null byte array.
	 */
	private byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		if(bitmap == null) {
			return new byte[0];
		}
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 0 and does not shrink the
		// image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		
		return stream.toByteArray();
	}
	
	private void saveUser(AuthenticationResponsePayload payload) {
		new UserPrefs_(ObmebexApplication_.getInstance()).edit()
			.userObject().put(new Gson().toJson(payload.getUser()))
			.apply();

		AnalyticsHolder.registerUser();
	}

}
