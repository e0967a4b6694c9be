/*
 * Describes one HTTP request: a parsed URL, a method, a free urlString and headers. Instances come
 * only from the nested Builder, which gathers URL-encoded query parameters and appends them to the
 * base URL in build. A second Builder constructor starts from an existing request so more
 * parameters or headers can be added to it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public class HttpRequest {
    /**
     * Carried through from the builder unchanged. It is separate from url and is never merged with
     * the query string.
     */
    private final String urlString;
    private final HttpMethod method;
    private final URL url;
    private final Map<String, String> headers;

    String getUrlString() {
        return urlString;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    HttpMethod getMethod() {
        return method;
    }

    public URL getUrl() {
        return url;
    }

    private HttpRequest(URL url, HttpMethod method, String urlString, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.urlString = urlString;
        this.headers = headers;
    }

    /**
     * The method defaults to GET. Parameters are kept in a HashMap, so their order in the query
     * string is unspecified.
     */
    public static class Builder {
        private HttpMethod method;
        private String baseUrl;
        private String urlString;
        private final Map<String, String> headers;
        private final Map<String, String> params;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
            this.method = HttpMethod.GET;
            this.headers = new HashMap<>();
            this.params = new HashMap<>();
        }

        public Builder(HttpRequest httpRequest) {
            // The base becomes the full built URL, query included, so build joins new parameters
            // with "&" rather than "?".
            this.baseUrl = httpRequest.getUrl().toString();
            this.method = httpRequest.getMethod();
            // This is the same map instance as the source request's, so addHeader here also
            // changes the headers of that request.
            this.headers = httpRequest.getHeaders();
            this.urlString = httpRequest.getUrlString();
            this.params = new HashMap<>();
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder addParam(String key, String value) {
            // Only the value is URL-encoded. The key is appended as given, and adding a key again
            // replaces its value.
            this.params.put(key, LorlevikUtils.urlEncode(value));
            return this;
        }

        public Builder setUrlString(String urlString) {
            this.urlString = urlString;
            return this;
        }

        public Builder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public HttpRequest build() {
            // With no parameters the base URL is used unchanged. Otherwise "?" starts the query,
            // or "&" when the base already has one: params a=1 and b=2 give "?a=1&b=2".
            if (!this.params.isEmpty()) {
                StringBuilder paramString = new StringBuilder();
                if (baseUrl.contains("?")) {
                    paramString.append("&");
                } else {
                    paramString.append("?");
                }
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    paramString.append(entry.getKey());
                    paramString.append("=");
                    paramString.append(entry.getValue());
                    paramString.append("&");
                }
                // drop the trailing '&'
                paramString.delete(paramString.length() - 1, paramString.length());
                // build writes the query into baseUrl itself, so a second build on the same
                // builder appends the parameters again.
                this.baseUrl += paramString.toString();
            }

            URL url;
            try {
                url = new URL(baseUrl);
            } catch (MalformedURLException e) {
                // A URL that java.net.URL rejects surfaces as an unchecked IllegalStateException
                // that carries the offending URL.
                throw new IllegalStateException("illegal URL: " + baseUrl);
            }
            return new HttpRequest(url, method, this.urlString, this.headers);
        }
    }
}
