// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens the stream address on a thread and reads it until released; a failed load goes to the
 * event listener, on its handler.
 */
public abstract class MediaSource {
    private final Uri uri;
    private final Handler handler;
    private final MediaSourceEventListener listener;
    private volatile Socket socket;

    protected MediaSource(Uri uri, Handler handler, MediaSourceEventListener listener) {
        this.uri = uri;
        this.handler = handler;
        this.listener = listener;
    }

    protected abstract int defaultPort();

    public void prepareSource() {
        final Socket s = new Socket();
        socket = s;
        new Thread("MediaSource") {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : defaultPort()), 3000);
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[8192];
                    while (in.read(buf) > 0) {
                    }
                    if (socket == s) {
                        throw new IOException("stream ended");
                    }
                } catch (final IOException e) {
                    if (socket == s && listener != null && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadError(0, null, new MediaSourceEventListener.LoadEventInfo(), new MediaSourceEventListener.MediaLoadData(), e, false);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    public void releaseSource() {
        Socket s = socket;
        socket = null;
        try {
            s.close();
        } catch (IOException e) {
        }
    }

    public static final class MediaPeriodId {
    }
}
