// Stand-in for ijkplayer's IjkMediaPlayer (native ffmpeg player, not served by Maven Central).
// It decodes nothing: it opens the TCP connection of the stream address it is handed, counts the
// bytes and reads that arrive, reports MEDIA_INFO_VIDEO_RENDERING_START on the first bytes and an
// error when the stream cannot be reached or ends, and copies the bytes to a file while recording.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int CONNECT_TIMEOUT = 3000;

    private String dataSource;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private volatile boolean playing;
    private volatile Socket socket;
    private volatile long receivedBytes;
    private volatile long receivedPackets;
    private OutputStream record;
    private Thread readThread;

    public void setDataSource(String path) {
        dataSource = path;
    }

    // Nothing is decoded, so nothing is drawn on the surface; it is only taken.
    public void setSurface(Surface surface) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void prepareAsync() {
        final Uri uri = Uri.parse(dataSource);
        readThread = new Thread("IjkMediaPlayer") {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    socket = s;
                    int port = uri.getPort() > 0 ? uri.getPort() : ("rtsp".equals(uri.getScheme()) ? 554 : 80);
                    s.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (receivedPackets == 0 && onInfoListener != null) {
                            onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                        receivedBytes += n;
                        receivedPackets++;
                        writeRecord(buf, n);
                    }
                    fail();
                } catch (IOException e) {
                    fail();
                }
            }
        };
        readThread.start();
    }

    private void fail() {
        boolean wasOpen = socket != null;
        release();
        if (wasOpen && onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing && socket != null;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public long getVideoCachePackets() {
        return receivedPackets;
    }

    public synchronized void startRecord(String path) throws IOException {
        stopRecord();
        record = new FileOutputStream(path);
    }

    private synchronized void writeRecord(byte[] buf, int n) throws IOException {
        if (record != null) {
            record.write(buf, 0, n);
        }
    }

    public synchronized void stopRecord() {
        if (record != null) {
            try {
                record.close();
            } catch (IOException e) {
            }
            record = null;
        }
    }

    public void release() {
        playing = false;
        stopRecord();
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }
}
