/*
 * Generates UserPrefs_ with one stored preference each for the token, user id, position flag and
 * user JSON.
 */
package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {
    String token();
    int userId();
    boolean hasPosition();
    String userObject();
}
