/*
 * Binds a list row holding one button whose label, size and click action come from the entry's
 * JSON. The tag string picks the action when the button is tapped.
 */
package kids.com.rhyme.holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    private Button btnText;
    private View itemView;
    String tag;
    private String message;

    public ButtonViewHolder(View itemView) {
        super(itemView);
        btnText = (Button)  itemView.findViewById(R.id.unit_button);
    }

    public void fill(final JSONObject jsonObject, int pos) {
         // A missing tag becomes "nothing", which matches no branch below, so the tap does
         // nothing. tag is a field and is read at click time.
         tag = jsonObject.optString("tag", "nothing");



        btnText.setText(jsonObject.optString("text"));
        // A size of 0, which is also what an absent key gives, keeps the layout's text size.
        if(jsonObject.optInt("text_size") != 0) {
            btnText.setTextSize(jsonObject.optInt("text_size"));
        }
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are checked in order with contains, so a tag such as "custom_share" takes
                // the first matching branch, custom.
                if(tag.contains("custom")) {

                    ActivitySwitchHelper.openCustomFragment(jsonObject.optString("url"),jsonObject.optString("name"));

                }  else if (tag.contains("contact")) {
                    if (jsonObject.has("mail")) {
                        ActivitySwitchHelper.openMailIntent(jsonObject.optString("mail"));
                    } else {
                        ActivitySwitchHelper.openMailIntent();
                    }
                } else if (tag.contains("share")) {
                    Util.shareApp(ActivitySwitchHelper.context);
                } else if(tag.contains("stories")) {
                    ActivitySwitchHelper.openStoryFragment();
                }
            }
        });

        // The font is loaded from assets again on every bind.
        Typeface typeFace = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(),"fonts/PG_Roof Runners_active_bold-it.ttf");
     btnText.setTypeface(typeFace);
    }
}
