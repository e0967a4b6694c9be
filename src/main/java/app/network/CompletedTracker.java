/*
 * Records submitted AdTracking items in one static list shared across the process, keyed by ad id
 * and session id. ItemFetchTask calls markCompleted after each successful submit, and isCompleted
 * checks membership; both hold the list's lock.
 */
package app.network;

import ads.data.AdTracking;

import java.util.ArrayList;
import java.util.List;

public class CompletedTracker {
    private static final List<String> completedKeys = new ArrayList();

    static void markCompleted(AdTracking item) {
        List<String> list = completedKeys;
        synchronized (list) {
            // Duplicates are kept, so the list grows by one entry for each successful submit.
            list.add(keyOf(item));
        }
    }

    public static boolean isCompleted(AdTracking item) {
        List<String> list = completedKeys;
        boolean contains;
        synchronized (list) {
           contains = completedKeys.contains(keyOf(item));
        }
        return contains;
    }

    private static String keyOf(AdTracking item) {
        // Ad id 7 with session s1 gives the key 7:s1, so the same ad in another session counts
        // separately.
        return item.getAdId() + ":" + item.getSessionId();
    }
}
