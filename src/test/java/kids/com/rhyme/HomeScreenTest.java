/*
 * Checks the launcher's home screen: it must be a StartMainActivity whose home_list, filled from
 * the feed, holds at least one holder of every row kind. A UniversalRecyclerView.fill whose feed
 * URL fails must report STATUS_FAILED and keep the rows it was given.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.StartMainActivity;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherShowsHomeRowsOfEveryKindFromTheServer() throws Exception {
        Activity home = AppRun.start();
        assertTrue(home instanceof StartMainActivity);
        View list = home.findViewById(R.id.home_list);
        Class<?>[] kinds = {VideoViewHolder.class, AdviewHolder.class, OfflineVideoViewHolder.class, ButtonViewHolder.class,
                CategoryViewHolder.class, PromoViewHolder.class, AppViewHolder.class, RecyclerViewHolder.class};
        for (Class<?> kind : kinds) {
            // The simple name is the failure message, so the report names any kind that is
            // missing.
            assertTrue(kind.getSimpleName(), !AppRun.holders(list, kind).isEmpty());
        }
        // Home has exactly four category tiles, and one of them is Hindi Rhymes.
        assertEquals(4, AppRun.holders(list, CategoryViewHolder.class).size());
        AppRun.row(list, CategoryViewHolder.class, "Hindi Rhymes");
    }

    @Test
    public void feedThatFailsToLoadKeepsTheGivenRowsAndReportsFailure() throws Exception {
        Activity home = AppRun.start();
        UniversalRecyclerView list = (UniversalRecyclerView) home.findViewById(R.id.home_list);
        ArrayList<JSONObject> rows = new ArrayList<>();
        rows.add(new JSONObject("{'ty':'button','text':'Kept'}"));
        // A one-element array, so the anonymous callback can write back the status it receives.
        final int[] code = {-1};
        list.fill(Urls.BASE + "/feed/missing", rows, new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                code[0] = status;
            }
        });
        // The callback fires only once the load has finished, so settle before reading the status.
        AppRun.settle();
        assertEquals(ActivitySwitchHelper.STATUS_FAILED, code[0]);
        // The failed load adds nothing: only the single given button row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        AppRun.row(list, ButtonViewHolder.class, "Kept");
    }
}
