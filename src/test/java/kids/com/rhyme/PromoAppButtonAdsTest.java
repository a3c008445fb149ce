/*
 * Covers what promo, app, button and ad rows do when tapped. Most tests feed a JSON row list to
 * AppRun.showRows, collect the holders in list order and use tap to click a view, settle, and read
 * the intent the app started, which is null when the click started nothing. Results are read from
 * intents, toasts, dialogs, the fragment container and the Tracker, Answers and InterstitialAd log
 * tags. AppRun.install decides which packages count as installed, and that switches a row between
 * launching the app and sending the user to the store.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.WebViewActivity;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PromoAppButtonAdsTest {

    /** Clicks the view and returns the intent the app started. */
    private static Intent tap(View view) throws Exception {
        view.performClick();
        AppRun.settle();
        return AppRun.started();
    }

    private static boolean pageOpened(Activity home) {
        // True only when a CustomFragment sits in R.id.container, meaning the row opened an in-app
        // page.
        return home.getFragmentManager().findFragmentById(R.id.container) instanceof CustomFragment;
    }

    @Test
    public void promoRowsActByTagAndSizeOrHideTheirImage() throws Exception {
        Activity home = AppRun.start();
        // Installed before showRows, so the rows are bound knowing this app is present.
        AppRun.install("com.kids.installed");
        View list = AppRun.showRows(home, "[{'ty':'promo','tag':'store','app_id':'com.kids.installed','width':120,'height':80,'scale_type':'fit'},"
                + "{'ty':'promo','tag':'store','app_id':'com.kids.missing','message':'Try it'},"
                + "{'ty':'promo','tag':'product','webview':true,'ad':true,'url':'{{base}}/img/aa.png','name':'Shop'},"
                + "{'ty':'promo','tag':'product','url':'http://shop.example/'},"
                + "{'ty':'promo','tag':'contact','mail':'a@b.example'},{'ty':'promo','tag':'shareapp'},"
                + "{'ty':'promo','visible':false,'app_id':'com.kids.installed'},{'ty':'promo','visible':false,'app_id':'com.kids.missing'},"
                + "{'ty':'promo','tag':'custom','url':'{{base}}/feed/videos','name':'More'}]");
        // images follows row order, so index i is the i-th promo in the JSON above.
        List<ImageView> images = new ArrayList<>();
        for (PromoViewHolder row : AppRun.holders(list, PromoViewHolder.class)) {
            images.add((ImageView) row.itemView.findViewById(R.id.promo_image));
        }
        // width and height are applied to the image as given (120 by 80), and scale_type fit maps
        // to FIT_XY.
        assertEquals(120, images.get(0).getLayoutParams().width);
        assertEquals(80, images.get(0).getLayoutParams().height);
        assertEquals(ImageView.ScaleType.FIT_XY, images.get(0).getScaleType());

        assertEquals("com.kids.installed", tap(images.get(0)).getPackage());
        assertEquals("market://details?id=com.kids.missing", tap(images.get(1)).getDataString());
        assertEquals("Try it", ShadowToast.getTextOfLatestToast());
        // A product with webview opens WebViewActivity, and with ad set an interstitial is shown
        // as well.
        Intent shop = tap(images.get(2));
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(AppRun.logs("InterstitialAd").contains("shown interstitial"));
        // Without webview, a product URL becomes the started intent's data.
        assertEquals("http://shop.example/", tap(images.get(3)).getDataString());
        // contact mails the row's mail; shareapp sends a share intent and logs an invite.
        assertEquals("mailto:a@b.example", tap(images.get(4)).getDataString());
        assertEquals(Intent.ACTION_SEND, tap(images.get(5)).getAction());
        assertTrue(AppRun.logs("Answers").contains("invite"));
        // With visible false, the image's container is hidden only when the app is installed; for
        // a missing app the row stays visible.
        assertEquals(View.GONE, ((View) images.get(6).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) images.get(7).getParent()).getVisibility());
        // Each tap is tracked under the category Promo, with an action naming the package or URL
        // and what was done.
        String tracked = AppRun.logs("Tracker");
        assertTrue(tracked.contains("category=Promo, action=Open com.kids.installed installed"));
        assertTrue(tracked.contains("category=Promo, action=com.kids.missing open on play store"));
        assertTrue(tracked.contains("category=Promo, action=http://shop.example/ open"));
        // custom opens an in-app page on the row's url instead of starting an activity.
        tap(images.get(8));
        assertTrue(pageOpened(home));
    }

    @Test
    public void homeProductPromoOpensInAppBrowserOnItsUrl() throws Exception {
        Activity home = AppRun.start();
        // The second promo on the home feed is a product whose tap opens the browser activity
        // titled Toy Shop.
        PromoViewHolder toyShop = AppRun.holders(home.findViewById(R.id.home_list), PromoViewHolder.class).get(1);
        Activity browser = AppRun.open(tap(toyShop.itemView.findViewById(R.id.promo_image)));
        assertEquals("Toy Shop", ((TextView) browser.findViewById(R.id.web_title)).getText().toString());
        // The shadow records the last URL passed to the WebView.
        ShadowWebView web = org.robolectric.Shadows.shadowOf((android.webkit.WebView) browser.findViewById(R.id.web_view));
        assertEquals(Urls.BASE + "/img/hh.png", web.getLastLoadedUrl());
    }

    @Test
    public void appRowsOpenTheirUrlOrAppOrAskToDownload() throws Exception {
        Activity home = AppRun.start();
        AppRun.install("com.kids.installed");
        View list = AppRun.showRows(home, "[{'ty':'app','name':'Web','url':'{{base}}/img/aa.png','webview':true},"
                + "{'ty':'app','name':'Browser','url':'http://shop.example/'},{'ty':'app','name':'Installed','app_id':'com.kids.installed'},"
                + "{'ty':'app','name':'Missing','app_id':'com.kids.missing'}]");
        List<AppViewHolder> rows = AppRun.holders(list, AppViewHolder.class);
        assertEquals(WebViewActivity.class.getName(), tap(rows.get(0).itemView).getComponent().getClassName());
        assertEquals("http://shop.example/", tap(rows.get(1).itemView).getDataString());
        assertEquals("com.kids.installed", tap(rows.get(2).itemView).getPackage());

        // A missing app starts nothing at first; instead it asks in a dialog, which also holds one
        // ad view in unit_adview.
        assertEquals(null, tap(rows.get(3).itemView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download this App ?", ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.unit_adview)).getChildCount());
        Intent store = tap(dialog.findViewById(R.id.next_button));
        assertEquals("https://play.google.com/store/apps/details?id=com.kids.missing", store.getDataString());
        assertEquals("App is opening.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The second time, cancel also starts nothing and closes the dialog.
        tap(rows.get(3).itemView);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(null, tap(dialog.findViewById(R.id.cancel_button)));
        assertFalse(dialog.isShowing());
        // The log check does not pin down which of the earlier taps showed the interstitial.
        assertTrue(AppRun.logs("InterstitialAd").contains("shown interstitial"));
    }

    @Test
    public void buttonRowsShowTheirTextAndOpenPageMailOrShare() throws Exception {
        Activity home = AppRun.start();
        View list = AppRun.showRows(home, "[{'ty':'button','text':'Go','text_size':30,'tag':'custom','url':'{{base}}/feed/videos','name':'More'},"
                + "{'ty':'button','text':'Mail','tag':'contact','mail':'a@b.example'},{'ty':'button','text':'Mail us','tag':'contact'},"
                + "{'ty':'button','text':'Share','tag':'share'}]");
        List<Button> buttons = new ArrayList<>();
        for (RecyclerView.ViewHolder row : AppRun.holders(list, ButtonViewHolder.class)) buttons.add((Button) row.itemView);
        assertEquals("Go", buttons.get(0).getText().toString());
        // text_size 30 must reach the button as a text size of 30, within 0.01.
        assertEquals(30f, buttons.get(0).getTextSize(), 0.01f);
        assertNotNull(buttons.get(0).getTypeface());
        assertEquals("mailto:a@b.example", tap(buttons.get(1)).getDataString());
        // A contact button without mail falls back to a fixed address.
        assertEquals("mailto:kidsapp@link.example", tap(buttons.get(2)).getDataString());
        assertEquals(Intent.ACTION_SEND, tap(buttons.get(3)).getAction());
        // custom opens a page titled by the row's name that lists the two items of its url's feed.
        tap(buttons.get(0));
        assertTrue(pageOpened(home));
        View page = home.getFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("More", ((TextView) page.findViewById(R.id.custom_title)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.cf_list)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void nativeAdRowsPickTheirLayoutAndOtherTypesABanner() throws Exception {
        Activity home = AppRun.start();
        View list = AppRun.showRows(home, "[{'ty':'ad','type':'native','cat':1},{'ty':'ad','type':'native','cat':1},"
                + "{'ty':'ad','type':'native','cat':2},{'ty':'ad','type':'native','cat':2},{'ty':'ad','type':'native','cat':0},"
                + "{'ty':'ad','type':'native','cat':0},{'ty':'ad','type':'banner'}]");
        List<AdviewHolder> rows = AppRun.holders(list, AdviewHolder.class);
        assertEquals(7, rows.size());
        List<Object> installTags = new ArrayList<>();
        int content = 0;
        // Native rows come in pairs per cat. The test expects three content views in all, and each
        // of the three app-install layouts once, told apart by the ad view's tag.
        for (AdviewHolder row : rows.subList(0, 6)) {
            View ad = ((ViewGroup) row.itemView).getChildAt(0);
            if (ad instanceof NativeAppInstallAdView) {
                installTags.add(ad.getTag());
                // The price view is INVISIBLE rather than GONE, so it keeps its place in the
                // layout.
                assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_price).getVisibility());
                assertEquals("Plain app-install ad", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
                assertEquals("Open", ((Button) ad.findViewById(R.id.appinstall_call_to_action)).getText().toString());
                assertNotNull(((ImageView) ad.findViewById(R.id.appinstall_image)).getDrawable());
            } else {
                assertTrue(ad instanceof NativeContentAdView);
                content++;
                assertEquals("Plain content ad", ((TextView) ad.findViewById(R.id.contentad_headline)).getText().toString());
                assertNotNull(((ImageView) ad.findViewById(R.id.contentad_image)).getDrawable());
            }
        }
        assertEquals(3, content);
        assertTrue(installTags.containsAll(java.util.Arrays.asList("installed_small", "installed_very_small", "installed")));
        // The banner row holds an AdView instead of a native layout.
        assertTrue(((ViewGroup) rows.get(6).itemView).getChildAt(0) instanceof AdView);
    }
}
