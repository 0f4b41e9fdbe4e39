/*
 * Sends search terms with the stored token and returns the unwrapped SearchResult, or null after a
 * network error, so callers must check the result before reading it.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

public class ProductionSearchRepository implements SearchRepository {

	@Override
	public SearchResult searchFor(String terms) {
		try {
			return SinnapseApi.getServices(false).search(
					new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 
					96, terms)
					.getResult();
		} catch (RetrofitError e) {
			return null;
		}
	}

}
