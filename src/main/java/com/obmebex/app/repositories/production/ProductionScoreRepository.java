/*
 * Reads a user's score and adds points to a user's score, each authorized with the stored token.
 * Both methods return Score.create("1") after a network error instead of null, so callers always
 * get a Score object back.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

public class ProductionScoreRepository implements
ScoreRepository {

	@Override
	public Score fetchAll(String userId) {
		try {
			return SinnapseApi.getServices(false).fetchGetScore(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
					96, userId)
					.getScore();
		} catch (RetrofitError e) {
			return Score.create("1");
		}
	}

	@Override
	public Score fetchAddScore(int userId, String method, int score) {
		try {
			// The target user id and method name go as request parameters, and the points go in an
			// AddScorePayload body.
			return SinnapseApi.getServices(false).fetchAddScore(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
					96, userId, method,
					new AddScorePayload(score)).getScore();
		} catch (RetrofitError e) {
			return Score.create("1");
		}
	}

}
