/*
 * Builds every address from BASE, which is read once when the class loads, so setting the property
 * later has no effect.
 */
package kids.com.rhyme.Utilities;

/**
 * Every address the app loads. The server's base is the one setting: the JVM system property
 * "rhyme.server".
 */
public class Urls {
    public static final String BASE = System.getProperty("rhyme.server", "http://127.0.0.1:8080");
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String HOME_FEED = BASE + "/feed/home";
    /**
     * Used as PLAYLIST_ITEMS + playlist id + fetchDataPart2, which asks for up to 50 items of that
     * playlist.
     */
    public static final String PLAYLIST_ITEMS = BASE + "/youtube/v3/playlistItems?part=snippet&playlistId=";
    /** The rest of a playlistItems query, after the playlist id. */
    public static final String fetchDataPart2 = "&maxResults=50&key=" + API_KEY;
    public static final String GOPARENTO_ENGLISH = BASE + "/feed/goparento?lang=en";
}
