/*
 * Runs screen changes, ads, mail, store and share actions and analytics events from static methods
 * that all act on one shared context. Each screen stores itself with setContext, and every later
 * call starts activities, builds ads, adds fragments or shows toasts on it, so it must be set
 * first. Video and story screens get their data as intent extras.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.WebViewActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.fragments.StoryListFragment;

/**
 * Screen switches, ads and small actions, all run on the current activity, which each screen sets
 * as context.
 */
public class ActivitySwitchHelper {
    /**
     * Result codes passed to BasicCallBack: BaseCustomAsyncClass reports 0 or 1, and
     * Utils.shakeAnimation always reports 0.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 1;
    static final String CONTACT_MAIL = "kidsapp@link.example";
    static final String INTERSTITIAL = "interstitial";
    static final String VIDEO_INTERSTITIAL = "interstitial-video";

    /**
     * Holds whichever activity called setContext last; addFragment casts it to Activity, so it
     * must be one when pages are opened.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAppInstalled(String packageName) {
        return Util.isAppInstalled(packageName, context);
    }

    /**
     * Starts loading an interstitial: the post-video one when video is true, else the plain one.
     */
    public static InterstitialAd loadInterstitial(boolean video) {
        // Only starts the load; the caller keeps the returned ad and must show it itself once it
        // has loaded.
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(video ? VIDEO_INTERSTITIAL : INTERSTITIAL);
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    /**
     * Loads an interstitial and shows it as soon as it is loaded.
     */
    public static void openGoogleInterstitial() {
        // Final so the listener can show this same ad; if the load fails, onAdLoaded never runs
        // and nothing is shown.
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(INTERSTITIAL);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a banner for the unit id and starts its load; the caller still has to add the
     * returned view to a layout.
     */
    public static AdView openAdviewAd(String adId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adId);
        openAdviewAd(adView);
        return adView;
    }

    public static void openAdviewAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Passes the url and name extras that WebViewActivity reads; with ad true, an interstitial
     * follows whenever it finishes loading.
     */
    public static void openInAppBrowser(String url, String name, boolean ad) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
        if (ad) {
            openGoogleInterstitial();
        }
    }

    public static void openInBrowser(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openCustomFragment(String url, String title) {
        openCustomFragment(url, title, true);
    }

    /**
     * Opens CustomFragment on a feed url when isUrl is true, else on a playlist id.
     */
    public static void openCustomFragment(String urlOrPlaylist, String title, boolean isUrl) {
        Bundle bundle = new Bundle();
        // Example: openCustomFragment(id, "Songs", false) gives arguments search=id and
        // title=Songs; the two-argument form always passes isUrl true and so uses the url key.
        bundle.putString(isUrl ? "url" : "search", urlOrPlaylist);
        bundle.putString("title", title);
        Fragment fragment = new CustomFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    public static void openStoryFragment() {
        addFragment(new StoryListFragment());
    }

    /**
     * Adds the fragment over the current activity's container; back removes it.
     */
    private static void addFragment(Fragment fragment) {
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(null).commit();
    }

    public static void openMailIntent() {
        openMailIntent(CONTACT_MAIL);
    }

    public static void openMailIntent(String mail) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    /**
     * Shows the message, if any, and opens the app's store page.
     */
    public static void promoApp(String appId, String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        // The market scheme hands the page to the store app through openInBrowser's view intent.
        openInBrowser("market://details?id=" + appId);
    }

    public static void trackEvent(String category, String action) {
        // The first event creates the shared tracker; each event carries only a category and an
        // action.
        AnalyticsApplication.getDefaultTracker()
                .send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    public static void shareApp() {
        Util.shareApp(context);
    }

    /**
     * Opens the player; from inside the player, switches its video instead.
     */
    public static void openVideoActivity(String videoId, String name, String res, int pos) {
        // Inside the player, the running YoutubeActivity switches video through its static
        // changeData, so no second player is stacked and res and pos go unused.
        if (context instanceof YoutubeActivity) {
            YoutubeActivity.changeData(videoId, name);
            return;
        }
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("name", name);
        intent.putExtra("responseJson", res);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    public static void openStoryActivity(String videoId, String name, String des, int pos, String res) {
        // Only name and des go on, which StoryActivity shows as title and text.
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }
}
