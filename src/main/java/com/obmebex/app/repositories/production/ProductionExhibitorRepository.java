/*
 * Loads exhibitors and business categories from the remote API without a user token. On a
 * `RetrofitError`, the list fetches return empty lists, while `fetchBussinessCategories` and
 * `fetchDetails` return null, so callers need both empty and null checks.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {
    @Override
    public List<Exhibitor> fetchAll(int page) {
        try {
            // Unwraps the sponsors list from the response for the given page.
            return SinnapseApi.getServices(false).fetchExhibitors(96, page).getSponsors();
        } catch (RetrofitError e){
            return new ArrayList<>();
        }
    }

    @Override
    public List<Exhibitor> fetchFiltered(String businessCategoryId, int startIndex) {
        try {
            // The start index is forwarded unchanged as the offset for the filtered query.
            return SinnapseApi.getServices(false).fetchFilteredExhibitors(96,businessCategoryId, startIndex).getSponsors();
        } catch (RetrofitError e){
            return new ArrayList<>();
        }
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        try {
            List<BussinessCategoryPayload> categoryPayloadList = new ArrayList<>();
            // Copies the response's categories one by one into a new list that the caller owns.
            for (BussinessCategoryPayload categoryPayload: SinnapseApi.getServices(false).fetchBussinessCategories(96).getBusinessCategories()){
                categoryPayloadList.add(categoryPayload);
            }
            return categoryPayloadList;
        } catch (RetrofitError e){
            // Null here, unlike the empty lists from the other list methods.
            return null;
        }
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        try {
            // The id is narrowed to int, so only ids within int range arrive intact.
            return SinnapseApi.getServices(false).fetchExhibitorDetails((int) exhibitorId).getExhibitor();
        } catch (RetrofitError e){
            return null;
        }
    }
}
