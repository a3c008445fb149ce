/*
 * Shows one ad inside a list row, choosing between a banner and a native ad from the row's JSON.
 * fill reads company, type and cat; for an admob native entry it stores cat in adCat and calls
 * refreshAd, which builds an AdLoader that accepts both app-install and content formats. On load,
 * the callback inflates a layout, fills it through populateAppInstallAdView or
 * populateContentAdView and swaps it into the fl_adplaceholder frame. The banner path takes an
 * AdView from ActivitySwitchHelper and swaps that in directly. Loading is asynchronous, so for
 * native ads the frame changes only when a load callback runs.
 */
package kids.com.rhyme.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AdviewHolder extends RecyclerView.ViewHolder {

    public String adId;
    private AdView adview;
    private View view;
    LayoutInflater inflater;

    private RelativeLayout adRelativeLayout;
    private NativeAd nativeAd;
    /**
     * Size category read by the app-install load callback to pick a layout. showNativeAd sets it
     * before the load starts, so the callback sees the value of the latest bind. It starts at 1,
     * the same default fill uses.
     */
    private int adCat = 1;
    private final String TAG = "fb";

    FrameLayout adPlaceholder;
    public AdviewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        adview = (AdView) itemView.findViewById(R.id.unit_adview);
        // The inflater comes from the shared ActivitySwitchHelper context and is reused by both
        // native load callbacks.
        inflater = (LayoutInflater) ActivitySwitchHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adPlaceholder = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
    }

    /**
     * Entries whose company does not contain "admob" leave the frame untouched, and a missing
     * company counts as admob. The native check reads type without a default, so an absent type
     * gives an empty string and selects the banner.
     */
    public void fill(JSONObject jsonObject) {
        String company = jsonObject.optString("company", "admob");
        String type = jsonObject.optString("type", "banner");
        int cat = jsonObject.optInt("cat", 1);

        if (company.contains("admob")) {

            if (jsonObject.optString("type").contains("native")) {
                showNativeAd(cat);
            } else {
                adId = ActivitySwitchHelper.context.getString(R.string.banner_ad_bro);
                adview = ActivitySwitchHelper.openAdviewAd(adId);
                // Clearing first keeps a single ad in the frame when this recycled holder is bound
                // again.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adview);
            }
        }
    }


    /**
     * Requests both native formats at once; whichever format the server returns decides which
     * populate method runs.
     */
    private void showNativeAd(int cat) {
        adCat = cat;
        refreshAd(true, true);
    }


    /**
     * Registers the app-install asset views, copies headline, body, call to action and icon into
     * them, then shows either the video MediaView or the first image and hides the other. It
     * expects a freshly inflated view whose layout holds every appinstall_* id, since each lookup
     * is cast without a null check.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {

        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));

        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());


        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);


        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            // Video ads use the MediaView; GONE removes the static image view from the layout so
            // it takes no space.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // At least one image is guaranteed.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // An empty image list leaves the image view as the layout defined it.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the price slot's space, so the rest of the layout
            // does not shift when the price is missing.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }


        // This allows the app to process clicks on assets that have a defined gesture action.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same flow for content ads: register the contentad_* views, fill the text and first image,
     * then show the logo only when the ad supplies one.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some aren't guaranteed, however, and should be checked.

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo hides the view but keeps its space; a present one is drawn and made
        // visible explicitly.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Builds and starts a new AdLoader on every call. Binding the same holder twice can therefore
     * deliver two ads, and the one whose callback runs last stays in the frame. Returns without
     * loading when neither format is asked for.
     */
    private void refreshAd(boolean isAppInstall, boolean isContent) {


        if (!isAppInstall && !isContent) {
            return;
        }


        //admob
        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context,
                ActivitySwitchHelper.context.getString(R.string.native_key_neeraj));
        if (isAppInstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    int appInstall = R.layout.native_layout_installed;
                    // adCat 1 picks the small layout, 2 the very small one, and any other value
                    // the full native_layout_installed.
                    if (adCat == 1) {
                        appInstall = R.layout.native_layout_installed_small;
                    } else if (adCat == 2) {
                        appInstall = R.layout.native_layout_installed_very_small;
                    }
                    NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater
                            .inflate(appInstall, null);
                    populateAppInstallAdView(ad, appInstallAdView);
                    // Replaces whatever the frame held, an earlier ad or a banner, with the new
                    // view.
                    adPlaceholder.removeAllViews();

                    adPlaceholder.addView(appInstallAdView);
                }
            });
        }

        if (isContent) {

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    // This is the same fl_adplaceholder view that adPlaceholder already refers to,
                    // looked up again from itemView.
                    FrameLayout adContainer =
                            (FrameLayout) itemView.findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.native_layout_content, null);
                    populateContentAdView(nativeContentAd, adView);
                    adContainer.removeAllViews();

                    adContainer.addView(adView);

                }
            });
        }

        // Video assets in either native format start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The failure callback is empty, so a failed request leaves the frame as it was, and
        // nothing retries.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
