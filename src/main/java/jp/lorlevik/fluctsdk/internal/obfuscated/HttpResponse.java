/*
 * Immutable holder for an HTTP response's originating request, status code and body.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class HttpResponse {
    private final HttpRequest request;
    private final int statusCode;
    private final String body;

    public HttpResponse(HttpRequest request, int statusCode, String body) {
        this.request = request;
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Includes the whole body, so the text grows with the response size.
        return "status code: " + statusCode + " body: " + body;
    }
}
