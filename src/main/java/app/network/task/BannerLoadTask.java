/*
 * Parses a JSON catalogue on a background thread, takes the entry at the shared category index,
 * and adds one BannerList with its preview URLs to the shared category list. Each file name is
 * also written to the local store with a flag of "1" when the name contains "_l_" and "0"
 * otherwise. When the stored pro string is empty, the task also saves a compact JSON copy of the
 * banner and its flag list there. onPostExecute then reports success with the catalogue URL if the
 * category list is non-empty, and failure with the preview base URL if it is empty.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.banner.model.BannerList;
import org.java.common.AdManager;
import org.java.common.AppDatabase;
import org.java.common.EffectApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class BannerLoadTask extends AsyncTask<String, String, String> {
    Context context;
    String json;
    AdManager config = AdManager.getInstance();
    BannerLoadCallback listener;
    AppDatabase store;

    public BannerLoadTask(Context context, String json, BannerLoadCallback listener) {
        this.context = context;
        this.json = json;
        this.listener = listener;
        store = new AppDatabase(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Clearing first means a parse error before the add below leaves the list empty, which
            // onPostExecute turns into onFailure.
            config.categories.clear();
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            JSONArray jsonArray1 = new JSONArray();
            ArrayList<String> serverList = store.getKeys();
            // categoryIndex must index into "data"; out of range throws a JSONException, which is
            // caught here and ends as a failure.
            String thumb = jsonArray.getJSONObject(config.categoryIndex).getString("banner");
            JSONArray files = jsonArray.getJSONObject(config.categoryIndex).getJSONArray("list");
            ArrayList<String> list = new ArrayList<>();
            JSONObject obj = new JSONObject();
            obj.put("banner", thumb);
            // The extension is cut off, then the first two characters; for example "xxSpring
            // Sale.jpg" becomes "Spring Sale". A banner name without a dot throws here and ends as
            // a failure.
            String dirName = thumb.substring(0, thumb.lastIndexOf("."));
            dirName = dirName.substring(2);
            JSONArray temp_array = new JSONArray();

            for (int i = 0; i < files.length(); i++) {
                // Entries named "index.php" get neither a preview URL nor a stored flag.
                if (!files.getString(i).equals("index.php")) {

                    list.add(config.previewBaseUrl + dirName.replaceAll(" ", "%20") + "/" + files.getString(i));

                    // With a saved pro string, a file is stored and flagged only when the scan
                    // reaches the last stored key without finding an equal one.
                    if (!EffectApplication.getPro().equals("")) {
                        for (int ii = 0; ii < serverList.size(); ii++) {
                            if (serverList.get(ii).equals(files.getString(i)))
                                break;
                            if (ii == serverList.size() - 1) {
                                store.saveData(files.getString(i), files.getString(i).contains("_l_") ? "1" : "0");
                                temp_array.put(files.getString(i).contains("_l_") ? "1" : "0");
                            }
                        }
                    } else {
                        // With no saved pro string, every file is flagged and stored without
                        // checking existing keys.
                        temp_array.put(files.getString(i).contains("_l_") ? "1" : "0");
                        store.saveData(files.getString(i), files.getString(i).contains("_l_") ? "1" : "0");
                    }
                }
            }

            obj.put("list", temp_array);
            jsonArray1.put(obj);

            BannerList banneritem = new BannerList();
            banneritem.setBanner(thumb);

            banneritem.setList(list);
            config.categories.add(banneritem);

            // The pro string is written only when it is empty, so the JSON copy from the first
            // successful load is kept.
            if (EffectApplication.getPro().equals("")) EffectApplication.setPro(jsonArray1.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (config.categories.size() > 0) {
            listener.onSuccess(config.catalogueUrl);
        } else {
            listener.onFailure(config.previewBaseUrl);
        }
    }

    /**
     * Receives the result on the main thread once parsing ends.
     */
    public interface BannerLoadCallback {
        void onFailure(String previewBaseUrl);

        void onSuccess(String catalogueUrl);
    }
}
