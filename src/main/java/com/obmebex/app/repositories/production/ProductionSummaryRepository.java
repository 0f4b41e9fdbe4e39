/*
 * Loads paged summaries and single summary details without a token. It also checks a
 * restricted-access value and sends or reads a summary rating, using the stored token and an
 * action name through getServices(true). A network error gives an empty list or null, so callers
 * of the detail, access and rating calls must handle null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSummaryRepository implements
SummaryRepository {

	@Override
	public List<Summary> fetchAll(int page) {
		try {
			return SinnapseApi.getServices(false).fetchSummary(
					96, page).getSummaries();
		} catch (RetrofitError e) {
			return new ArrayList<Summary>();
		}
	}

	@Override
	public Summary fetchDetails(long summaryId) {
		try {
			// The long id is narrowed to int by the cast, so ids beyond the int range wrap.
			return SinnapseApi.getServices(false).fetchSummaryDetails(
					(int)summaryId).getSummary();
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public RestrictedAccessCheckPayload checkRestrictedAccess(int summaryId,
			String restrictedAccess) {
		try {
			// The summary id comes before the fixed 96 here, the reverse of the order in the other
			// calls, and the access value is sent under "code-check".
			return SinnapseApi.getServices(true).checkRestrictedAccess(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"code-check",
					summaryId,
					96,
					restrictedAccess);
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public RatingPayload ratingSummary(int userId, long summaryId, int rating) {
		try {
			// The arguments go in the order user id, summary id, rating under "abs-vote".
			return SinnapseApi.getServices(true).ratingSummary(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"abs-vote", 
					userId, 
					(int)summaryId, 
					rating);
		} catch (RetrofitError e) {
			return null;
		}
	}

	@Override
	public GetRatingPayload getRatingSummary(int userId, long summaryId) {
		try {
			// Unlike ratingSummary, the summary id comes before the user id here, under
			// "abs-getvote".
			return SinnapseApi.getServices(true).getRatingSummary(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					"abs-getvote", 
					(int)summaryId, 
					userId);
		} catch (RetrofitError e) {
			return null;
		}
	}

}
