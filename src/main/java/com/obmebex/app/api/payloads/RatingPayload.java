/*
 * Reply to rating a summary or session: a success flag and a float average.
 */
package com.obmebex.app.api.payloads;

public class RatingPayload {
    public boolean success;
    public float average;
}
