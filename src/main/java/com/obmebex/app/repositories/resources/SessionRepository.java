/*
 * Sessions are listed grouped by venue; details and ratings address one session by a long id, and
 * ratings pair it with a user id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface SessionRepository {
    List<Venue> fetchAll();
    Session fetchDetails(long sessionId);
    RatingPayload ratingSession(int userId, long sessionId, int rating);
    GetRatingPayload getRating(int userId, long sessionId);
}
