/*
 * Runs one GET off the main thread and delivers the body as UTF-8 text, or the exception, to the
 * callback on the main thread. The request code is passed through unchanged and is 0 unless set.
 */
package com.weather.widget;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one weather answer (GET of the url) and hands its text or the failure to the callback. */
public class WeatherTask extends AsyncTask<String, Void, String> {
    public interface WeatherCallback {
        void onWeatherError(Exception e);

        void onWeatherResult(String result, int requestCode);
    }

    private WeatherCallback callback;
    private int requestCode;
    /**
     * Set on the worker thread when the fetch fails and read in onPostExecute; a null result is
     * what marks failure.
     */
    private Exception error;

    public void setCallback(WeatherCallback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as a failure, so error bodies never reach
            // onWeatherResult.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream; the buffer is never empty, so the loop
                // stops only there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Without a callback the outcome is dropped.
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onWeatherResult(result, requestCode);
        } else {
            callback.onWeatherError(error);
        }
    }
}
