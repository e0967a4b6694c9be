// Stand-in for the RFP SDK's VastCreative (absent from the tree): one creative, its media or resources as maps
// ("content", "creativeType", "clickThrough") and its tracking URLs by event.
package vast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VastCreative {
    public enum CreativeType {
        Linear,
        NonLinear,
        Companion
    }

    private final CreativeType type;
    private final List<Map<String, String>> values;
    private final HashMap<String, List<String>> trackingEvents;

    VastCreative(CreativeType type, List<Map<String, String>> values, HashMap<String, List<String>> trackingEvents) {
        this.type = type;
        this.values = values;
        this.trackingEvents = trackingEvents;
    }

    public CreativeType getType() {
        return type;
    }

    public List<Map<String, String>> getLinearValues() {
        return values;
    }

    public List<Map<String, String>> getNonLinearValues() {
        return values;
    }

    public List<Map<String, String>> getCompanions() {
        return values;
    }

    public Map<String, List<String>> getTrackingEvents() {
        return trackingEvents;
    }
}
