/*
 * Shows one row of a list as a nested UniversalRecyclerView whose layout and contents come from a
 * JSON description. fill chooses a layout manager from the "type" string and stores the row's
 * "tag" on the item view. It then either has the inner list load a URL itself, or shows eight
 * placeholder items and fetches more rows in the background to append. The stored tag is how fill
 * skips an unchanged row and how the background callback notices that the holder now shows a
 * different row.
 */
package kids.com.rhyme.holders;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private UniversalRecyclerView universalRecyclerView;
    private View view;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        universalRecyclerView = (UniversalRecyclerView) itemView.findViewById(R.id.unit_rv);
        view = itemView;
    }

    /**
     * Returns early when the view already carries this row's tag, so a row that is bound again
     * keeps its blocks and starts no second load.
     */
    public void fill(JSONObject object, final int pos){
        if (view.getTag()!=null){
            if (view.getTag().equals(object.optString("tag"))){
                return;
            }
        }
        universalRecyclerView.clearAllBlocks();
        String type = object.optString("type");
        // The checks run in order, so the first letter that matches wins: a type of "hg" gives a
        // horizontal list, not a grid. A type with none of the letters, or no type at all, gives a
        // three-column grid.
        if (type.contains("h")){
            universalRecyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context,LinearLayoutManager.HORIZONTAL,false));
        }else if (type.contains("g")){
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context,2));
        }else if (type.contains("v")){
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context,1));
        }else{
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context,3));
        }

        // Uses null as the fallback so that a missing "load" key can be told apart from an empty
        // one.
        String loadUrl = object.optString("load",null);
        // The tag is stored before any loading starts because loadDataOnBottom captures it and its
        // callback compares against it.
        view.setTag(object.optString("tag"));
        // For "one" rows the placeholders appear at once, and the fetched rows are appended after
        // them when they arrive.
        if (object.optString("tag").contains("one")){
            loadOfflineWork();
            if (loadUrl != null)   loadDataOnBottom(loadUrl);
        }else {
            if (loadUrl !=null && !loadUrl.isEmpty()){
                universalRecyclerView.fill(loadUrl);
            }
        }

    }

    private void addStoriesButton(){

        JSONObject object = new JSONObject();
        try {
            object.put("ty", "button");
            object.put("text", "Read Stories Offline");
            object.put("tag", "stories");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ArrayList<JSONObject> array = new ArrayList<>();
        array.add(object);

        universalRecyclerView.fill(array);



    }

    private void loadDataOnBottom(String url){
        // Captured now so that the callback can check whether the holder was rebound to another
        // row while the request ran.
        final Object tag = view.getTag();
        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int code, Object value) {
                // Only success is handled, and only while the view still shows the row that asked. A
                // JSON error partway through the loop skips addToListEnd, so none of the parsed
                // items are added.
                if (code == ActivitySwitchHelper.STATUS_SUCCESS && tag.equals(view.getTag())){
                    ArrayList<JSONObject> rows = new ArrayList<>();
                    JSONArray array = new JSONArray();
                    JSONObject response = (JSONObject)value;
                    try {
                        array = response.getJSONArray("data");
                        for (int i =0; i<array.length(); i++)   rows.add(array.getJSONObject(i));
                        universalRecyclerView.addToListEnd(rows);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The thread pool executor lets requests from several rows run at the same time instead of
        // one after another.
        new BaseCustomAsyncClass(callBack,url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null,null,null);

    }

    /**
     * Fills the inner list with eight entries of type "vv", all of them the same JSONObject
     * instance.
     */
    private void loadOfflineWork(){

        JSONObject object = new JSONObject();
        try {
            object.put("ty","vv");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ArrayList<JSONObject> array = new ArrayList<>();
        array.add(object);array.add(object);array.add(object);array.add(object);
        array.add(object);array.add(object);array.add(object);array.add(object);
        universalRecyclerView.fill(array);

    }

}
