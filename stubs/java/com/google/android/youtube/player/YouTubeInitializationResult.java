// Stand-in for the YouTube Android Player API, which no registry serves: why a player failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR
}
