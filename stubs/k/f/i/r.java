// Stand-in for RxHttp's form request (not served by any registry): POSTs the form with HttpURLConnection, parses the JSON with Gson.
package k.f.i;

import android.net.Uri;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class r {
    private final String url;
    private final Uri.Builder form = new Uri.Builder();

    r(String url) {
        this.url = url;
    }

    public r q(String key, Object value) {
        form.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> b(Class<T> cls) {
        return Observable.fromCallable(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code);
                }
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(in, cls);
                }
            } finally {
                conn.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
}
