/*
 * Loads event categories and talk schedules from the remote API. It catches only `RetrofitError`
 * and reports it as null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Venue;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionCategoriesRepository implements CategoriesRepository {
    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        try {
            // No token is sent. The event id passed in is forwarded unchanged.
            return SinnapseApi.getServices(false).fetchCategories(eventId);
        } catch (RetrofitError e){
            return null;
        }
    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId) {
        try {
            // Unwraps the venues from the response. A network error gives null, not an empty list.
            return SinnapseApi.getServices(false).fetchTalksByCategory(96,categoryId).getVenues();
        } catch (RetrofitError e){
            return null;
        }
    }
}
