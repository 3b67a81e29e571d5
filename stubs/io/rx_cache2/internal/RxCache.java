// Stand-in for RxCache (io.rx_cache2): only the builder that MVPArms hands to the app's RxCacheConfiguration.
// The app declares no cached providers, so nothing reads through it.
package io.rx_cache2.internal;

public final class RxCache {
    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    public boolean useExpiredDataIfLoaderNotAvailable() {
        return useExpiredDataIfLoaderNotAvailable;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean use) {
            this.useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
