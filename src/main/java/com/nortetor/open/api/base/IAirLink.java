/*
 * Subclasses name their link and report signal quality through notifySignalQualityUpdate, which
 * passes each reading to the one callback last set, if any.
 */
package com.nortetor.open.api.base;

public abstract class IAirLink {

    public abstract String getAirLinkName();

    private SignalQualityCallback signalQualityCallback;

    /**
     * 设置图传信号强度接口
     * @param callback
     */
    public void setSignalQualityCallback(SignalQualityCallback callback) {
        // Replaces any earlier callback; passing null stops further notifications.
        signalQualityCallback = callback;
    }

    protected void notifySignalQualityUpdate(int quality) {
        if (signalQualityCallback != null) {
            signalQualityCallback.onUpdate(quality);
        }
    }

    /**
     * 信号强度回调接口
     */
    public interface SignalQualityCallback {
        void onUpdate(int quality);
    }
}
