// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView), not served by Maven Central: a camera preview
// (android.hardware.Camera) that, while spotting, decodes each preview frame and reports the first QR code found to
// the Delegate; spotting then stops until startSpot() is called again. A camera that cannot be opened is reported
// through onScanQRCodeOpenCameraError(). The decoding itself is left to the subclass.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    private final SurfaceView mSurfaceView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private boolean mSpotting;
    private boolean mSurfaceReady;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        mScanBoxView.setShowRect(true);
        startSpot();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotting || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect box = mScanBoxView.isOnlyDecodeScanBoxArea() ? ScanBoxView.boxIn(size.width, size.height) : null;
        final String result = processData(data, size.width, size.height, box);
        if (result != null) {
            mSpotting = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeSuccess(result);
                    }
                }
            });
        }
    }

    /** The text of the QR code in the NV21 frame (within box if given), or null. */
    protected abstract String processData(byte[] data, int width, int height, Rect box);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * Never called by this stub, unlike BGAQRCode, which reports from the preview frames
         * whether the scene is dark.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
