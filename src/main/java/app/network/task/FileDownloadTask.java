/*
 * Downloads one URL into the app-private directory named after the configured app name. The bytes
 * go first to a file whose name is "VALUE" plus the final name, which is renamed to the final name
 * only after the stream is fully copied and flushed. That way a half-written download never
 * carries the final name. Any exception is printed and dropped, and the task returns no result.
 */
package app.network.task;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.java.common.AdManager;

public class FileDownloadTask extends AsyncTask<String, String, String> {
    Context context;
    String url;
    String fileName;
    String tempName;
    AdManager settings = AdManager.getInstance();


    public FileDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        int count;
        try {
            // The file name is the text after the last slash, e.g. ".../img/a.jpg" gives "a.jpg";
            // a query string would stay in the name.
            fileName = url.substring(url.lastIndexOf('/') + 1);
            URL url_obj = new URL(url);
            tempName = "VALUE" + fileName;
            URLConnection connection = url_obj.openConnection();
            connection.connect();

            // Both streams are closed by try-with-resources before the rename below runs.
            try (InputStream input_stream = new
                    BufferedInputStream(url_obj.openStream());
                 OutputStream output_stream = new
                    FileOutputStream(new File(getDownloadDir(), tempName))) {
                byte[] data = new byte[1024];
                while ((count = input_stream.read(data)) != -1) {
                    output_stream.write(data, 0, count);
                }
                output_stream.flush();
            }

            File from = new File(getDownloadDir(), tempName);
            File to = new File(getDownloadDir(), fileName);
            // The boolean result of renameTo is not checked, so a failed rename leaves only the
            // temporary file.
            from.renameTo(to);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the absolute path of the private app directory, creating it first if it does not
     * exist.
     */
    private String getDownloadDir() {
        ContextWrapper cw = new ContextWrapper(context);
        File f = cw.getDir(settings.appName, Context.MODE_PRIVATE);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

}
