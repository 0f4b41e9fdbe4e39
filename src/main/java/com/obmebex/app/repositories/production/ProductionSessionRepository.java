/*
 * Loads the venue list and session details without a token, and sends or reads a session rating
 * with the stored token and action names. A network error gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements
SessionRepository {

	@Override
	public List<Venue> fetchAll() {
		try {
			return SinnapseApi.getServices(false).fetchSessions(96).getVenues();
		} catch (RetrofitError e) {
			return new ArrayList<Venue>();
		}
	}

	@Override
	public Session fetchDetails(long sessionId) {
		try {
			// The long id is narrowed to int by the cast; an id of 2147483648 would become
			// -2147483648.
			return SinnapseApi.getServices(false).fetchSessionDetails((int)sessionId).toSession();
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public RatingPayload ratingSession(int userId, long sessionId, int rating) {
		try {
			// The arguments go in the order user id, session id, rating under "talk-vote";
			// getRating below passes session id before user id, so check the order when editing
			// either call.
			return SinnapseApi.getServices(true).ratingSession(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"talk-vote", 
					userId, 
					(int)sessionId, 
					rating);
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public GetRatingPayload getRating(int userId, long sessionId) {
		try {
			// Returns null on a network error, so callers must handle a missing rating.
			return SinnapseApi.getServices(true).getRatingSession(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"talk-getvote", 
					(int)sessionId, 
					userId);
		} catch (RetrofitError e) {
			return null;
		}
	}

}
