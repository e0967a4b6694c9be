/*
 * Performs one HTTP GET with HttpURLConnection and packs the status code and body into an
 * HttpResponse. HttpRequest carries the URL plus a cookie and User-Agent that default to empty, in
 * which case no header is sent. Subclasses such as ConfigFetcher set the timeout, which covers
 * connecting and reading alike. Any Exception during the request makes fetch return null, while
 * other Throwables are rethrown. In each case the reader is closed and the connection disconnected
 * where they exist.
 */
package app.network;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpFetcher {
    /**
     * Ten seconds, used until setTimeoutMillis is called.
     */
    private int timeoutMillis = 10000;

    HttpFetcher() {
    }

    HttpResponse fetch(HttpRequest httpRequest) {
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        HttpResponse response;
        try {
            httpURLConnection = (HttpURLConnection) new URL(httpRequest.url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(timeoutMillis);
            httpURLConnection.setReadTimeout(timeoutMillis);
            if (!TextUtils.isEmpty(httpRequest.cookie)) {
                httpURLConnection.addRequestProperty("Cookie", httpRequest.cookie);
            }
            if (!TextUtils.isEmpty(httpRequest.userAgent)) {
                httpURLConnection.addRequestProperty("User-Agent", httpRequest.userAgent);
            }
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            // Only 200 is read; any other code, including other 2xx codes, gives a response with a
            // null body.
            if (responseCode == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                // Lines are appended without separators because readLine drops line endings, so a
                // body with lines a and b becomes ab.
                reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                response = new HttpResponse(responseCode, sb.toString());
            } else {
                // a non-200 response carries only its status code
                response = new HttpResponse(responseCode, null);
            }
        } catch (Exception e) {
            // Cleanup before returning null; failures while closing are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Throwables that are not Exceptions are rethrown after the same cleanup.
            throw th;
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ex) {
            }
        }
        httpURLConnection.disconnect();
        return response;
    }

    /**
     * HTTPリクエスト情報
     */
    static class HttpRequest {
        String cookie;
        String userAgent;
        String url;

        HttpRequest(String url) {
            this(url, null);
        }


        HttpRequest(String url, String cookie) {
            // Empty-string defaults make fetch's isEmpty checks skip the headers; a null or empty
            // cookie argument leaves the cookie empty.
            this.cookie = "";
            this.userAgent = "";
            this.url = url;
            if (cookie != null) {
                if (cookie.length() > 0) {
                    this.cookie = cookie;
                }
            }
        }
    }

    /**
     * HTTPレスポンス情報
     */
    static class HttpResponse {
        int statusCode;
        String body;

        HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        boolean isSuccess() {
            // Only exactly 200 counts, matching the only status for which fetch reads a body.
            return this.statusCode == 200;
        }

        @Override
        public String toString() {
            // Non-success responses give an empty string rather than null.
            return isSuccess() ? this.body : "";
        }
    }

    /**
     * The value is in milliseconds and applies to the connect and read timeouts of later fetch
     * calls.
     */
    void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
