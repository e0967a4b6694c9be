/*
 * Sends one HttpRequest synchronously over HttpURLConnection and returns the status code and body
 * as an HttpResponse. Headers, method and an optional POST body come from the request. One timeout
 * value covers both connecting and reading. For 4xx and 5xx codes the body is read from the error
 * stream, so those return a response instead of throwing. The connection and streams are released
 * on both the success and the failure path, and any Throwable is rethrown after cleanup.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

public class HttpClient {
    /**
     * In milliseconds, applied to both the connect and the read timeout. HttpURLConnection treats
     * zero as no timeout. A new value affects only later sendRequest calls.
     */
    private int timeoutMillis = 5000;

    public void setTimeoutMillis(int msec) {
        timeoutMillis = msec;
    }

    public HttpResponse sendRequest(@NonNull HttpRequest request) throws IOException {
        URL url = request.getUrl();
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedReader rd = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(request.getMethod().toString());
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);

            // Only a POST with a non-null getUrlString writes a body. That string is sent as the
            // body, encoded with getBytes.
            if (request.getMethod() == HttpMethod.POST && request.getUrlString() != null) {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                String requestBody = request.getUrlString();
                LorlevikInternalLog.dLarge("HttpClient", String.format(Locale.ROOT, "requestBody: %s", requestBody));
                os.write(requestBody.getBytes());
            }

            // getResponseCode sends the request, if not already sent, and blocks until the status
            // arrives or the read timeout expires.
            int responseCode = conn.getResponseCode();

            InputStream is;
            // Integer division picks the class: 404 / 100 is 4, so the error stream is used, while
            // 302 / 100 is 3, so the normal stream is used.
            if (responseCode / 100 == 4 || responseCode / 100 == 5) {
                is = conn.getErrorStream();
            } else {
                is = conn.getInputStream();
            }

            String responseBody;
            // getErrorStream can be null, for example when the server sent no body, and that case
            // yields an empty body.
            if (is != null) {
                rd = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line terminators, so a multi-line body comes back as its lines
                // joined together.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                responseBody = sb.toString();
            } else {
                responseBody = "";
            }

            conn.disconnect();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }

            LorlevikInternalLog.d("HttpClient", "responseCode: %d", responseCode);
            LorlevikInternalLog.d("HttpClient", "responseBody: %s", responseBody);
            return new HttpResponse(request, responseCode, responseBody);
        } catch (Throwable t) {
            if (conn != null) {
                conn.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }
            throw t;
        }
    }
}
