/*
 * The fetch and parse run on an AsyncTask worker thread, and the callback runs later on the main
 * thread, where AsyncTask calls onPostExecute.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETs the url and hands the parsed JSON object to the callback with STATUS_SUCCESS, or null with
 * STATUS_FAILED when the request or the parsing fails.
 */
public class BaseCustomAsyncClass extends AsyncTask<String, Void, JSONObject> {

    private final BasicCallBack callBack;
    private final String url;

    public BaseCustomAsyncClass(BasicCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            // The params passed to execute are ignored; only the constructor's url is fetched.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 ends here with null, which onPostExecute turns into
                // STATUS_FAILED.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The whole body is read into memory and decoded as UTF-8; a top level that is not
                // a JSON object, such as an array, throws JSONException and gives null.
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs after the early return and after failures too.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.w("BaseCustomAsyncClass", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, result);
        } else {
            callBack.callBack(ActivitySwitchHelper.STATUS_FAILED, null);
        }
    }
}
