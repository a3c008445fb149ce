/*
 * Static helpers that start activities (the in-app video player, a share sheet, another app or its
 * store page, YouTube, Instagram), read the screen size and a stored coin count, and post a
 * notification. Most launchers follow one pattern: try an intent aimed at a specific app, catch
 * ActivityNotFoundException, then start a generic intent instead. getScreenWidth, getScreenHeight,
 * isUnlocked and showCustomNotification take no Context and read it from ActivitySwitchHelper. So
 * an activity must register itself there, as VideoViewActivity does in onCreate and onResume,
 * before these are called.
 */
package kids.com.rhyme.New;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.StartMainActivity;
import kids.com.rhyme.activity.YoutubeActivity;

public class Util {

    /**
     * The receiving activity must read the extras under the same "videoId" and "name" keys packed
     * here.
     */
    public static void openVideoActivity(Context context, String videoId, String name) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Goes through the application context's WindowManager to the default display's metrics,
     * reading the static ActivitySwitchHelper.context field directly. The result is in raw pixels.
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ActivitySwitchHelper.context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * A missing "coin" key in the "rhymes" preferences defaults to 0, so nothing is unlocked until
     * a positive count is stored; for example coin 1 gives true, while 0 or -3 give false.
     */
    public static Boolean isUnlocked() {
        int coin = ActivitySwitchHelper.getContext().getSharedPreferences("rhymes", Context.MODE_PRIVATE).getInt("coin", 0);
        if (coin > 0)
            return true;
        else return false;
    }

    /**
     * Same lookup as getScreenWidth but returns heightPixels; VideoViewActivity halves this for
     * its portrait player height.
     */
    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ActivitySwitchHelper.context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
    }

    /**
     * The invite event is logged before any share is attempted, so it is counted even when no
     * share screen opens.
     */
    public static void shareApp(Context context) {
        Answers.getInstance().logInvite(new InviteEvent());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Pinning the package to WhatsApp makes startActivity throw ActivityNotFoundException when
        // that app is absent, which triggers the chooser fallback below.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, "No -1 Kids App on play store. Unlimited rhymes and videos. \n Downlaod Now : http://link.example/kidsapp");
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException ex) {
            // WhatsApp is not installed, fall back to the system chooser
            try {
                share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "No -1 Kids App on play store. Unlimited rhymes and videos. \n Downlaod Now : http://link.example/kidsapp");
                // Any failure of the chooser fallback is swallowed, so the method itself never
                // throws from the share attempt.
                context.startActivity(Intent.createChooser(share, "Share via "));
            } catch (Exception e) {
            }
        }
        // Runs on every path, including when both share attempts failed.
        Toast.makeText(context, "Share In Groups and Chats", Toast.LENGTH_SHORT).show();
    }

    public static void openGo(Context context) {
        if (isAppInstalled("com.baby.android", context)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Intent mAppIntent = packageManager.getLaunchIntentForPackage("com.baby.android");
                if (null != mAppIntent) {
                    mAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    context.startActivity(mAppIntent);
                } else {
                    // Turns a missing launch intent into the exception caught just below, so that
                    // case ends silently like a lookup failure.
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.baby.android"));
            context.startActivity(intent);
        }
    }


    /**
     * Takes a package name and counts it as installed only if it has a launch intent, so an
     * installed package with no launcher activity returns false.
     */
    public static boolean isAppInstalled(String uri, Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(uri) != null;
    }

    public static void watchYoutubeVideo(String id, Context context) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * The "_u/" form is sent only to the Instagram app. The fallback drops both "_u/" and the
     * package restriction, so any browser can open the plain profile URL.
     */
    public static void openInstagram(String instagramId, Context context) {
        Uri uri = Uri.parse("http://instagram.com/" + "_u/" + instagramId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + instagramId)));
        }
    }

    /**
     * Tapping the notification opens StartMainActivity. Request code 0 with FLAG_UPDATE_CURRENT
     * reuses a single PendingIntent, and notify id 1 makes each call replace the previous
     * notification.
     */
    public static void showCustomNotification() {
        Intent notificationIntent = new Intent(ActivitySwitchHelper.getContext(), StartMainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(ActivitySwitchHelper.getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ActivitySwitchHelper.getContext());
        // The second setDefaults in this chain overrides DEFAULT_ALL, leaving only default sound
        // and lights.
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic1)
                .setTicker("Hearty365")
                .setContentTitle("Default notification")
                .setContentText("Lorem ipsum dolor sit amet, consectetur adipiscing elit.")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setContentInfo("Info");

        NotificationManager notificationManager = (NotificationManager) ActivitySwitchHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }
}
