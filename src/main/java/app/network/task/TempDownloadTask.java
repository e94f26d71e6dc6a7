/*
 * Downloads a URL into a uniquely named file in the app cache directory, keeping the URL's
 * extension. Percent progress is published as text and parsed back on the main thread when the
 * server reports a length. onComplete always runs and gets the cache path, or null if any step
 * threw.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import org.java.common.AdManager;
import org.java.common.EffectApplication;

public class TempDownloadTask extends AsyncTask<String, String, String> {
    Context context;
    String url;
    TempDownloadListener listener;
    String cachePath;
    String extension;
    AdManager config = AdManager.getInstance();

    public TempDownloadTask(Context context, String url, TempDownloadListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        int dot = this.url.lastIndexOf(".");
        extension = dot > this.url.lastIndexOf("/") ? this.url.substring(dot) : "";
    }

    @Override
    protected String doInBackground(String... strings) {
        int count;
        try {
            //create temp file in the cache directory.
            File tempFile = createUniqueFile(EffectApplication.getInstance().getCacheDir());
            // The path is set before downloading; the catch below sets it back to null, but any
            // partly written file stays in the cache.
            cachePath = tempFile.getPath();
            URL url_obj = new URL(url);
            URLConnection connection = url_obj.openConnection();
            connection.connect();
            // getContentLength returns -1 when the length is unknown, and then no progress is
            // published.
            int fileLength = connection.getContentLength();

            try (InputStream input_stream = new
                    BufferedInputStream(url_obj.openStream());
                 OutputStream output_stream = new
                    FileOutputStream(tempFile)) {
                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input_stream.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0) {
                        // Using 100L makes the multiply run in long arithmetic, so large files do
                        // not overflow; 512 of 2048 bytes gives 25.
                        int progress_temp = (int) (100L * total / fileLength);
                        publishProgress("" + progress_temp);
                    }
                    output_stream.write(data, 0, count);
                }
                output_stream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            cachePath = null;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String value = values[0];
        // The value arrives as the string made in doInBackground and is parsed back to an int for
        // the listener.
        listener.onProgress(Integer.parseInt(value));
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        listener.onComplete(cachePath);
    }

    /**
     * Picks a random UUID name plus the extension, drawing again while a file with that name
     * already exists; the file itself is created only when the download opens it.
     */
    public File createUniqueFile(File cacheDir) {
        File tempFile = new File(cacheDir, UUID.randomUUID().toString() + extension);
        while (tempFile.exists()) {
            tempFile = new File(cacheDir, UUID.randomUUID().toString() + extension);

        }
        return tempFile;

    }

    public interface TempDownloadListener {
        void onComplete(String cachePath);

        void onProgress(int progress);
    }

}
