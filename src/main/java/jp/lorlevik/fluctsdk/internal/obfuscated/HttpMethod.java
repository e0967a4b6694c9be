/*
 * Lists the two HTTP methods; toString returns each one's verb text, such as "GET".
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public enum  HttpMethod {
    GET("GET"),
    POST("POST")
    ;

    private final String name;

    HttpMethod(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
