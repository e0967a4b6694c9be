/*
 * Queues log events for batched upload. addEvent hands each event to a thread pool, which takes an
 * immutable copy and adds it to a debouncer built with a 20,000 ms cooldown and a threshold of 10.
 * When the debouncer calls back with a batch, tryRequest sends it through a newly made sender
 * grouped by endpoint. It logs each successful group's size and its endpoint without the query,
 * and returns the events of failed groups. Creation of the sender and debouncer, and endpoint
 * trimming, go through IDependencies, so the three-argument constructor can take other
 * implementations.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Pair;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.lorlevik.fluctsdk.internal.obfuscated.HttpResponse;
import jp.lorlevik.fluctsdk.internal.obfuscated.LogEventSender;
import jp.lorlevik.fluctsdk.shared.LogWriter;

import debounce.Debouncer;

class LogEventRecorder_InMemory extends LogEventRecorder {
    private static final String TAG = "LogEventRecorder_InMemory";

    /**
     * Factory seam for the sender, the debouncer and the endpoint text; the two-argument
     * constructor supplies the default implementation below.
     */
    interface IDependencies {
        LogEventSender<ImmutableLogEvent> newLogEventSender(Context ctx, LogWriter logwriter);

        Debouncer<ImmutableLogEvent> newLogger(long max_cooldown_msec, Debouncer.Callback<ImmutableLogEvent> callback, int threshold);

        String retrieveEndpoint(URL url);
    }

    LogEventRecorder_InMemory(Context context, LogWriter logcat) {
        this(context, logcat, new IDependencies() {
            @Override
            public LogEventSender<ImmutableLogEvent> newLogEventSender(Context ctx, LogWriter logwriter) {
                return new LogEventSender<ImmutableLogEvent>(ctx, logwriter);
            }

            @Override
            public Debouncer<ImmutableLogEvent> newLogger(long max_cooldown_msec, Debouncer.Callback<ImmutableLogEvent> callback, int threshold) {
                return new Debouncer<>(max_cooldown_msec, callback, threshold);
            }

            @Override
            public String retrieveEndpoint(URL url) {
                // Keeps scheme, host and path but drops everything after the question mark, so
                // batches sent with differing query strings log the same endpoint.
                return Uri.parse(url.toString()).buildUpon().clearQuery().build().toString();
            }
        });
    }

    LogEventRecorder_InMemory(Context context, LogWriter logcat, IDependencies deps) {
        this.applicationContext = context.getApplicationContext();
        this.logcat = logcat;
        // Field initializers run before this body, so callback is already non-null when it is
        // handed to the debouncer; 20 * 1000 is the maximum cooldown in milliseconds and 10 the
        // threshold.
        this.logger = deps.newLogger(20 * 1000, callback, 10);
        this.deps = deps;
    }

    final Debouncer.Callback<ImmutableLogEvent> callback = new Debouncer.Callback<ImmutableLogEvent>() {
        @Override
        public List<ImmutableLogEvent> debounced(List<ImmutableLogEvent> haystack) {
            return tryRequest(haystack);
        }
    };

    /**
     * Example: five events split into groups of three and two, where only the second group's
     * response is unsuccessful, return a list of those two events; if every group succeeds the
     * returned list is empty.
     */
    private List<ImmutableLogEvent> tryRequest(List<ImmutableLogEvent> input) {
        List<ImmutableLogEvent> dropped = new LinkedList<>();

        // A fresh sender is created for every batch rather than kept in a field.
        for (Pair<HttpResponse, List<ImmutableLogEvent>> batch :
                deps.newLogEventSender(applicationContext, logcat).groupByEndpoint(input)) {
            if (LogEventSender.isSuccessful(batch.first)) {
                String endpoint = deps.retrieveEndpoint(batch.first.getRequest().getUrl());
                logcat.debug(TAG, LogEventSender.formatSuccessMessage(batch.second.size(), endpoint));
            } else {
                logcat.warn(TAG, "failed to send LogEvents");
                dropped.addAll(batch.second);
            }
        }

        return dropped;
    }

    private final IDependencies deps;
    private final Context applicationContext;
    private final LogWriter logcat;
    private final Debouncer<ImmutableLogEvent> logger;
    /**
     * Cached pool with no fixed thread count; tasks from separate addEvent calls can run at the
     * same time, so events may reach the debouncer in a different order than they were added.
     */
    private final ExecutorService warmer = Executors.newCachedThreadPool();

    @Override
    public void addEvent(LogEvent event) {
        warmer.execute(new Runnable() {
            @Override
            public void run() {
                // The immutable snapshot is taken here, on the pool thread when the task runs, not
                // at the moment addEvent is called.
                ImmutableLogEvent immutableEvent = event.copyAsImmutable();
                logger.add(immutableEvent);
                logcat.debug(TAG, LogEventSender.formatInsertMessage(immutableEvent));
            }
        });
    }
}
