// Stand-in for com.esri.android.map.Layer of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map;

import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A layer of a MapView. A layer is ready once its status is INITIALIZED; the first ready layer with
 * a spatial reference gives the map its spatial reference and full extent.
 */
public abstract class Layer {
    private static final AtomicLong HANDLES = new AtomicLong();

    /**
     * Runs layer work in the calling thread: the stand-in loads nothing over the network, so there is
     * nothing to wait for.
     */
    private static final ExecutorService SERVICE_EXECUTOR = new AbstractExecutorService() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    };

    /** 0 until create() has given the layer its handle; getID() returns it. */
    protected long nativeHandle;
    private OnStatusChangedListener.STATUS status;
    private SpatialReference defaultSpatialReference;
    private Envelope fullExtent;
    /** The map the layer is on, or null. */
    MapView map;

    protected long create() {
        return HANDLES.incrementAndGet();
    }

    public long getID() {
        return nativeHandle;
    }

    protected ExecutorService getServiceExecutor() {
        return SERVICE_EXECUTOR;
    }

    protected void initLayer() {
        changeStatus(OnStatusChangedListener.STATUS.INITIALIZED);
    }

    protected void changeStatus(OnStatusChangedListener.STATUS status) {
        this.status = status;
        if (map != null) {
            map.layerStatusChanged(this);
        }
    }

    boolean isInitialized() {
        return status == OnStatusChangedListener.STATUS.INITIALIZED;
    }

    protected void setDefaultSpatialReference(SpatialReference spatialReference) {
        this.defaultSpatialReference = spatialReference;
    }

    protected SpatialReference getDefaultSpatialReference() {
        return defaultSpatialReference;
    }

    public SpatialReference getSpatialReference() {
        return defaultSpatialReference;
    }

    protected void setFullExtent(Envelope fullExtent) {
        this.fullExtent = fullExtent;
    }

    public Envelope getFullExtent() {
        return fullExtent;
    }
}
