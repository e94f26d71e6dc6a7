/*
 * Sends form parameters with Apache's DefaultHttpClient, as a POST body or as a GET query string,
 * and reads the whole response body as ISO-8859-1 text. The stream and text are static fields, so
 * every instance shares them, and each call resets both to null before it starts. Network errors
 * are only printed, so the caller sees a null return rather than an exception.
 */
package app.network.task;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
    static String responseText;
    static InputStream responseStream;

    public String request(String _url, String method, List<NameValuePair> params) {
        responseStream = null;
        responseText = null;
        try {
            // Any method other than "POST" or "GET" sends nothing; responseStream stays null,
            // building the reader throws, and null is returned.
            if ("POST".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(_url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if ("GET".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Parameters are URL-encoded, so q="a b" becomes "q=a+b"; an empty list still
                // appends a bare "?".
                String paramString = URLEncodedUtils.format(params, "utf-8");
                _url += "?" + paramString;
                HttpGet httpGet = new HttpGet(_url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // The stream is read with an 8-character buffer.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8)) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A newline is appended after every line, so the result always ends with "\n" when
                // the body has any content.
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
        } catch (Exception e) {
            // On any read failure responseText stays null and that is what the caller gets.
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return responseText;
    }
}
