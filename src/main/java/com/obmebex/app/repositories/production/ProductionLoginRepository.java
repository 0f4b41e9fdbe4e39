/*
 * Handles logging in by email, Facebook or LinkedIn, signing up, password reset, saving the user's
 * position and the access-code calls against the remote API. Successful login, sign-up and
 * position responses go through saveUser, which writes the user id, token, a has-position flag and
 * the user as JSON into the shared user preferences, then registers the user with analytics. The
 * position, code and restricted-text calls read the token and user id back from those preferences,
 * so they depend on an earlier successful saveUser. Each public method catches RetrofitError
 * itself, so a network failure reaches callers as false, 0, null, an empty list or a placeholder
 * payload, never as an exception.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.fixed.FixedLoginRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {

	public ProductionLoginRepository() {
	}

	@Override
	public AuthenticationResponsePayload loginViaEmail(String email,
			String password) {
		try {
			// The payload is returned whether or not it succeeded; preferences are written only on
			// success, so a rejected attempt leaves any stored session untouched.
			AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaEmail(96, new EmailLoginPayload(email, password));

			if(payload.wasSuccess()) {
				saveUser(payload);
			}

			return payload;
		} catch (RetrofitError e) {
			// On a network error the result comes from FixedLoginRepository, called with empty
			// credentials, so the caller gets that class's payload instead of an exception, and
			// nothing is saved.
			return new FixedLoginRepository().loginViaEmail("", "");
		}
	}

	/**
	 * Returns a three-way code: 1 after a successful login whose user has been saved, -1 when the
	 * server rejects the login and lists "fb_email" among the missing fields, and 0 for any other
	 * rejection or a network error.
	 */
	@Override
	public int loginViaFacebook(String fbToken) {
		try {
			AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaFacebook(96, 
					new FacebookLoginPayload(fbToken));

			if(!payload.wasSuccess()) {
				// This assumes a rejected response carries a non-null missing-fields array,
				// because Arrays.asList on a null array throws a NullPointerException that is not
				// caught here.
				if(Arrays.asList(payload.getMissingFields()).contains("fb_email")) {
					return -1;
				}

				return 0;
			}

			saveUser(payload);
			return 1;

		} catch (RetrofitError e) {
			return 0;
		}

	}

	/**
	 * Follows the same flow as the Facebook login, but every rejection and every network error
	 * collapses into false.
	 */
	@Override
	public boolean loginViaLinkedin(String linkedinToken) {
		try {
			AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaLinkedin(96, 
					new LinkedinLoginPayload(linkedinToken));

			if(!payload.wasSuccess()) {
				return false;
			}

			saveUser(payload);
			return true;

		} catch (RetrofitError e) {
			return false;
		}

	}

	@Override
	public boolean requestNewPassword(String email) {
		try {
			// A false result covers both a server refusal and a network error, so callers cannot
			// tell the two apart.
			return SinnapseApi.getServices(false).requestNewPassword(96, new RequestNewPasswordPayload(email)).isResult();
		} catch (RetrofitError e) {
			return false;
		}
	}

	@Override
	public AuthenticationResponsePayload registerNewUser(String name,
			String email, String password) {

		try {
			AuthenticationResponsePayload payload = SinnapseApi.getServices(false).signUp(96, new RegisterUserPayload(name, email, password));

			// A rejected sign-up is rebuilt as a new payload that keeps only the server's missing
			// fields and error, with 0, null and an empty string for the other arguments; nothing
			// is saved.
			if(!payload.wasSuccess()) {
				return new AuthenticationResponsePayload(0, null, "", payload.getMissingFields(), payload.getError());
			}

			saveUser(payload);
			return payload;

		} catch (RetrofitError e) {
			// A network error yields the same shape, with an empty missing-fields array and an
			// empty error, so callers can read both without null checks.
			return new AuthenticationResponsePayload(0, null, "", new String[0], "");
		}
	}

	@Override
	public List<Position> loadPositions() {
		try {
			// An empty list means either that there are no positions or that the request failed.
			return SinnapseApi.getServices(false).fetchPositions(96).getPositions();
		} catch (RetrofitError e) {
			return new ArrayList<Position>();
		}
	}

	@Override
	public boolean savePosition(Position position) {
		try {
			// The token and user id both come from preferences written by saveUser; only the
			// position's id is sent, not the whole object.
			AuthenticationResponsePayload responsePayload = SinnapseApi.getServices(false).updatePosition(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),  
					96, 
					new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), 
							position.id)
					);

			if(!responsePayload.wasSuccess()) {
				return false;
			}

			// Saving the returned user refreshes the stored user object and recomputes the
			// has-position flag for the new position.
			saveUser(responsePayload);
			return responsePayload.wasSuccess();

		} catch (RetrofitError e) {
			return false;
		}
	}

	private void saveUser(AuthenticationResponsePayload payload) {
		// If the response has a null or empty token, the currently stored token is written back
		// instead, so a response without a token does not wipe out the session.
		new UserPrefs_(ObmebexApplication_.getInstance()).edit()
		.userId().put(payload.getUser().id)
		.token().put(payload.getToken() == null || payload.getToken().isEmpty() ? new UserPrefs_(ObmebexApplication_.getInstance()).token().get() : payload.getToken())
		.hasPosition().put(hasPosition(payload.getUser()))
		.userObject().put(new Gson().toJson(payload.getUser()))
		.apply();

		AnalyticsHolder.registerUser();
	}

	/**
	 * The flag is true whenever the user has any position object, whatever its contents.
	 */
	private boolean hasPosition(User payloadUser) {
		return payloadUser.position != null;
	}

	@Override
	public CheckCodePayload checkCode(int summaryId, String code, String eventType) {
		try {
			// The code, summary id and event type are sent with the stored token under the
			// "code-authorize" action name; callers must handle a null result after a network
			// error.
			return SinnapseApi.getServices(true).checkCode(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"code-authorize", 
					96, 
					summaryId,
					code,
					eventType);
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public RestrictedAccessTextPayload getRestrictedAccessText() {
		try {
			// Returns null on a network error, so callers must check for it before reading the
			// text.
			return SinnapseApi.getServices(true).getRestrictedAccessText(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"text-apptext",
					96);
		} catch (RetrofitError e) {
			return null;
		}
	}

}
