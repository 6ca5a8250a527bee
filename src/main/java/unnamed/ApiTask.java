/*
 * Base for the server calls, run as AsyncTask. The constructor calls execute itself, so creating a
 * subclass is enough to start a request. Subclass fields assigned after super(...) are still set
 * before onPostExecute reads them, since that runs later on the main thread when the task is built
 * there. doInBackground returns the raw reply text, or null on any failure, and onPostExecute
 * turns that into one of the two abstract calls.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts body to the server once made; the answer goes to onAnswer, or the user is told and onFailure runs.
public abstract class ApiTask extends AsyncTask<Void, Void, String> {
    public final Activity activity;
    private final String endpoint, body;

    public ApiTask(Activity activity, String endpoint, String body) {
        this.activity = activity;
        this.endpoint = endpoint;
        this.body = body;
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // baseUrl is read each time a task runs, so changing it redirects the tasks that start
            // afterwards; the tests point it at a closed port this way.
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.baseUrl + endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
            // Any status other than 200 is handled like an I/O error: the null result leads to the
            // toast and onFailure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CommonUtils.copy(connection.getInputStream(), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        ApiResponse data = null;
        try {
            // Gson returns null for a null string, so a failed request ends in the same branch as
            // JSON that cannot be parsed.
            data = new Gson().fromJson(json, ApiResponse.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (data == null) {
            Toast.makeText(activity, "Could not load, please try again", Toast.LENGTH_SHORT).show();
            onFailure();
        } else {
            // Subclasses get the raw JSON as well as the parsed object, so they can store the
            // reply as it came.
            onAnswer(json, data);
        }
    }

    protected abstract void onAnswer(String json, ApiResponse data);

    protected abstract void onFailure();
}
