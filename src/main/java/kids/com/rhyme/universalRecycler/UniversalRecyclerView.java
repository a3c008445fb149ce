/*
 * Keeps one list of JSON rows and shows each with the holder and layout its type picks; rows are
 * set directly or loaded from a feed url through BaseCustomAsyncClass. Results come back on the
 * main thread, where a counter shared with clearAllBlocks decides whether they are still current.
 * The adapter reads rows directly, so every change is followed by the matching notify call.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of JSON rows, each shown by the holder that its "ty" names. A loaded feed is a JSON
 * object whose "data" array holds the rows.
 */
public class UniversalRecyclerView extends RecyclerView {
    /**
     * TYPES, LAYOUTS and the switch in onCreateViewHolder are parallel: a type's index picks its
     * layout and holder, so a new type needs all three changed at the same position. Example:
     * "cat" is index 4, giving row_category and CategoryViewHolder.
     */
    private static final List<String> TYPES = Arrays.asList("yy", "ad", "vv", "button", "cat", "promo", "app", "rv");
    private static final int[] LAYOUTS = {R.layout.row_video, R.layout.row_ad, R.layout.row_offline_video,
            R.layout.row_button, R.layout.row_category, R.layout.row_promo, R.layout.row_app, R.layout.row_list};

    private final ArrayList<JSONObject> rows = new ArrayList<>();
    /** Counts loads and clears, so that rows loaded after a later load or clear are dropped. */
    private int loads;

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    /**
     * Shows these rows instead of the current ones.
     */
    public void fill(ArrayList<JSONObject> list) {
        // Clears before adding, so passing rows itself would empty the list.
        rows.clear();
        rows.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void fill(String url) {
        fill(url, null, null);
    }

    /**
     * Shows the list at once, if any, then the list followed by the rows loaded from url. Without
     * url the list alone is shown. The callback gets STATUS_SUCCESS once the rows are shown, or
     * once they are dropped.
     */
    public void fill(String url, final ArrayList<JSONObject> list, final BasicCallBack callBack) {
        if (list != null) {
            fill(list);
        }
        if (url == null) {
            if (callBack != null) callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, null);
            return;
        }
        // Each call takes a new number; example: fill(a) takes 1, fill(b) takes 2, and when a's
        // result arrives 1 != 2, so it is not shown.
        final int load = ++loads;
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int code, Object data) {
                // A failed load leaves the shown list in place; a stale success is not shown but
                // still reaches the callback with STATUS_SUCCESS and its data.
                if (code == ActivitySwitchHelper.STATUS_SUCCESS && load == loads) {
                    ArrayList<JSONObject> all = new ArrayList<>();
                    if (list != null) all.addAll(list);
                    // A feed without a data array adds no rows, so only list is shown.
                    JSONArray array = ((JSONObject) data).optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        all.add(array.optJSONObject(i));
                    }
                    fill(all);
                }
                if (callBack != null) callBack.callBack(code, data);
            }
        }, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearAllBlocks() {
        // Bumping loads drops every load still in flight, so a cleared list is not refilled by an
        // old result.
        loads++;
        rows.clear();
        getAdapter().notifyDataSetChanged();
    }

    public void addToListEnd(ArrayList<JSONObject> list) {
        // Appends without touching loads and reports just the new range; example: with 5 rows and
        // 3 new ones, positions 5 to 7 are inserted.
        int start = rows.size();
        rows.addAll(list);
        getAdapter().notifyItemRangeInserted(start, list.size());
    }

    private class RowAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A missing or unknown ty gives -1 from indexOf.
            return TYPES.indexOf(rows.get(position).optString("ty"));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type -1 gets an empty plain View whose holder none of the bind checks match, so such
            // rows show nothing.
            if (viewType < 0) {
                return new ViewHolder(new View(parent.getContext())) {
                };
            }
            View row = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
            switch (viewType) {
                case 0: return new VideoViewHolder(row);
                case 1: return new AdviewHolder(row);
                case 2: return new OfflineVideoViewHolder(row);
                case 3: return new ButtonViewHolder(row);
                case 4: return new CategoryViewHolder(row);
                case 5: return new PromoViewHolder(row);
                case 6: return new AppViewHolder(row);
                default: return new RecyclerViewHolder(row);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject row = rows.get(position);
            if (holder instanceof VideoViewHolder) ((VideoViewHolder) holder).fill(row, null, position);
            else if (holder instanceof AdviewHolder) ((AdviewHolder) holder).fill(row);
            else if (holder instanceof OfflineVideoViewHolder) ((OfflineVideoViewHolder) holder).fill(row, position);
            else if (holder instanceof ButtonViewHolder) ((ButtonViewHolder) holder).fill(row, position);
            else if (holder instanceof CategoryViewHolder) ((CategoryViewHolder) holder).fill(row, position);
            else if (holder instanceof PromoViewHolder) ((PromoViewHolder) holder).fill(row, position);
            else if (holder instanceof AppViewHolder) ((AppViewHolder) holder).fill(row, position);
            else if (holder instanceof RecyclerViewHolder) ((RecyclerViewHolder) holder).fill(row, position);
        }
    }
}
