/*
 * Plays a YouTube video full screen above a horizontal row of other videos taken from the same
 * playlist response. onCreate reads the video id, name, thumbnail URL, position and raw playlist
 * JSON from the launching intent, turns the JSON "items" into recycler rows, then sizes and
 * initializes the player view. The init listener stores the player in a static field and loads
 * VIDEO_ID. changeData can then switch videos from elsewhere through that same static player.
 * VIDEO_ID and NAME are static, so every instance and caller shares them.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {
    static String VIDEO_ID;
    public static final String YOUTUBE_VALIDATION_REGEX = "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";
    private int pos;
    public static YouTubePlayer youTubePlayer;
    private String THUMB_URL;
    private static String NAME;
    private String responseJsonString;
    private UniversalRecyclerView recyclerView;

    /**
     * Updates the shared id and name. It loads the new video only when a name is given and a
     * player has already been initialized; otherwise the id waits for the next
     * onInitializationSuccess, which loads VIDEO_ID.
     */
    public static void changeData(String id, String name){
        VIDEO_ID=id;
        NAME =name;
        if(name!=null && youTubePlayer!=null){
            youTubePlayer.loadVideo(VIDEO_ID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Full screen activity
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube);

        // The context is set before the network check because both the check and the toast read
        // ActivitySwitchHelper.context.
        ActivitySwitchHelper.setContext(YoutubeActivity.this);

        // Without a connection the activity stays open but empty: no list is filled and the player
        // is never initialized.
        if(!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)){
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
            return;
        }

        Intent intent = getIntent();
        // getExtras() must be non-null here, so the caller has to pass extras; "pos" falls back to
        // 1 when absent.
        YoutubeActivity.VIDEO_ID = intent.getExtras().getString("videoId");
        YoutubeActivity.NAME = intent.getExtras().getString("name");
        this.THUMB_URL = intent.getExtras().getString("thumb_url");
        responseJsonString = intent.getExtras().getString("responseJson", null);
        this.pos =  intent.getExtras().getInt("pos",1);

        recyclerView = (UniversalRecyclerView)findViewById(R.id.relative_recyclerview);
        ProgressBar prog = (ProgressBar)findViewById(R.id.universal_list_progress_loader);
        prog.setVisibility(View.GONE);
        ArrayList<JSONObject> objectList = new ArrayList<>();
        JSONObject object;
        try {
            // Each entry of "items" must carry snippet.resourceId.videoId and snippet.title, and
            // each becomes a row tagged "ty":"yy" with "bottom" set to true. A null responseJson
            // or a missing "items" array leaves the list empty.
            if(responseJsonString!=null) {
                JSONObject response = new JSONObject(responseJsonString);
                JSONArray array = response.optJSONArray("items");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                       object= new JSONObject();
                        String videoID = array.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                        String name = array.optJSONObject(i).optJSONObject("snippet").optString("title");
                        object.put("videoId", videoID);
                        object.put("ty", "yy");
                        object.put("bottom", true);
                        object.put("name", name);
                        objectList.add(object);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recyclerView.fill(objectList);
        // The related videos scroll sideways in a single row under the player.
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));

        try {
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
            double heightRatio = 1.3;
            ViewGroup.LayoutParams params =  youTubePlayerView.getLayoutParams();
            // The player gets the screen height divided by 1.3; if getScreenHeight returns 1300,
            // the player is 1000 pixels tall.
            int height  = (int) (Util.getScreenHeight()/heightRatio);
            params.height = height;
            // Any exception while finding, sizing or initializing the player closes the activity.
            youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());
        }catch (Exception e){
            finish();
        }
    }
    // returns the YouTubePlayer callbacks, used to get a call when the player is initialized
    public YouTubePlayer.OnInitializedListener giveCallBacks(){
        return new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                YoutubeActivity.youTubePlayer = youTubePlayer;
                // The flag is the player's wasRestored value; a restored player keeps its state,
                // so VIDEO_ID is loaded only on a fresh player.
                if (!b) {
                    youTubePlayer.loadVideo(VIDEO_ID);
                }
            }
            // On failure the static player stays unset, so changeData loads nothing until a later
            // success.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                return;
            }

        }; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
