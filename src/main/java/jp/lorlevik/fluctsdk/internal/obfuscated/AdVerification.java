/*
 * Holds one parsed verification entry: a vendor, its script resources, tracking events, optional
 * parameter strings and any error reasons gathered while parsing. createResource turns the entry
 * into a resource object through a ResourceFactory. It chooses the three-argument form when
 * exactly one parameter string is present and the URL-only form when there is none.
 * createDefaultResource supplies a factory that forwards to static methods of the returned type,
 * and the other methods answer questions about the lists, such as the URLs of
 * verificationNotExecuted tracking events.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;

class AdVerification {
    private final String vendor;
    private final List<JavaScriptResource> javaScriptResources;
    private final List<TrackingEvent> trackingEvents;
    private final List<AdVerificationErrorReason> errorReasons;

    private final List<String> verificationParameters;

    AdVerification(String vendor,
                          List<JavaScriptResource> javaScriptResources,
                          List<TrackingEvent> trackingEvents,
                          List<String> verificationParameters,
                          List<AdVerificationErrorReason> errorReasons) {
        this.vendor = vendor;
        this.javaScriptResources = javaScriptResources;
        this.trackingEvents = trackingEvents;
        this.verificationParameters = verificationParameters;
        this.errorReasons = errorReasons;
    }

    /**
     * Requires exactly one script resource and zero or one parameters, and any other count throws
     * IllegalArgumentException. With one resource and one parameter it passes vendor, URL and
     * parameter; with one resource and no parameters it passes the URL alone and drops the vendor;
     * with one resource and two parameters it throws.
     */
    ff.l_2 createResource(ResourceFactory factory) {
        if (!hasSingleResource()) {
            throw new IllegalArgumentException("<JavascriptResource/> must declare as a single item.");
        }
        if (this.verificationParameters.size() == 1) {
            return factory.createResource(
                    this.vendor,
                    javaScriptResources.get(0).resourceUrl,
                    verificationParameters.get(0));
        }
        if (this.verificationParameters.size() != 0) {
            throw new IllegalArgumentException("<VerificationParameters/> must declare as a single-item or nothing.");
        }
        return factory.createResource(javaScriptResources.get(0).resourceUrl);
    }

    public ff.l_2 createDefaultResource() {
        // The default factory passes the vendor, URL and parameter unchanged to static methods of
        // the resource type.
        return createResource(new ResourceFactory() {
            @Override
            public ff.l_2 createResource(String vendor, URL resourceUrl, String parameters) {
                return ff.l_2.a(vendor, resourceUrl, parameters);
            }

            @Override
            public ff.l_2 createResource(URL resourceUrl) {
                return ff.l_2.b(resourceUrl);
            }
        });
    }

    // -- support callback methods --
    public boolean hasSingleResource() {
        return javaScriptResources.size() == 1;
    }

    public boolean hasErrorReasons() {
        // Check this before getErrorReason, which reads the first entry and throws
        // IndexOutOfBoundsException when the list is empty.
        return errorReasons.size() > 0;
    }

    // error reasons -----------------
    public AdVerificationErrorReason getErrorReason() {
        // Assume a single reason.
        return errorReasons.get(0);
    }

    // verification not executed urls ------------
    public List<String> getNotExecutedUrls() {
        return getTrackingUrls("verificationNotExecuted");
    }

    // --- Support Classes.
    public interface ResourceFactory {
        ff.l_2 createResource(String vendor, URL resourceUrl, String parameters);
        ff.l_2 createResource(URL resourceUrl);
    }

    private List<String> getTrackingUrls(String event) {
        List<String> trackingUrls = new ArrayList<>();
        for (int i = 0; i < trackingEvents.size(); i++) {
            TrackingEvent e = trackingEvents.get(i);
            // Event names must match exactly, including case; matching URLs keep the order of the
            // tracking list, and no match gives an empty list.
            if (event.equals(e.event)) {
                trackingUrls.add(e.value);
            }
        }
        return trackingUrls;
    }

    public static class JavaScriptResource {
        public final String apiFramework;
        /**
         * Null when the source attribute is absent, so readers must handle three states.
         */
        public final Boolean browserOptional;
        public final URL resourceUrl;

        public JavaScriptResource(String apiFramework,
                                  Boolean browserOptional,
                                  URL resourceUrl) {
            this.apiFramework = apiFramework;
            this.browserOptional = browserOptional;
            this.resourceUrl = resourceUrl;
        }
    }

    public static class TrackingEvent {
        public final String event;
        public final String value;

        public TrackingEvent(String event, String value) {
            this.event = event;
            this.value = value;
        }
    }
}
