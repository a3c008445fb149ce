/*
 * Runs the app from its launcher screen along two paths: a bundled video tile opens
 * VideoViewActivity, which plays raw clips in sequence with interstitials, resizes on rotation and
 * shows an interstitial on back; the stories button opens the story list, whose cards open
 * StoryActivity. Each test starts fresh through AppRun, clicks real views, and checks started
 * intents, video URIs, layout sizes, ad rows and logs.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.reflect.Field;

import com.google.android.gms.ads.InterstitialAd;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.fragments.StoryListFragment;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BundledVideosAndStoriesTest {

    /** Taps bundled tile 2 on the home screen and returns the intent it started. */
    private static Intent tapTile() throws Exception {
        Activity home = AppRun.start();
        // The third bundled tile (index 2); the tests below expect it to give pos 2 and the cc
        // clip.
        OfflineVideoViewHolder tile = AppRun.holders(home.findViewById(R.id.home_list), OfflineVideoViewHolder.class).get(2);
        assertNotNull(((ImageView) tile.itemView).getDrawable());
        tile.itemView.performClick();
        return AppRun.started();
    }

    private static String clip(int raw) {
        // The android.resource URI of a raw resource id in the app's package, the form the
        // player's VideoView is expected to hold.
        return "android.resource://kids.com.naniteremorni/" + raw;
    }

    @Test
    public void bundledTileOpensItsClipHalfScreenWithOneAdRow() throws Exception {
        Intent intent = tapTile();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));
        Activity player = AppRun.open(intent);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertEquals(clip(R.raw.cc), shadowOf(video).getVideoURIString());
        // In portrait the player is expected to take half the screen height, with exactly one ad
        // row in start_rv.
        assertEquals(Util.getScreenHeight() / 2, video.getLayoutParams().height);
        assertEquals(1, AppRun.holders(player.findViewById(R.id.start_rv), AdviewHolder.class).size());
    }

    @Test
    public void clipsPlayInSequenceWithAdThenStopAndRotationResizesTheVideo() throws Exception {
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, tapTile()).setup();
        VideoViewActivity player = controller.get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        MediaPlayer.OnCompletionListener done = shadowOf(video).getOnCompletionListener();
        // Each completion is expected to move to the next entry of VideoViewActivity.videos: from
        // pos 2, five completions give entries 3 to 7.
        for (int next = 3; next < 8; next++) {
            done.onCompletion(null);
            assertEquals(clip(VideoViewActivity.videos[next]), shadowOf(video).getVideoURIString());
        }
        // Counts by splitting: the -1 limit keeps trailing empty parts, so n occurrences give n +
        // 1 parts; here one video interstitial per completion, five in all.
        assertEquals(5, AppRun.logs("InterstitialAd").split("shown interstitial-video", -1).length - 1);
        done.onCompletion(null);
        // The two completions after entry 7 are expected to play raw hh and then bb.
        assertEquals(clip(R.raw.hh), shadowOf(video).getVideoURIString());
        done.onCompletion(null);
        assertEquals(clip(R.raw.bb), shadowOf(video).getVideoURIString());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same activity object must survive the rotation, so the player handles the
        // configuration change itself instead of being recreated.
        assertSame(player, controller.get());
        // In landscape the video fills the screen: its height equals the reported screen height of
        // 360 and its width the screen width.
        assertEquals(360, Util.getScreenHeight());
        assertEquals(360, video.getLayoutParams().height);
        assertEquals(Util.getScreenWidth(), video.getLayoutParams().width);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        AppRun.settle();
        // Back in portrait the height returns to 1000 and the ad list shows again with one ad row,
        // not a second one added by the rotation.
        assertEquals(1000, video.getLayoutParams().height);
        assertEquals(View.VISIBLE, player.findViewById(R.id.start_rv).getVisibility());
        assertEquals(1, AppRun.holders(player.findViewById(R.id.start_rv), AdviewHolder.class).size());
    }

    @Test
    public void backShowsTheLoadedInterstitialBeforeClosingOrClosesAtOnce() throws Exception {
        Intent intent = tapTile();
        Activity player = AppRun.open(intent);
        player.onBackPressed();
        // The trailing newline keeps this from matching the interstitial-video messages.
        assertTrue(AppRun.logs("InterstitialAd").contains("shown interstitial\n"));
        assertTrue(player.isFinishing());

        Activity again = AppRun.open(intent);
        Field ad = VideoViewActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        // A fresh InterstitialAd that never loaded replaces the player's own, so back finishes at
        // once without showing anything and the count stays at one.
        ad.set(again, new InterstitialAd(again));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(1, AppRun.logs("InterstitialAd").split("shown interstitial\n", -1).length - 1);
    }

    /** Taps the home screen's stories button and returns the story list. */
    private static RecyclerView openStories(Activity home) throws Exception {
        RecyclerView.ViewHolder button = AppRun.row(home.findViewById(R.id.home_list), ButtonViewHolder.class, "Read Stories");
        button.itemView.performClick();
        AppRun.settle();
        Fragment page = home.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof StoryListFragment);
        return (RecyclerView) page.getView().findViewById(R.id.video_list_view);
    }

    @Test
    public void storiesButtonListsStoriesWithAdRowsRefreshesAndTracks() throws Exception {
        Activity home = AppRun.start();
        RecyclerView stories = openStories(home);
        assertTrue(AppRun.logs("Tracker").contains("category=Story, action=Story List Open"));
        int titles = home.getResources().getStringArray(R.array.titles).length;
        // One item more than the titles array: position 0 is a story card and position 1 an ad
        // row.
        assertEquals(titles + 1, stories.getAdapter().getItemCount());
        assertTrue(stories.findViewHolderForAdapterPosition(0) instanceof VideoViewHolder);
        assertTrue(stories.findViewHolderForAdapterPosition(1) instanceof AdviewHolder);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((View) stories.getParent()).findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        AppRun.pull(swipe);
        // Refreshing must rebuild rather than append, so the count is unchanged and the spinner is
        // off.
        assertEquals(titles + 1, stories.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void storyCardOpensTheStoryScreenWithItsText() throws Exception {
        Activity home = AppRun.start();
        RecyclerView stories = openStories(home);
        stories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_layout).performClick();
        AppRun.settle();
        Intent intent = AppRun.started();
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        Activity story = AppRun.open(intent);
        // Position 2 is the second story, because position 1 is the ad row, so its title and text
        // come from index 1 of titles and ab.
        assertEquals(home.getResources().getStringArray(R.array.titles)[1],
                ((TextView) story.findViewById(R.id.story_title)).getText().toString());
        assertEquals(home.getResources().getStringArray(R.array.ab)[1],
                ((TextView) story.findViewById(R.id.story_text)).getText().toString());
    }
}
