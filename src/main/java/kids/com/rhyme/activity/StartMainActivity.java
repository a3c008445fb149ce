/*
 * Sets itself as the helper's context, fills the home list from the home feed, and lets back pop
 * pages added into its container before leaving.
 */
package kids.com.rhyme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

/**
 * The home screen: the home feed's rows, under the container that pages are added to.
 */
public class StartMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);
        ActivitySwitchHelper.setContext(this);
        ((UniversalRecyclerView) findViewById(R.id.home_list)).fill(Urls.HOME_FEED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, so helper calls run on this screen after coming back from
        // another one that set itself.
        ActivitySwitchHelper.setContext(this);
    }

    /**
     * Back closes the page on top, if any, before the home screen.
     */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when no page is stacked, and only then does the
        // activity close.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
