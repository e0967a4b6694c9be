/*
 * Collects values parsed from VAST responses, can fold another builder's values into its own, and
 * turns them into a VastAd. Error and impression URLs must pass a validity check before they are
 * kept. The two build methods differ in how many fields they copy.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastCreative;

import org.w3c.dom.NodeList;

public class VastAdBuilder {
    public float lastVersion;
    /**
     * Stays at the no-error code until a parser sets another.
     */
    public ErrorContainer.Code errorCode = ErrorContainer.Code.VAST_ERROR_NO_ERROR;
    public List<String> noAdErrors;
    public List<String> errors;
    public List<String> impressions;
    public ViewableImpression viewableImpression;
    public NodeList extensions;
    public String parsedText;
    public final List<String> adSystems = new ArrayList<>();
    public final List<String> creativeIds = new ArrayList<>();

    public final List<VastCreative> creatives = new ArrayList<>();

    public VastAdBuilder() {
        noAdErrors = new ArrayList<>();
        errors = new ArrayList<>();
        impressions = new ArrayList<>();
    }

    /**
     * Mutates and returns this builder. The three string lists are replaced by what mergeLists
     * returns, and ad systems, creative IDs and creatives are appended after this builder's own. A
     * viewable impression is taken from the other builder when this one has none, and merged when
     * both have one.
     */
    public VastAdBuilder merge(VastAdBuilder anotherBuilder) {
        Utils<String> stringUtils = new Utils<>();
        noAdErrors = stringUtils.mergeLists(noAdErrors, anotherBuilder.noAdErrors);
        errors = stringUtils.mergeLists(errors, anotherBuilder.errors);
        impressions = stringUtils.mergeLists(impressions, anotherBuilder.impressions);

        adSystems.addAll(anotherBuilder.adSystems);
        creativeIds.addAll(anotherBuilder.creativeIds);

        if (viewableImpression == null) {
            viewableImpression = anotherBuilder.viewableImpression;
        } else if (anotherBuilder.viewableImpression != null) {
            viewableImpression = viewableImpression.merge(anotherBuilder.viewableImpression);
        }

        if (anotherBuilder.creatives != null) {
            creatives.addAll(anotherBuilder.creatives);
        }
        return this;
    }

    /**
     * Strings that fail StringChecker.isValidUrl are dropped silently.
     */
    public void addError(String errorRequest) {
        if (StringChecker.isValidUrl(errorRequest)) {
            errors.add(errorRequest);
        }
    }

    public void addImpression(String impressionUrl) {
        if (StringChecker.isValidUrl(impressionUrl)) {
            impressions.add(impressionUrl);
        }
    }

    /**
     * Copies only the version, error code, error lists, ad systems and creative IDs; impressions,
     * viewable impression, extensions and creatives are left out. The list fields are assigned by
     * reference, so the VastAd shares them with this builder.
     */
    public VastAd build() {
        VastAd vastAd = new VastAd();
        vastAd.lastVersion = lastVersion;
        vastAd.errorCode = errorCode;
        vastAd.noAdErrors = noAdErrors;
        vastAd.errors = errors;
        vastAd.setAdSystems(adSystems);
        vastAd.setCreativeIds(creativeIds);
        return vastAd;
    }

    /**
     * Full variant for one creative: it also passes on impressions, viewable impression,
     * extensions and the given creative. The builder's creatives list itself is not passed on.
     */
    public VastAd build(VastCreative creative) {
        VastAd vastAd = new VastAd();
        vastAd.lastVersion = lastVersion;
        vastAd.errorCode = errorCode;
        vastAd.noAdErrors = noAdErrors;
        vastAd.errors = errors;
        vastAd.impressions = impressions;
        vastAd.viewableImpression = viewableImpression;
        vastAd.creative = creative;
        vastAd.extensions = extensions;
        vastAd.setAdSystems(adSystems);
        vastAd.setCreativeIds(creativeIds);
        return vastAd;
    }
}
