/*
 * Keeps one stream address and at most one IjkMediaPlayer, which start creates lazily and release
 * discards; release also ends any recording. The TextureView is built once per view. Its listener
 * attaches the player when the texture appears and detaches it when the texture is destroyed,
 * while openVideo attaches at once if the texture already exists. The recording path, slice count
 * and slice length are shared by startRecord, the slice task posted on the view's handler, and
 * stopRecord.
 */
package tv.danmaku.ijk.media.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view of the FPV panels: plays one stream address through IjkMediaPlayer on a texture
 * view, records the stream in slices and saves snapshots of the shown frame. Player events are
 * handed to the listeners on the UI thread.
 */
public class IjkVideoView extends FrameLayout {
    private Uri mUri;
    private IjkMediaPlayer mMediaPlayer;
    private TextureView mRenderView;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    /**
     * Set while a recording runs; startRecord refuses to begin while it is non-null.
     */
    private String mRecordPath;
    /**
     * Number of the file being written: 0 for the path given to startRecord, then 1, 2 and so on.
     */
    private int mRecordSlice;
    private int mRecordSliceSeconds;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    @TargetApi(21)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    private void initVideoView() {
        mRenderView = new TextureView(getContext());
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mMediaPlayer != null) {
                    // Covers a player opened before the texture was ready; openVideo handles the
                    // other order.
                    mMediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public Uri getmUri() {
        return mUri;
    }

    /**
     * Takes the address; a player already open is released, and start() opens the new one.
     */
    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        // Dropping the old player here means the next start goes through openVideo with the new
        // address.
        release();
    }

    private void openVideo() {
        // Keeps at most one player alive and stops a running recording before replacing it.
        release();
        if (mUri == null) {
            return;
        }
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
                // Posting to the view's handler makes the listeners run on the UI thread, whatever
                // thread the player calls from.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(mp, what, extra);
                        }
                    }
                });
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(mp, what, extra);
                        }
                    }
                });
                return true;
            }
        });
        if (mRenderView.isAvailable()) {
            mMediaPlayer.setSurface(new Surface(mRenderView.getSurfaceTexture()));
        }
        mMediaPlayer.setDataSource(mUri.toString());
        mMediaPlayer.prepareAsync();
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void start() {
        // Opens lazily, so a view whose address was set but never started holds no player.
        if (mMediaPlayer == null) {
            openVideo();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Opens the same address again, e.g. after the stream stalled.
     */
    public void reStart() {
        // openVideo releases the current player first, so start then finds the new one and only
        // starts it.
        openVideo();
        start();
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        // The recorder is told to stop before the player it records through is released.
        stopRecord();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public long getReceivedBytes() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getReceivedBytes();
    }

    public long getVideoCachePackets() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoCachePackets();
    }

    /**
     * Records the stream to path; every sliceSeconds a new file is begun, named path with the
     * slice number before its extension. Does nothing while a recording runs.
     */
    public void startRecord(String path, int sliceSeconds) {
        // Needs an open player; a second call while recording is ignored rather than switching
        // files.
        if (mMediaPlayer == null || path == null || mRecordPath != null) {
            return;
        }
        // Clears a slice timer that could still be queued from an earlier recording.
        removeCallbacks(mSliceTask);
        mRecordPath = path;
        mRecordSlice = 0;
        mRecordSliceSeconds = sliceSeconds;
        try {
            mMediaPlayer.startRecord(path);
        } catch (IOException e) {
            // Clearing the path on failure leaves the view free for another startRecord.
            mRecordPath = null;
            return;
        }
        if (sliceSeconds > 0) {
            // The delay is computed as a long so a large slice length cannot overflow int; a
            // sliceSeconds of 0 or less records a single file.
            postDelayed(mSliceTask, sliceSeconds * 1000L);
        }
    }

    private final Runnable mSliceTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || mRecordPath == null) {
                return;
            }
            mRecordSlice++;
            int dot = mRecordPath.lastIndexOf('.');
            // With mRecordPath /sd/rec.mp4, slice 1 gives /sd/rec_1.mp4 and slice 2 gives
            // /sd/rec_2.mp4; a path without a dot such as /sd/rec becomes /sd/rec_1.
            String next = dot < 0 ? mRecordPath + "_" + mRecordSlice
                    : mRecordPath.substring(0, dot) + "_" + mRecordSlice + mRecordPath.substring(dot);
            try {
                mMediaPlayer.startRecord(next);
            } catch (IOException e) {
                // No reschedule on failure, but mRecordPath stays set, so startRecord keeps
                // returning until stopRecord or release runs.
                return;
            }
            postDelayed(this, mRecordSliceSeconds * 1000L);
        }
    };

    public void stopRecord() {
        // Removing the task first keeps a queued slice from opening a new file after the stop.
        removeCallbacks(mSliceTask);
        mRecordPath = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.stopRecord();
        }
    }

    /**
     * Saves the shown frame as JPEG; returns the path, or null when there is no frame.
     */
    public String takePicture(String path) {
        // Without an available texture there is no frame to copy.
        Bitmap bitmap = mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; try-with-resources closes the stream whether or not compress
            // succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
