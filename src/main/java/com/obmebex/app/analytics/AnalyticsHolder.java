package com.obmebex.app.analytics;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;

/**
 * Stand-in for the analytics service, which can't be had here: the user is only logged.
 */
public class AnalyticsHolder {
    public static void registerUser() {
        Log.i("Analytics", "user " + new UserPrefs_(ObmebexApplication_.getInstance()).userId().get());
    }
}
