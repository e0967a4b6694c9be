/*
 * Process-wide record of URLs that UrlFetchTask requested successfully. markFetched appends,
 * keeping duplicates, and wasFetched matches by string equality; both hold the list's lock.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

public class UrlTracker {
    private static final List<String> fetchedUrls = new ArrayList();

    public static void markFetched(String url) {
        List<String> list = fetchedUrls;
        synchronized (list) {
            list.add(url);
        }
    }

    public static boolean wasFetched(String url) {
        List<String> list = fetchedUrls;
        boolean contains;
        synchronized (list) {
            contains = fetchedUrls.contains(url);
        }
        return contains;
    }
}
