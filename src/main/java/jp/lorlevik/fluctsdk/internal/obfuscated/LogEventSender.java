/*
 * Sends log events as JSON arrays over HTTP POST, one request per endpoint. groupByEndpoint
 * buckets events by endpoint, and sendGroup joins each bucket's JSON strings into one array body,
 * builds the request with the user agent from DebugFlags and sends it with a fresh client from the
 * factory. Each result pairs the response, or null after an I/O failure, with the events it
 * carried, and isSuccessful classifies such a response. The requests block, so the work belongs on
 * a worker thread.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.logevent.ILogEvent;

public class LogEventSender<T extends ILogEvent> {

    private final Context appContext;
    private final LogWriter logWriter;
    private final HttpClientFactory clientFactory;

    public LogEventSender(Context applicationContext, LogWriter logWriter) {
        this(applicationContext, logWriter, new HttpClientFactory() {
            @Override
            public HttpClient create() {
                return createClient();
            }
        });
    }

    /**
     * Example: events for endpoints A, B, A produce two requests, one carrying both A events in
     * their original order; the order of the groups follows HashMap iteration and is not fixed.
     */
    @WorkerThread
    public List<Pair<HttpResponse, List<T>>> groupByEndpoint(List<T> events) {

        final Map<String, List<T>> dividedEvents = new HashMap<String, List<T>>();
        for (T event : events) {
            String endpoint = event.getEndpoint();
            if (!dividedEvents.containsKey(endpoint)) {
                dividedEvents.put(endpoint, new LinkedList<T>());
            }
            dividedEvents.get(endpoint).add(event);
        }

        final List<Pair<HttpResponse, List<T>>> responseList = new LinkedList<Pair<HttpResponse, List<T>>>();
        for (String endpoint : new ArrayList<String>(dividedEvents.keySet())) {
            responseList.add(sendGroup(endpoint, dividedEvents.get(endpoint)));
        }

        return responseList;
    }

    @VisibleForTesting
    LogEventSender(
            final Context applicationContext,
            final LogWriter logWriter,
            final HttpClientFactory httpClientFactory
    ) {
        // Keeps only the application context, so no shorter-lived context is held by the sender.
        this.appContext = applicationContext.getApplicationContext();
        this.logWriter = logWriter;
        this.clientFactory = httpClientFactory;
    }

    public static String formatSuccessMessage(int size, String endpoint) {
        return String.format(Locale.ROOT, "Succeeded to send %d LogEvents to %s", size, endpoint);
    }

    public static String formatInsertMessage(ILogEvent logEvent) {
        return String.format(Locale.ROOT, "inserted %s, %s", logEvent, logEvent.getJsonString());
    }

    private Pair<HttpResponse, List<T>> sendGroup(String endpoint, List<T> events) {
        List<String> jsonStringList = new LinkedList<String>();
        for (T event : events) {
            String eventEndpoint = event.getEndpoint();
            // Events whose endpoint differs from the group's are left out of the body with a
            // warning but still appear in the returned pair.
            if (!endpoint.equals(eventEndpoint)) {
                logWriter.warn(
                        "LogEventSender",
                        String.format(
                                Locale.ROOT,
                                "Internal error: Endpoint \"%s\" not \"%s\". Skipped.",
                                eventEndpoint, endpoint
                        )
                );
                continue;
            }
            jsonStringList.add(event.getJsonString());
        }
        HttpRequest httpRequest = buildRequest(
                appContext,
                endpoint,
                joinJsonArray(jsonStringList)
        );
        // A new client is created for each endpoint group.
        HttpResponse httpResponse = execute(httpRequest, clientFactory.create());

        return new Pair<HttpResponse, List<T>>(httpResponse, events);
    }

    private static HttpClient createClient() {
         final HttpClient httpClient = new HttpClient();
        // Ten-second timeout for clients made by the default factory.
        httpClient.setTimeoutMillis(10000);
        return httpClient;
    }

    private static HttpResponse execute(HttpRequest httpRequest, HttpClient httpClient) {
        // An IOException is printed and becomes a null response; other exceptions propagate to the
        // caller.
        try {
            return httpClient.sendRequest(httpRequest);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isSuccessful(@Nullable HttpResponse httpResponse) {
        // Null, 503 and 504 count as failure; any other status, including 400 or 500, counts as
        // success.
        return httpResponse != null
                && httpResponse.getStatusCode() != 503
                && httpResponse.getStatusCode() != 504;
    }

    public static HttpRequest buildRequest(@Nullable Context context, String urlString, String requestBody) {
        // A null context skips user-agent initialisation and uses whatever DebugFlags already
        // holds.
        if (context != null) {
            DebugFlags.initUserAgent(context);
        }
        final String userAgent = DebugFlags.getUserAgent();
        return buildRequest(userAgent, urlString, requestBody);
    }

    public static HttpRequest buildRequest(
            @Nullable String userAgent,
            String urlString,
            String requestBody
    ) {
        return new HttpRequest.Builder(urlString)
                .setMethod(HttpMethod.POST)
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", userAgent)
                .setUrlString(requestBody)
                .build();
    }

    private static String joinJsonArray(List<String> stringList) {
        // Example: the strings {"x":1} and {"y":2} give [{"x":1},{"y":2}], and an empty list gives
        // [].
        boolean isFirst = true;
        StringBuilder mutable = new StringBuilder();
        mutable.append("[");
        for (String jsonString : stringList) {
            if (isFirst) {
                isFirst = false;
            } else {
                mutable.append(",");
            }
            mutable.append(jsonString);
        }
        mutable.append("]");
        return mutable.toString();
    }

    interface HttpClientFactory {
        HttpClient create();
    }
}
