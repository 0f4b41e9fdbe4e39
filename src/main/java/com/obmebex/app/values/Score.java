/*
 * Holds a score as a string, wrapped by create.
 */
package com.obmebex.app.values;

public class Score {
    public String score;

    public static Score create(String score) {
        Score result = new Score();
        result.score = score;
        return result;
    }
}
