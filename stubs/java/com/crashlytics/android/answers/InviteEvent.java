// Stand-in for Crashlytics Answers (not served by any registry): an invite event.
package com.crashlytics.android.answers;

public class InviteEvent {
}
