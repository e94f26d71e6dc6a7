/*
 * Asks a remote effect endpoint to process an image URL and, on success, finds the resulting media
 * link in the result page's meta tags. The request URL joins shared server paths, the effect id,
 * the image URL and fixed crop values, and is sent with browser-like headers. A JSON "success" of
 * 1 leads to parseMetaTags, which sets status to 1 and message to the og:video or og:image
 * content, depending on videoEffect. Otherwise message holds the server's "error_msg" or the
 * default text. loadConfig is a separate entry point that fills serverPaths and derives the
 * catalogue and preview base URLs that the other tasks read, so it must run before them.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerel.allartinone.effect.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.concurrent.TimeUnit;

import org.java.common.AdManager;
import org.java.common.AesDecryptor;
import org.json.JSONObject;

public class MediaFetchTask extends AsyncTask<Void, Integer, Void> {
    OkHttpClient client;
    AdManager config = AdManager.getInstance();
    MediaFetchListener listener;
    private String url;
    String message = "Problem occured, Please try again!";
    int status = 0;
    private Context context;

    public MediaFetchTask(Context context, String url, MediaFetchListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.client = new OkHttpClient();
    }

    public MediaFetchTask() {
        this.client = new OkHttpClient();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The image URL is inserted as given, without further encoding.
        String inputUrl = config.serverPaths[3] + config.serverPaths[4] + config.effectId + "&images%5B%5D=" + url + "&crops%5B0%5D%5B%5D=0&crops%5B0%5D%5B%5D=0&crops%5B0%5D%5B%5D=1&crops%5B0%5D%5B%5D=1";
        Request request;
        // A fresh client replaces the one made in the constructor.
        client = new OkHttpClient();
        Request.Builder netRequestBuilder = new Request.Builder();
        netRequestBuilder.addHeader("Origin", config.serverPaths[3]);
        netRequestBuilder.addHeader("Referer", config.serverPaths[3] + "/d/" + config.effectId);
        netRequestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36");
        netRequestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
        netRequestBuilder.url(inputUrl);
        netRequestBuilder.get();
        request = netRequestBuilder.build();
        // The derived client with a 25000 ms connect timeout is held in a local that shadows the
        // field and is used only for this call.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.connectTimeout(25000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = clientBuilder.build();
        try {
            String response = client.newCall(request).execute().body().string();
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-integer "success" throws, leaving status at 0 and the default
            // message.
            status = jsonObject.getInt("success");

            if (status == 1) {
                String resultUrl = jsonObject.getString("result_url");
                // Status is reset so success is reported only if parseMetaTags finds a matching
                // tag.
                status = 0;
                parseMetaTags(config.serverPaths[3] + resultUrl);
            } else {
                // The server's error text replaces the default message passed to onFailure.
                message = jsonObject.getString("error_msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Replaces serverPaths with a new array before decrypting, so a failure part-way leaves the
     * later slots null.
     */
    public void loadConfig(Context context) {
        try {
            String[] names_xml = context.getResources().getStringArray(R.array.data);
            config.serverPaths = new String[names_xml.length];
            for (int i = 0; i < names_xml.length; i++) {
                config.serverPaths[i] = AesDecryptor.decrypt("meta", names_xml[i]);
            }
            // Index 0 is the base, joined with index 1 for the catalogue URL and index 2 for the
            // preview base.
            config.catalogueUrl = config.serverPaths[0] + config.serverPaths[1];
            config.previewBaseUrl = config.serverPaths[0] + config.serverPaths[2];
        } catch (Exception imp) {
            imp.printStackTrace();
        }
    }

    public void parseMetaTags(String postUrl) {
        try {
            // The loop does not stop at a match, so the last matching tag's content wins.
            for (Element tag : Jsoup.connect(postUrl).get().getElementsByTag("meta")) {
                String name = tag.attr("name");
                if (config.videoEffect) {
                    if (name.equals("og:video")) {
                        message = tag.attr("content");
                        status = 1;
                    }
                } else {
                    if (name.equals("og:image")) {
                        message = tag.attr("content");
                        status = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // status is 1 only when a matching meta tag was found.
        if (status == 1) {
            listener.onSuccess(message);
        } else {
            listener.onFailure(message);
        }
    }

    public interface MediaFetchListener {
        void onFailure(String message);

        void onSuccess(String url);
    }
}
