/*
 * Binds a promo banner row. fill loads the image, applies optional size and scale settings from
 * the JSON, and either hides the row or sets a click handler. display then acts on the tag: it
 * opens the store or an installed app, a URL, a custom page, a mail intent or a share action. Most
 * of these are logged as Promo events.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.Tracker;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private Tracker mTracker;
    /**
     * The message field holds the entry's message for promoApp; display declares a local of the
     * same name for the analytics text.
     */
    private String tag , message, scaleType = null;
    private Boolean webview, visible;
    private JSONObject jsonObject;


    public PromoViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.promo_image);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_view);
        mTracker = AnalyticsApplication.getDefaultTracker();
    }

    public void fill(final JSONObject jsonObject, int position) {
        this.jsonObject = jsonObject;
        // Glide starts with a half-size thumbnail and caches both the source and the resized image
        // on disk.
        Glide.with(ActivitySwitchHelper.context).load(jsonObject.optString("image")).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(imageView);

        tag = jsonObject.optString("tag");
        message = jsonObject.optString("message");
        int h = jsonObject.optInt("height");
        int w = jsonObject.optInt("width");
        scaleType = jsonObject.optString("scale_type");
        webview = jsonObject.optBoolean("webview");

        visible = jsonObject.optBoolean("visible", true);
        // width and height are pixel values, and 0 or an absent key keeps that side unchanged.
        // They change the existing layout params, so on a recycled row a size set by an earlier
        // bind stays unless this entry gives its own.
        if(w != 0) {
            imageView.getLayoutParams().width = w;
        }
        if( h != 0) {
            imageView.getLayoutParams().height = h;
        }

        if(scaleType != null) {
            // Any scale_type containing "fit" stretches the image with FIT_XY; other values leave
            // the current scale type.
            if (scaleType.contains("fit")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }


        // visible=false hides the row only when the app named by app_id is installed, and this
        // branch sets no click handler. Nothing here shows the row again once it has been hidden.
        if(!visible) {
            if(ActivitySwitchHelper.isAppInstalled(jsonObject.optString("app_id"))) {
                itemView.setVisibility(View.GONE);
            }
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    display(jsonObject);
                }
            });
        }
    }




    /**
     * Only the store and product branches fall through to the final Promo event. custom logs its
     * own event first, and the other tags return without logging. For example, tag "store" with an
     * installed app_id "a.b" launches that app and logs "Open a.b installed".
     */
    private void display(JSONObject jsonObject) {

        String message = "";
        if(tag.contains("store")) {
            if (ActivitySwitchHelper.isAppInstalled(jsonObject.optString("app_id"))) {

                Intent openApp = ActivitySwitchHelper.getContext().getPackageManager().getLaunchIntentForPackage(jsonObject.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(openApp);

                message = "Open " + jsonObject.optString("app_id") + " installed";
            } else {
                ActivitySwitchHelper.promoApp(jsonObject.optString("app_id"), this.message);
                message =  jsonObject.optString("app_id") + " open on play store";
            }

        } else if(tag.contains("product")) {
            if(webview) {
                ActivitySwitchHelper.openInAppBrowser(jsonObject.optString("url"), jsonObject.optString("name"),jsonObject.optBoolean("ad", false));
            } else {
                ActivitySwitchHelper.openInBrowser(jsonObject.optString("url"));
            }
            message = jsonObject.optString("url") + " open";
        } else if (tag.contains("custom")) {

            ActivitySwitchHelper.trackEvent("Promo", jsonObject.optString("name")+" open");
            ActivitySwitchHelper.openCustomFragment(jsonObject.optString("url"), jsonObject.optString("name"));
            return;
        } else if (tag.contains("contact")) {
            // Without a mail key, the contact tag does nothing.
            if(jsonObject.has("mail")) {
                ActivitySwitchHelper.openMailIntent(jsonObject.optString("mail"));
            }
            return;
        } else if(tag.contains("shareapp")) {
            ActivitySwitchHelper.shareApp();
            return;
        } else {
            return;
        }



        ActivitySwitchHelper.trackEvent("Promo", message);
    }
}
