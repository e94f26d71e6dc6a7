/*
 * Moves a finished file into a folder named after the app under the public Pictures directory,
 * naming it with the current Unix time in seconds plus the given suffix. On the main thread it
 * then asks the media scanner to index the new file and reports the new path or a failure to the
 * listener. The move uses renameTo, which returns false instead of copying when the move cannot be
 * done, for example across file systems.
 */
package app.network.task;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import org.java.common.AdManager;

public class MediaSaveTask extends AsyncTask<String, String, String> {
    MediaSaveListener listener;
    String savedPath;
    String sourcePath;
    boolean saved;
    String suffix;
    Context context;
    AdManager config = AdManager.getInstance();

    public MediaSaveTask(Context context, String path, String suffix, MediaSaveListener listener) {
        this.context = context;
        this.sourcePath = path;
        this.listener = listener;
        this.suffix = suffix;
    }

    @Override
    protected String doInBackground(String... strings) {
        File rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.appName);

        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // Milliseconds are cut to seconds, so 1234567890123 ms with suffix ".jpg" gives
        // "1234567890.jpg"; two saves with the same suffix in the same second get the same name.
        String fileName = Long.valueOf(System.currentTimeMillis() / 1000).toString() + suffix;
        savedPath = rootDir.getPath() + File.separator + fileName;
        try {
            File srcFile = new File(sourcePath);
            File destFile = new File(savedPath);
            // saved stays false if renameTo fails or throws, which leads to onFailure.
            saved = srcFile.renameTo(destFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (saved) {
            try {
                // From KitKat on, a scan is requested for the single file; older versions
                // broadcast a mounted event for the whole Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent media_scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri content_uri = Uri.fromFile(new File(savedPath));
                    media_scan_intent.setData(content_uri);
                    context.sendBroadcast(media_scan_intent);
                } else {
                    // For API <19 (4.4)
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
                }
                // ScanListener does nothing on completion, so the result is reported without
                // waiting for the scan.
                MediaScannerConnection.scanFile(context, new String[]{savedPath}, null, new ScanListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success is reported even if the scan requests above threw, because that exception is
            // caught inside the block.
            listener.onSuccess(savedPath);
        } else {
            listener.onFailure();
        }
    }

    public interface MediaSaveListener {
        void onFailure();

        void onSuccess(String path);
    }
}
