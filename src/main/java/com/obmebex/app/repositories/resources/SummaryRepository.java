/*
 * Contract for summaries: a paged list, lookup by id, an access check for one summary given an
 * access string, and storing and reading one user's rating of a summary.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.values.Summary;

import java.util.List;

public interface SummaryRepository {
    List<Summary> fetchAll(int page);
    Summary fetchDetails(long summaryId);
    RestrictedAccessCheckPayload checkRestrictedAccess(int summaryId, String restrictedAccess);
    RatingPayload ratingSummary(int userId, long summaryId, int rating);
    GetRatingPayload getRatingSummary(int userId, long summaryId);
}
