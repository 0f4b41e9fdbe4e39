/*
 * Loads paged sponsor lists and single sponsor details as Exhibitor values without a token, giving
 * an empty list or null after a network error.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSponsorRepository implements
SponsorRepository {

	@Override
	public List<Exhibitor> fetchAll(int page) {
		try {
			return SinnapseApi.getServices(false).fetchSponsors(96, page).getSponsors();
		} catch (RetrofitError e) {
			return new ArrayList<Exhibitor>();
		}
	}

	@Override
	public Exhibitor fetchDetails(long sponsorId) {
		try {
			// Details come from the exhibitor-details endpoint, and the long id is narrowed to int
			// before it is sent.
			return SinnapseApi.getServices(false).fetchExhibitorDetails((int)sponsorId).getExhibitor();
		} catch (RetrofitError e) {
			return null;
		}
	}

}
