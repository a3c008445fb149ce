/*
 * Drives the category pages and the video player through the running app under Robolectric. Each
 * test starts the home activity with AppRun, clicks a row, and lets pending work finish with
 * AppRun.settle(). It then inspects the fragment in R.id.container, the started intent or the
 * latest toast. Category pages are CustomFragment instances that list their feed in cf_list, and
 * tapping a video card starts YoutubeActivity with the feed JSON; that activity's bottom list
 * swaps videos in place. The last test binds a RecyclerViewHolder directly with JSON rows to check
 * nested-list layout and a late load arriving after the holder was rebound.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {

    /** Taps the home category tile and returns the page it opened. */
    private static View openCategory(Activity home, String name) throws Exception {
        AppRun.row(home.findViewById(R.id.home_list), CategoryViewHolder.class, name).itemView.performClick();
        // Settling comes before the lookup because a fragment transaction commits asynchronously,
        // so findFragmentById would otherwise still see the old container state.
        AppRun.settle();
        Fragment page = home.getFragmentManager().findFragmentById(R.id.container);
        // Fails here if the tile opened anything but a CustomFragment, so callers can rely on the
        // returned view holding custom_title, cf_list and the language switch.
        assertTrue(page instanceof CustomFragment);
        return page.getView();
    }

    private static String text(View page, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // page has no view with that id.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void customCategoryOpensFeedPageWithLanguageSwitchRefreshAndBack() throws Exception {
        Activity home = AppRun.start();
        View page = openCategory(home, "Hindi Rhymes");
        assertEquals("Hindi Rhymes", text(page, R.id.custom_title));
        // The click is tracked under the category Categories, with the tile's name as the action.
        assertTrue(AppRun.logs("Tracker").contains("category=Categories, action=Hindi Rhymes"));
        // The Hindi feed yields two video cards.
        assertEquals(2, AppRun.holders(page, VideoViewHolder.class).size());

        Switch language = (Switch) page.findViewById(R.id.goparento_switch);
        assertEquals(View.VISIBLE, language.getVisibility());
        // Checking the switch selects the English feed; settling lets that reload finish before
        // the label and rows are checked.
        language.setChecked(true);
        AppRun.settle();
        assertEquals("English", language.getText().toString());
        AppRun.row(page, VideoViewHolder.class, "Wheels on the Bus");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads the English feed, which now has three cards, and the spinner
        // must be off again once the load completes.
        AppRun.pull(swipe);
        assertEquals(3, AppRun.holders(page, VideoViewHolder.class).size());
        assertFalse(swipe.isRefreshing());
        language.setChecked(false);
        // Checked before settling: a language change clears the list at once, and only the later
        // reload fills it again.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.cf_list)).getAdapter().getItemCount());
        AppRun.settle();
        assertEquals("Hindi", language.getText().toString());
        assertEquals(2, AppRun.holders(page, VideoViewHolder.class).size());

        // The page's own back button removes the fragment, leaving the container empty.
        page.findViewById(R.id.back_button).performClick();
        AppRun.settle();
        assertNull(home.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void playlistCategoryShowsTwoColumnGridAndUnknownPlaylistAToast() throws Exception {
        Activity home = AppRun.start();
        View page = openCategory(home, "Rhymes");
        assertEquals("Rhymes", text(page, R.id.custom_title));
        // A playlist category hides the language switch and shows a two-column grid.
        assertEquals(View.GONE, page.findViewById(R.id.goparento_switch).getVisibility());
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.cf_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        AppRun.row(page, VideoViewHolder.class, "Humpty Dumpty");
        assertEquals(3, grid.getAdapter().getItemCount());
        AppRun.pull((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout));
        // Refreshing replaces the rows instead of appending them, so the count stays at three, not
        // six.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Returns to the home list before the next category is opened.
        home.onBackPressed();
        page = openCategory(home, "Colours");
        // Colours has no playlist behind it, so the page toasts an error, stays empty and must not
        // leave the spinner running.
        assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.cf_list)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void videoCardOpensPlayerWhoseBottomCardsSwitchTheVideo() throws Exception {
        Activity home = AppRun.start();
        View page = openCategory(home, "Rhymes");
        // The click target is the inner video_layout, not the card's item view.
        AppRun.row(page, VideoViewHolder.class, "Twinkle Twinkle Little Star").itemView
                .findViewById(R.id.video_layout).performClick();
        AppRun.settle();
        Intent intent = AppRun.started();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the video id, its title, its list position (0 for the first card) and
        // the whole feed JSON, whose items the player lists below (three here, as on the page).
        assertEquals("rhyme000001", intent.getStringExtra("videoId"));
        assertEquals("Twinkle Twinkle Little Star", intent.getStringExtra("name"));
        assertEquals(0, intent.getIntExtra("pos", -1));
        assertTrue(new JSONObject(intent.getStringExtra("responseJson")).has("items"));

        Activity player = AppRun.open(intent);
        assertEquals("Playing rhyme000001", text(player.getWindow().getDecorView(), R.id.youtube_player));
        List<VideoViewHolder> bottom = AppRun.holders(player.findViewById(R.id.relative_recyclerview), VideoViewHolder.class);
        assertEquals(3, bottom.size());
        bottom.get(2).itemView.findViewById(R.id.video_layout).performClick();
        AppRun.settle();
        // Choosing a bottom card starts no new activity; the same player switches to the third
        // video.
        assertNull(AppRun.started());
        assertEquals("Playing rhyme000003", text(player.getWindow().getDecorView(), R.id.youtube_player));
    }

    @Test
    public void utilOpensPlayerWithoutRowAndPlayerLoadsNothingOffline() throws Exception {
        Activity home = AppRun.start();
        // Opening by id and name alone passes no feed JSON, so the player's bottom list stays
        // empty.
        Util.openVideoActivity(home, "rhyme000002", "Baa Baa Black Sheep");
        Intent intent = AppRun.started();
        Activity player = AppRun.open(intent);
        assertEquals("Playing rhyme000002", text(player.getWindow().getDecorView(), R.id.youtube_player));
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.relative_recyclerview)).getAdapter().getItemCount());

        // With no active network, reopening the same intent toasts and loads no video, leaving the
        // player text empty.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        player = AppRun.open(intent);
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(player.getWindow().getDecorView(), R.id.youtube_player));
    }

    @Test
    public void nestedListRowPicksLayoutAndPutsBundledTilesBeforeLoadedRows() throws Exception {
        Activity home = AppRun.start();
        // The first nested row on home holds bundled offline tiles followed by loaded videos: ten
        // items, with an OfflineVideoViewHolder at position 0 and a VideoViewHolder at 9.
        RecyclerViewHolder one = AppRun.holders(home.findViewById(R.id.home_list), RecyclerViewHolder.class).get(0);
        RecyclerView inner = (RecyclerView) one.itemView.findViewById(R.id.unit_rv);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) inner.getLayoutManager()).getOrientation());
        assertEquals(10, inner.getAdapter().getItemCount());
        assertTrue(inner.findViewHolderForAdapterPosition(0) instanceof OfflineVideoViewHolder);
        // Position 9 is off-screen in the horizontal list, so it has no holder until it is
        // scrolled to and laid out.
        inner.scrollToPosition(9);
        AppRun.settle();
        assertTrue(inner.findViewHolderForAdapterPosition(9) instanceof VideoViewHolder);
        // Rebinding with a row that has no load keeps the ten items already shown.
        one.fill(new JSONObject("{\"tag\":\"one\",\"type\":\"v\"}"), 1);
        assertEquals(10, inner.getAdapter().getItemCount());
        // Rebound to a row without "load" before the earlier row's load arrives.
        String load = "{'tag':'%s','type':'h','load':'" + Urls.BASE + "/feed/videos'}";
        // Whichever of these tags the loading row has, its response must be dropped once the
        // holder shows the plain row, so the count ends at 0.
        for (String tag : new String[]{"one more", "more"}) {
            one.fill(new JSONObject(String.format(load, tag)), 1);
            one.fill(new JSONObject("{'tag':'plain'}"), 1);
            AppRun.settle();
            assertEquals(0, inner.getAdapter().getItemCount());
        }

        View list = AppRun.showRows(home, "[{'ty':'rv','type':'g','tag':'a','load':'{{base}}/feed/videos'},"
                + "{'ty':'rv','type':'v','tag':'b','load':'{{base}}/feed/videos'},{'ty':'rv','type':'x','tag':'c'},{'ty':'rv','tag':'d'}]");
        List<RecyclerViewHolder> rows = AppRun.holders(list, RecyclerViewHolder.class);
        // Span count per row type: g gives 2, v gives 1, and an unknown type (x) or no type falls
        // back to 3.
        int[] spans = {2, 1, 3, 3};
        for (int i = 0; i < 4; i++) {
            RecyclerView nested = (RecyclerView) rows.get(i).itemView.findViewById(R.id.unit_rv);
            assertEquals(spans[i], ((GridLayoutManager) nested.getLayoutManager()).getSpanCount());
        }
        // This row's item view is itself a RecyclerView, and its load of feed/videos gives it two
        // items.
        assertEquals(2, ((RecyclerView) rows.get(0).itemView).getAdapter().getItemCount());
    }
}
