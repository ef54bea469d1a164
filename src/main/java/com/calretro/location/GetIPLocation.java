/*
 * Sends each lookup as an HTTP GET to mUrl followed by the encoded address. It reads the JSON body
 * into a LocationIPResult and calls the listener on the worker thread, not the caller's. mUrl is
 * read when a request runs, not when it is queued. Changing mUrl therefore redirects requests that
 * are still waiting.
 */
package com.calretro.location;

import com.calretro.log.LogUtils;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the IP-location service where an address is. Requests run one after another on a
 * background thread; the listener hears only of a located address.
 */
public class GetIPLocation {
    /** The service, by default the stand-in on this machine; the address asked for is appended. */
    public static String mUrl = "http://127.0.0.1:8765/location?ip=";
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * An empty ip asks for the caller's own address.
     */
    public static void getResult(final String ip, final IpResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Encoding turns characters such as the colons of an IPv6 address into
                    // %-escapes. An empty ip stays empty, leaving ip= with no value.
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl + URLEncoder.encode(ip, "UTF-8")).openConnection();
                    try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                        // getInputStream throws for an error status such as 404. The catch then
                        // logs it, so the listener is not called for that request.
                        listener.onResult(new Gson().fromJson(reader, LocationIPResult.class));
                    }
                } catch (Exception e) {
                    LogUtils.e("getResult " + ip + ": " + e);
                }
            }
        });
    }
}
