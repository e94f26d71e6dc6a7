/*
 * Uploads the file at the given path as a multipart "file" part of type image/jpeg to a URL built
 * from two shared server paths. Byte progress flows from ProgressMultipartEntity through
 * ProgressRelay into updateProgress and then publishProgress. AsyncTask runs onPreExecute before
 * doInBackground, which guarantees the client with its timeouts exists in time. The response body
 * is passed to onUploaded, and an empty string, whether from an exception or an empty body,
 * becomes onFailure.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.java.common.AdManager;

import org.apache.http.entity.mime.content.FileBody;

public class ImageUploadTask extends AsyncTask<Void, Integer, Void> {
    AdManager config = AdManager.getInstance();
    private HttpClient httpClient;
    private Context context;
    private String path;
    ImageUploadListener listener;
    long contentLength;
    String response = "";

    public ImageUploadTask(Context context, String path, ImageUploadListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        HttpParams params = new BasicHttpParams();
        // Connect and socket-read timeouts are both 10000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        httpClient = new DefaultHttpClient(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            File sourceFile = new File(path);
            String uploadUrl = config.serverPaths[3] + config.serverPaths[5];
            HttpPost httppost = new HttpPost(uploadUrl);
            ProgressMultipartEntity reqEntity =
                    new ProgressMultipartEntity(new ProgressRelay(this));

            reqEntity.addPart("file", new FileBody(sourceFile, "image/jpeg"));
            // The length is stored before sending so ProgressRelay has the total to divide by when
            // it computes percentages.
            contentLength = reqEntity.getContentLength();
            httppost.setEntity(reqEntity);
            HttpResponse response1 = httpClient.execute(httppost);
            response = EntityUtils.toString(response1.getEntity());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally makes the client unusable
            // afterwards, which fits a task instance that can run only once.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    // lets ProgressRelay publish progress from outside the task
    void updateProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // response starts as "" and stays empty if the call threw, so both cases end in the same
        // retry message.
        if (response.equals("")) {
            listener.onFailure("Please try again.");
        } else {
            listener.onUploaded(response);
        }
    }

    public interface ImageUploadListener {
        void onFailure(String message);

        void onUploaded(String url);
    }
}
