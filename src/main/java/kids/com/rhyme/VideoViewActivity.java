package kids.com.rhyme;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the bundled raw videos one after another, starting at the "pos" intent extra, with a
 * one-item native-ad list below the player. The player takes half the screen height in portrait
 * and the whole screen in landscape. Two interstitials are loaded: postVideoAd is shown each time
 * a video completes. interstitialAd gates leaving the screen, and closing or clicking it finishes
 * the activity. Playback pauses in onPause and onDestroy and restarts in onResume.
 */
public class VideoViewActivity extends AppCompatActivity {
    private static int oldHeight;
    /**
     * images and videos are parallel by index, with eight entries each. playVideo bounds-checks
     * against images.length, so both arrays must keep the same length.
     */
    public static int[] images = {R.drawable.aa, R.drawable.bb, R.drawable.cc, R.drawable.dd, R.drawable.ee,
            R.drawable.ff, R.drawable.gg, R.drawable.hh};
    public static int[] videos = {R.raw.aa, R.raw.bb, R.raw.cc, R.raw.dd, R.raw.ee, R.raw.ff, R.raw.gg, R.raw.hh};
    InterstitialAd postVideoAd;
    int currentIndex = 0;
    private InterstitialAd interstitialAd;
    private VideoView videoView;
    private UniversalRecyclerView universalRecyclerView;
    private ArrayList<JSONObject> arrayList = new ArrayList<>();
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // Registers this activity before Util.getScreenHeight runs two lines below, since that
        // method reads its context from ActivitySwitchHelper.
        ActivitySwitchHelper.setContext(this);
        currentIndex = getIntent().getIntExtra("pos", 0);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.getLayoutParams().height = Util.getScreenHeight() / 2;


        playVideo(currentIndex);
        // when a video ends, move on to the next one and show the interstitial
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Pre-increment moves to the next video before playing. After the last video
                // (index 7) the index becomes 8, and playVideo then only resets it to 0 without
                // starting playback.
                playVideo(++currentIndex);
                postVideoAd.show();
            }
        });
        universalRecyclerView = (UniversalRecyclerView) findViewById(R.id.start_rv);

        // The single descriptor the recycler renders. put throws JSONException only for a null
        // name or a non-finite number, so these literal pairs do not reach the catch.
        JSONObject object = new JSONObject();
        try {
            object.put("ty", "ad");
            object.put("type", "native");
            object.put("company", "admob");
            object.put("cat", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        arrayList.add(object);
        universalRecyclerView.fill(arrayList);


        interstitialAd = ActivitySwitchHelper.loadInterstitial(false);
        postVideoAd = ActivitySwitchHelper.loadInterstitial(true);


        // Both callbacks call the superclass onBackPressed, bypassing the override below, which
        // would otherwise show this ad again instead of leaving.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                VideoViewActivity.super.onBackPressed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                VideoViewActivity.super.onBackPressed();
            }
        });

    }

    final void playVideo(int pos) {
        if (pos < images.length) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                    + videos[pos]));
            videoView.requestFocus();
            videoView.start();
        } else {
            // Only the index is reset; nothing is started here.
            currentIndex = 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen. Portrait restores the half-height player from onCreate, then
        // refills the ad list and makes it visible.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.getLayoutParams().height = Util.getScreenHeight();
            videoView.getLayoutParams().width = Util.getScreenWidth();
        } else {
            videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
            videoView.getLayoutParams().width = Util.getScreenWidth();
            universalRecyclerView.fill(arrayList);
            universalRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once only while the ad is not loaded. Once loaded, the ad is shown and
        // its listener finishes the activity on close or click.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            super.onBackPressed();
        } else if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity, since another screen may have replaced the helper's context
        // while this one was in the background.
        ActivitySwitchHelper.setContext(this);

        // Restarts the playback paused in onPause.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
