/*
 * Exercises the static helpers in Util against Robolectric's package manager and shadows.
 * AppRun.handle registers which package answers an intent, and AppRun.install marks a package as
 * installed. The tests change these between calls to check that each helper prefers the dedicated
 * app and falls back to the store, a browser or a chooser. The remaining tests read the posted
 * notification, the unlock flag kept in shared preferences, the screen size and the installed
 * check.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.StartMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void shareTriesWhatsAppThenTheChooserAndToastsEitherWay() throws Exception {
        Activity home = AppRun.start();
        // With checkActivities on, starting an intent that nothing handles throws, so only intents
        // registered through AppRun.handle can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the chooser resolves, so shareApp must fall back to it and still toast and log the
        // invite.
        AppRun.handle(new Intent(Intent.ACTION_CHOOSER), "android");
        Util.shareApp(home);
        Intent chooser = AppRun.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share In Groups and Chats", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.logs("Answers").contains("invite"));

        // Once WhatsApp handles plain-text sends, shareApp targets that package directly instead
        // of the chooser.
        AppRun.handle(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), "com.whatsapp");
        Util.shareApp(home);
        assertEquals("com.whatsapp", AppRun.started().getPackage());
    }

    @Test
    public void openersUseTheAppWhenThereElseTheStoreOrWeb() throws Exception {
        Activity home = AppRun.start();
        // Before the install, openGo opens the store page for com.baby.android; afterwards it
        // launches the app by package.
        Util.openGo(home);
        assertEquals("market://details?id=com.baby.android", AppRun.started().getDataString());
        AppRun.install("com.baby.android");
        Util.openGo(home);
        assertEquals("com.baby.android", AppRun.started().getPackage());

        // From here on only registered handlers resolve, and at first only browser URLs are
        // registered, so both helpers fall back to web links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppRun.handle(view("http://www.youtube.com/watch?v=rhyme000001"), "browser");
        AppRun.handle(view("http://instagram.com/kidsrhymes"), "browser");
        Util.watchYoutubeVideo("rhyme000001", home);
        assertEquals("http://www.youtube.com/watch?v=rhyme000001", AppRun.started().getDataString());
        Util.openInstagram("kidsrhymes", home);
        assertEquals("http://instagram.com/kidsrhymes", AppRun.started().getDataString());

        // Registering the app-specific intents (the vnd.youtube scheme, and the _u profile URL in
        // the Instagram package) makes the helpers choose them over the web.
        AppRun.handle(view("vnd.youtube:rhyme000001"), "com.google.android.youtube");
        AppRun.handle(view("http://instagram.com/_u/kidsrhymes").setPackage("com.instagram.android"), "com.instagram.android");
        Util.watchYoutubeVideo("rhyme000001", home);
        assertEquals("vnd.youtube:rhyme000001", AppRun.started().getDataString());
        Util.openInstagram("kidsrhymes", home);
        assertEquals("com.instagram.android", AppRun.started().getPackage());
    }

    @Test
    public void notificationOpensTheHomeScreen() throws Exception {
        Activity home = AppRun.start();
        // Expects exactly one notification, with the ic1 small icon, whose content intent opens
        // StartMainActivity.
        Util.showCustomNotification();
        List<Notification> shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(R.drawable.ic1, shown.get(0).getSmallIcon().getResId());
        assertEquals(StartMainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void unlockScreenSizeAndInstalledRules() throws Exception {
        Activity home = AppRun.start();
        // isUnlocked reads the int coin in the rhymes preferences: it is false when coin is absent
        // or 0, and true at 1.
        assertFalse(Util.isUnlocked());
        home.getSharedPreferences("rhymes", Context.MODE_PRIVATE).edit().putInt("coin", 0).commit();
        assertFalse(Util.isUnlocked());
        home.getSharedPreferences("rhymes", Context.MODE_PRIVATE).edit().putInt("coin", 1).commit();
        assertTrue(Util.isUnlocked());

        assertEquals(360, Util.getScreenWidth());
        assertEquals(2000, Util.getScreenHeight());
        // isAppInstalled is true only for a package registered through AppRun.install.
        AppRun.install("com.kids.installed");
        assertTrue(Util.isAppInstalled("com.kids.installed", home));
        assertFalse(Util.isAppInstalled("com.kids.missing", home));
    }
}
