/*
 * Binds a category tile. fill loads its image and name and sets a click handler. The handler plays
 * a shake animation, whose callback opens either a custom page or the category's playlist, and it
 * sends an analytics event named after the category.
 */
package kids.com.rhyme.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;
    String playlist;
    Tracker tracker;
    boolean isCustom;
    String customUrl = null;
    String customTitle = null;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.cat_image);
        tracker = AnalyticsApplication.getDefaultTracker();
        textView = (TextView) itemView.findViewById(R.id.cat_text);
    }

    public void fill(JSONObject jsonObject, int position) {
        Glide.with(ActivitySwitchHelper.context)
                .load(jsonObject.optString("image"))
                .thumbnail(0.1f)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)

                .into(imageView);
        final String name = jsonObject.optString("name");
        // The playlist falls back to the name when the entry has none.
        playlist = jsonObject.optString("playlist",name);

        textView.setText(name);

        isCustom = jsonObject.optBoolean("is_custom", false);
        // customUrl and customTitle are written only for custom entries. For other entries they
        // keep the values from an earlier bind of this holder, or stay null.
        if(isCustom) {
            customUrl = jsonObject.optString("custom_url");
            customTitle = jsonObject.optString("custom_title");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback casts data to boolean. true opens customUrl with customTitle; false
                // opens the playlist titled with name, passing false as the third argument.
                BasicCallBack callBack = new BasicCallBack() {
                    @Override
                    public void callBack(int eventId, Object data) {
                        if((boolean) data) {
                            ActivitySwitchHelper.openCustomFragment(customUrl, customTitle);
                        } else {
                            ActivitySwitchHelper.openCustomFragment(playlist, name, false);
                        }
                    }
                };

                Utils.shakeAnimation(itemView, callBack, isCustom);

                // Each tap sends one Categories event, with the category name as the action.
                tracker.send(new HitBuilders.EventBuilder().setCategory("Categories").setAction(name).build());
            }
        });
    }
}
