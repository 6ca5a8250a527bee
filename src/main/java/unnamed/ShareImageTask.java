/*
 * Downloads the share image into mediaFile on a background thread, then asks the dashboard to
 * share that file along with the text. Unlike ApiTask, the constructor does not start the task, so
 * callers must call execute. A failed download deletes the partial file and shares nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareImageTask extends AsyncTask<String, Void, Boolean> {
    private final Activity activity;
    private final File mediaFile;
    private final String imgUrl, id, contentText;

    public ShareImageTask(Activity activity, File mediaFile, String imgUrl, String id, String contentText) {
        this.activity = activity;
        this.mediaFile = mediaFile;
        this.imgUrl = imgUrl;
        this.id = id;
        this.contentText = contentText;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Both streams close when the block ends, including when copy throws.
        try (InputStream in = new URL(imgUrl).openStream(); OutputStream out = new FileOutputStream(mediaFile)) {
            CommonUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so that no broken image is left behind.
            mediaFile.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        if (downloaded) {
            ((TeamPredition_MainDashboadActivity) activity).shareFile(activity, imgUrl, id, contentText);
        }
    }
}
