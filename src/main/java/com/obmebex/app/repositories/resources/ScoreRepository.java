/*
 * Reads a user's score and adds points by a named method.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {
    Score fetchAll(String userId);
    Score fetchAddScore(int userId, String method, int score);
}
