// Stands in for Algolia's obfuscated Index: searches it through the search service's REST path on the backend stand-in.
package s4;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h_2 {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    public final e_2 client;
    public final String name;

    public h_2(e_2 client) {
        this(client, "WINES_prod");
    }

    public h_2(e_2 client, String name) {
        this.client = client;
        this.name = name;
    }

    /** Searches in the background; the handler gets the answer on the main thread. */
    public f_2 t4(i_2 query, CompletionHandler handler) {
        g_2 request = new g_2();
        Handler main = new Handler(Looper.getMainLooper());
        request.e = executor.submit(() -> {
            try {
                // The path and body match Algolia's query, but the request goes to one host only.
                // It sends no application-id or API-key headers and is not retried on other hosts,
                // unlike Algolia's client.
                JSONObject answer = post(client.host() + "/1/indexes/" + name + "/query",
                        new JSONObject().put("params", query.build()).toString());
                main.post(() -> handler.requestCompleted(answer, null));
            } catch (Exception error) {
                main.post(() -> handler.requestCompleted(null, error));
            }
        });
        return request;
    }

    private static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("Search failed with HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }
}
