// Stand-in for the RFP SDK's native ad loader (absent from the tree; the app names it adloader.NativeAdLoader): asks
// the RFP ad server for ads at the given positions and hands back the parsed ads, or why none came, on the main
// thread.
package adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.data.AdItem;
import ads.data.ListItemState;
import app.fingerprint.ClientFingerprint;
import app.network.ConfigFetcher;

public final class NativeAdLoader {
    public interface OnLoaded {
        void onLoaded(List<ListItemState> ads);
    }

    public interface OnFailed {
        void onFailed(String message);
    }

    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void load(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        ClientFingerprint.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = new ConfigFetcher(context).fetchWithParams(
                            context, builder.adSpotId, builder.adCount, builder.positions, 0, null);
                    final List<ListItemState> ads = new ArrayList<ListItemState>(AdItem.parseAds(json));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.onLoaded != null) builder.onLoaded.onLoaded(ads);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.onFailed != null) builder.onFailed.onFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    public static final class Builder {
        private final String adSpotId;
        private int adCount;
        private List<Integer> positions = Collections.emptyList();
        private OnLoaded onLoaded;
        private OnFailed onFailed;

        public Builder(String adSpotId) {
            this.adSpotId = adSpotId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setPositions(List<Integer> positions) {
            this.positions = positions;
            return this;
        }

        public Builder setOnLoaded(OnLoaded onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder setOnFailed(OnFailed onFailed) {
            this.onFailed = onFailed;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
