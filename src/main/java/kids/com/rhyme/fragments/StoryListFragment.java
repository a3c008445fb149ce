/*
 * Shows a list of stories with native ad rows, inside a view that is inflated once and reused.
 * onViewCreated logs an analytics event, hides the banner ad view, builds one row per entry of the
 * "titles" string array with its text from "ab", inserts ad rows, and fills the recycler.
 * Pull-to-refresh clears the recycler and refills it with the same rows. The callback ends the
 * refresh spinner only on success.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    private View view;
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls detach the cached view from its old parent
        // before returning it, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.youtube_page, container, false);
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The event is sent on every onViewCreated call, so each time the view is shown again is
        // counted.
        mTracker = AnalyticsApplication.getDefaultTracker();
        mTracker.send((new HitBuilders.EventBuilder()).setCategory("Story").setAction("Story List Open").build());

        AdView adView = (AdView) view.findViewById(R.id.unit_adview);
        // Only the banner is hidden; ads still appear as rows inside the list.
        adView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        final UniversalRecyclerView universalRecyclerView = (UniversalRecyclerView)view.findViewById(R.id.video_list_view);

        // Only a successful result stops the spinner; other results leave it running until the
        // refresh listener stops it.
        final BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int resultCode, Object object) {
                if (resultCode == ActivitySwitchHelper.STATUS_SUCCESS){
                    refreshLayout.setRefreshing(false);
                }
            }

        };

        // "ab" is indexed in parallel with "titles". It needs at least as many entries, or texts[i]
        // throws ArrayIndexOutOfBoundsException.
        String[] texts = getResources().getStringArray(R.array.ab);
        String[] titles = getResources().getStringArray(R.array.titles);
        final ArrayList<JSONObject> rows = new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            JSONObject jsonObject= new JSONObject();
            try {
                jsonObject.put("ty","yy");
                jsonObject.put("tag","story");
                jsonObject.put("des",texts[i]);
                jsonObject.put("name", titles[i]);
                rows.add(jsonObject);
                // An ad row follows the stories at indices 0, 10, 20 and so on; 25 titles give 28
                // rows, with the first ad right after the first story.
                if (i % 10 == 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("ty", "ad");
                    obj.put("company", "admob");
                    obj.put("type", "native");
                    rows.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The rows list is final so the refresh listener can refill the recycler with the exact
        // same rows.
        universalRecyclerView.fill(null,rows, callBack);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*refresh the list*/
                universalRecyclerView.clearAllBlocks();
                universalRecyclerView.fill(null, rows, callBack);

                // The spinner is turned off at the end of every refresh, whether or not this
                // network check passes.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)){
                    refreshLayout.setRefreshing(false);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
