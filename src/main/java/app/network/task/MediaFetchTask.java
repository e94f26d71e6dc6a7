package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerel.allartinone.effect.R;

import e.D;
import e.G;

import g.c.c.p;
import g.c.c_2;

import java.util.concurrent.TimeUnit;

import org.java.common.AdManager;
import org.java.common.AesDecryptor;
import org.json.JSONObject;

public class MediaFetchTask extends AsyncTask<Void, Integer, Void> {
    D client;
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
        this.client = new D();
    }

    public MediaFetchTask() {
        this.client = new D();
    }

    @Override
    protected Void doInBackground(Void... params) {
        String inputUrl = config.tabNames[3] + config.tabNames[4] + config.adPrefix + "&images%5B%5D=" + url + "&crops%5B0%5D%5B%5D=0&crops%5B0%5D%5B%5D=0&crops%5B0%5D%5B%5D=1&crops%5B0%5D%5B%5D=1";
        G request;
        client = new D();
        G.a_2 netRequestBuilder = new G.a_2();
        netRequestBuilder.a("Origin", config.tabNames[3]);
        netRequestBuilder.a("Referer", config.tabNames[3] + "/d/" + config.adPrefix);
        netRequestBuilder.a("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36");
        netRequestBuilder.a("X-Requested-With", "XMLHttpRequest");
        netRequestBuilder.b(inputUrl);
        netRequestBuilder.b();
        request = netRequestBuilder.a();
        D.a_2 clientBuilder = client.p();
        clientBuilder.a(25000L, TimeUnit.MILLISECONDS);
        D client = clientBuilder.a();
        try {
            String response = client.a(request).execute().i().l();
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getInt("success");

            if (status == 1) {
                String resultUrl = jsonObject.getString("result_url");
                parseMetaTags(config.tabNames[3] + resultUrl);
            } else {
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

    public void loadConfig(Context context) {
        try {
            String[] names_xml = context.getResources().getStringArray(R.array.data);
            config.tabNames = new String[names_xml.length];
            for (int i = 0; i < names_xml.length; i++) {
                config.tabNames[i] = AesDecryptor.decrypt("meta", names_xml[i]);
            }
            config.appLink = config.tabNames[0] + config.tabNames[1];
            config.packageSuffix = config.tabNames[0] + config.tabNames[2];
        } catch (Exception imp) {
            imp.printStackTrace();
        }
    }

    public void parseMetaTags(String postUrl) {
        try {
            for (p tag : c_2.a(postUrl).get().g("meta")) {
                String name = tag.b("name");
                if (config.enabled) {
                    if (name.equals("og:video"))
                        message = tag.b("content");
                } else {
                    if (name.equals("og:image"))
                        message = tag.b("content");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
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
