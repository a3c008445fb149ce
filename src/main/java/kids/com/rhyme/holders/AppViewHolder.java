/*
 * Binds a promoted-app row. fill shows the name and image and sets a click action that either
 * opens a link or acts on the app named by app_id. When the entry has no url and that app is not
 * installed, openExitDialogBox shows a full-width dialog with a banner. Its confirm button opens
 * the Play Store page for the id, and its cancel button shows an interstitial.
 */
package kids.com.rhyme.holders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AppViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;

    TextView googleText;


    public AppViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.app_icon);
        textView = (TextView) itemView.findViewById(R.id.app_name);
        googleText = (TextView) itemView.findViewById(R.id.google_text);

    }

    //check if app installed
    public void fill(JSONObject jsonObject, int position) {

        // url and image default to null, so only an absent url key takes the app path; a url
        // present as an empty string still counts as a link.
        final String name, id, message, url, image;
        final boolean webview;
        name  = jsonObject.optString("name");
        id = jsonObject.optString("app_id");
        message = jsonObject.optString("message");

        webview = jsonObject.optBoolean("webview");
        url  = jsonObject.optString("url",null);
        image  = jsonObject.optString("image",null);

        textView.setText(name);
        // Glide loads a 5% thumbnail first and caches both the source and the resized image on
        // disk. The placeholder drawable shows while loading and on failure.
        Glide.with(ActivitySwitchHelper.getContext()).load(image).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).thumbnail(0.05f).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no url, the click acts on the package named by app_id. With a url, webview
                // picks the in-app browser (passing true) or the external browser.
                if(url == null) {

                    if (!ActivitySwitchHelper.isAppInstalled(id)) {
                        // The hint text is hidden here, and fill never makes it visible again, so
                        // it stays hidden on later binds of this holder.
                        googleText.setVisibility(View.GONE);
                        openExitDialogBox((CardView) itemView, id);

                    } else {
                        // An installed app is started directly through its launch intent.
                        Intent openApp = ActivitySwitchHelper.context.getPackageManager().getLaunchIntentForPackage(id);
                        ActivitySwitchHelper.context.startActivity(openApp);
                    }
                } else {
                    if(webview) {
                        ActivitySwitchHelper.openInAppBrowser(url,name,true);
                    } else {
                        ActivitySwitchHelper.openInBrowser(url);
                    }
                }
            }
        });
    }

    /**
     * Builds the download prompt from custom_dialog. It is inflated against parent without
     * attaching, so its layout params resolve but it is not added to the row.
     */
    public void openExitDialogBox(ViewGroup parent, final String appId) {
        LayoutInflater inflater = LayoutInflater.from(ActivitySwitchHelper.context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_dialog, parent, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.context);
        // Apply the newly created layout to the dialog
        dialog.setContentView(layout);
        // Now set the width of the dialog so that it fills the screen width
        WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // getWindow can return null; in that case the dialog keeps its default size.
        if (window != null) {
            dialogParams.copyFrom(window.getAttributes());
            dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParams);
        }

        // Display the custom alert dialog on interface
        dialog.show();
        TextView title = (TextView) layout.findViewById(R.id.textView_title);
        title.setText("Do you want to download this App ?");
        TextView next = (TextView) layout.findViewById(R.id.next_button);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel_button);

        // Loads a banner into the dialog's own AdView.
        ActivitySwitchHelper.openAdviewAd((AdView) layout.findViewById(R.id.unit_adview));



        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivitySwitchHelper.showToast("App is opening.");

                // Store link for the package, built by appending appId as the id query parameter.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);

                Intent i  = new Intent(Intent.ACTION_VIEW, uri);
                ActivitySwitchHelper.context.startActivity(i);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the dialog and then shows an interstitial.
                ActivitySwitchHelper.openGoogleInterstitial();
            }
        });
    }
}
