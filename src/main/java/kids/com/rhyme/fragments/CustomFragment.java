/*
 * Shows a list of content in a fragment whose view is inflated once and reused when the fragment
 * is shown again. With a "url" argument the recycler loads that URL itself, and a language switch
 * appears for URLs containing "goparento". Without one, the "search" argument is put into a
 * playlist-items URL that loadPlaylist fetches on a background thread and turns into a two-column
 * grid. onCreateView picks the mode and starts the first load; onViewCreated wires the refresh
 * spinner and the switch. Both modes share basicCallBack and currentUrl, which pull-to-refresh
 * reuses to repeat whichever load is active.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFragment extends Fragment {

    /**
     * URL from the arguments; turning the switch off returns to it.
     */
    private String url;
    private boolean showToolBar = true;
    private View view;
    private RelativeLayout relativeLayout;
    private ImageView backButton;
    private UniversalRecyclerView recyclerView;
    /**
     * URL currently shown; it stays null in playlist mode, which makes refresh call loadPlaylist
     * instead.
     */
    String currentUrl;
    BasicCallBack basicCallBack;
    /**
     * True in URL mode; the playlist callback ignores responses while it is true.
     */
    Boolean hasUrl = false;
    SwipeRefreshLayout refreshLayout;
    Switch goparentoSwitch;
    private String search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and starts a load. Later calls return the cached view after
        // detaching it from its previous parent, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);
            goparentoSwitch = (Switch) view.findViewById(R.id.goparento_switch);
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("url")) {
                this.url = bundle.getString("url");
                currentUrl = this.url;

                if (this.url.contains("goparento")) {
                    goparentoSwitch.setVisibility(View.VISIBLE);
                } else goparentoSwitch.setVisibility(View.GONE);
                hasUrl = true;
            } else {
                hasUrl=false;
                search = bundle.getString("search");
            }

            relativeLayout = (RelativeLayout) view.findViewById(R.id.top_view);
            backButton = (ImageView) view.findViewById(R.id.back_button);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.custom_title);
            textView.setTypeface(Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/foo.ttf"));
            // The "title" argument is only a default; a non-empty "title" query parameter in the
            // URL replaces it.
            String title = bundle.getString("title","");
            if(!TextUtils.isEmpty(title)){
                textView.setText(title);
            }

            recyclerView = (UniversalRecyclerView) view.findViewById(R.id.cf_list);

           if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // For example a URL ending in "?title=Rhymes" shows "Rhymes" as the heading.
                String name = uri.getQueryParameter("title");
               if(!TextUtils.isEmpty(name))
                textView.setText(name);
                 // In URL mode the callback only stops the spinner. It uses refreshLayout, which
                 // is assigned only in onViewCreated, after this load has started.
                 basicCallBack =  new BasicCallBack() {
                    @Override
                    public void callBack(int requestCode, Object object) {
                        // Success and failure both stop the spinner.
                        refreshLayout.setRefreshing(false);
                    }
                };
                recyclerView.fill(this.url, null,basicCallBack);
            } else loadPlaylist();


        }else{
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    /**
     * Fetches the playlist items for search and shows them in a two-column grid. The switch is
     * hidden because it only toggles between URLs.
     */
    final void loadPlaylist(){

        goparentoSwitch.setVisibility(View.GONE);
        basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int requestCode, Object object) {
                // Failed requests, and responses that arrive in URL mode, only stop the spinner.
                if (requestCode == ActivitySwitchHelper.STATUS_SUCCESS && !hasUrl) {
                    JSONObject res = (JSONObject) object;
                    JSONArray array = res.optJSONArray("items");
                    ArrayList<JSONObject> list = new ArrayList<>();
                    // Each item must carry snippet.resourceId.videoId and snippet.title. Rows keep
                    // the id, title, "ty":"yy" and the whole response string under "res". An empty
                    // or missing "items" array shows a toast and still fills an empty grid.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = new JSONObject();
                    String videoId = array.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                    String title = array.optJSONObject(i).optJSONObject("snippet").optString("title");
                    try {
                        obj.put("videoId",videoId);
                        obj.put("ty", "yy");
                        obj.put("res",res.toString());
                        obj.put("name",title);
                        list.add(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                        }} else {
                        ActivitySwitchHelper.showToast("Something went wrong...");
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context , 2));
                    recyclerView.fill(list);
                    refreshLayout.setRefreshing(false);
                } else refreshLayout.setRefreshing(false);
            }
        };
        // The search value sits between the two fixed URL parts.
        String playlistUrl = Urls.PLAYLIST_ITEMS+search+ Urls.fetchDataPart2;
        // The thread-pool executor lets this request run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new BaseCustomAsyncClass(basicCallBack,playlistUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{null,null,null});

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner starts on with the first view, whose load turns it off. A reused view
        // starts no load.
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setRefreshing(true);
        }

        // The switch is visible only in URL mode. Checked loads GOPARENTO_ENGLISH and labels it
        // "English"; unchecked restores the argument URL and labels it "Hindi". Both update
        // currentUrl, so a later refresh reloads the chosen language.
        goparentoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentUrl = Urls.GOPARENTO_ENGLISH;
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(currentUrl, null,basicCallBack);
                    goparentoSwitch.setText("English");
                } else {
                    currentUrl = url;
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(currentUrl, null,basicCallBack);
                    goparentoSwitch.setText("Hindi");
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the current load: the URL when one is set, otherwise the
                // playlist.
                recyclerView.clearAllBlocks();
                if(!TextUtils.isEmpty(currentUrl)) {
                    recyclerView.fill(currentUrl, null, basicCallBack);
                }
                else loadPlaylist();

                // Offline, the spinner is stopped at once instead of waiting for the callback.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    refreshLayout.setRefreshing(false);
            }
        });
    }
}
