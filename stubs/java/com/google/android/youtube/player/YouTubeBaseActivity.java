// Stand-in for the YouTube Android Player API, which no registry serves: the player's host
// activity is a plain Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
