/*
 * Drives the app under Robolectric: starts the local server that StubServer provides and the
 * launcher activity, opens started intents, lets background loads finish, and finds list rows by
 * holder type and shown text. Tests call start first, then act on the returned activity and check
 * what it started or logged; showRows, install, handle and pull simulate feeds, apps and gestures.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.stubserver.StubServer;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as Android does, under Robolectric, against the local stand-in server.
 */
public final class AppRun {

    /** Starts the stand-in server, then the manifest's launcher activity, and lets its feed load. */
    public static Activity start() throws Exception {
        // The server starts before the activity, because the home feed request is sent during
        // onCreate.
        StubServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return home;
    }

    /** Opens the activity that the intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so the intent must name one
        // explicitly; setup runs create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent that the app started last, or null. */
    public static Intent started() {
        // Each call removes the intent it returns, so the same intent can't be returned twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for two seconds of app time, giving background loads real time too. */
    public static void settle() throws InterruptedException {
        // Twenty steps of 100 ms of main-looper time make the two seconds; the 20 ms real sleep in
        // each, 400 ms in all, gives the AsyncTask threads time to finish and post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Every list row under root shown by a holder of this type, nested lists included, in order. */
    public static <T> List<T> holders(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // A view whose parent is a RecyclerView is a row, so its holder is checked before its
        // children, which puts a row ahead of the rows of lists nested inside it.
        if (view.getParent() instanceof RecyclerView) {
            Object holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
            if (type.isInstance(holder)) found.add(type.cast(holder));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The first row of this type under root that shows the text. */
    public static <T extends RecyclerView.ViewHolder> T row(View root, Class<T> type, String text) {
        for (T holder : holders(root, type)) {
            if (shows(holder.itemView, text)) return holder;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows " + text);
    }

    private static boolean shows(View view, String text) {
        // Only exact TextView text counts, compared with contentEquals so styled text matches too;
        // buttons are TextViews, so their labels count.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Shows these rows on the home list as a loaded feed would; {{base}} is the stand-in server. */
    public static View showRows(Activity home, String rows) throws Exception {
        // Rows are shown through fill, so no feed request is made for them.
        JSONArray array = new JSONArray(rows.replace("{{base}}", Urls.BASE));
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        UniversalRecyclerView homeList = (UniversalRecyclerView) home.findViewById(R.id.home_list);
        homeList.fill(list);
        settle();
        return homeList;
    }

    /** Makes an app with a launcher activity installed. */
    public static void install(String packageName) {
        // Registers a launcher activity for the package, so package-manager queries for its launch
        // intent find one.
        handle(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), packageName);
    }

    /** Makes an activity of the package handle the intent. */
    public static void handle(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The activity is named packageName + ".Main"; no such class has to exist.
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Pulls the list down as a user would, calling the refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing never calls the listener, so the private mListener field of
        // SwipeRefreshLayout is read by reflection and its onRefresh called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** What the app wrote to the log under the tag. */
    public static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        // Each message ends with a newline, so a test can count whole messages by searching for
        // text plus newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }
}
