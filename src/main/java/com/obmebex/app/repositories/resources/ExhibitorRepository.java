/*
 * Exhibitor reads: a paged list, a list filtered by business category from a start index, the
 * categories, and one exhibitor's details by a long id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface ExhibitorRepository {
    List<Exhibitor> fetchAll(int page);
    List<Exhibitor> fetchFiltered(String businessCategoryId, int startIndex);
    List<BussinessCategoryPayload> fetchBussinessCategories();
    Exhibitor fetchDetails(long exhibitorId);
}
