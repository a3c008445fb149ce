/*
 * Keeps the running Application in a static field so getDefaultTracker can build one Google
 * Analytics tracker from it and hand that same tracker to every caller.
 */
package kids.com.rhyme;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private static AnalyticsApplication instance;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The app's one tracker, made on first use.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            // Runs under the class lock, so two first calls can't both see null and build two
            // trackers; instance must already be set by onCreate.
            tracker = GoogleAnalytics.getInstance(instance).newTracker("kids-rhymes");
        }
        return tracker;
    }
}
