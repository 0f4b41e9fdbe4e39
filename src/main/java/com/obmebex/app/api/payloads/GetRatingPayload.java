/*
 * Rating read reply for summaries and sessions: one int, 0 when absent.
 */
package com.obmebex.app.api.payloads;

public class GetRatingPayload {
    public int rating;
}
