/*
 * Keeps one shared in-memory store of prepared fullscreen video ad assets, so the code that loads
 * an ad can hand them to the code that shows it. put bundles the VAST ad, targeting, advertising
 * info, media file, PKV values, skip flag, OM SDK session, event tracker and player into an
 * immutable Container, stored under a key built from the group and unit ids. getAndDelete later
 * returns that Container and removes it in the same call, so each stored entry is handed out at
 * most once. The store lives in the single instance from getInstance and, like the HashMap behind
 * it, has no synchronization, which is why the class expects main-thread use.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.a1_2;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk.IVideoOmsdkSession;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.PKV;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

/**
 * MainThreadで動作することを前提とする
 */
@MainThread
public class FullscreenVideoAssetHolder {

    /**
     * Created lazily on the first getInstance call without locking, relying on the main-thread
     * rule.
     */
    private static FullscreenVideoAssetHolder instance;
    /**
     * Maps "groupId_unitId" keys to stored containers, one entry per key.
     */
    private final Map<String, Container> map = new HashMap<>();

    FullscreenVideoAssetHolder() {
    }

    public static FullscreenVideoAssetHolder getInstance() {
        if (instance == null) {
            instance = new FullscreenVideoAssetHolder();
        }
        return instance;
    }

    @NonNull
    private String generateKey(@NonNull String groupId, @NonNull String unitId) {
        // For groupId "g1" and unitId "u1" the key is "g1_u1".
        return groupId + "_" + unitId;
    }

    public Container getAndDelete(@NonNull String groupId, @NonNull String unitId) {
        String key = generateKey(groupId, unitId);
        // Null when nothing was stored for the key or it was already taken; the remove below makes
        // a second call for the same ids return null.
        Container c = map.get(key);
        map.remove(key);
        return c;
    }

    public void put(@NonNull String groupId,
                    @NonNull String unitId,
                    @NonNull VastAd vastAd,
                    @Nullable LorlevikAdRequestTargeting targeting,
                    @NonNull AdvertisingInfo adInfo,
                    @NonNull VastMediaFile vastMediaFile,
                    @NonNull PKV pkv,
                    boolean isSkippable,
                    @NonNull IVideoOmsdkSession omsdkSession,
                    @NonNull AdEventTracker adEventTracker,
                    @NonNull a1_2 simpleExoPlayer) {
        Container c = new Container(vastAd, targeting, adInfo, vastMediaFile, pkv, isSkippable, omsdkSession, adEventTracker, simpleExoPlayer);
        // A later put with the same group and unit ids replaces the earlier Container.
        map.put(generateKey(groupId, unitId), c);
    }

    /**
     * Immutable bundle of everything needed to play one video ad; only targeting may be null.
     */
    static class Container {
        @NonNull
        private final VastAd vastAd;
        @Nullable
        private final LorlevikAdRequestTargeting targeting;
        @NonNull
        private final AdvertisingInfo adInfo;
        @NonNull
        private final VastMediaFile vastMediaFile;
        @NonNull
        private final PKV pkv;
        private final boolean isSkippable;
        @NonNull
        private final IVideoOmsdkSession omSession;
        @NonNull
        private final AdEventTracker adEventTracker;
        @NonNull
        private final a1_2 simpleExoPlayer;

        public Container(VastAd vastAd,
                         LorlevikAdRequestTargeting targeting,
                         AdvertisingInfo adInfo,
                         VastMediaFile vastMediaFile,
                         PKV pkv,
                         boolean isSkippable,
                         @NonNull IVideoOmsdkSession omSession,
                         @NonNull AdEventTracker adEventTracker,
                         @NonNull a1_2 simpleExoPlayer) {
            this.vastAd = vastAd;
            this.targeting = targeting;
            this.adInfo = adInfo;
            this.vastMediaFile = vastMediaFile;
            this.pkv = pkv;
            this.isSkippable = isSkippable;
            this.omSession = omSession;
            this.adEventTracker = adEventTracker;
            this.simpleExoPlayer = simpleExoPlayer;
        }

        @NonNull
        public AdEventTracker getAdEventTracker() {
            return adEventTracker;
        }

        public AdvertisingInfo getAdInfo() {
            return adInfo;
        }

        @NonNull
        public IVideoOmsdkSession getOmSession() {
            return omSession;
        }

        @NonNull
        public PKV getPkv() {
            return pkv;
        }

        @NonNull
        public a1_2 getSimpleExoPlayer() {
            return simpleExoPlayer;
        }

        public LorlevikAdRequestTargeting getTargeting() {
            return targeting;
        }

        public VastAd getVastAd() {
            return vastAd;
        }

        @NonNull
        public VastMediaFile getVastMediaFile() {
            return vastMediaFile;
        }

        public boolean isSkippable() {
            return isSkippable;
        }
    }
}
