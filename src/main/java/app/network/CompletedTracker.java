package app.network;

import app.model.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide record of submitted items, keyed by their two ids.
 */
public class CompletedTracker {
    /**
     * The list grows without bound and keeps duplicates; lookups scan it linearly.
     */
    private static final List<String> completedKeys = new ArrayList();

    static void markCompleted(ReportItem item) {
        List<String> list = completedKeys;
        synchronized (list) {
            list.add(keyOf(item));
        }
    }

    public static boolean isCompleted(ReportItem item) {
        List<String> list = completedKeys;
        boolean contains;
        synchronized (list) {
           contains = completedKeys.contains(keyOf(item));
        }
        return contains;
    }

    private static String keyOf(ReportItem item) {
        // Items with equal primary and secondary ids share one key, for example "5:7".
        return item.getPrimaryId() + ":" + item.getSecondaryId();
    }
}
