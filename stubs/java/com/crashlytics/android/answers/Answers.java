// Stand-in for Crashlytics Answers (not served by any registry): events are written to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; the real Answers sends the event.
     */
    public void logInvite(InviteEvent event) {
        Log.i("Answers", "invite");
    }
}
