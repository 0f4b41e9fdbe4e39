/*
 * Loads paged speaker lists and single speaker details without a token, giving an empty list or
 * null after a network error.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSpeakerRepository implements
SpeakerRepository {

	@Override
	public List<Speaker> fetchAll(int page) {
		try {
			return SinnapseApi.getServices(false).fetchSpeakers(96, page).getSpeakers();
		} catch (RetrofitError e) {
			return new ArrayList<Speaker>();
		}
	}

	@Override
	public Speaker fetchDetails(long speakerId) {
		try {
			// The long id is cast to int, so ids beyond the int range wrap; the response is
			// converted with toSpeaker.
			return SinnapseApi.getServices(false).fetchSpeakerDetails((int)speakerId).toSpeaker();
		} catch (RetrofitError e) {
			return null;
		}
	}

}
