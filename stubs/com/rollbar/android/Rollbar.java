// Stand-in for the Rollbar crash reporter (com.rollbar.android.Rollbar): no reporting service is
// served, so each report is written to the Android log under the tag "Rollbar".
package com.rollbar.android;

import android.content.Context;
import android.util.Log;

public final class Rollbar {
    private static Rollbar instance;

    private Rollbar() {
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static Rollbar instance() {
        return instance;
    }

    public static Rollbar init(Context context, String accessToken, String environment) {
        instance = new Rollbar();
        return instance;
    }

    public void error(Throwable error, String description) {
        Log.e("Rollbar", description, error);
    }
}
